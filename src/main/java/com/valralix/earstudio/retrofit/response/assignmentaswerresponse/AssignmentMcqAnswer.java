/*
 * Gson target for one graded answer keyed by question_id, carrying the answer string, marks, grade
 * and result. It differs from AssignmentDesAnswer by reading the answer key instead of answer_text
 * and by having no remarks. id is a nullable Integer, while the other numbers default to 0.
 */
package com.valralix.earstudio.retrofit.response.assignmentaswerresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentMcqAnswer {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("marks_obtained")
    @Expose
    private int marksObtained;
    @SerializedName("grade_obtained")
    @Expose
    private String gradeObtained;
    @SerializedName("result")
    @Expose
    private int result;

    public Integer getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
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
}
