/*
 * Holds one attachment's filename from the getemailattachment list; any other JSON keys are
 * dropped.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class emailattachment {
    @SerializedName("filename")
    @Expose
    private String filename;

    public String getFilename() {
        return filename;
    }
}
