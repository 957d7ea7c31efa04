/*
 * Gson model holding one SettingValue string, with no key naming the setting.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkapSchoolSetting {

    @SerializedName("SettingValue")
    @Expose
    private String settingValue;

    public String getSettingValue() {
        return settingValue;
    }
}
