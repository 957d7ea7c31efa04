/*
 * Response model for one client survey record: ids for the record, school, client and opportunity,
 * a rating, a picture URL and a creation value. Gson reads each of these from its snake_case key.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class clientsurvey {

    /**
     * id, opportunityId and createdat are primitive ints, so a missing key leaves 0 instead of
     * null, and that cannot be told apart from a real zero.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("opportunity_id")
    @Expose
    private int opportunityId;
    /**
     * This is a boxed Float, so it is null when the rating is absent; unboxing it to float then
     * throws NullPointerException.
     */
    @SerializedName("rating_points")
    @Expose
    private Float ratingPoints;
    @SerializedName("picture_url")
    @Expose
    private String pictureUrl;
    /**
     * This is read as an int. A JSON number outside the int range, or one with a fractional part,
     * makes Gson fail the whole parse rather than just this field.
     */
    @SerializedName("createdat")
    @Expose
    private int createdat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getOpportunityId() {
        return opportunityId;
    }

    public void setOpportunityId(int opportunityId) {
        this.opportunityId = opportunityId;
    }

    public Float getRatingPoints() {
        return ratingPoints;
    }

    public void setRatingPoints(Float ratingPoints) {
        this.ratingPoints = ratingPoints;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getCreatedat() {
        return createdat;
    }

    public void setCreatedat(int createdat) {
        this.createdat = createdat;
    }
}
