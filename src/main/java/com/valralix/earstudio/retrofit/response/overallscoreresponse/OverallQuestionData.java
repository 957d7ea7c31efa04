package com.valralix.earstudio.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverallQuestionData {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("question_type")
    @Expose
    private String questionType;

    public int getId() {
        return id;
    }

    public String getQuestionType() {
        return questionType;
    }
}
