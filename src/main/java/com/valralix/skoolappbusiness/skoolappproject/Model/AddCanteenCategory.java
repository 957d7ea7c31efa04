/*
 * Mutable holder for six strings and one selection flag, each exposed through a plain getter and
 * setter with no validation or logic linking the fields.
 */
package com.valralix.skoolappbusiness.skoolappproject.Model;

public class AddCanteenCategory {
    String ID,Name,RoleId,RoleName,staffname,staffuserid;
    Boolean IsSelected;

    public String getStaffuserid() {
        return staffuserid;
    }

    public void setStaffuserid(String staffuserid) {
        this.staffuserid = staffuserid;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The flag is a Boolean wrapper that stays null until setSelected is called, so unboxing this
     * result into a boolean before then throws NullPointerException.
     */
    public Boolean getSelected() {
        return IsSelected;
    }

    public void setSelected(Boolean selected) {
        IsSelected = selected;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }
}
