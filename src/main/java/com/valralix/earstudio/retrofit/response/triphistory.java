/*
 * Gson model holding only the TripId key of a reply, kept as a String.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class triphistory {

    @SerializedName("TripId")
    @Expose
    private String tripId;

    public String getTripId() {
        return tripId;
    }
}
