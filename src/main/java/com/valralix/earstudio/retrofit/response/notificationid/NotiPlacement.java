/*
 * Describes one placement of a school menu, as nested under NotiSchoolMenu's placements list. It
 * records the menu it belongs to, the app, role and UI it targets, a tab name, and an alternate
 * title and file name. Gson fills each field from the key named in its annotation.
 */
package com.valralix.earstudio.retrofit.response.notificationid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotiPlacement {

    /**
     * Boxed Integer rather than int, so an absent or null id stays null. Unboxing it into an int
     * without a check throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Also boxed, so comparing it with NotiSchoolMenu.getId() needs equals(). Using == compares
     * references and fails for values outside the small cached Integer range.
     */
    @SerializedName("menu_id")
    @Expose
    private Integer menuId;
    @SerializedName("menu_alt_title")
    @Expose
    private String menuAltTitle;
    @SerializedName("app_type")
    @Expose
    private String appType;
    @SerializedName("role_type")
    @Expose
    private String roleType;
    @SerializedName("app_ui")
    @Expose
    private String appUi;
    @SerializedName("tab_name")
    @Expose
    private String tabName;
    @SerializedName("alt_file_name")
    @Expose
    private String altFileName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMenuId() {
        return menuId;
    }

    public void setMenuId(Integer menuId) {
        this.menuId = menuId;
    }

    public String getMenuAltTitle() {
        return menuAltTitle;
    }

    public void setMenuAltTitle(String menuAltTitle) {
        this.menuAltTitle = menuAltTitle;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getAppUi() {
        return appUi;
    }

    public void setAppUi(String appUi) {
        this.appUi = appUi;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getAltFileName() {
        return altFileName;
    }

    public void setAltFileName(String altFileName) {
        this.altFileName = altFileName;
    }

}
