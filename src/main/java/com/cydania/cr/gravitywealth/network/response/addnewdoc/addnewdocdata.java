/*
 * Reply of uploadstatusdoc: error, message and a ReturnData. That ReturnData is not imported, so
 * it is this package's own class, not the addleadsuccess one.
 */
package com.cydania.cr.gravitywealth.network.response.addnewdoc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class addnewdocdata {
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
