/*
 * Top-level response model for an assignment: lists of assignment rows, questions, concepts and
 * concept contents, plus the student's past submissions nested as one StudentAllSubmissions
 * object. Gson fills each annotated field from its named key. Any key absent from the JSON leaves
 * its field at the null initializer.
 */
package com.valralix.earstudio.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class assignmentdata{

    @SerializedName("qad_assignment")
    @Expose
    private List<QadAssignment> qadAssignment = null;
    @SerializedName("qad_questions")
    @Expose
    private List<QadQuestion> qadQuestions = null;
    @SerializedName("qad_concepts")
    @Expose
    private List<QadConcept> qadConcepts = null;
    @SerializedName("qad_concept_contents")
    @Expose
    private List<QadConceptContent> qadConceptContents = null;
    private List<all_submission_details> all_submission_details = null;

    /**
     * This is a single object, not a list. getStudentallsubmissions() returns null when the key is
     * missing, so chained calls such as getMcqAnswers() need a null check first.
     */
    @SerializedName("student_all_submissions")
    @Expose
    private StudentAllSubmissions studentallsubmissions = null;

    public StudentAllSubmissions getStudentallsubmissions() {
        return studentallsubmissions;
    }

    public void setStudentallsubmissions(StudentAllSubmissions studentallsubmissions) {
        this.studentallsubmissions = studentallsubmissions;
    }

    public List<all_submission_details> getAll_submission_details() {
        return all_submission_details;
    }

    public void setAll_submission_details(List<all_submission_details> all_submission_details) {
        this.all_submission_details = all_submission_details;
    }

    public List<QadAssignment> getQadAssignment() {
        return qadAssignment;
    }

    public void setQadAssignment(List<QadAssignment> qadAssignment) {
        this.qadAssignment = qadAssignment;
    }

    public List<QadQuestion> getQadQuestions() {
        return qadQuestions;
    }

    public void setQadQuestions(List<QadQuestion> qadQuestions) {
        this.qadQuestions = qadQuestions;
    }

    public List<QadConcept> getQadConcepts() {
        return qadConcepts;
    }

    public void setQadConcepts(List<QadConcept> qadConcepts) {
        this.qadConcepts = qadConcepts;
    }

    public List<QadConceptContent> getQadConceptContents() {
        return qadConceptContents;
    }

    public void setQadConceptContents(List<QadConceptContent> qadConceptContents) {
        this.qadConceptContents = qadConceptContents;
    }
}
