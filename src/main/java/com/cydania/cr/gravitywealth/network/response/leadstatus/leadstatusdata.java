/*
 * Holds the lead-status payload that Gson builds from a JSON response: two attachment path
 * strings, plus lists of statuses, delivery statuses, groups, ratings, sources, status actions,
 * actors, recipients, placeholders and group members. Each field is filled from the JSON key named
 * in its @SerializedName annotation. The getters and setters only read or replace the field, with
 * no checks. A list whose key is absent from the JSON stays null, so callers must test for null
 * before iterating.
 */
package com.cydania.cr.gravitywealth.network.response.leadstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class leadstatusdata {

    @SerializedName("status_docs_attachments_path")
    @Expose
    private String statusDocsAttachmentsPath;
    @SerializedName("lead_status")
    @Expose
    private List<leadstatusdetail> leadStatus = null;
    @SerializedName("delivery_status")
    @Expose
    private List<deliverystatus> deliveryStatus = null;
    @SerializedName("lead_group")
    @Expose
    private List<leadgroup> leadGroup = null;
    @SerializedName("lead_rating")
    @Expose
    private List<leadrating> leadRating = null;
    @SerializedName("lead_source")
    @Expose
    private List<leadsource> leadSource = null;
    @SerializedName("status_actions")
    @Expose
    private List<statusaction> statusActions = null;
    @SerializedName("status_actors")
    @Expose
    private List<statusactor> statusActors = null;
    @SerializedName("status_recipients")
    @Expose
    private List<statusrecipient> statusRecipients = null;
    @SerializedName("status_action_placeholders")
    @Expose
    private List<statusactionplaceholder> statusActionPlaceholders = null;
    @SerializedName("service_requested_attachments_path")
    @Expose
    private String service_requested_attachments_path;

    /**
     * The field has the same name as its element type, groupmembers. The accessors spell that type
     * with its full package name, which refers to the same class.
     */
    @SerializedName("group_members")
    @Expose
    private List<groupmembers> groupmembers = null;

    /**
     * Returns the stored list itself, so edits a caller makes to it change this object; the result
     * is null when the response had no "group_members".
     */
    public List<com.cydania.cr.gravitywealth.network.response.leadstatus.groupmembers> getGroupmembers() {
        return groupmembers;
    }

    /**
     * Stores the given reference as is; passing null empties the field again.
     */
    public void setGroupmembers(List<com.cydania.cr.gravitywealth.network.response.leadstatus.groupmembers> groupmembers) {
        this.groupmembers = groupmembers;
    }

    public String getStatusDocsAttachmentsPath() {
        return statusDocsAttachmentsPath;
    }

    public void setStatusDocsAttachmentsPath(String statusDocsAttachmentsPath) {
        this.statusDocsAttachmentsPath = statusDocsAttachmentsPath;
    }

    public List<leadstatusdetail> getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(List<leadstatusdetail> leadStatus) {
        this.leadStatus = leadStatus;
    }

    public List<deliverystatus> getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(List<deliverystatus> deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public List<leadgroup> getLeadGroup() {
        return leadGroup;
    }

    public void setLeadGroup(List<leadgroup> leadGroup) {
        this.leadGroup = leadGroup;
    }

    public List<leadrating> getLeadRating() {
        return leadRating;
    }

    public void setLeadRating(List<leadrating> leadRating) {
        this.leadRating = leadRating;
    }

    public List<leadsource> getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(List<leadsource> leadSource) {
        this.leadSource = leadSource;
    }

    public List<statusaction> getStatusActions() {
        return statusActions;
    }

    public void setStatusActions(List<statusaction> statusActions) {
        this.statusActions = statusActions;
    }

    public List<statusactor> getStatusActors() {
        return statusActors;
    }

    public void setStatusActors(List<statusactor> statusActors) {
        this.statusActors = statusActors;
    }

    public List<statusrecipient> getStatusRecipients() {
        return statusRecipients;
    }

    public void setStatusRecipients(List<statusrecipient> statusRecipients) {
        this.statusRecipients = statusRecipients;
    }

    public List<statusactionplaceholder> getStatusActionPlaceholders() {
        return statusActionPlaceholders;
    }

    public void setStatusActionPlaceholders(List<statusactionplaceholder> statusActionPlaceholders) {
        this.statusActionPlaceholders = statusActionPlaceholders;
    }

    public String getService_requested_attachments_path() {
        return service_requested_attachments_path;
    }

    public void setService_requested_attachments_path(String service_requested_attachments_path) {
        this.service_requested_attachments_path = service_requested_attachments_path;
    }
}
