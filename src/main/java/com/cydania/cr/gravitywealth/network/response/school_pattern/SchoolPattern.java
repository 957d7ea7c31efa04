/*
 * Gson model for one school-pattern record, with each field filled from the JSON key named in its
 * SerializedName. Expose only has an effect when the Gson instance is built to exclude fields that
 * lack it. The getters and setters read and write the fields directly, with no checks or
 * conversion.
 */
package com.cydania.cr.gravitywealth.network.response.school_pattern;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolPattern {

    /**
     * Boxed Integer rather than int, so a record without this key keeps null instead of a default
     * 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Held as text, unlike the numeric id and pattern, and stored exactly as received.
     */
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    /**
     * Also boxed, so callers must check for null before unboxing it to an int.
     */
    @SerializedName("pattern")
    @Expose
    private Integer pattern;
    @SerializedName("school_code")
    @Expose
    private String schoolCode;
    @SerializedName("year_code")
    @Expose
    private String yearCode;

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

    public Integer getPattern() {
        return pattern;
    }

    public void setPattern(Integer pattern) {
        this.pattern = pattern;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getYearCode() {
        return yearCode;
    }

    public void setYearCode(String yearCode) {
        this.yearCode = yearCode;
    }

}
