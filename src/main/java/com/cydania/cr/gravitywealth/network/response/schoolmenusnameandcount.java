/*
 * Holds one menu entry that Gson decodes from a JSON object. @SerializedName maps each capitalised
 * key, such as MenuId or UnreadCount, onto a camel-case field. The getters and setters only read
 * and write those fields, with no checks or conversion.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class schoolmenusnameandcount {
    @SerializedName("MenuId")
    @Expose
    private String menuId;
    @SerializedName("MenuTitle")
    @Expose
    private String menuTitle;
    @SerializedName("MenuDescription")
    @Expose
    private String menuDescription;
    /**
     * The field is a boxed Integer, so it stays null when the key is missing. Unboxing it, for
     * example in a sort comparator, would then throw a NullPointerException.
     */
    @SerializedName("OrderBy")
    @Expose
    private Integer orderBy;
    @SerializedName("MenuBehaviour")
    @Expose
    private String menuBehaviour;
    @SerializedName("IconImageURL")
    @Expose
    private String iconImageURL;
    @SerializedName("MenuType")
    @Expose
    private String menuType;
    /**
     * This stays null rather than 0 when the key is absent, so callers must tell "no count sent"
     * apart from a real zero.
     */
    @SerializedName("UnreadCount")
    @Expose
    private Integer unreadCount;
    /**
     * Kept as the raw string the server sends; nothing here parses it, so any date handling must
     * cope with whatever format arrives.
     */
    @SerializedName("ServerDateTime")
    @Expose
    private String serverDateTime;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a map, a list, a string,
     * a Double for numbers, or null. Check the runtime type before casting.
     */
    @SerializedName("MenuItems")
    @Expose
    private Object menuItems;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuDescription() {
        return menuDescription;
    }

    public void setMenuDescription(String menuDescription) {
        this.menuDescription = menuDescription;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public String getMenuBehaviour() {
        return menuBehaviour;
    }

    public void setMenuBehaviour(String menuBehaviour) {
        this.menuBehaviour = menuBehaviour;
    }

    public String getIconImageURL() {
        return iconImageURL;
    }

    public void setIconImageURL(String iconImageURL) {
        this.iconImageURL = iconImageURL;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public Object getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(Object menuItems) {
        this.menuItems = menuItems;
    }

}
