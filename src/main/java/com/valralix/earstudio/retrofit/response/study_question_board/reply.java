/*
 * Gson target for one reply: its id, the reply_by string, the text, a replied_on number and an
 * is_read number. All three numbers are primitive ints, so an absent key reads as 0. Because
 * is_read is an int rather than a boolean, a JSON true or false makes the parse fail.
 */
package com.valralix.earstudio.retrofit.response.study_question_board;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class reply {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("reply_by")
    @Expose
    private String replyBy;
    @SerializedName("reply_text")
    @Expose
    private String replyText;
    @SerializedName("replied_on")
    @Expose
    private int repliedOn;
    @SerializedName("is_read")
    @Expose
    private int is_read;

    public int getId() {
        return id;
    }

    public String getReplyBy() {
        return replyBy;
    }

    public String getReplyText() {
        return replyText;
    }

    public int getRepliedOn() {
        return repliedOn;
    }

    public int getIs_read() {
        return is_read;
    }
}
