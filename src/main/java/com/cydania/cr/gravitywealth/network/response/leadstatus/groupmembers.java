/*
 * Holds the "group_id" and "member_id" fields of a JSON object: the group id as an Integer, the
 * member id as text, and each is null when missing.
 */
package com.cydania.cr.gravitywealth.network.response.leadstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class groupmembers {
    @SerializedName("group_id")
    @Expose
    private Integer group_id;
    @SerializedName("member_id")
    @Expose
    private String member_id;

    public Integer getGroup_id() {
        return group_id;
    }

    public String getMember_id() {
        return member_id;
    }
}
