/*
 * Gson target for an id and name pair. A missing id reads as 0 because the field is a primitive
 * int.
 */
package com.valralix.earstudio.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Group {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
