/*
 * Holds one question option: its index and text as strings, a selected flag, an int answer length
 * and a multi-answer string. The fields carry no Gson annotations, unlike the retrofit request and
 * response models.
 */
package com.valralix.earstudio.retrofit.modal;

public class questionoption {

    String que_index;
    String que_text;
    Boolean que_select;
    private int answer_length;
    String multianswer;

    /**
     * Starts the option unselected with a non-null multianswer, so getQue_select() can be unboxed
     * before any setter runs. que_index and que_text stay null and answer_length stays 0.
     */
    public questionoption() {
        que_select = false;
        multianswer = "";
    }

    public String getQue_index() {
        return que_index;
    }

    public void setQue_index(String que_index) {
        this.que_index = que_index;
    }

    public String getQue_text() {
        return que_text;
    }

    public void setQue_text(String que_text) {
        this.que_text = que_text;
    }

    public Boolean getQue_select() {
        return que_select;
    }

    public void setQue_select(Boolean que_select) {
        this.que_select = que_select;
    }

    public int getAnswer_length() {
        return answer_length;
    }

    public void setAnswer_length(int answer_length) {
        this.answer_length = answer_length;
    }

    public String getMultianswer() {
        return multianswer;
    }

    public void setMultianswer(String multianswer) {
        this.multianswer = multianswer;
    }
}
