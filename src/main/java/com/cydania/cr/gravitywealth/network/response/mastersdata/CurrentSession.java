/*
 * Keeps just the numeric "id" of the "current_session" object in the masters reply, as a nullable
 * Integer.
 */
package com.cydania.cr.gravitywealth.network.response.mastersdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentSession {
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }
}
