/*
 * Gson holder for the single "notification_menu_id" value of a JSON response, kept as a String and
 * left null when the key is absent.
 */
package com.cydania.cr.gravitywealth.network.response.notificationid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class notificationid {

    @SerializedName("notification_menu_id")
    @Expose
    private String notificationMenuId;

    public String getNotificationMenuId() {
        return notificationMenuId;
    }

    public void setNotificationMenuId(String notificationMenuId) {
        this.notificationMenuId = notificationMenuId;
    }

}
