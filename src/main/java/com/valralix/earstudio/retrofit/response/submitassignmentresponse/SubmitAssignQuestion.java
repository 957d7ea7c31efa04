/*
 * Gson target for one question of a submitted assignment. It combines the question text and
 * options, its track, syllabus, subject, unit and group ids, its marks and result, three answer
 * strings, and two attachment lists. All numeric fields are Integer, so each reads null rather
 * than 0 when its key is absent. Setters let app code build or overwrite an instance field by
 * field, so its values need not come from parsing.
 */
package com.valralix.earstudio.retrofit.response.submitassignmentresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadQuestionAttechment;

import java.util.List;

public class SubmitAssignQuestion {

    /**
     * assignment_id, assignment_question_id and question_id are three distinct keys, and setting
     * one never changes another.
     */
    @SerializedName("assignment_id")
    @Expose
    private Integer assignmentId;
    @SerializedName("assignment_question_id")
    @Expose
    private Integer assignmentQuestionId;
    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("concept_id")
    @Expose
    private Integer conceptId;
    @SerializedName("question_type")
    @Expose
    private String questionType;
    /**
     * A raw String label with no allowed set enforced by this class.
     */
    @SerializedName("difficulty_level")
    @Expose
    private String difficultyLevel;
    @SerializedName("question_text")
    @Expose
    private String questionText;
    /**
     * Each option is read from its own key and is null when that key is absent or null. An empty
     * string sent by the JSON stays empty, so check both when hiding unused options.
     */
    @SerializedName("option_a")
    @Expose
    private String optionA;
    @SerializedName("option_b")
    @Expose
    private String optionB;
    @SerializedName("option_c")
    @Expose
    private String optionC;
    @SerializedName("option_d")
    @Expose
    private String optionD;
    @SerializedName("option_e")
    @Expose
    private String optionE;
    /**
     * These hierarchy ids only have setters here. Values stored through them are still written
     * back out if Gson serializes the object.
     */
    @SerializedName("track_id")
    @Expose
    private Integer trackId;
    @SerializedName("syllabus_id")
    @Expose
    private Integer syllabusId;
    @SerializedName("subject_id")
    @Expose
    private Integer subjectId;
    @SerializedName("unit_id")
    @Expose
    private Integer unitId;
    @SerializedName("group_id")
    @Expose
    private Integer groupId;
    /**
     * Arithmetic on the boxed marks auto-unboxes them, which throws NullPointerException when a
     * key was absent. Check for null first; for example, a null maxMarks with 3 obtained cannot
     * form a ratio. When both are present, integer division truncates, so 3/4 gives 0.
     */
    @SerializedName("max_marks")
    @Expose
    private Integer maxMarks;
    @SerializedName("marks_obtained")
    @Expose
    private Integer marksObtained;
    /**
     * result has only a setter in this class. Unlike the int result of StudentAnswer, it can hold
     * null.
     */
    @SerializedName("result")
    @Expose
    private Integer result;
    /**
     * mcq_answer, student_answer and des_answer each come from their own key and may be null
     * independently. Setting one leaves the other two unchanged.
     */
    @SerializedName("mcq_answer")
    @Expose
    private String mcqAnswer;
    @SerializedName("student_answer")
    @Expose
    private String studentAnswer;
    @SerializedName("des_answer")
    @Expose
    private String desAnswer;
    /**
     * The question's own files reuse QadQuestionAttechment, while the student list uses
     * SubmitQuestionAttachment, which also carries question and assignment ids. Both lists are
     * null when their key is absent.
     */
    @SerializedName("question_attachments")
    @Expose
    private List<QadQuestionAttechment> questionAttachments = null;
    @SerializedName("student_question_attachments")
    @Expose
    private List<SubmitQuestionAttachment> studentQuestionAttachments = null;

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setAssignmentQuestionId(Integer assignmentQuestionId) {
        this.assignmentQuestionId = assignmentQuestionId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setConceptId(Integer conceptId) {
        this.conceptId = conceptId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public void setTrackId(Integer trackId) {
        this.trackId = trackId;
    }

    public void setSyllabusId(Integer syllabusId) {
        this.syllabusId = syllabusId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the boxed value as stored. Comparing two Integer marks with == compares references
     * outside Java's small cached range, so two values of 200 may be != while equal; use equals,
     * or unbox after a null check.
     */
    public Integer getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Integer maxMarks) {
        this.maxMarks = maxMarks;
    }

    public Integer getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(Integer marksObtained) {
        this.marksObtained = marksObtained;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getMcqAnswer() {
        return mcqAnswer;
    }

    public void setMcqAnswer(String mcqAnswer) {
        this.mcqAnswer = mcqAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getDesAnswer() {
        return desAnswer;
    }

    public void setDesAnswer(String desAnswer) {
        this.desAnswer = desAnswer;
    }

    public List<QadQuestionAttechment> getQuestionAttachments() {
        return questionAttachments;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * getQuestionAttachments.
     */
    public void setQuestionAttachments(List<QadQuestionAttechment> questionAttachments) {
        this.questionAttachments = questionAttachments;
    }

    public List<SubmitQuestionAttachment> getStudentQuestionAttachments() {
        return studentQuestionAttachments;
    }

    /**
     * Keeps the caller's list reference, so edits made to it afterwards are visible through
     * getStudentQuestionAttachments.
     */
    public void setStudentQuestionAttachments(List<SubmitQuestionAttachment> studentQuestionAttachments) {
        this.studentQuestionAttachments = studentQuestionAttachments;
    }
}
