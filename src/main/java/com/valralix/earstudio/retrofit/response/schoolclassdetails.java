/*
 * Gson target for a class with capitalised Id and ClassName keys. The Integer id is null, not 0,
 * when the key is absent.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class schoolclassdetails {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("ClassName")
    @Expose
    private String className;

    public Integer getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }
}
