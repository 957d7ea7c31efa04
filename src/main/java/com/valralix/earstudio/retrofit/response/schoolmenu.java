/*
 * Response model for one school menu entry, which Gson maps from PascalCase keys such as MenuID
 * and IconImageURL to camelCase fields. It holds the menu and school identifiers, a menu type
 * string, an int behaviour type, a title and description, an int display order, an icon URL and
 * three flags for active, deleted and visible. The class has no logic beyond getters and setters.
 */
package com.valralix.earstudio.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class schoolmenu{

    /**
     * menuID and schoolId are Strings. Gson's string adapter also accepts a JSON number here and
     * keeps its text, so numeric ids from the server still parse.
     */
    @SerializedName("MenuID")
    @Expose
    private String menuID;
    @SerializedName("SchoolId")
    @Expose
    private String schoolId;
    @SerializedName("MenuType")
    @Expose
    private String menuType;
    /**
     * behaviourType and order are primitive ints. When their keys are absent they stay 0, which
     * cannot be told apart from an explicit 0 sent by the server.
     */
    @SerializedName("BehaviourType")
    @Expose
    private int behaviourType;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Order")
    @Expose
    private int order;
    /**
     * The three flags are boxed Booleans and stay null when their key is absent. Testing
     * getIsActive() directly in an if unboxes it and throws NullPointerException on null, whereas
     * Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("IsDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("IconImageURL")
    @Expose
    private String iconImageURL;
    @SerializedName("IsDisplayVisible")
    @Expose
    private Boolean isDisplayVisible;

    public String getMenuID() {
        return menuID;
    }

    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public int getBehaviourType() {
        return behaviourType;
    }

    public void setBehaviourType(int behaviourType) {
        this.behaviourType = behaviourType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * The getter names keep the Is prefix of the field. Gson reads and writes the fields directly,
     * so renaming these accessors does not change the JSON mapping.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIconImageURL() {
        return iconImageURL;
    }

    public void setIconImageURL(String iconImageURL) {
        this.iconImageURL = iconImageURL;
    }

    public Boolean getIsDisplayVisible() {
        return isDisplayVisible;
    }

    public void setIsDisplayVisible(Boolean isDisplayVisible) {
        this.isDisplayVisible = isDisplayVisible;
    }
}
