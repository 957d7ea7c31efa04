/*
 * Gson target for one user, read from the UserId, Name, RoleId and Email keys. Both ids are
 * Strings, matching the type of roledata's roleId, so any comparison between them is by text
 * rather than by number.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class schoolusers {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("RoleId")
    @Expose
    private String roleId;
    @SerializedName("Email")
    @Expose
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getEmail() {
        return email;
    }
}
