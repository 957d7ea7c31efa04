/*
 * Holds one option's name and checked flag; until set they are null and false.
 */
package com.cydania.cr.valralix.ui.cataloform.model;

public class checkboxdata {
    private String name;
    private boolean checkitem;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCheckitem() {
        return checkitem;
    }

    public void setCheckitem(boolean checkitem) {
        this.checkitem = checkitem;
    }
}
