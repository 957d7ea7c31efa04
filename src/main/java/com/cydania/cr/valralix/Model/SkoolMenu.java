/*
 * Holds one menu entry's values as plain mutable fields, each read and written through a matching
 * getter and setter pair with no checks, conversion or derived values. Nearly every field is a
 * String, including ids, ordering and the server time, so callers do any parsing themselves.
 * Fields are package-private, so classes in the same package can also set them directly without
 * going through the setters.
 */
package com.cydania.cr.valralix.Model;

public class SkoolMenu {


    /**
     * Id, MenuId and school_menusid are three independent fields; setting one never changes
     * another.
     */
    String Id;
    /**
     * These ten fields are declared together, and each starts as null until its setter runs or
     * same-package code assigns it.
     */
    String MenuId,school_menusid,menu_placement_id,menu_type_id,menu_core_id,tab_name,alt_file_name,app_ui,FormTypeId,favtab;
    /**
     * Primitive int, so it reads 0 rather than null when it was never set.
     */
    int itemcount;
    String MenuTitle;
    String MenuDescription;
    /**
     * Kept as text, so comparing two values as Strings puts "10" before "9"; numeric ordering
     * needs parsing first.
     */
    String OrderBy;
    String MenuBehaviour;
    String IconImageURL;
    String MenuType;
    /**
     * Stored exactly as received; no date parsing or time zone handling happens here.
     */
    String ServerDateTime;
    String Weburl;
    /**
     * Separate from MenuTitle and MenuItemTitle: getTitle and setTitle touch only this field.
     */
    String title;

    String MenuItemTitle;
    /**
     * Boxed Boolean, so it starts as null; assigning getRead() to a boolean throws
     * NullPointerException until setRead has stored a value.
     */
    Boolean IsRead;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormTypeId() {
        return FormTypeId;
    }

    public void setFormTypeId(String formTypeId) {
        FormTypeId = formTypeId;
    }

    public String getSchool_menusid() {
        return school_menusid;
    }

    public void setSchool_menusid(String school_menusid) {
        this.school_menusid = school_menusid;
    }

    public String getMenu_placement_id() {
        return menu_placement_id;
    }

    public void setMenu_placement_id(String menu_placement_id) {
        this.menu_placement_id = menu_placement_id;
    }

    public String getAlt_file_name() {
        return alt_file_name;
    }

    public void setAlt_file_name(String alt_file_name) {
        this.alt_file_name = alt_file_name;
    }

    public String getMenu_type_id() {
        return menu_type_id;
    }

    public void setMenu_type_id(String menu_type_id) {
        this.menu_type_id = menu_type_id;
    }

    public String getMenu_core_id() {
        return menu_core_id;
    }

    public void setMenu_core_id(String menu_core_id) {
        this.menu_core_id = menu_core_id;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public String getApp_ui() {
        return app_ui;
    }

    public void setApp_ui(String app_ui) {
        this.app_ui = app_ui;
    }

    public String getFavtab() {
        return favtab;
    }

    public void setFavtab(String favtab) {
        this.favtab = favtab;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMenuItemTitle() {
        return MenuItemTitle;
    }

    public void setMenuItemTitle(String menuItemTitle) {
        MenuItemTitle = menuItemTitle;
    }

    /**
     * The accessor names drop the Is prefix, so getRead and setRead are the methods that reach
     * IsRead.
     */
    public Boolean getRead() {
        return IsRead;
    }

    public void setRead(Boolean read) {
        IsRead = read;
    }

    public String getWeburl() {
        return Weburl;
    }

    public void setWeburl(String weburl) {
        Weburl = weburl;
    }

    public int getItemcount() {
        return itemcount;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getMenuTitle() {
        return MenuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        MenuTitle = menuTitle;
    }

    public String getMenuDescription() {
        return MenuDescription;
    }

    public void setMenuDescription(String menuDescription) {
        MenuDescription = menuDescription;
    }

    public String getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(String orderBy) {
        OrderBy = orderBy;
    }

    public String getMenuBehaviour() {
        return MenuBehaviour;
    }

    public void setMenuBehaviour(String menuBehaviour) {
        MenuBehaviour = menuBehaviour;
    }

    public String getIconImageURL() {
        return IconImageURL;
    }

    public void setIconImageURL(String iconImageURL) {
        IconImageURL = iconImageURL;
    }

    public String getMenuType() {
        return MenuType;
    }

    public void setMenuType(String menuType) {
        MenuType = menuType;
    }

    public String getServerDateTime() {
        return ServerDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        ServerDateTime = serverDateTime;
    }
}
