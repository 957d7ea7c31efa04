/*
 * Holds one breakdown row of a voucher as Gson reads it from or writes it to JSON. Each field maps
 * to the snake_case key in its @SerializedName, and the getters and setters only read and replace
 * fields, with no checks or arithmetic. Every field is a boxed type, so a key missing from the
 * JSON leaves that field null.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.leadquotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherBreakdown {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("voucher_id")
    @Expose
    private Integer voucherId;
    @SerializedName("head_id")
    @Expose
    private Integer headId;
    @SerializedName("breakdown_id")
    @Expose
    private Integer breakdownId;
    /**
     * Kept as whatever text the server sends; nothing here checks it against a fixed set of
     * values.
     */
    @SerializedName("breakdown_op_type")
    @Expose
    private String breakdownOpType;
    @SerializedName("breakdown_name")
    @Expose
    private String breakdownName;
    /**
     * Rate, quantity and the money fields are Integer, so Gson rejects a JSON number with a
     * fractional part, such as 12.5, for these keys, and the whole parse fails.
     */
    @SerializedName("rate")
    @Expose
    private Integer rate;
    @SerializedName("qty")
    @Expose
    private Integer qty;
    @SerializedName("pre_gst_amount")
    @Expose
    private Integer preGstAmount;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("gst_percent")
    @Expose
    private Integer gstPercent;
    @SerializedName("gst_amount")
    @Expose
    private Integer gstAmount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(Integer voucherId) {
        this.voucherId = voucherId;
    }

    public Integer getHeadId() {
        return headId;
    }

    public void setHeadId(Integer headId) {
        this.headId = headId;
    }

    public Integer getBreakdownId() {
        return breakdownId;
    }

    public void setBreakdownId(Integer breakdownId) {
        this.breakdownId = breakdownId;
    }

    public String getBreakdownOpType() {
        return breakdownOpType;
    }

    public void setBreakdownOpType(String breakdownOpType) {
        this.breakdownOpType = breakdownOpType;
    }

    public String getBreakdownName() {
        return breakdownName;
    }

    public void setBreakdownName(String breakdownName) {
        this.breakdownName = breakdownName;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Integer getPreGstAmount() {
        return preGstAmount;
    }

    public void setPreGstAmount(Integer preGstAmount) {
        this.preGstAmount = preGstAmount;
    }

    /**
     * Returns null rather than zero when the key was absent, so unboxing the result into an int
     * throws NullPointerException.
     */
    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getGstPercent() {
        return gstPercent;
    }

    public void setGstPercent(Integer gstPercent) {
        this.gstPercent = gstPercent;
    }

    public Integer getGstAmount() {
        return gstAmount;
    }

    public void setGstAmount(Integer gstAmount) {
        this.gstAmount = gstAmount;
    }

}
