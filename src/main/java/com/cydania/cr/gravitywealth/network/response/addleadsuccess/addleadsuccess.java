/*
 * Reply of the lead and catalog calls that use it: a boxed error flag that is null when the key is
 * missing, a message, and a ReturnData from this same package.
 */
package com.cydania.cr.gravitywealth.network.response.addleadsuccess;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class addleadsuccess {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("return_data")
    @Expose
    private ReturnData returnData;

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ReturnData getReturnData() {
        return returnData;
    }
}
