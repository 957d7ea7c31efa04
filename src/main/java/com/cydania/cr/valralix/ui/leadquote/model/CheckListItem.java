/*
 * Holds one selectable entry. ID, name and selected can be set. roleName and staffname have only
 * getters, with no setter in this class.
 */
package com.cydania.cr.valralix.ui.leadquote.model;

public class CheckListItem {
    private String ID;
    private String name;
    private String roleName;
    private String staffname;
    private boolean selected;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getStaffname() {
        return staffname;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
