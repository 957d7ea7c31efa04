/*
 * Holds one date's availability as Gson reads it from JSON, each field filled from the key in its
 * @SerializedName. A key missing from the JSON leaves its field null.
 */
package com.cydania.cr.gravitywealth.network.response.eventavailabilitydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventAvailabilityResponse {

    @SerializedName("for_date")
    @Expose
    private String forDate;
    /**
     * This count is stored apart from slots, and nothing here keeps it equal to slots.size().
     */
    @SerializedName("free_slots")
    @Expose
    private Integer freeSlots;
    @SerializedName("slots")
    @Expose
    private List<Slot> slots = null;

    public String getForDate() {
        return forDate;
    }

    public void setForDate(String forDate) {
        this.forDate = forDate;
    }

    public Integer getFreeSlots() {
        return freeSlots;
    }

    public void setFreeSlots(Integer freeSlots) {
        this.freeSlots = freeSlots;
    }

    /**
     * Returns the list itself, not a copy, and null when the JSON had no "slots" key.
     */
    public List<Slot> getSlots() {
        return slots;
    }

    public void setSlots(List<Slot> slots) {
        this.slots = slots;
    }

}
