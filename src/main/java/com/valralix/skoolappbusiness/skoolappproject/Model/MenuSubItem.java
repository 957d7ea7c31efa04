/*
 * Mutable record of sixteen string fields, each with its own getter and setter that store and
 * return the value unchanged. Dates such as StartDate, EndDate and Eventdate are kept as text
 * rather than Date objects, so no parsing or ordering check happens here, and their format is
 * whatever the caller supplied. No method reads another field, and any field left unset returns
 * null.
 */
package com.valralix.skoolappbusiness.skoolappproject.Model;

public class MenuSubItem {
    /**
     * The declaration spans two lines; all sixteen names share the String type and package-private
     * access, so same-package code can bypass the accessors.
     */
    String Menu_Type,Icon_Image_URL,Last_Updated_On,Created_On,Item_ID,StartDate,EndDate,User_ID,Menu_ID,Title,Eventdate,
    detail,URL,CreatedByName,Alt_File_Name,Viewed;

    public String getAlt_File_Name() {
        return Alt_File_Name;
    }

    public void setAlt_File_Name(String alt_File_Name) {
        Alt_File_Name = alt_File_Name;
    }

    public String getEventdate() {
        return Eventdate;
    }

    public void setEventdate(String eventdate) {
        Eventdate = eventdate;
    }

    public String getCreatedByName() {
        return CreatedByName;
    }

    public void setCreatedByName(String createdByName) {
        CreatedByName = createdByName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getMenu_Type() {
        return Menu_Type;
    }

    public void setMenu_Type(String menu_Type) {
        Menu_Type = menu_Type;
    }

    public String getIcon_Image_URL() {
        return Icon_Image_URL;
    }

    public void setIcon_Image_URL(String icon_Image_URL) {
        Icon_Image_URL = icon_Image_URL;
    }

    public String getLast_Updated_On() {
        return Last_Updated_On;
    }

    public void setLast_Updated_On(String last_Updated_On) {
        Last_Updated_On = last_Updated_On;
    }

    public String getCreated_On() {
        return Created_On;
    }

    public void setCreated_On(String created_On) {
        Created_On = created_On;
    }

    /**
     * Item_ID, Menu_ID and User_ID are strings, so comparisons between instances must use equals
     * rather than ==.
     */
    public String getItem_ID() {
        return Item_ID;
    }

    public void setItem_ID(String item_ID) {
        Item_ID = item_ID;
    }

    public String getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(String user_ID) {
        User_ID = user_ID;
    }

    public String getMenu_ID() {
        return Menu_ID;
    }

    public void setMenu_ID(String menu_ID) {
        Menu_ID = menu_ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * Viewed is a string, not a Boolean, so a caller testing it must compare text; it is null
     * until setViewed runs.
     */
    public String getViewed() {
        return Viewed;
    }

    public void setViewed(String viewed) {
        Viewed = viewed;
    }
}
