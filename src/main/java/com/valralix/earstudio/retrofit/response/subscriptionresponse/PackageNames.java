/*
 * Binds the "es" and "pr" keys to two strings via @SerializedName; an absent key leaves its field
 * null.
 */
package com.valralix.earstudio.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageNames {

    @SerializedName("es")
    @Expose
    private String es;
    @SerializedName("pr")
    @Expose
    private String pr;

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

}
