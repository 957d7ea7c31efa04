/*
 * Gson target that reads only the concept_id key of an object, ignoring all other keys, and yields
 * 0 when that key is absent.
 */
package com.valralix.earstudio.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QadConceptContent {

    @SerializedName("concept_id")
    @Expose
    private int conceptId;

    public int getConceptId() {
        return conceptId;
    }
}
