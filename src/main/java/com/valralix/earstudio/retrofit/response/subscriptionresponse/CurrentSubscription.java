/*
 * Gson target for a status, an end date, a grace end date and a package string. All four are kept
 * as unparsed Strings, so any date format passes through unchanged.
 */
package com.valralix.earstudio.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentSubscription {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("grace_end_date")
    @Expose
    private String graceEndDate;
    @SerializedName("package")
    @Expose
    private String _package;

    public String getStatus() {
        return status;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGraceEndDate() {
        return graceEndDate;
    }

    public String getPackage() {
        return _package;
    }
}
