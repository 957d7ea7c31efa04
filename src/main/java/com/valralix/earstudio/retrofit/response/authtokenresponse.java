/*
 * Gson target for a token response: the access token and its type, the expiry in two forms, and
 * the client, user, role and school identifiers returned with it. Every value is read-only after
 * parsing.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class authtokenresponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    /**
     * An Integer, so it is null when expires_in is absent. It must be a whole number within int
     * range, or Gson's parse fails.
     */
    @SerializedName("expires_in")
    @Expose
    private Integer expiresIn;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("roleId")
    @Expose
    private String roleId;
    @SerializedName("schoolId")
    @Expose
    private String schoolId;
    @SerializedName(".expires")
    @Expose
    private String expires;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getExpires() {
        return expires;
    }
}
