/*
 * Mutable holder of an int, two strings and a Boolean flag, each with a plain getter and setter.
 */
package com.valralix.skoolappbusiness.skoolappproject.Model;

public class InfoWindowData {
    /**
     * A primitive int, so it reads as 0 until setIcon is called, unlike showicon, which reads as
     * null.
     */
    int icon;
    String title,bustime;
    Boolean showicon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBustime() {
        return bustime;
    }

    public void setBustime(String bustime) {
        this.bustime = bustime;
    }

    public Boolean getShowicon() {
        return showicon;
    }

    public void setShowicon(Boolean showicon) {
        this.showicon = showicon;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
