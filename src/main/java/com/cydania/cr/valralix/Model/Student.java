/*
 * Holds one student's record as String fields with plain getters and setters, no validation and no
 * derived values. Flags such as the sibling and SMS fields are Strings too, so whoever reads them
 * decides what counts as true or false.
 */
package com.cydania.cr.valralix.Model;

public class Student {
    /**
     * All thirteen fields start as null until a setter or same-package code assigns them.
     */
    String ClassId,Id,SchoolId,CreatedBy,StudentFirstName,StudentLastName,StudentSchoolIdentity,FullName
            ,IsSiblingStudent,SiblingStudentSchoolId,ParentUserId,IsSMSEnabled,SectionId;

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    /**
     * Returns the raw string; an exact comparison such as equals("true") is case-sensitive and
     * will not match "True".
     */
    public String getIsSMSEnabled() {
        return IsSMSEnabled;
    }

    public void setIsSMSEnabled(String isSMSEnabled) {
        IsSMSEnabled = isSMSEnabled;
    }

    public String getParentUserId() {
        return ParentUserId;
    }

    public void setParentUserId(String parentUserId) {
        ParentUserId = parentUserId;
    }

    public String getIsSiblingStudent() {
        return IsSiblingStudent;
    }

    public void setIsSiblingStudent(String isSiblingStudent) {
        IsSiblingStudent = isSiblingStudent;
    }

    public String getSiblingStudentSchoolId() {
        return SiblingStudentSchoolId;
    }

    public void setSiblingStudentSchoolId(String siblingStudentSchoolId) {
        SiblingStudentSchoolId = siblingStudentSchoolId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    /**
     * Id is separate from StudentSchoolIdentity and SchoolId, and each has its own field.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getStudentFirstName() {
        return StudentFirstName;
    }

    public void setStudentFirstName(String studentFirstName) {
        StudentFirstName = studentFirstName;
    }

    public String getStudentLastName() {
        return StudentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        StudentLastName = studentLastName;
    }

    public String getStudentSchoolIdentity() {
        return StudentSchoolIdentity;
    }

    public void setStudentSchoolIdentity(String studentSchoolIdentity) {
        StudentSchoolIdentity = studentSchoolIdentity;
    }

    /**
     * FullName is stored on its own: setting the first or last name never updates it, and setting
     * it does not split it into them.
     */
    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }
}
