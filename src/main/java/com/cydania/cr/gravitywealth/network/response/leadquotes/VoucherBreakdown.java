/*
 * Models one breakdown line of a voucher as Gson reads it from JSON: ids tying the line to its
 * voucher, head and breakdown entry, a name and operation type as text, and the money figures with
 * their GST share. The class only stores what the server sends. No method computes or checks one
 * figure from another, so rate times qty, preGstAmount plus gstAmount, and amount agree only if
 * the server made them agree.
 */
package com.cydania.cr.gravitywealth.network.response.leadquotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherBreakdown {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Links this line to its parent voucher, so use it when regrouping lines under the enclosing
     * leadquotesdata.
     */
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
     * Kept as raw text, and the class defines no set of allowed values.
     */
    @SerializedName("breakdown_op_type")
    @Expose
    private String breakdownOpType;
    @SerializedName("breakdown_name")
    @Expose
    private String breakdownName;
    /**
     * Money values are Double, so sums over many lines can pick up binary rounding error; round
     * before display or comparison.
     */
    @SerializedName("rate")
    @Expose
    private Double rate;
    @SerializedName("qty")
    @Expose
    private Integer qty;
    @SerializedName("pre_gst_amount")
    @Expose
    private Double preGstAmount;
    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * Unlike the Double amounts, this is an Integer, so a fractional percentage such as 2.5 in the
     * JSON makes Gson fail the parse instead of truncating it.
     */
    @SerializedName("gst_percent")
    @Expose
    private Integer gstPercent;
    @SerializedName("gst_amount")
    @Expose
    private Double gstAmount;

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

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Double getPreGstAmount() {
        return preGstAmount;
    }

    public void setPreGstAmount(Double preGstAmount) {
        this.preGstAmount = preGstAmount;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getGstPercent() {
        return gstPercent;
    }

    public void setGstPercent(Integer gstPercent) {
        this.gstPercent = gstPercent;
    }

    public Double getGstAmount() {
        return gstAmount;
    }

    public void setGstAmount(Double gstAmount) {
        this.gstAmount = gstAmount;
    }

}
