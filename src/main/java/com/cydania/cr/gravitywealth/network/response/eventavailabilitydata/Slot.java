/*
 * Holds a time slot that Gson reads from JSON, with from and to times as strings and a clash
 * value. It also has a distancetimeinmin field that carries no JSON annotations and is set through
 * its own setter.
 */
package com.cydania.cr.gravitywealth.network.response.eventavailabilitydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slot {
    @SerializedName("from_time")
    @Expose
    private String fromTime;
    @SerializedName("to_time")
    @Expose
    private String toTime;
    @SerializedName("clash")
    @Expose
    private Integer clash;
    /**
     * A primitive long, so it reads 0 until something sets it.
     */
    private long distancetimeinmin;

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    /**
     * Boxed Integer rather than int, so it is null when the JSON has no clash key.
     */
    public Integer getClash() {
        return clash;
    }

    public long getDistancetimeinmin() {
        return distancetimeinmin;
    }

    public void setDistancetimeinmin(long distancetimeinmin) {
        this.distancetimeinmin = distancetimeinmin;
    }
}
