/*
 * Keeps only "visit_date_time" as raw text, with no date parsing, so its format is whatever the
 * server sends.
 */
package com.cydania.cr.gravitywealth.network.response.referrallist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class serviceappointments {
    @SerializedName("visit_date_time")
    @Expose
    private String visitDateTime;

    public String getVisitDateTime() {
        return visitDateTime;
    }
}
