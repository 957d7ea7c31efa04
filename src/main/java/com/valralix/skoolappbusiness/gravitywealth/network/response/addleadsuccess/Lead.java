/*
 * Holds the lead record returned after adding a lead, mapped field by field from the JSON keys
 * named in the annotations. Gson sets the fields by reflection without calling the setters, so the
 * accessors serve code that reads or edits the object afterwards. String fields take JSON strings,
 * and Gson also turns a number or boolean sent to one of them into its text. Object fields keep
 * whatever JSON shape arrives, and any key missing from the response leaves its field null.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.addleadsuccess;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lead {

    /**
     * This id is always text, even when the server sends a number: "id": 42 is stored as "42".
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("lead_status")
    @Expose
    private String leadStatus;
    @SerializedName("delivery_status")
    @Expose
    private String deliveryStatus;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("lead_owner")
    @Expose
    private String leadOwner;
    @SerializedName("lead_co_owner")
    @Expose
    private String leadCoOwner;
    @SerializedName("lead_group")
    @Expose
    private String leadGroup;
    @SerializedName("lead_source")
    @Expose
    private String leadSource;
    @SerializedName("sales_comments")
    @Expose
    private String salesComments;
    @SerializedName("client_comments")
    @Expose
    private String clientComments;
    /**
     * Because it is declared Object, Gson picks the Java type from the JSON value: a string gives
     * String, a number gives Double, an object gives a map and an array gives a list. The same
     * rule applies to every Object field below.
     */
    @SerializedName("company_name")
    @Expose
    private Object companyName;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    @SerializedName("primary_contact_first_name")
    @Expose
    private Object primaryContactFirstName;
    @SerializedName("primary_contact_last_name")
    @Expose
    private Object primaryContactLastName;
    @SerializedName("primary_contact_designation")
    @Expose
    private Object primaryContactDesignation;
    /**
     * A mobile number sent as a JSON number, such as 9876543210, becomes the Double 9.87654321E9
     * and prints in that form. One sent as a string keeps its digits.
     */
    @SerializedName("mobile_number")
    @Expose
    private Object mobileNumber;
    @SerializedName("alternate_number")
    @Expose
    private Object alternateNumber;
    @SerializedName("fax")
    @Expose
    private Object fax;
    @SerializedName("personal_email_id")
    @Expose
    private Object personalEmailId;
    @SerializedName("alternate_email_id")
    @Expose
    private Object alternateEmailId;
    /**
     * Unlike the surrounding contact fields, skype_id is typed String, so a JSON object or array
     * at this key makes parsing fail instead of being stored.
     */
    @SerializedName("skype_id")
    @Expose
    private String skypeId;
    @SerializedName("twitter")
    @Expose
    private Object twitter;
    @SerializedName("website")
    @Expose
    private Object website;
    /**
     * The address parts are each untyped. A zip sent unquoted as 560001 becomes 560001.0, while
     * "560001" stays a String.
     */
    @SerializedName("lead_street")
    @Expose
    private Object leadStreet;
    @SerializedName("lead_city")
    @Expose
    private Object leadCity;
    @SerializedName("lead_state")
    @Expose
    private Object leadState;
    @SerializedName("lead_country")
    @Expose
    private Object leadCountry;
    @SerializedName("lead_zip")
    @Expose
    private Object leadZip;
    @SerializedName("lead_eta")
    @Expose
    private Object leadEta;
    @SerializedName("industry")
    @Expose
    private Object industry;
    @SerializedName("logo_picture")
    @Expose
    private Object logoPicture;
    /**
     * A numeric count arrives as a Double, so 250 is read as 250.0. Check instanceof Number before
     * taking intValue().
     */
    @SerializedName("employee_count")
    @Expose
    private Object employeeCount;
    @SerializedName("student_count")
    @Expose
    private Object studentCount;
    /**
     * Revenue values stay untyped: a quoted "1500" is a String, while an unquoted 1500 is a
     * Double, so readers must accept both.
     */
    @SerializedName("one_time_revenue")
    @Expose
    private Object oneTimeRevenue;
    @SerializedName("annual_revenue")
    @Expose
    private Object annualRevenue;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * The creation time is kept as the server's raw text; this class parses no date format.
     */
    @SerializedName("created_datetime")
    @Expose
    private String createdDatetime;
    @SerializedName("updated_by")
    @Expose
    private String updatedBy;
    /**
     * Unlike createdDatetime, this field is Object, so a JSON null leaves it null and a string
     * value comes through as a String.
     */
    @SerializedName("last_updated_datetime")
    @Expose
    private Object lastUpdatedDatetime;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    /**
     * The document count arrives as a Double or a String, depending on how the server writes it.
     */
    @SerializedName("status_docs_count")
    @Expose
    private Object statusDocsCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLeadOwner() {
        return leadOwner;
    }

    public void setLeadOwner(String leadOwner) {
        this.leadOwner = leadOwner;
    }

    public String getLeadCoOwner() {
        return leadCoOwner;
    }

    public void setLeadCoOwner(String leadCoOwner) {
        this.leadCoOwner = leadCoOwner;
    }

    public String getLeadGroup() {
        return leadGroup;
    }

    public void setLeadGroup(String leadGroup) {
        this.leadGroup = leadGroup;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getSalesComments() {
        return salesComments;
    }

    public void setSalesComments(String salesComments) {
        this.salesComments = salesComments;
    }

    public String getClientComments() {
        return clientComments;
    }

    public void setClientComments(String clientComments) {
        this.clientComments = clientComments;
    }

    /**
     * Returns the raw deserialized value. Use an instanceof check or toString() here, because a
     * cast to String throws ClassCastException when a number or map was sent.
     */
    public Object getCompanyName() {
        return companyName;
    }

    public void setCompanyName(Object companyName) {
        this.companyName = companyName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Object getPrimaryContactFirstName() {
        return primaryContactFirstName;
    }

    /**
     * Accepts any object without checks. If the lead is serialized again, Gson writes this value
     * using the adapter that matches its runtime type.
     */
    public void setPrimaryContactFirstName(Object primaryContactFirstName) {
        this.primaryContactFirstName = primaryContactFirstName;
    }

    public Object getPrimaryContactLastName() {
        return primaryContactLastName;
    }

    public void setPrimaryContactLastName(Object primaryContactLastName) {
        this.primaryContactLastName = primaryContactLastName;
    }

    public Object getPrimaryContactDesignation() {
        return primaryContactDesignation;
    }

    public void setPrimaryContactDesignation(Object primaryContactDesignation) {
        this.primaryContactDesignation = primaryContactDesignation;
    }

    public Object getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(Object mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Object getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(Object alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    public Object getFax() {
        return fax;
    }

    public void setFax(Object fax) {
        this.fax = fax;
    }

    public Object getPersonalEmailId() {
        return personalEmailId;
    }

    public void setPersonalEmailId(Object personalEmailId) {
        this.personalEmailId = personalEmailId;
    }

    public Object getAlternateEmailId() {
        return alternateEmailId;
    }

    public void setAlternateEmailId(Object alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }

    public String getSkypeId() {
        return skypeId;
    }

    public void setSkypeId(String skypeId) {
        this.skypeId = skypeId;
    }

    public Object getTwitter() {
        return twitter;
    }

    public void setTwitter(Object twitter) {
        this.twitter = twitter;
    }

    public Object getWebsite() {
        return website;
    }

    public void setWebsite(Object website) {
        this.website = website;
    }

    public Object getLeadStreet() {
        return leadStreet;
    }

    public void setLeadStreet(Object leadStreet) {
        this.leadStreet = leadStreet;
    }

    public Object getLeadCity() {
        return leadCity;
    }

    public void setLeadCity(Object leadCity) {
        this.leadCity = leadCity;
    }

    public Object getLeadState() {
        return leadState;
    }

    public void setLeadState(Object leadState) {
        this.leadState = leadState;
    }

    public Object getLeadCountry() {
        return leadCountry;
    }

    public void setLeadCountry(Object leadCountry) {
        this.leadCountry = leadCountry;
    }

    public Object getLeadZip() {
        return leadZip;
    }

    public void setLeadZip(Object leadZip) {
        this.leadZip = leadZip;
    }

    public Object getLeadEta() {
        return leadEta;
    }

    public void setLeadEta(Object leadEta) {
        this.leadEta = leadEta;
    }

    public Object getIndustry() {
        return industry;
    }

    public void setIndustry(Object industry) {
        this.industry = industry;
    }

    public Object getLogoPicture() {
        return logoPicture;
    }

    public void setLogoPicture(Object logoPicture) {
        this.logoPicture = logoPicture;
    }

    public Object getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(Object employeeCount) {
        this.employeeCount = employeeCount;
    }

    /**
     * A numeric student_count comes back as a Double, so comparing it with equals against an
     * Integer such as 30 is false even when the values match.
     */
    public Object getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(Object studentCount) {
        this.studentCount = studentCount;
    }

    public Object getOneTimeRevenue() {
        return oneTimeRevenue;
    }

    public void setOneTimeRevenue(Object oneTimeRevenue) {
        this.oneTimeRevenue = oneTimeRevenue;
    }

    public Object getAnnualRevenue() {
        return annualRevenue;
    }

    public void setAnnualRevenue(Object annualRevenue) {
        this.annualRevenue = annualRevenue;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Object getLastUpdatedDatetime() {
        return lastUpdatedDatetime;
    }

    public void setLastUpdatedDatetime(Object lastUpdatedDatetime) {
        this.lastUpdatedDatetime = lastUpdatedDatetime;
    }

    /**
     * Returns the id exactly as received; a school id sent as a number reads back as its text
     * form.
     */
    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Returns null when status_docs_count is absent. A numeric value is a Double, so compare it
     * through doubleValue() rather than against an Integer.
     */
    public Object getStatusDocsCount() {
        return statusDocsCount;
    }

    /**
     * Stores any object with no conversion, so later reads see exactly the type passed in here,
     * not the type Gson would have produced.
     */
    public void setStatusDocsCount(Object statusDocsCount) {
        this.statusDocsCount = statusDocsCount;
    }

}
