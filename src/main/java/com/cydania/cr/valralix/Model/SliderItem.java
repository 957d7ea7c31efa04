/*
 * Carries two unrelated sets of values. The first is setting fields: ids, name, value, menu type
 * and a number flag. The second is display fields for one item: a title, an icon resource or a
 * bitmap, a count badge and a read flag. The constructors fill only the display fields, so every
 * setting field stays null or false until its setter runs.
 */
package com.cydania.cr.valralix.Model;

import android.graphics.Bitmap;

public class SliderItem {

    String ID,SchoolId,SettingId,SettingName,SettingValue,menutype;

    public boolean isIsnumber() {
        return isnumber;
    }

    public void setIsnumber(boolean isnumber) {
        this.isnumber = isnumber;
    }

    /**
     * Declared after its accessors; as a primitive it starts false.
     */
    boolean isnumber;

    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getSettingId() {
        return SettingId;
    }

    public void setSettingId(String settingId) {
        SettingId = settingId;
    }

    public String getSettingName() {
        return SettingName;
    }

    public void setSettingName(String settingName) {
        SettingName = settingName;
    }

    public String getSettingValue() {
        return SettingValue;
    }

    public void setSettingValue(String settingValue) {
        SettingValue = settingValue;
    }

    private int icon;
    private String title;
    private Bitmap image;
    /**
     * Defaults to "0" and is kept as text; hadCount is a separate flag and is not derived from it,
     * so a count of "5" with hadCount false stays exactly as set.
     */
    private String count = "0";
    private boolean hadCount = false;
    private boolean isRead = false;

    public SliderItem() {
    }

    /**
     * Icon-based constructor: image stays null, count stays "0" and hadCount stays false.
     */
    public SliderItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /**
     * Overrides both count defaults, so passing a null count replaces the "0" with null.
     */
    public SliderItem(String title, int icon, boolean hadCount, String count) {
        this.title = title;
        this.icon = icon;
        this.hadCount = hadCount;
        this.count = count;
    }

    /**
     * Bitmap-based constructor: icon stays at 0 and image holds the given bitmap.
     */
    public SliderItem(String title, Bitmap image) {
        this.title = title;
        this.image = image;
    }

    public SliderItem(String title, Bitmap image, boolean hadCount, String count) {
        this.title = title;
        this.image = image;
        this.hadCount = hadCount;
        this.count = count;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String s) {
        this.count = s;
    }

    public boolean getHadCount() {
        return hadCount;
    }

    public void setHadCount(boolean bool) {
        this.hadCount = bool;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean bool) {
        this.isRead = bool;
    }
}
