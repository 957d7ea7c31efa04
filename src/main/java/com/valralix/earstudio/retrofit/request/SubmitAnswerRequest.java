/*
 * Request body that gathers a student's multiple-choice and descriptive answers, a status string,
 * and the assignment, student and school identifiers. Gson writes each field under the key in its
 * @SerializedName annotation. Callers fill the fields through the setters before the request is
 * sent.
 */
package com.valralix.earstudio.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitAnswerRequest{

    /**
     * Both answer lists start null. With Gson's default settings, null fields are left out of the
     * serialized JSON, so a list that was never set sends no key at all rather than an empty
     * array.
     */
    @SerializedName("mcq_answers")
    @Expose
    private List<McqAnswer> mcqAnswers = null;
    @SerializedName("des_answers")
    @Expose
    private List<DesAnswer> desAnswers = null;


    @SerializedName("status")
    @Expose
    private String status;

    /**
     * This is an Integer, unlike the String student and school ids, so it is written as a JSON
     * number and is also omitted when null.
     */
    @SerializedName("currentAssignmentId")
    @Expose
    private Integer currentAssignmentId;


    @SerializedName("currentStudentId")
    @Expose
    private String currentStudentId;

    @SerializedName("currentSchoolId")
    @Expose
    private String currentSchoolId;



    public List<McqAnswer> getMcqAnswers() {
        return mcqAnswers;
    }

    public void setMcqAnswers(List<McqAnswer> mcqAnswers) {
        this.mcqAnswers = mcqAnswers;
    }

    public List<DesAnswer> getDesAnswers() {
        return desAnswers;
    }

    public void setDesAnswers(List<DesAnswer> desAnswers) {
        this.desAnswers = desAnswers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getCurrentAssignmentId() {
        return currentAssignmentId;
    }

    public void setCurrentAssignmentId(Integer currentAssignmentId) {
        this.currentAssignmentId = currentAssignmentId;
    }

    public String getCurrentStudentId() {
        return currentStudentId;
    }

    public void setCurrentStudentId(String currentStudentId) {
        this.currentStudentId = currentStudentId;
    }

    public String getCurrentSchoolId() {
        return currentSchoolId;
    }

    public void setCurrentSchoolId(String currentSchoolId) {
        this.currentSchoolId = currentSchoolId;
    }



}
