/*
 * Carries one question thread as Gson parses it from a response: identifying numbers, the question
 * text, status flags and the nested replies list, each bound to the JSON key in its annotation.
 * Text identifiers are kept as strings, while counters and the time-like values are plain ints. A
 * missing numeric key therefore reads back as 0 and cannot be told apart from a real 0. The
 * replies list stays null when its key is absent.
 */
package com.valralix.earstudio.retrofit.response.chatdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class chatdata {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("asked_by")
    @Expose
    private String askedBy;
    @SerializedName("student_id")
    @Expose
    private String studentId;
    /**
     * Stored as an int, so a JSON value above 2147483647 or with a fractional part fails parsing
     * instead of being truncated.
     */
    @SerializedName("asked_on")
    @Expose
    private int askedOn;
    @SerializedName("referred_to")
    @Expose
    private String referredTo;
    @SerializedName("answer_status")
    @Expose
    private int answerStatus;
    @SerializedName("question_text")
    @Expose
    private String questionText;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("concept_id")
    @Expose
    private int conceptId;
    @SerializedName("assignment_id")
    @Expose
    private int assignmentId;
    @SerializedName("ack")
    @Expose
    private int ack;
    @SerializedName("last_replied_on")
    @Expose
    private int lastRepliedOn;
    /**
     * Stays null until Gson sees a replies key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("replies")
    @Expose
    private List<Reply> replies = null;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAskedBy() {
        return askedBy;
    }

    public void setAskedBy(String askedBy) {
        this.askedBy = askedBy;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getAskedOn() {
        return askedOn;
    }

    public void setAskedOn(int askedOn) {
        this.askedOn = askedOn;
    }

    public String getReferredTo() {
        return referredTo;
    }

    public void setReferredTo(String referredTo) {
        this.referredTo = referredTo;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getConceptId() {
        return conceptId;
    }

    public void setConceptId(int conceptId) {
        this.conceptId = conceptId;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public int getLastRepliedOn() {
        return lastRepliedOn;
    }

    public void setLastRepliedOn(int lastRepliedOn) {
        this.lastRepliedOn = lastRepliedOn;
    }

    /**
     * Hands out the stored list reference, so callers that add or remove replies alter this
     * object.
     */
    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }
}
