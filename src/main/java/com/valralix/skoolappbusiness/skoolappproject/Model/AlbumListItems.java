/*
 * Mutable record of nine string values plus a check flag, each read and written through a matching
 * getter and setter that store or return the value unchanged. No method depends on another, so
 * fields can be set in any order, and any left unset stay null.
 */
package com.valralix.skoolappbusiness.skoolappproject.Model;

public class AlbumListItems {
    /**
     * IsActive is held as a String, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    String URL,ID,ParentId,MenuId,GalleryName,CreatedBy,CreatedByUserName,CreatedDatetime,IsActive;
    Boolean ischeck;

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    /**
     * Null until setIscheck runs, so unboxing it to boolean before then throws
     * NullPointerException.
     */
    public Boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(Boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getGalleryName() {
        return GalleryName;
    }

    public void setGalleryName(String galleryName) {
        GalleryName = galleryName;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedByUserName() {
        return CreatedByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        CreatedByUserName = createdByUserName;
    }

    public String getCreatedDatetime() {
        return CreatedDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        CreatedDatetime = createdDatetime;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
