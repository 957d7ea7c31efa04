/*
 * Gson model of a file attached to a lead document, with setters so callers can build or edit
 * instances after parsing. It sits in the attachments list of leadoclistdata.
 */
package com.cydania.cr.gravitywealth.network.response.leaddoclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class attachment {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("sd_id")
    @Expose
    private Integer sdId;
    @SerializedName("lead_id")
    @Expose
    private Integer leadId;
    @SerializedName("file_label")
    @Expose
    private String fileLabel;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("original_file_name")
    @Expose
    private String originalFileName;
    /**
     * Carries no SerializedName or Expose: a Gson built to require Expose skips it, and any other
     * Gson matches it by its Java name. Otherwise it stays false until setAttributeAttachment is
     * called.
     */
    private boolean attributeAttachment;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSdId(Integer sdId) {
        this.sdId = sdId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public String getFileLabel() {
        return fileLabel;
    }

    public void setFileLabel(String fileLabel) {
        this.fileLabel = fileLabel;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    /**
     * Primitive, so unlike the boxed fields it can never be null.
     */
    public boolean getAttributeAttachment() {
        return attributeAttachment;
    }

    public void setAttributeAttachment(boolean attributeAttachment) {
        this.attributeAttachment = attributeAttachment;
    }
}
