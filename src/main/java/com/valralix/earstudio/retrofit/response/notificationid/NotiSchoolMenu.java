/*
 * Describes one menu of a school as Gson parses it from the notification response. It holds the
 * menu's ids, title, order, icon URL, the web view file for student and non-student users, and the
 * placements that say where the menu appears. The notificationid type holds a list of these, and
 * each one holds its own list of NotiPlacement entries, giving a three-level tree.
 */
package com.valralix.earstudio.retrofit.response.notificationid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotiSchoolMenu {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * These ids are kept as strings, so comparing them with numeric ids needs a parse or a string
     * equals().
     */
    @SerializedName("menu_core_id")
    @Expose
    private String menuCoreId;
    @SerializedName("menu_type_id")
    @Expose
    private String menuTypeId;
    @SerializedName("menu_title")
    @Expose
    private String menuTitle;
    /**
     * Boxed, so a menu with no order stays null. Sorting with a comparator that unboxes this value
     * throws NullPointerException for such entries.
     */
    @SerializedName("menu_order")
    @Expose
    private Integer menuOrder;
    @SerializedName("icon_image_url")
    @Expose
    private String iconImageUrl;
    @SerializedName("webview_file_student")
    @Expose
    private String webviewFileStudent;
    @SerializedName("webview_file_non_student")
    @Expose
    private String webviewFileNonStudent;
    /**
     * Null when the key is absent; the getter returns this same list, not a copy.
     */
    @SerializedName("placements")
    @Expose
    private List<NotiPlacement> placements = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMenuCoreId() {
        return menuCoreId;
    }

    public void setMenuCoreId(String menuCoreId) {
        this.menuCoreId = menuCoreId;
    }

    public String getMenuTypeId() {
        return menuTypeId;
    }

    public void setMenuTypeId(String menuTypeId) {
        this.menuTypeId = menuTypeId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public Integer getMenuOrder() {
        return menuOrder;
    }

    public void setMenuOrder(Integer menuOrder) {
        this.menuOrder = menuOrder;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getWebviewFileStudent() {
        return webviewFileStudent;
    }

    public void setWebviewFileStudent(String webviewFileStudent) {
        this.webviewFileStudent = webviewFileStudent;
    }

    public String getWebviewFileNonStudent() {
        return webviewFileNonStudent;
    }

    public void setWebviewFileNonStudent(String webviewFileNonStudent) {
        this.webviewFileNonStudent = webviewFileNonStudent;
    }

    public List<NotiPlacement> getPlacements() {
        return placements;
    }

    public void setPlacements(List<NotiPlacement> placements) {
        this.placements = placements;
    }

}
