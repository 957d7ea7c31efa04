/*
 * Holds the data Gson reads back after an answer is submitted: assignment, school and student
 * identifiers, two answer lists and a status string. Each field is bound to one JSON key through
 * @SerializedName. The getters and setters only store and return values, with no checks.
 */
package com.valralix.earstudio.retrofit.response.submitanswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnData {

    /**
     * The assignment id is an Integer while the school and student ids are Strings, so a missing
     * key leaves null here rather than zero.
     */
    @SerializedName("currentAssignmentId")
    @Expose
    private Integer currentAssignmentId;
    @SerializedName("currentSchoolId")
    @Expose
    private String currentSchoolId;
    @SerializedName("currentStudentId")
    @Expose
    private String currentStudentId;
    /**
     * Typed as List<Object>, so Gson fills it with its default types (maps, strings, numbers)
     * instead of a model class; it stays null when "des_answers" is absent.
     */
    @SerializedName("des_answers")
    @Expose
    private List<Object> desAnswers = null;
    @SerializedName("mcq_answers")
    @Expose
    private List<McqAnswer> mcqAnswers = null;
    @SerializedName("status")
    @Expose
    private String status;

    public Integer getCurrentAssignmentId() {
        return currentAssignmentId;
    }

    public void setCurrentAssignmentId(Integer currentAssignmentId) {
        this.currentAssignmentId = currentAssignmentId;
    }

    public String getCurrentSchoolId() {
        return currentSchoolId;
    }

    public void setCurrentSchoolId(String currentSchoolId) {
        this.currentSchoolId = currentSchoolId;
    }

    public String getCurrentStudentId() {
        return currentStudentId;
    }

    public void setCurrentStudentId(String currentStudentId) {
        this.currentStudentId = currentStudentId;
    }

    public List<Object> getDesAnswers() {
        return desAnswers;
    }

    public void setDesAnswers(List<Object> desAnswers) {
        this.desAnswers = desAnswers;
    }

    public List<McqAnswer> getMcqAnswers() {
        return mcqAnswers;
    }

    public void setMcqAnswers(List<McqAnswer> mcqAnswers) {
        this.mcqAnswers = mcqAnswers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
