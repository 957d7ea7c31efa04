/*
 * Holds one attached file's details as plain strings that callers fill through setters and read
 * back through getters, with no checking or conversion of any value.
 */
package com.cydania.cr.gravitywealth.ui.attechfile.item;

public class attechfiledetail {
    /**
     * These fields are package-private, so classes in this package can skip the accessors; every
     * field except desc starts as null.
     */
    String attechid,filename,filecreate,filesize,filespath,desc,Filesizecolor,filedatetime;

    public String getFiledatetime() {
        return filedatetime;
    }

    public void setFiledatetime(String filedatetime) {
        this.filedatetime = filedatetime;
    }

    public attechfiledetail() {
        // desc starts empty rather than null, so getDesc returns a string even if setDesc is never
        // called.
        desc = "";
    }

    public String getAttechid() {
        return attechid;
    }

    public void setAttechid(String attechid) {
        this.attechid = attechid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilecreate() {
        return filecreate;
    }

    public void setFilecreate(String filecreate) {
        this.filecreate = filecreate;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getFilespath() {
        return filespath;
    }

    public void setFilespath(String filespath) {
        this.filespath = filespath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFilesizecolor() {
        return Filesizecolor;
    }

    public void setFilesizecolor(String filesizecolor) {
        // The parameter name differs from Filesizecolor only by case, so no this qualifier is
        // needed.
        Filesizecolor = filesizecolor;
    }
}
