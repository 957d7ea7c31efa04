/*
 * Mutable record mixing nine strings and four java.util.Date values, each with a getter and setter
 * that store or return the reference as given. No method validates, converts or relates the
 * values, so nothing checks that a start precedes an end, and unset fields stay null.
 */
package com.valralix.skoolappbusiness.skoolappproject.Model;

import java.util.Date;

public class CalEvent {
    /**
     * LastUpdatedOn and IsScheduled are plain strings while the other timestamps are Date objects,
     * so their format is whatever text the caller supplies.
     */
    String Title,MenuId,LastUpdatedOn,ItemId,IsScheduled,Description,CreatedBy,ModifiedBy,CreatedByName;
    /**
     * The Date fields are kept by reference and Date is mutable, so a caller that changes a Date
     * after passing it in, or after reading it out, changes the stored value too.
     */
    Date StartDate,EndDate,Eventdate,CreatedOn;

    public String getCreatedByName() {
        return CreatedByName;
    }

    public void setCreatedByName(String createdByName) {
        CreatedByName = createdByName;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public Date getEventdate() {
        return Eventdate;
    }

    public void setEventdate(Date eventdate) {
        Eventdate = eventdate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public Date getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(Date createdOn) {
        CreatedOn = createdOn;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIsScheduled() {
        return IsScheduled;
    }

    public void setIsScheduled(String isScheduled) {
        IsScheduled = isScheduled;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getLastUpdatedOn() {
        return LastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        LastUpdatedOn = lastUpdatedOn;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
