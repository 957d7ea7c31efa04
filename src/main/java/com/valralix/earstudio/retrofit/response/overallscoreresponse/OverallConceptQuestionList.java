/*
 * Gson target for one question: its type, a difficulty label, its text, five option strings, the
 * track, syllabus, subject, unit and group ids, and its attachments. Only getters exist, so every
 * value is fixed at parse time. Absent int keys give 0, and absent strings or the list give null.
 */
package com.valralix.earstudio.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadQuestionAttechment;

import java.util.List;

public class OverallConceptQuestionList {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("question_type")
    @Expose
    private String questionType;
    /**
     * Kept as a raw String with no allowed set enforced here, so callers comparing it must match
     * the exact text received.
     */
    @SerializedName("difficulty_level")
    @Expose
    private String difficultyLevel;
    @SerializedName("question_text")
    @Expose
    private String questionText;
    /**
     * An option whose key is absent or null reads as null, while one sent as an empty string stays
     * empty, so a caller hiding unused options should check both.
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
     * These five hierarchy ids are primitive ints, so a question missing one of them reports 0 for
     * it.
     */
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
    /**
     * Null when the key is missing, so check before iterating.
     */
    @SerializedName("attachments")
    @Expose
    private List<QadQuestionAttechment> attachments = null;

    public int getId() {
        return id;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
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

    public List<QadQuestionAttechment> getAttachments() {
        return attachments;
    }
}
