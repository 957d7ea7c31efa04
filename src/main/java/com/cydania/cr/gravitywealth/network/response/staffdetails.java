/*
 * Holds a staff record under the capitalized keys "UserId", "Name" and "RoleId". All three, the
 * role id included, are kept as strings and stay null if missing.
 */
package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class staffdetails {
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("RoleId")
    @Expose
    private String roleId;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getRoleId() {
        return roleId;
    }
}
