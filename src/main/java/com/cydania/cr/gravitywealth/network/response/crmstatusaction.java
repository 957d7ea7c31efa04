/*
 * Gson model of one status-transition rule: the statuses moved from and to, the actor, the action,
 * its recipient, a specific_staff_ids value and message text. All seven are Strings, so Gson also
 * accepts JSON numbers for them as text. specific_staff_ids comes as one string, with any
 * splitting left to callers.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class crmstatusaction {
    @SerializedName("status_from")
    @Expose
    private String statusFrom;
    @SerializedName("status_to")
    @Expose
    private String statusTo;
    @SerializedName("actor")
    @Expose
    private String actor;
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("recipient")
    @Expose
    private String recipient;
    @SerializedName("specific_staff_ids")
    @Expose
    private String specificStaffIds;
    @SerializedName("message_text")
    @Expose
    private String messageText;

    public String getStatusFrom() {
        return statusFrom;
    }

    public String getStatusTo() {
        return statusTo;
    }

    public String getActor() {
        return actor;
    }

    public String getAction() {
        return action;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getSpecificStaffIds() {
        return specificStaffIds;
    }

    public String getMessageText() {
        return messageText;
    }
}
