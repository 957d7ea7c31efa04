/*
 * Gson target for a teacher's question-board response. It holds one typed list of board items, one
 * typed list of linked concepts, and two lists whose JSON elements are left untyped. Each key
 * fills its own list, and any absent key leaves that list null.
 */
package com.valralix.earstudio.retrofit.response.study_question_board;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class teacher_study_question_board {

    @Expose
    @SerializedName("qbitems")
    private List<study_question_board> qbitems = null;
    /**
     * Declared as List<Object>, so Gson builds each element as a map, list, string, boolean or
     * Double; an integer id such as 7 becomes 7.0.
     */
    @Expose
    @SerializedName("linked_questions")
    private List<Object> linkedQuestions = null;
    @Expose
    @SerializedName("linked_concepts")
    private List<LinkedConcept> linkedConcepts = null;
    @Expose
    @SerializedName("linked_assignments")
    private List<Object> linkedAssignments = null;

    public List<study_question_board> getQbitems() {
        return qbitems;
    }

    public void setQbitems(List<study_question_board> qbitems) {
        this.qbitems = qbitems;
    }

    public List<Object> getLinkedQuestions() {
        return linkedQuestions;
    }

    public void setLinkedQuestions(List<Object> linkedQuestions) {
        this.linkedQuestions = linkedQuestions;
    }

    public List<LinkedConcept> getLinkedConcepts() {
        return linkedConcepts;
    }

    public void setLinkedConcepts(List<LinkedConcept> linkedConcepts) {
        this.linkedConcepts = linkedConcepts;
    }

    public List<Object> getLinkedAssignments() {
        return linkedAssignments;
    }

    public void setLinkedAssignments(List<Object> linkedAssignments) {
        this.linkedAssignments = linkedAssignments;
    }

}
