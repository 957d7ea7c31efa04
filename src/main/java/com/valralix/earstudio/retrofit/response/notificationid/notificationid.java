/*
 * Forms the top level of the notification menu response: one string menu id and the list of school
 * menus, each with its own placements. Gson binds both fields by the JSON keys in their
 * annotations, and schoolMenus stays null when that key is missing.
 */
package com.valralix.earstudio.retrofit.response.notificationid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class notificationid {

    @SerializedName("notification_menu_id")
    @Expose
    private String notificationMenuId;
    @SerializedName("school_menus")
    @Expose
    private List<NotiSchoolMenu> schoolMenus = null;

    public String getNotificationMenuId() {
        return notificationMenuId;
    }

    public void setNotificationMenuId(String notificationMenuId) {
        this.notificationMenuId = notificationMenuId;
    }

    public List<NotiSchoolMenu> getSchoolMenus() {
        return schoolMenus;
    }

    public void setSchoolMenus(List<NotiSchoolMenu> schoolMenus) {
        this.schoolMenus = schoolMenus;
    }

}
