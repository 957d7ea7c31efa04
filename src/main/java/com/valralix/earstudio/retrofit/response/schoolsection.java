package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class schoolsection {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("SectionName")
    @Expose
    private String sectionName;

    public int getId() {
        return id;
    }

    public String getSectionName() {
        return sectionName;
    }
}
