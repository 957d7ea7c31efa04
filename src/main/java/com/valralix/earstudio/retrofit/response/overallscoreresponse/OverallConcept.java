/*
 * Gson target for one concept carrying the same identity and hierarchy ids as QadConcept plus
 * max_marks, marks_obtained and a questions list. Unlike QadConcept, it has only getters and reads
 * its question list from JSON through annotations, so every value comes from parsing.
 */
package com.valralix.earstudio.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OverallConcept {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("track_id")
    @Expose
    private int trackId;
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
    @SerializedName("question_count")
    @Expose
    private int questionCount;
    @SerializedName("createdon")
    @Expose
    private int createdon;
    @SerializedName("createdby")
    @Expose
    private String createdby;
    /**
     * Like createdon, this is an int, so 0 stands for both a zero value and an absent key.
     */
    @SerializedName("deletedon")
    @Expose
    private int deletedon;
    /**
     * The class never checks the two marks against each other. A caller dividing marksObtained by
     * maxMarks in int arithmetic gets an ArithmeticException when maxMarks is 0, and truncation
     * otherwise; for example, 7/10 gives 0, so cast to double first.
     */
    @SerializedName("max_marks")
    @Expose
    private int maxMarks;
    @SerializedName("marks_obtained")
    @Expose
    private int marksObtained;
    /**
     * Null when the questions key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("questions")
    @Expose
    private List<OverallConceptQuestion> questions = null;

    public int getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getName() {
        return name;
    }

    public int getTrackId() {
        return trackId;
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

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCreatedon() {
        return createdon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public int getDeletedon() {
        return deletedon;
    }

    public int getMaxMarks() {
        return maxMarks;
    }

    public int getMarksObtained() {
        return marksObtained;
    }

    public List<OverallConceptQuestion> getQuestions() {
        return questions;
    }
}
