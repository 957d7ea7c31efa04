/*
 * Holds a status entry's "id", "school_id" and "value". The setters let code build or change
 * entries by hand as well as through Gson, but only value can be read back.
 */
package com.cydania.cr.gravitywealth.network.response.leadstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class leadstatusdetail {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("value")
    @Expose
    private String value;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
