/*
 * Pairs a label name with a value, both Strings that start null, with a getter and setter for
 * each.
 */
package com.cydania.cr.valralix.Model;

public class lablename {
    String lablename,value;

    public String getLablename() {
        return lablename;
    }

    public void setLablename(String lablename) {
        this.lablename = lablename;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
