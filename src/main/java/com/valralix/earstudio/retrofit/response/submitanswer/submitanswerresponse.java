/*
 * Gson target for an error flag and a message. getError returns a Boolean that is null when
 * absent, so unboxing it directly in a condition throws NullPointerException.
 */
package com.valralix.earstudio.retrofit.response.submitanswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class submitanswerresponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
