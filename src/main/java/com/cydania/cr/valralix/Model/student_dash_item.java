/*
 * Holds the values for one dashboard item made of two parallel slots, suffixed 1 and 2. Each slot
 * has a label and value, title, subtitle, calvalue, progress value, image resource, percentage
 * flag and haxdashcolor. The isprogress and showimage fields have no suffix and so apply to the
 * item as a whole. Every accessor only stores or returns its field, and nothing keeps the two
 * slots in step.
 */
package com.cydania.cr.valralix.Model;

public class student_dash_item {

    String lbl1,lbl2,lbl1value,lbl2value,title1,title2,calvalue1,calvalue2;
    /**
     * Progress values are Strings, so any numeric use needs parsing by the reader; nothing here
     * checks a range.
     */
    String progressvalue1,progressvalue2;
    /**
     * Primitive ints, so an unset image reads as 0 rather than null.
     */
    int image1,image2;

    String subtitle1,subtitle2;

    /**
     * The Boolean flags are boxed and start null; unboxing one before its setter runs throws
     * NullPointerException, so readers must null-check them or set them first.
     */
    Boolean isprogress;
    Boolean showpercentage1;
    Boolean showpercentage2;

    public String getHaxdashcolor2() {
        return haxdashcolor2;
    }

    public void setHaxdashcolor2(String haxdashcolor2) {
        this.haxdashcolor2 = haxdashcolor2;
    }

    /**
     * Fields and accessors are interleaved here: haxdashcolor1 is declared here and haxdashcolor2
     * further down, between the methods that use them.
     */
    String haxdashcolor1;

    public String getHaxdashcolor1() {
        return haxdashcolor1;
    }

    public void setHaxdashcolor1(String haxdashcolor1) {
        this.haxdashcolor1 = haxdashcolor1;
    }

    String haxdashcolor2;

    public Boolean getShowpercentage1() {
        return showpercentage1;
    }

    public void setShowpercentage1(Boolean showpercentage1) {
        this.showpercentage1 = showpercentage1;
    }

    public Boolean getShowpercentage2() {
        return showpercentage2;
    }

    public void setShowpercentage2(Boolean showpercentage2) {
        this.showpercentage2 = showpercentage2;
    }

    public Boolean getShowimage() {
        return showimage;
    }

    public void setShowimage(Boolean showimage) {
        this.showimage = showimage;
    }

    /**
     * Also a boxed Boolean, declared after its accessors and null until setShowimage runs.
     */
    Boolean showimage;


    public String getCalvalue1() {
        return calvalue1;
    }

    public void setCalvalue1(String calvalue1) {
        this.calvalue1 = calvalue1;
    }

    public String getCalvalue2() {
        return calvalue2;
    }

    public void setCalvalue2(String calvalue2) {
        this.calvalue2 = calvalue2;
    }

    public String getSubtitle1() {
        return subtitle1;
    }

    public void setSubtitle1(String subtitle1) {
        this.subtitle1 = subtitle1;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public int getImage1() {
        return image1;
    }

    public void setImage1(int image1) {
        this.image1 = image1;
    }

    public int getImage2() {
        return image2;
    }

    public void setImage2(int image2) {
        this.image2 = image2;
    }

    /**
     * Slot 1 only: setProgressvalue1 leaves progressvalue2 untouched.
     */
    public String getProgressvalue1() {
        return progressvalue1;
    }

    public void setProgressvalue1(String progressvalue1) {
        this.progressvalue1 = progressvalue1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getProgressvalue2() {
        return progressvalue2;
    }

    public void setProgressvalue2(String progressvalue2) {
        this.progressvalue2 = progressvalue2;
    }

    public String getLbl1() {
        return lbl1;
    }

    public void setLbl1(String lbl1) {
        this.lbl1 = lbl1;
    }

    public String getLbl2() {
        return lbl2;
    }

    public void setLbl2(String lbl2) {
        this.lbl2 = lbl2;
    }

    public String getLbl1value() {
        return lbl1value;
    }

    public void setLbl1value(String lbl1value) {
        this.lbl1value = lbl1value;
    }

    public String getLbl2value() {
        return lbl2value;
    }

    public void setLbl2value(String lbl2value) {
        this.lbl2value = lbl2value;
    }

    public Boolean getIsprogress() {
        return isprogress;
    }

    public void setIsprogress(Boolean isprogress) {
        this.isprogress = isprogress;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

}
