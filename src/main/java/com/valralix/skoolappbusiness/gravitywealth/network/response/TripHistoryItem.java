/*
 * Holds one trip record as nine String fields, each read and written through its own getter and
 * setter; nothing is parsed, checked or derived, so totdist is kept as given rather than computed
 * from sreading and ereading.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response;

import android.app.LauncherActivity;

/**
 * Extending LauncherActivity.ListItem lets an instance be used wherever that list item type is
 * expected; the trip fields below are declared separately from the inherited ones.
 */
public class TripHistoryItem extends LauncherActivity.ListItem{

    /**
     * The fields are package-private and have no defaults, so each getter returns null until its
     * setter runs or code in this package assigns the field.
     */
    String index;
    String tripdate;
    String triptype;
    String stime;
    String etime;
    String sreading;
    String ereading;
    String totdist;

    String reason;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTripdate() {
        return tripdate;
    }

    public void setTripdate(String tripdate) {
        this.tripdate = tripdate;
    }

    public String getTriptype() {
        return triptype;
    }

    public void setTriptype(String triptype) {
        this.triptype = triptype;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getSreading() {
        return sreading;
    }

    public void setSreading(String sreading) {
        this.sreading = sreading;
    }

    public String getEreading() {
        return ereading;
    }

    public void setEreading(String ereading) {
        this.ereading = ereading;
    }

    public String getTotdist() {
        return totdist;
    }

    public void setTotdist(String totdist) {
        this.totdist = totdist;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
