/*
 * Holds one parsed answer payload for an assignment. Gson fills its three lists from the JSON keys
 * named on each field, and callers read them back through the getters. Any key missing from the
 * response leaves its list null rather than empty, so callers must check each list before
 * iterating.
 */
package com.valralix.earstudio.retrofit.response.assignmentaswerresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentAnswer {

    @SerializedName("mcq_answers")
    @Expose
    private List<AssignmentMcqAnswer> mcqAnswers = null;
    @SerializedName("des_answers")
    @Expose
    private List<AssignmentDesAnswer> desAnswers = null;
    @SerializedName("submission_details")
    @Expose
    private List<SubmissionDetail> submissionDetails = null;

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this object.
     */
    public List<AssignmentMcqAnswer> getMcqAnswers() {
        return mcqAnswers;
    }

    public void setMcqAnswers(List<AssignmentMcqAnswer> mcqAnswers) {
        this.mcqAnswers = mcqAnswers;
    }

    public List<AssignmentDesAnswer> getDesAnswers() {
        return desAnswers;
    }

    public void setDesAnswers(List<AssignmentDesAnswer> desAnswers) {
        this.desAnswers = desAnswers;
    }

    public List<SubmissionDetail> getSubmissionDetails() {
        return submissionDetails;
    }

    public void setSubmissionDetails(List<SubmissionDetail> submissionDetails) {
        this.submissionDetails = submissionDetails;
    }

}
