/*
 * Gson target for an assignment_id and status pair. assignmentId is an Integer, so it reads null
 * rather than 0 when the key is missing.
 */
package com.valralix.earstudio.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class all_submission_details {

    @SerializedName("assignment_id")
    @Expose
    private Integer assignmentId;
    @SerializedName("status")
    @Expose
    private String status;

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public String getStatus() {
        return status;
    }
}
