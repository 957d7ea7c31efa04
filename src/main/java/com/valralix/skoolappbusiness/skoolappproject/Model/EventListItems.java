/*
 * Mutable carrier for twelve strings, three Boolean flags and five string arrays, each reached
 * through a getter and setter that hand back or keep exactly the value given. The arrays are
 * stored and returned by reference without copying, so a caller holding one shares it with this
 * object. Nothing links or validates the fields, and every field is null until its setter runs.
 */
package com.valralix.skoolappbusiness.skoolappproject.Model;

public class EventListItems {
    String itemid,Title,CreatedOn,Description,PublishDate,ParentId,MenuId,CreatedBy,CreatedByUserName,CreatedDatetime,IsActive,URL;
    /**
     * Boolean wrappers rather than booleans: each reads as null until set, and unboxing that null
     * throws NullPointerException.
     */
    Boolean SendPushNitification,SendSMS,ischeck;
    /**
     * Each array keeps whatever length the caller passed, including zero, or null; no method here
     * checks its size or contents.
     */
    String[] Attachments,Level1Selection,Level2Selection,Level3Selection,Level4Selection;

    /**
     * Returns the stored array itself, so writing to an element of the result, for example
     * result[0] = "x", changes what later calls to this getter see.
     */
    public String[] getLevel1Selection() {
        return Level1Selection;
    }

    public void setLevel1Selection(String[] level1Selection) {
        Level1Selection = level1Selection;
    }

    public String[] getAttachments() {
        return Attachments;
    }

    /**
     * The array is kept as passed, so later edits to it by the caller show through getAttachments.
     */
    public void setAttachments(String[] attachments) {
        Attachments = attachments;
    }

    public String[] getLevel2Selection() {
        return Level2Selection;
    }

    public void setLevel2Selection(String[] level2Selection) {
        Level2Selection = level2Selection;
    }

    public String[] getLevel3Selection() {
        return Level3Selection;
    }

    public void setLevel3Selection(String[] level3Selection) {
        Level3Selection = level3Selection;
    }

    public String[] getLevel4Selection() {
        return Level4Selection;
    }

    public void setLevel4Selection(String[] level4Selection) {
        Level4Selection = level4Selection;
    }

    /**
     * The accessor spells the property SendPushNitification, matching the field, so any code that
     * finds properties by name must use that spelling.
     */
    public Boolean getSendPushNitification() {
        return SendPushNitification;
    }

    public void setSendPushNitification(Boolean sendPushNitification) {
        SendPushNitification = sendPushNitification;
    }

    public Boolean getSendSMS() {
        return SendSMS;
    }

    public void setSendSMS(Boolean sendSMS) {
        SendSMS = sendSMS;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public Boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(Boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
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
