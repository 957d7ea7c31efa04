/*
 * Describes one grade band parsed by Gson: a name and grade point plus the range of marks it
 * covers, tied to a school by a string id. The class only stores values. It checks neither that
 * marksFrom is at most marksTo nor that bands do not overlap, so any lookup of a grade by mark
 * must handle those cases itself.
 */
package com.valralix.earstudio.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grade {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("grade_point")
    @Expose
    private int gradePoint;
    @SerializedName("marks_from")
    @Expose
    private int marksFrom;
    @SerializedName("marks_to")
    @Expose
    private int marksTo;
    /**
     * Kept as an int, so an absent key and a zero value both read back as 0.
     */
    @SerializedName("deletedon")
    @Expose
    private int deletedon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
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

    public int getGradePoint() {
        return gradePoint;
    }

    public void setGradePoint(int gradePoint) {
        this.gradePoint = gradePoint;
    }

    public int getMarksFrom() {
        return marksFrom;
    }

    public void setMarksFrom(int marksFrom) {
        this.marksFrom = marksFrom;
    }

    public int getMarksTo() {
        return marksTo;
    }

    public void setMarksTo(int marksTo) {
        this.marksTo = marksTo;
    }

    public int getDeletedon() {
        return deletedon;
    }

    public void setDeletedon(int deletedon) {
        this.deletedon = deletedon;
    }
}
