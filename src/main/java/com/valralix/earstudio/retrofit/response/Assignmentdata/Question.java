/*
 * Pairs a question_id with an answer string read by Gson. setAnswer lets the app replace the
 * answer, while questionId stays as parsed, or 0 when absent.
 */
package com.valralix.earstudio.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Question {

    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("answer")
    @Expose
    private String answer;

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
