/*
 * Holds three integers that Gson maps to the JSON keys "0", "5" and "10", each with a getter and
 * setter.
 */
package com.valralix.earstudio.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Unitids {

    /**
     * A key missing from the JSON leaves its field at the int default of 0.
     */
    @SerializedName("0")
    @Expose
    private int _0;
    @SerializedName("5")
    @Expose
    private int _5;
    @SerializedName("10")
    @Expose
    private int _10;

    public int get0() {
        return _0;
    }

    public void set0(int _0) {
        this._0 = _0;
    }

    public int get5() {
        return _5;
    }

    public void set5(int _5) {
        this._5 = _5;
    }

    public int get10() {
        return _10;
    }

    public void set10(int _10) {
        this._10 = _10;
    }

}
