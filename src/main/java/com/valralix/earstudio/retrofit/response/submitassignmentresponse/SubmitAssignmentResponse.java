/*
 * Models the JSON Gson reads for a submitted assignment: id, name, two status strings, question
 * counts, the questions, general attachments, a submission date and the student's attachments.
 * Each field maps to one key by @SerializedName, and the accessors carry no logic.
 */
package com.valralix.earstudio.retrofit.response.submitassignmentresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitAssignmentResponse {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("assignment_status")
    @Expose
    private String assignmentStatus;
    @SerializedName("student_submission_status")
    @Expose
    private String studentSubmissionStatus;
    @SerializedName("total_questions")
    @Expose
    private Integer totalQuestions;
    /**
     * Gson builds this class through its implicit no-arg constructor, so this initializer runs.
     * Gson leaves a field untouched when its key is absent, so a response without
     * "correct_questions" still reads "0". By contrast, totalQuestions stays a null Integer.
     */
    @SerializedName("correct_questions")
    @Expose
    private String correctQuestions = "0";
    @SerializedName("questions")
    @Expose
    private List<SubmitAssignQuestion> questions = null;
    /**
     * A raw List<Object>, so each entry arrives as a Gson map, string or number.
     * "student_attachments" is different: it binds to SubmitQuestionAttachment.
     */
    @SerializedName("attachments")
    @Expose
    private List<Object> attachments = null;
    @SerializedName("submission_date")
    @Expose
    private Integer submissionDate;
    @SerializedName("student_attachments")
    @Expose
    private List<SubmitQuestionAttachment> studentquestionAttachments = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssignmentStatus() {
        return assignmentStatus;
    }

    public void setAssignmentStatus(String assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
    }

    public String getStudentSubmissionStatus() {
        return studentSubmissionStatus;
    }

    public void setStudentSubmissionStatus(String studentSubmissionStatus) {
        this.studentSubmissionStatus = studentSubmissionStatus;
    }

    public Integer getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(Integer totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getCorrectQuestions() {
        return correctQuestions;
    }

    public void setCorrectQuestions(String correctQuestions) {
        this.correctQuestions = correctQuestions;
    }

    public List<SubmitAssignQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SubmitAssignQuestion> questions) {
        this.questions = questions;
    }

    public List<Object> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Object> attachments) {
        this.attachments = attachments;
    }

    public Integer getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(Integer submissionDate) {
        this.submissionDate = submissionDate;
    }

    public List<SubmitQuestionAttachment> getStudentAttachments() {
        return studentquestionAttachments;
    }

    public void setStudentAttachments(List<SubmitQuestionAttachment> studentquestionAttachments) {
        this.studentquestionAttachments = studentquestionAttachments;
    }

}
