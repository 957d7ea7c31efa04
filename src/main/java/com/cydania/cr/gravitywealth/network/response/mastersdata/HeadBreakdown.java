/*
 * One entry of a voucher template's "head_breakdown" list. It holds a name, an amount as a
 * nullable Double, and the "op_type" string exactly as sent.
 */
package com.cydania.cr.gravitywealth.network.response.mastersdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeadBreakdown {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("op_type")
    @Expose
    private String opType;

    public String getName() {
        return name;
    }

    public Double getAmount() {
        return amount;
    }

    public String getOpType() {
        return opType;
    }
}
