/*
 * One UserClasses entry holding only its Id, a boxed Integer that is null when absent.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.userinforesponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoClass {

    @SerializedName("Id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }
}
