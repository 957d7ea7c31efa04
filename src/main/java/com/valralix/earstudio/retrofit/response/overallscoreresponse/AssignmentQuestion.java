/*
 * Gson target linking an assignment_id to a question_id, with a marks value and the link's own id.
 * All four are primitive ints, so any absent key reads as 0.
 */
package com.valralix.earstudio.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentQuestion {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("assignment_id")
    @Expose
    private int assignmentId;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("marks")
    @Expose
    private int marks;

    public int getId() {
        return id;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getMarks() {
        return marks;
    }
}
