/*
 * Response model for a student's earlier submissions, deserialized by Gson from the keys named in
 * the @SerializedName annotations. It reuses the request-side McqAnswer and DesAnswer types for
 * the answer lists, so answers read here have the same shape as those SubmitAnswerRequest sends.
 * Attachments use the SubmitQuestionAttachment type from the submit-assignment response package.
 */
package com.valralix.earstudio.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.earstudio.retrofit.request.DesAnswer;
import com.valralix.earstudio.retrofit.request.McqAnswer;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitQuestionAttachment;

import java.util.List;

public class StudentAllSubmissions{

    /**
     * All four lists start null and stay null when the response lacks their key, so callers must
     * null-check them before iterating.
     */
    @SerializedName("mcq_answers")
    @Expose
    private List<McqAnswer> mcqAnswers = null;
    @SerializedName("des_answers")
    @Expose
    private List<DesAnswer> desAnswers = null;
    @SerializedName("all_submission_details")
    @Expose
    private List<all_submission_details> allSubmissionDetails = null;
    /**
     * The Java name differs from the JSON key student_attachments; the annotation, not the field
     * name, decides the mapping.
     */
    @SerializedName("student_attachments")
    @Expose
    private List<SubmitQuestionAttachment> studentquestionAttachments = null;

    public List<McqAnswer> getMcqAnswers() {
        return mcqAnswers;
    }

    public void setMcqAnswers(List<McqAnswer> mcqAnswers) {
        this.mcqAnswers = mcqAnswers;
    }

    public List<DesAnswer> getDesAnswers() {
        return desAnswers;
    }

    public void setDesAnswers(List<DesAnswer> desAnswers) {
        this.desAnswers = desAnswers;
    }

    public List<all_submission_details> getAllSubmissionDetails() {
        return allSubmissionDetails;
    }

    public void setAllSubmissionDetails(List<all_submission_details> allSubmissionDetails) {
        this.allSubmissionDetails = allSubmissionDetails;
    }

    public List<SubmitQuestionAttachment> getStudentquestionAttachments() {
        return studentquestionAttachments;
    }

    public void setStudentquestionAttachments(List<SubmitQuestionAttachment> studentquestionAttachments) {
        this.studentquestionAttachments = studentquestionAttachments;
    }
}
