/*
 * Holds the return data of a document-add response as Gson maps it from JSON: a count of uploaded
 * files, status and user strings, a Lead and a list of that lead's upcoming appointments. Each
 * field is filled by its JSON key through @SerializedName and read back through plain getters and
 * setters, with no checks or logic.
 */
package com.cydania.cr.gravitywealth.network.response.addnewdoc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnData {

    /**
     * Boxed Integer, so it stays null rather than zero when the key is absent from the response.
     */
    @SerializedName("files_uploaded")
    @Expose
    private Integer filesUploaded;
    @SerializedName("sdstatus")
    @Expose
    private String sdstatus;
    @SerializedName("by_user")
    @Expose
    private String byUser;
    @SerializedName("lead")
    @Expose
    private Lead lead;

    public List<LeadUpcomingAppointment> getLeadUpcomingAppointments() {
        return leadUpcomingAppointments;
    }

    public void setLeadUpcomingAppointments(List<LeadUpcomingAppointment> leadUpcomingAppointments) {
        this.leadUpcomingAppointments = leadUpcomingAppointments;
    }

    @SerializedName("lead_upcoming_appointments")
    @Expose
    private List<LeadUpcomingAppointment> leadUpcomingAppointments = null;

    public Integer getFilesUploaded() {
        return filesUploaded;
    }

    public void setFilesUploaded(Integer filesUploaded) {
        this.filesUploaded = filesUploaded;
    }

    public String getSdstatus() {
        return sdstatus;
    }

    public void setSdstatus(String sdstatus) {
        this.sdstatus = sdstatus;
    }

    public String getByUser() {
        return byUser;
    }

    public void setByUser(String byUser) {
        this.byUser = byUser;
    }

    public Lead getLead() {
        return lead;
    }

    public void setLead(Lead lead) {
        this.lead = lead;
    }

}
