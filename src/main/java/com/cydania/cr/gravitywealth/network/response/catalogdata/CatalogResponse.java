/*
 * Models one catalog item as Gson maps it from JSON: its id and school, name, picture, video and
 * attachment names, activity and promotion fields, an appointment duration and its list of
 * CatalogAttribute entries. Every field carries @SerializedName and @Expose and is reached through
 * plain getters and setters with no logic. The attachment field has two accessor pairs, and both
 * read and write the same value.
 */
package com.cydania.cr.gravitywealth.network.response.catalogdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogResponse {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("picture_name")
    @Expose
    private String pictureName;
    @SerializedName("is_active")
    @Expose
    private Integer isActive;
    @SerializedName("createdat")
    @Expose
    private Integer createdat;
    /**
     * Null when the key is missing, so callers must check for null before iterating. Gson builds
     * each element through CatalogAttribute's constructor, so its client-side values start at
     * their defaults.
     */
    @SerializedName("attributes")
    @Expose
    private List<CatalogAttribute> attributes = null;


    /**
     * The dates are kept as the strings received, with Java names that match the snake_case keys.
     * Nothing here parses them or checks that the start comes before the end.
     */
    @SerializedName("promotion_start_date")
    @Expose
    private String promotion_start_date;
    @SerializedName("promotion_end_date")
    @Expose
    private String promotion_end_date;
    @SerializedName("video_name")
    @Expose
    private String videoName;


    @SerializedName("attachment_name")
    @Expose
    private String attachmentName;



    /**
     * These promotion_text accessors sit above the field's declaration; Java allows a member to be
     * used before it is declared in the class body.
     */
    public String getPromotion_text() {
        return promotion_text;
    }

    public void setPromotion_text(String promotion_text) {
        this.promotion_text = promotion_text;
    }

    @SerializedName("promotion_text")
    @Expose
    private String promotion_text;


    @SerializedName("promotion_active")
    @Expose
    private Integer promotionActive;
    /**
     * Boxed Long, so it is null when absent, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("appointment_duration")
    @Expose
    private Long appointmentDuration;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getCreatedat() {
        return createdat;
    }

    public void setCreatedat(Integer createdat) {
        this.createdat = createdat;
    }

    public List<CatalogAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<CatalogAttribute> attributes) {
        this.attributes = attributes;
    }

    public String getPromotion_start_date() {
        return promotion_start_date;
    }

    public void setPromotion_start_date(String promotion_start_date) {
        this.promotion_start_date = promotion_start_date;
    }

    public String getPromotion_end_date() {
        return promotion_end_date;
    }

    public void setPromotion_end_date(String promotion_end_date) {
        this.promotion_end_date = promotion_end_date;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }


    /**
     * Returns the attachment name typed as Object, so a caller needs a cast or toString to use it
     * as text; getAttachment_name below returns the same field as a String.
     */
    public Object getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public Integer getPromotionActive() {
        return promotionActive;
    }

    public void setPromotionActive(Integer promotionActive) {
        this.promotionActive = promotionActive;
    }

    public Long getAppointmentDuration() {
        return appointmentDuration;
    }

    public void setAppointmentDuration(Long appointmentDuration) {
        this.appointmentDuration = appointmentDuration;
    }



    /**
     * This is a second accessor pair over attachmentName, so a value set through either pair is
     * seen by both getters.
     */
    public String getAttachment_name() {
        return attachmentName;
    }

    public void setAttachment_name(String attachmentName) {
        this.attachmentName = attachmentName;
    }

}
