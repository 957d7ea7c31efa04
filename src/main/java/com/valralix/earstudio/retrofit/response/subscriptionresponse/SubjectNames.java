/*
 * Binds the "ma", "sc" and "en" keys to three strings via @SerializedName. An absent key leaves
 * its field null, and Gson ignores keys not declared here.
 */
package com.valralix.earstudio.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectNames {

    @SerializedName("ma")
    @Expose
    private String ma;
    @SerializedName("sc")
    @Expose
    private String sc;
    @SerializedName("en")
    @Expose
    private String en;

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

}
