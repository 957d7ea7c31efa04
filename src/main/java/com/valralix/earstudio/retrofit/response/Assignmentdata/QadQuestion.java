/*
 * Gson target for one question: its type, text, five option strings, an answer length, a
 * student_attachment number and a list of attachment file names. Only getters are present, so an
 * instance's values come solely from parsing or field defaults.
 */
package com.valralix.earstudio.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QadQuestion {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("concept_id")
    @Expose
    private int conceptId;
    @SerializedName("question_type")
    @Expose
    private String questionType;
    @SerializedName("question_text")
    @Expose
    private String questionText;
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
     * Primitive ints: an absent key leaves 0 here and in student_attachment.
     */
    @SerializedName("answer_length")
    @Expose
    private int answer_length;
    @SerializedName("student_attachment")
    @Expose
    private int student_attachment;
    /**
     * Left null when the attachments key is missing, so callers must check before iterating; an
     * empty JSON array gives an empty list instead.
     */
    @SerializedName("attachments")
    @Expose
    private List<QadQuestionAttechment> attachments = null;
    private boolean setOption_A_Select;
    private boolean setOption_B_Select;
    private boolean setOption_C_Select;
    private boolean setOption_D_Select;
    private boolean setOption_E_Select;

    public int getId() {
        return id;
    }

    public int getConceptId() {
        return conceptId;
    }

    public String getQuestionType() {
        return questionType;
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

    public int getAnswer_length() {
        return answer_length;
    }

    public int getStudent_attachment() {
        return student_attachment;
    }

    public List<QadQuestionAttechment> getAttachments() {
        return attachments;
    }

    public boolean getSetOption_A_Select() {
        return setOption_A_Select;
    }

    public boolean getSetOption_B_Select() {
        return setOption_B_Select;
    }

    public boolean getSetOption_C_Select() {
        return setOption_C_Select;
    }

    public boolean getSetOption_D_Select() {
        return setOption_D_Select;
    }

    public boolean getSetOption_E_Select() {
        return setOption_E_Select;
    }
}
