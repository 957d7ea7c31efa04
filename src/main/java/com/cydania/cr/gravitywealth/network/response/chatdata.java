/*
 * Gson model of one note, used by getchatlist and inside leadoclistdata. created_on, is_read and
 * id are Integers, so a value with a fraction or beyond int range fails the parse of the whole
 * reply, and a missing key leaves null.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class chatdata {
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("created_on")
    @Expose
    private Integer createdOn;
    @SerializedName("is_read")
    @Expose
    private Integer isRead;
    @SerializedName("notes_text")
    @Expose
    private String notesText;
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getCreatedBy() {
        return createdBy;
    }

    public Integer getCreatedOn() {
        return createdOn;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public String getNotesText() {
        return notesText;
    }

    public Integer getId() {
        return id;
    }
}
