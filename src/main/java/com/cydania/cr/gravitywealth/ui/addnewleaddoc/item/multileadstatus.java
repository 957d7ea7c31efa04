/*
 * Plain holder for one selectable entry in the multi-select list: a user id, a display name and an
 * isselect flag. The flag starts null, which the adapter reads as unselected.
 */
package com.cydania.cr.gravitywealth.ui.addnewleaddoc.item;

public class multileadstatus {
    private String userId;
    private String name;
    private Boolean isselect;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsselect() {
        return isselect;
    }

    public void setIsselect(Boolean isselect) {
        this.isselect = isselect;
    }
}
