/*
 * Gson target for one concept object: each annotated field takes the JSON key named in its
 * @SerializedName, and the public setters let app code build or change an instance by hand
 * instead. The nested assignment list has no Gson annotation, so setQadConceptAssignment is the
 * way this class itself gives it a value, and it reads null until then.
 */
package com.valralix.earstudio.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QadConcept {

    /**
     * A primitive int, so when the id key is missing or null Gson leaves 0, and a real id of 0
     * cannot be told apart from an absent one.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * The only id kept as a String. Gson's string reading also accepts a bare JSON number and
     * keeps its text, so both 12 and "12" arrive as the string 12.
     */
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("track_id")
    @Expose
    private int trackId;
    @SerializedName("syllabus_id")
    @Expose
    private int syllabusId;
    @SerializedName("subject_id")
    @Expose
    private int subjectId;
    @SerializedName("unit_id")
    @Expose
    private int unitId;
    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("question_count")
    @Expose
    private int questionCount;
    /**
     * Read with Gson's int parsing, which fails the whole parse on a value with a fraction or one
     * beyond int range rather than truncating it.
     */
    @SerializedName("createdon")
    @Expose
    private int createdon;
    @SerializedName("createdby")
    @Expose
    private String createdby;
    @SerializedName("deletedon")
    @Expose
    private int deletedon;
    /**
     * Starts null and is never touched by JSON mapping through annotations. The setter stores the
     * caller's list reference itself, so later changes to that list show through
     * getQadConceptAssignment.
     */
    private List<QadAssignment> qadConceptAssignment = null;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public int getSyllabusId() {
        return syllabusId;
    }

    public void setSyllabusId(int syllabusId) {
        this.syllabusId = syllabusId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getCreatedon() {
        return createdon;
    }

    public void setCreatedon(int createdon) {
        this.createdon = createdon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setDeletedon(int deletedon) {
        this.deletedon = deletedon;
    }

    public List<QadAssignment> getQadConceptAssignment() {
        return qadConceptAssignment;
    }

    public void setQadConceptAssignment(List<QadAssignment> qadConceptAssignment) {
        this.qadConceptAssignment = qadConceptAssignment;
    }
}
