/*
 * Reads the capitalized "SchoolName" key; JSON names are matched case-sensitively, so "schoolname"
 * would leave the field null.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class schooldetails {
    @SerializedName("SchoolName")
    @Expose
    private String schoolName;

    public String getSchoolName() {
        return schoolName;
    }
}
