/*
 * Wraps the single string "value" of a JSON object; it has no setter, so only deserialization
 * fills it.
 */
package com.cydania.cr.gravitywealth.network.response.leadstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class leadrating {
    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
