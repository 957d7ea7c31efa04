/*
 * Gson target for a staff member read from the UserId, Name and UserName keys. The field username
 * takes the UserName key despite its lower-case spelling, because @SerializedName sets the key.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class staffdetails {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("UserName")
    @Expose
    private String username;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }
}
