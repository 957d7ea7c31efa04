/*
 * Holds a single file name as a plain mutable bean; the value stays null until setFilename is
 * called.
 */
package com.valralix.earstudio.retrofit.modal;

public class questionfile {
    String filename;
    public questionfile(){

    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
