/*
 * Write-only Gson model for one descriptive answer: it has only setters, and each field is written
 * under the key named in its SerializedName. An int field never set is sent as 0. A String field
 * never set stays null, and Gson leaves it out under its default settings.
 */
package com.valralix.earstudio.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesAnswer {

    /**
     * The answer's own id is a String, while the assignment and question ids below are ints.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("student_id")
    @Expose
    private String studentId;
    /**
     * Sent as a JSON number, so the caller must convert any id held as text before setting it.
     */
    @SerializedName("assignment_id")
    @Expose
    private int assignmentId;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("answer_text")
    @Expose
    private String answerText;
    /**
     * With no setter call, marks_obtained and result go out as 0, not as missing.
     */
    @SerializedName("marks_obtained")
    @Expose
    private int marksObtained;
    @SerializedName("grade_obtained")
    @Expose
    private String gradeObtained;
    @SerializedName("result")
    @Expose
    private int result;
    /**
     * Left null, remarks is dropped from the JSON under default Gson settings.
     */
    @SerializedName("remarks")
    @Expose
    private String remarks;

    public void setId(String id) {
        this.id = id;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setMarksObtained(int marksObtained) {
        this.marksObtained = marksObtained;
    }

    public void setGradeObtained(String gradeObtained) {
        this.gradeObtained = gradeObtained;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
