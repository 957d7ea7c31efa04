/*
 * Mutable record of ten strings and one check flag, each set and read through a getter and setter
 * that pass the value through unchanged. The class holds both ImageData and ImageURL strings, but
 * nothing chooses between them or fills one from the other, so callers decide which is set.
 */
package com.valralix.skoolappbusiness.skoolappproject.Model;

public class Gallaryitem {
    /**
     * IsActive and CreatedOn are strings, so any truth value or date in them is whatever text the
     * caller stored.
     */
    String ID,GalleryId,Name,Description,ImageData,ThumprintData,IsActive,CreatedOn,CreatedBy,ImageURL;
/**
 * Null until setIscheck runs, so unboxing getIscheck into a boolean before then throws
 * NullPointerException.
 */
Boolean ischeck;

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

    public String getGalleryId() {
        return GalleryId;
    }

    public void setGalleryId(String galleryId) {
        GalleryId = galleryId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageData() {
        return ImageData;
    }

    public void setImageData(String imageData) {
        ImageData = imageData;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getThumprintData() {
        return ThumprintData;
    }

    public void setThumprintData(String thumprintData) {
        ThumprintData = thumprintData;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }
}
