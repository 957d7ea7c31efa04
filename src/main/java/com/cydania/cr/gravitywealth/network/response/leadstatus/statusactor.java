/*
 * Keeps only the "name" string of a JSON object, which is null when the key is missing.
 */
package com.cydania.cr.gravitywealth.network.response.leadstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class statusactor {
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
