/*
 * Gson model of one upcoming appointment: visit date-time, with_whom_id and venue, all kept as the
 * Strings the JSON gives, so any date parsing is left to callers.
 */
package com.cydania.cr.gravitywealth.network.response.addnewdoc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadUpcomingAppointment {
    @SerializedName("visit_date_time")
    @Expose
    private String visitDateTime;
    @SerializedName("with_whom_id")
    @Expose
    private String withWhomId;
    @SerializedName("venue")
    @Expose
    private String venue;

    public String getVisitDateTime() {
        return visitDateTime;
    }

    public String getWithWhomId() {
        return withWhomId;
    }

    public String getVenue() {
        return venue;
    }
}
