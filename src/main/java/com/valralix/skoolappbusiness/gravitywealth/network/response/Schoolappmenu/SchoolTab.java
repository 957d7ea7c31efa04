/*
 * Holds one tab entry of the school app menu, which Gson fills from the app_type, tab_key,
 * tab_name and is_active keys. Gson writes the fields directly by reflection, so the setters serve
 * code that builds or edits entries by hand.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolTab {

    @SerializedName("app_type")
    @Expose
    private String appType;
    @SerializedName("tab_key")
    @Expose
    private String tabKey;
    @SerializedName("tab_name")
    @Expose
    private String tabName;
    /**
     * This is a boxed Integer, so a missing or JSON-null is_active stays null rather than becoming
     * 0. Unboxing it into an int without a null check throws.
     */
    @SerializedName("is_active")
    @Expose
    private Integer isActive;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getTabKey() {
        return tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

}
