/*
 * Gson model of one lead document entry from getleaddoclist: ids, title, description, status, and
 * approval held twice (Integer is_approved and string approved_yes_no_na). It also holds a
 * statulead string, creator, creation time, last modifier, and lists of attachments, invoices,
 * quotes and notes. Notes reuse chatdata; Invoice and Quote are not imported, so they come from
 * this package. Only leadId, status, approved_yes_no_na and statulead have setters, so those are
 * the fields a caller can change in place.
 */
package com.cydania.cr.gravitywealth.network.response.leaddoclist;

import com.cydania.cr.gravitywealth.network.response.chatdata;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class leadoclistdata {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("lead_id")
    @Expose
    private Integer leadId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * is_approved and approved_yes_no_na are read from separate keys and never synced here;
     * setApproved_yes_no_na changes only the string.
     */
    @SerializedName("is_approved")
    @Expose
    private Integer isApproved;
    @SerializedName("approved_yes_no_na")
    @Expose
    private String approved_yes_no_na;
    @SerializedName("statulead")
    @Expose
    private String statulead;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * An Integer, so the JSON value must be a whole number within int range.
     */
    @SerializedName("created_on")
    @Expose
    private Integer createdOn;
    @SerializedName("last_modified_by")
    @Expose
    private String lastModifiedBy;
    /**
     * Each list stays null, not empty, when its key is absent, so check before iterating.
     */
    @SerializedName("attachments")
    @Expose
    private List<attachment> attachments;
    @SerializedName("invoices")
    @Expose
    private List<Invoice> invoices;
    @SerializedName("quotes")
    @Expose
    private List<Quote> quotes;
    @SerializedName("notes")
    @Expose
    private List<chatdata> notes;

    public Integer getId() {
        return id;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getIsApproved() {
        return isApproved;
    }

    public String getApproved_yes_no_na() {
        return approved_yes_no_na;
    }

    public void setApproved_yes_no_na(String approved_yes_no_na) {
        this.approved_yes_no_na = approved_yes_no_na;
    }

    public String getStatulead() {
        return statulead;
    }

    public void setStatulead(String statulead) {
        this.statulead = statulead;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Integer getCreatedOn() {
        return createdOn;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    /**
     * Returns the parsed list itself, so a caller's changes to it show in this object.
     */
    public List<attachment> getAttachments() {
        return attachments;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public List<Quote> getQuotes() {
        return quotes;
    }

    public List<chatdata> getNotes() {
        return notes;
    }
}
