/*
 * Holds one record of a JSON response as plain fields that Gson fills by reflection, with each
 * field bound to a snake_case key through @SerializedName. Gson creates the object and writes the
 * private fields directly, so the getters and setters serve the rest of the app when it reads or
 * overrides values afterwards. A key missing from the JSON leaves its field null, because every
 * field is a reference type and nothing assigns defaults.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one is what Gson uses to build
 * instances. If a constructor with parameters is added, keep a no-argument one as well; otherwise
 * Gson allocates the object without running any initializers.
 */
public class referrerlist {
    @SerializedName("id")
    @Expose
    private Integer id;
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
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    @SerializedName("primary_contact_first_name")
    @Expose
    private String primaryContactFirstName;
    @SerializedName("primary_contact_last_name")
    @Expose
    private String primaryContactLastName;
    @SerializedName("primary_contact_designation")
    @Expose
    private String primaryContactDesignation;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("alternate_number")
    @Expose
    private String alternateNumber;
    @SerializedName("fax")
    @Expose
    private String fax;
    @SerializedName("personal_email_id")
    @Expose
    private String personalEmailId;
    @SerializedName("alternate_email_id")
    @Expose
    private String alternateEmailId;
    @SerializedName("skype_id")
    @Expose
    private String skypeId;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("lead_street")
    @Expose
    private String leadStreet;
    @SerializedName("lead_city")
    @Expose
    private String leadCity;
    @SerializedName("lead_state")
    @Expose
    private String leadState;
    @SerializedName("lead_country")
    @Expose
    private String leadCountry;
    @SerializedName("lead_zip")
    @Expose
    private String leadZip;
    @SerializedName("lead_eta")
    @Expose
    private String leadEta;
    @SerializedName("industry")
    @Expose
    private String industry;
    /**
     * Because the type is Object, Gson picks the runtime type from the JSON token. It gives null
     * for null, a String for a string, a Double for a number by default, a LinkedTreeMap for an
     * object and an ArrayList for an array. For example, "logo_picture": "a.png" yields a String,
     * so check with instanceof before casting.
     */
    @SerializedName("logo_picture")
    @Expose
    private Object logoPicture;
    /**
     * Counts are kept as text. Gson reads a JSON number such as 250 into the string "250", so both
     * quoted and unquoted values fit, but callers must parse them. Integer.parseInt throws
     * NumberFormatException on "" or null, so guard before converting.
     */
    @SerializedName("employee_count")
    @Expose
    private String employeeCount;
    @SerializedName("student_count")
    @Expose
    private String studentCount;
    /**
     * Revenue text is stored exactly as sent, with no rounding: "1200.50" stays "1200.50". Any
     * arithmetic needs an explicit parse, for example with BigDecimal, at the point of use.
     */
    @SerializedName("one_time_revenue")
    @Expose
    private String oneTimeRevenue;
    @SerializedName("annual_revenue")
    @Expose
    private String annualRevenue;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * Timestamps stay raw strings, with no parsing or time-zone handling. Sorting them as strings
     * gives chronological order only if every value uses the same fixed-width format, which this
     * class does not check.
     */
    @SerializedName("created_datetime")
    @Expose
    private String createdDatetime;
    @SerializedName("updated_by")
    @Expose
    private String updatedBy;
    @SerializedName("last_updated_datetime")
    @Expose
    private String lastUpdatedDatetime;
    /**
     * schoolId is a String while id is an Integer. Matching it against a numeric id therefore
     * needs a conversion, e.g. "7".equals(String.valueOf(7)).
     */
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    /**
     * Declared as Integer, so a fractional JSON number such as 2.5 makes Gson throw
     * JsonSyntaxException, and the parse of the whole response fails rather than only this field.
     */
    @SerializedName("status_docs_count")
    @Expose
    private Integer statusDocsCount;

    /**
     * Each getter returns the field as stored, which may be null when the key was absent. No copy
     * is needed for the String and Integer values because they are immutable.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Setters assign without validation, so null or any value is accepted. A later serialization
     * with Gson writes whatever was set here under the same JSON key.
     */
    public void setId(Integer id) {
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPrimaryContactFirstName() {
        return primaryContactFirstName;
    }

    public void setPrimaryContactFirstName(String primaryContactFirstName) {
        this.primaryContactFirstName = primaryContactFirstName;
    }

    public String getPrimaryContactLastName() {
        return primaryContactLastName;
    }

    public void setPrimaryContactLastName(String primaryContactLastName) {
        this.primaryContactLastName = primaryContactLastName;
    }

    public String getPrimaryContactDesignation() {
        return primaryContactDesignation;
    }

    public void setPrimaryContactDesignation(String primaryContactDesignation) {
        this.primaryContactDesignation = primaryContactDesignation;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPersonalEmailId() {
        return personalEmailId;
    }

    public void setPersonalEmailId(String personalEmailId) {
        this.personalEmailId = personalEmailId;
    }

    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }

    public String getSkypeId() {
        return skypeId;
    }

    public void setSkypeId(String skypeId) {
        this.skypeId = skypeId;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLeadStreet() {
        return leadStreet;
    }

    public void setLeadStreet(String leadStreet) {
        this.leadStreet = leadStreet;
    }

    public String getLeadCity() {
        return leadCity;
    }

    public void setLeadCity(String leadCity) {
        this.leadCity = leadCity;
    }

    public String getLeadState() {
        return leadState;
    }

    public void setLeadState(String leadState) {
        this.leadState = leadState;
    }

    public String getLeadCountry() {
        return leadCountry;
    }

    public void setLeadCountry(String leadCountry) {
        this.leadCountry = leadCountry;
    }

    public String getLeadZip() {
        return leadZip;
    }

    public void setLeadZip(String leadZip) {
        this.leadZip = leadZip;
    }

    public String getLeadEta() {
        return leadEta;
    }

    public void setLeadEta(String leadEta) {
        this.leadEta = leadEta;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Returns the same instance Gson created, so changing a map or list obtained here changes this
     * record as well.
     */
    public Object getLogoPicture() {
        return logoPicture;
    }

    public void setLogoPicture(Object logoPicture) {
        this.logoPicture = logoPicture;
    }

    public String getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(String employeeCount) {
        this.employeeCount = employeeCount;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getOneTimeRevenue() {
        return oneTimeRevenue;
    }

    public void setOneTimeRevenue(String oneTimeRevenue) {
        this.oneTimeRevenue = oneTimeRevenue;
    }

    public String getAnnualRevenue() {
        return annualRevenue;
    }

    public void setAnnualRevenue(String annualRevenue) {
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

    public String getLastUpdatedDatetime() {
        return lastUpdatedDatetime;
    }

    public void setLastUpdatedDatetime(String lastUpdatedDatetime) {
        this.lastUpdatedDatetime = lastUpdatedDatetime;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * May be null if the key was absent. Compare with equals or unbox after a null check, since ==
     * on Integer values above 127 compares references and can be false for equal numbers.
     */
    public Integer getStatusDocsCount() {
        return statusDocsCount;
    }

    public void setStatusDocsCount(Integer statusDocsCount) {
        this.statusDocsCount = statusDocsCount;
    }

}
