/*
 * Gson target for the data block of an overall-score response, made of three separate JSON arrays.
 * These are concept entries, concept content items reused from the assignment response types, and
 * student attachment items reused from the submit-assignment types. Each list is filled only from
 * its own key.
 */
package com.valralix.earstudio.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitQuestionAttachment;

import java.util.List;

public class OverallScoreData {

    @SerializedName("concepts")
    @Expose
    private List<OverallConcept> overallConcepts = null;
    @SerializedName("concept_contents")
    @Expose
    private List<QadConceptContent> qadConceptContents = null;
    /**
     * Mapped from "student_attachments". A missing key leaves the list null rather than empty, so
     * check for null before iterating.
     */
    @SerializedName("student_attachments")
    @Expose
    private List<SubmitQuestionAttachment> studentattachments = null;

    public List<OverallConcept> getConcepts() {
        return overallConcepts;
    }

    public void setConcepts(List<OverallConcept> overallConcepts) {
        this.overallConcepts = overallConcepts;
    }

    public List<QadConceptContent> getConceptContents() {
        return qadConceptContents;
    }

    public void setConceptContents(List<QadConceptContent> qadConceptContents) {
        this.qadConceptContents = qadConceptContents;
    }

    public List<SubmitQuestionAttachment> getStudentattachments() {
        return studentattachments;
    }

    public void setStudentattachments(List<SubmitQuestionAttachment> studentattachments) {
        this.studentattachments = studentattachments;
    }

}
