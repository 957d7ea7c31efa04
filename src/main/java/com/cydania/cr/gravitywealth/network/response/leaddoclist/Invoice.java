/*
 * Carries one invoice entry from a JSON response as five boxed integer ids, which Gson fills by
 * reflection from the snake_case keys named in @SerializedName.
 */
package com.cydania.cr.gravitywealth.network.response.leaddoclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invoice {

    /**
     * Every field is Integer rather than int, so an absent or JSON-null key reads back as null,
     * and unboxing it throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("lead_id")
    @Expose
    private Integer leadId;
    @SerializedName("sd_id")
    @Expose
    private Integer sdId;
    @SerializedName("voucher_id")
    @Expose
    private Integer voucherId;
    /**
     * As with the other ids, the JSON value must be a whole number in int range for Gson to parse
     * it.
     */
    @SerializedName("vno")
    @Expose
    private Integer vno;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public Integer getSdId() {
        return sdId;
    }

    public void setSdId(Integer sdId) {
        this.sdId = sdId;
    }

    public Integer getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(Integer voucherId) {
        this.voucherId = voucherId;
    }

    public Integer getVno() {
        return vno;
    }

    public void setVno(Integer vno) {
        this.vno = vno;
    }

}
