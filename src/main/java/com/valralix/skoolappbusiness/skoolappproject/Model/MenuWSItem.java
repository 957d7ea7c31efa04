/*
 * Mutable record of nine strings and an active flag, each read and written through a getter and
 * setter that pass the value through unchanged, with no validation and no link between fields.
 */
package com.valralix.skoolappbusiness.skoolappproject.Model;

public class MenuWSItem {
    String ID,MenuId,GalleryName,CreatedBy,CreatedByUserName,CreatedDatetime,ParentId,Title,URL;
    /**
     * Boolean wrapper, null until setActive runs, so unboxing getActive into a boolean before then
     * throws NullPointerException.
     */
    Boolean IsActive;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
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

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * The accessors are named getActive and setActive while the field is IsActive, so code that
     * maps by accessor name sees a property called active, and code that maps by field name sees
     * IsActive.
     */
    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }
}
