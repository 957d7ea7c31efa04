/*
 * Gson target for an attachment's file_name and original_file_name strings. QadQuestion,
 * ConceptContent, OverallConceptQuestionList and SubmitAssignQuestion reuse this type for their
 * attachment lists.
 */
package com.valralix.earstudio.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QadQuestionAttechment {

    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("original_file_name")
    @Expose
    private String originalFileName;

    public String getFileName() {
        return fileName;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }
}
