/*
 * One entry of the masters reply's "voucher_templates" list. It holds the id, the name, the
 * numeric "head_type" and "sub_type" codes, and the nested "head_breakdown" array, which Gson
 * fills with HeadBreakdown objects.
 */
package com.cydania.cr.gravitywealth.network.response.mastersdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoucherTemplate {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("head_type")
    @Expose
    private Integer headType;
    @SerializedName("sub_type")
    @Expose
    private Integer subType;
    @SerializedName("head_breakdown")
    @Expose
    private List<HeadBreakdown> headBreakdown;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getHeadType() {
        return headType;
    }

    public Integer getSubType() {
        return subType;
    }

    /**
     * Returns the list Gson built, not a copy, so changes to it show in this object; it is null
     * when the JSON has no head_breakdown, so check before iterating.
     */
    public List<HeadBreakdown> getHeadBreakdown() {
        return headBreakdown;
    }
}
