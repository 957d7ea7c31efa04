/*
 * Wraps a JSON object whose "parties" array Gson maps into a list of Partydata; the list stays
 * null when that key is absent.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class parties {

    @SerializedName("parties")
    @Expose
    private List<Partydata> parties = null;

    public List<Partydata> getParties() {
        return parties;
    }

    public void setParties(List<Partydata> partyList) {
        this.parties = partyList;
    }

}
