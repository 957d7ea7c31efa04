/*
 * Gson model of the return_data object in an addleadsuccess reply: whether the status changed, the
 * old and new status strings, the lead, and its upcoming appointments. Lead and
 * LeadUpcomingAppointment are not imported, so they resolve in this package rather than to the
 * addnewdoc class of the same name.
 */
package com.cydania.cr.gravitywealth.network.response.addleadsuccess;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnData {
    @SerializedName("status_changed")
    @Expose
    private Boolean statusChanged;
    @SerializedName("old_status")
    @Expose
    private String oldStatus;
    @SerializedName("new_status")
    @Expose
    private String newStatus;
    @SerializedName("lead")
    @Expose
    private Lead lead;
    @SerializedName("lead_upcoming_appointments")
    @Expose
    private List<LeadUpcomingAppointment> leadUpcomingAppointments;

    public Boolean getStatusChanged() {
        return statusChanged;
    }

    public String getOldStatus() {
        return oldStatus;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public Lead getLead() {
        return lead;
    }

    public List<LeadUpcomingAppointment> getLeadUpcomingAppointments() {
        return leadUpcomingAppointments;
    }
}
