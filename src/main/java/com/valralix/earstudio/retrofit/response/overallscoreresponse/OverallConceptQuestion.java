/*
 * Holds one question entry of an overall-score JSON response as Gson maps it. The question, its
 * assignment record and the student's answer arrive as nested objects, while the multiple-choice
 * answer stays a raw string.
 */
package com.valralix.earstudio.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverallConceptQuestion {

    @SerializedName("question")
    @Expose
    private OverallConceptQuestionList question;
    @SerializedName("assignment_question")
    @Expose
    private AssignmentQuestion assignmentQuestion;
    @SerializedName("student_answer")
    @Expose
    private StudentAnswer studentAnswer;
    /**
     * Kept as the raw JSON string with no parsing. A missing or JSON-null key leaves it null, so
     * callers should check for null before comparing or showing it.
     */
    @SerializedName("mcq_ans")
    @Expose
    private String mcqAns;

    public OverallConceptQuestionList getQuestion() {
        return question;
    }

    public void setQuestion(OverallConceptQuestionList question) {
        this.question = question;
    }

    public AssignmentQuestion getAssignmentQuestion() {
        return assignmentQuestion;
    }

    public void setAssignmentQuestion(AssignmentQuestion assignmentQuestion) {
        this.assignmentQuestion = assignmentQuestion;
    }

    public StudentAnswer getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(StudentAnswer studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getMcqAns() {
        return mcqAns;
    }

    public void setMcqAns(String mcqAns) {
        this.mcqAns = mcqAns;
    }

}
