/*
 * Holds only the id of a catalog item; Gson ignores every other key of each element.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SCMCatalogItem {
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
