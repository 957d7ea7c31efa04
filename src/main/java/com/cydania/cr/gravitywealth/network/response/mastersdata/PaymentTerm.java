/*
 * One entry of the masters reply's "payment_terms" list. "is_default" arrives as an Integer rather
 * than a boolean, so readers must compare the number themselves.
 */
package com.cydania.cr.gravitywealth.network.response.mastersdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentTerm {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("is_default")
    @Expose
    private Integer isDefault;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getIsDefault() {
        return isDefault;
    }
}
