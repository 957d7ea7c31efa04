/*
 * Top-level payload of the school app menu response. Gson fills the tab list with SchoolTab
 * objects and the menu list with SchoolMenu objects, and stores an update value and a notification
 * menu id beside them.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class schoolappmenudata {

    /**
     * This stays null when school_tabs is missing or null, and becomes an empty list for [].
     * Readers must handle both cases before iterating.
     */
    @SerializedName("school_tabs")
    @Expose
    private List<SchoolTab> schoolTabs = null;
    @SerializedName("school_menus")
    @Expose
    private List<SchoolMenu> schoolMenus = null;
    /**
     * Gson reads this as a JSON integer, and a value that does not fit in Integer fails parsing
     * instead of being truncated.
     */
    @SerializedName("updated_on")
    @Expose
    private Integer updatedOn;

    /**
     * This is typed String, so a numeric notification_menu_id such as 7 arrives as "7".
     */
    @SerializedName("notification_menu_id")
    @Expose
    private String notificationMenuId;

    public List<SchoolTab> getSchoolTabs() {
        return schoolTabs;
    }

    public void setSchoolTabs(List<SchoolTab> schoolTabs) {
        this.schoolTabs = schoolTabs;
    }

    public List<SchoolMenu> getSchoolMenus() {
        return schoolMenus;
    }

    public void setSchoolMenus(List<SchoolMenu> schoolMenus) {
        this.schoolMenus = schoolMenus;
    }

    public Integer getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Integer updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getNotificationMenuId() {
        return notificationMenuId;
    }

    public void setNotificationMenuId(String notificationMenuId) {
        this.notificationMenuId = notificationMenuId;
    }
}
