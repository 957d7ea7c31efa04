/*
 * Gson target pairing a concept_id with its content_text and an attachment list, reusing the
 * QadQuestionAttechment type for file names.
 */
package com.valralix.earstudio.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadQuestionAttechment;

import java.util.List;

public class ConceptContent {

    @SerializedName("concept_id")
    @Expose
    private int conceptId;
    @SerializedName("content_text")
    @Expose
    private String contentText;
    /**
     * Null when the key is missing, so check before looping; an empty JSON array yields an empty
     * list instead.
     */
    @SerializedName("attachments")
    @Expose
    private List<QadQuestionAttechment> attachments = null;

    public int getConceptId() {
        return conceptId;
    }

    public String getContentText() {
        return contentText;
    }

    public List<QadQuestionAttechment> getAttachments() {
        return attachments;
    }
}
