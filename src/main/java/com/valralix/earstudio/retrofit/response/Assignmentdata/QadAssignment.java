/*
 * Read model that Gson fills from a JSON assignment, with each field taken from the key named in
 * its SerializedName. A key missing from the reply leaves an int field at 0 and a String or list
 * field null. Apart from issubmited, which the app sets after parsing, every member is a getter.
 */
package com.valralix.earstudio.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QadAssignment {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("instructions")
    @Expose
    private String instructions;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("difficulty_level")
    @Expose
    private String difficultyLevel;
    /**
     * Parsed as an int, so a non-numeric value in the reply fails the whole parse.
     */
    @SerializedName("estimated_efforts")
    @Expose
    private int estimatedEfforts;
    /**
     * Dates are kept as the raw strings from the reply; nothing here parses them.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("syllabus_id")
    @Expose
    private int syllabusId;
    @SerializedName("subject_id")
    @Expose
    private int subjectId;
    @SerializedName("unit_id")
    @Expose
    private int unitId;
    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("concept_id")
    @Expose
    private int conceptId;
    /**
     * Held as an int; a value outside int range or not numeric in the reply makes parsing fail.
     */
    @SerializedName("createdon")
    @Expose
    private int createdon;
    @SerializedName("createdby")
    @Expose
    private String createdby;
    /**
     * Stays null when the reply has no questions key, so callers receive null rather than an empty
     * list.
     */
    @SerializedName("questions")
    @Expose
    private List<Question> questions = null;
    @SerializedName("attachments")
    @Expose
    private List<QadQuestionAttechment> attachments = null;
    /**
     * Has no SerializedName, so any JSON mapping uses the field name itself; otherwise it is false
     * until setIssubmited is called.
     */
    private boolean issubmited;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getStatus() {
        return status;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public int getEstimatedEfforts() {
        return estimatedEfforts;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getSyllabusId() {
        return syllabusId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getUnitId() {
        return unitId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getConceptId() {
        return conceptId;
    }

    public int getCreatedon() {
        return createdon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public List<QadQuestionAttechment> getAttachments() {
        // Null when the reply carries no attachments key.
        return attachments;
    }

    public boolean getIssubmited() {
        return issubmited;
    }

    /**
     * The only setter; it changes local state, which is never read back from a server field.
     */
    public void setIssubmited(boolean issubmited) {
        this.issubmited = issubmited;
    }
}
