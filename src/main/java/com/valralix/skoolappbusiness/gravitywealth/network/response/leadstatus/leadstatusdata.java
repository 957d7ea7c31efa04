/*
 * Carries lead-status lookup data as one Gson-mapped object: a single string plus ten lists, each
 * filled from the JSON array under its @SerializedName key. Nothing here validates, sorts or
 * copies. Getters hand back the stored list itself and setters replace the reference, so a caller
 * that edits a returned list edits this object's state. Any list whose key is absent from the
 * response stays null, not empty.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class leadstatusdata {
    /**
     * Kept as the raw string from the response; the class does not join it with any other value.
     */
    @Expose
    @SerializedName("status_docs_attachments_path")
    private String statusDocsAttachmentsPath;
    /**
     * The element type decides how Gson maps each array entry, so a JSON value of the wrong type
     * for one of leadstatusdetail's fields makes the whole parse fail.
     */
    @Expose
    @SerializedName("lead_status")
    private List<leadstatusdetail> leadStatus = null;
    @Expose
    @SerializedName("delivery_status")
    private List<deliverystatus> deliveryStatus = null;
    @Expose
    @SerializedName("lead_group")
    private List<leadgroup> leadGroup = null;
    @Expose
    @SerializedName("lead_rating")
    private List<leadrating> leadRating = null;
    @Expose
    @SerializedName("lead_source")
    private List<leadsource> leadSource = null;
    @Expose
    @SerializedName("status_actions")
    private List<statusaction> statusActions = null;
    @Expose
    @SerializedName("status_actors")
    private List<statusactor> statusActors = null;
    @Expose
    @SerializedName("status_recipients")
    private List<statusrecipient> statusRecipients = null;
    @Expose
    @SerializedName("status_action_placeholders")
    private List<statusactionplaceholder> statusActionPlaceholders = null;
    /**
     * The field groupmembers has the same name as its element type. Java allows this because field
     * names and type names live in separate namespaces, and the JSON must still use the key
     * group_members.
     */
    @Expose
    @SerializedName("group_members")
    private List<groupmembers> groupmembers = null;

    public List<groupmembers> getGroupmembers() {
        return groupmembers;
    }

    /**
     * Passing null is accepted and makes later getGroupmembers calls return null.
     */
    public void setGroupmembers(List<groupmembers> groupmembers) {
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

    /**
     * Stores the given list without copying, so later changes the caller makes show through
     * getStatusActionPlaceholders.
     */
    public void setStatusActionPlaceholders(List<statusactionplaceholder> statusActionPlaceholders) {
        this.statusActionPlaceholders = statusActionPlaceholders;
    }

}
