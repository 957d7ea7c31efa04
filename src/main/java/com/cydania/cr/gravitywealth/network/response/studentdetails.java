/*
 * Holds one student record that Gson decodes from JSON with capitalised keys. The record carries
 * identity, class and section ids and names, status flags, and two loosely typed link fields.
 * Every method is a plain getter or setter, with no validation or derived values.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class studentdetails {

    /**
     * Id, SchoolId and CreatedBy are held as strings, while ClassId and SectionId below are
     * Integers. Code that joins them to other records must convert between these types.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("SchoolId")
    @Expose
    private String schoolId;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @SerializedName("StudentFirstName")
    @Expose
    private String studentFirstName;
    @SerializedName("StudentLastName")
    @Expose
    private String studentLastName;
    @SerializedName("StudentSchoolIdentity")
    @Expose
    private String studentSchoolIdentity;
    @SerializedName("ClassId")
    @Expose
    private Integer classId;
    @SerializedName("SectionId")
    @Expose
    private Integer sectionId;
    /**
     * Boxed Booleans stay null when a key is absent. A check like if (getIsActive()) would then
     * throw a NullPointerException; Boolean.TRUE.equals(...) avoids that.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("IsSMSEnabled")
    @Expose
    private Boolean isSMSEnabled;
    /**
     * FullName is stored exactly as sent and is never built from the first and last name fields,
     * so the two can disagree.
     */
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * This and SiblingStudentSchoolId are typed as Object. Gson may put a string, a Double, a map,
     * a list or null in them, so test the type before casting.
     */
    @SerializedName("ParentUserId")
    @Expose
    private Object parentUserId;
    @SerializedName("IsSiblingStudent")
    @Expose
    private Boolean isSiblingStudent;
    @SerializedName("SiblingStudentSchoolId")
    @Expose
    private Object siblingStudentSchoolId;
    /**
     * The JSON key "Class" maps to _class because class is a reserved word in Java and cannot be a
     * field name.
     */
    @SerializedName("Class")
    @Expose
    private String _class;
    @SerializedName("Section")
    @Expose
    private String section;

    /**
     * The accessor is named getClass_ because Object.getClass() is final and cannot be reused for
     * this value.
     */
    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }

    public String getStudentSchoolIdentity() {
        return studentSchoolIdentity;
    }

    public void setStudentSchoolIdentity(String studentSchoolIdentity) {
        this.studentSchoolIdentity = studentSchoolIdentity;
    }

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsSMSEnabled() {
        return isSMSEnabled;
    }

    public void setIsSMSEnabled(Boolean isSMSEnabled) {
        this.isSMSEnabled = isSMSEnabled;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Object getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(Object parentUserId) {
        this.parentUserId = parentUserId;
    }

    public Boolean getIsSiblingStudent() {
        return isSiblingStudent;
    }

    public void setIsSiblingStudent(Boolean isSiblingStudent) {
        this.isSiblingStudent = isSiblingStudent;
    }

    public Object getSiblingStudentSchoolId() {
        return siblingStudentSchoolId;
    }

    public void setSiblingStudentSchoolId(Object siblingStudentSchoolId) {
        this.siblingStudentSchoolId = siblingStudentSchoolId;
    }
}
