/*
 * Gson fills the single "total_amount" field as a nullable Double; it stays null when the key is
 * absent.
 */
package com.cydania.cr.gravitywealth.network.response.leadquotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoicesData {
    @SerializedName("total_amount")
    @Expose
    private Double totalAmount;

    public Double getTotalAmount() {
        return totalAmount;
    }
}
