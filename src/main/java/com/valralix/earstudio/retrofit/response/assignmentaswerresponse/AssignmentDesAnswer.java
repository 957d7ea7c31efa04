/*
 * Gson target for one graded free-text answer: answer_text, marks, grade, a result number and
 * remarks for a question_id. id is an Integer and returns null when absent. questionId,
 * marksObtained and result are ints that fall back to 0, so a zero mark and a missing mark read
 * the same. Only getters exist, so values are fixed once parsed.
 */
package com.valralix.earstudio.retrofit.response.assignmentaswerresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentDesAnswer {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("answer_text")
    @Expose
    private String answerText;
    @SerializedName("marks_obtained")
    @Expose
    private int marksObtained;
    @SerializedName("grade_obtained")
    @Expose
    private String gradeObtained;
    @SerializedName("result")
    @Expose
    private int result;
    @SerializedName("remarks")
    @Expose
    private String remarks;

    public Integer getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public int getMarksObtained() {
        return marksObtained;
    }

    public String getGradeObtained() {
        return gradeObtained;
    }

    public int getResult() {
        return result;
    }

    public String getRemarks() {
        return remarks;
    }
}
