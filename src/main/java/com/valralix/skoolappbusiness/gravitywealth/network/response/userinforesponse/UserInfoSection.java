/*
 * Holds one section of a user-info response, filled by Gson from the JSON keys Id, IsPreferred and
 * SectionName.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.userinforesponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoSection {

    /**
     * Boxed types stay null when the key is absent from the JSON.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("IsPreferred")
    @Expose
    private Boolean isPreferred;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives, such as a String, a Double or a
     * map.
     */
    @SerializedName("SectionName")
    @Expose
    private Object sectionName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getSectionName() {
        return sectionName;
    }

    public void setSectionName(Object sectionName) {
        this.sectionName = sectionName;
    }

    public Boolean getIsPreferred() {
        return isPreferred;
    }

    public void setIsPreferred(Boolean isPreferred) {
        this.isPreferred = isPreferred;
    }

}
