/*
 * Gson target for one entry of SubmitAssignQuestion's student_question_attachments list:
 * question_id, assignment_id, file_name and original_file_name. Unlike QadQuestionAttechment it
 * carries both ids, and both are Integers that read null when their keys are absent.
 */
package com.valralix.earstudio.retrofit.response.submitassignmentresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitQuestionAttachment {

    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("assignment_id")
    @Expose
    private Integer assignment_id;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("original_file_name")
    @Expose
    private String originalFileName;

    public Integer getQuestionId() {
        return questionId;
    }

    public Integer getAssignment_id() {
        return assignment_id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }
}
