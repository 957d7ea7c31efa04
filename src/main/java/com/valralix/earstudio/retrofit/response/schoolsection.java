/*
 * Gson target for a section with capitalised Id and SectionName keys. The Integer id reads null,
 * not 0, when the key is absent.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class schoolsection {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("SectionName")
    @Expose
    private String sectionName;

    public Integer getId() {
        return id;
    }

    public String getSectionName() {
        return sectionName;
    }
}
