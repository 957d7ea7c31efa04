/*
 * Gson model of a reply holding a message and an integer return_data; a reply without return_data
 * leaves getReturnData() at 0.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class successresponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("return_data")
    @Expose
    private int returnData;

    public String getMessage() {
        return message;
    }

    public int getReturnData() {
        return returnData;
    }
}
