/*
 * Gson target for a role, read from the capitalised RoleId and RoleName keys. Both values are kept
 * as Strings.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class roledata {

    @SerializedName("RoleId")
    @Expose
    private String roleId;
    @SerializedName("RoleName")
    @Expose
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
