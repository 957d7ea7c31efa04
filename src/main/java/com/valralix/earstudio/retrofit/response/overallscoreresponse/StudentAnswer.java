/*
 * Gson target for one submitted answer with its marks and result. answer and answer_text are
 * separate keys, so whichever the JSON fills decides which getter returns text while the other
 * returns null. The marks and result ints read 0 when absent.
 */
package com.valralix.earstudio.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentAnswer {

    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answer_text")
    @Expose
    private String answer_text;
    @SerializedName("marks_obtained")
    @Expose
    private int marksObtained;
    @SerializedName("result")
    @Expose
    private int result;

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public int getMarksObtained() {
        return marksObtained;
    }

    public int getResult() {
        return result;
    }
}
