/*
 * Exercises the question board and lead chat from a signed-in homescreen, using LearningTest's
 * sign-in and view helpers and checking results in the Backend tables study_question_board and
 * crm_notes. The question-chat tests fill Shared.study_question_board_list through ApiClient
 * before starting leadchat with questionpos 0. Every chat test ends by waiting until its text is
 * stored, shown and cleared from the message box, through sendsANote, sendsTheStudentsFollowUp or
 * sentAndShown. reply(i) reads the replies array of the board row with id 1, which is the row
 * every question-chat test works on.
 */
package com.valralix.earstudio.learning;

import static com.valralix.earstudio.learning.LearningTest.USER;
import static com.valralix.earstudio.learning.LearningTest.click;
import static com.valralix.earstudio.learning.LearningTest.shows;
import static com.valralix.earstudio.learning.LearningTest.signedInHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.fragment.parentasktoteacher;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.earstudio.ui.leadchat.leadchat;
import com.valralix.earstudio.ui.leadchat.leadchatNEW;
import com.valralix.earstudio.ui.sendquestion;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.Backend;

/** A student asks a teacher about a concept, reads the board's replies and follows up, and chats with EarStudio. */
public class AskTeacherTest extends StandInTest {

    /**
     * The user id of the teacher picked in the referred-to list and of the teacher account signed
     * in by two tests. Stored referred_to, reply_by and created_by values are compared against it.
     */
    static final String MEERA = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e02";

    @Test
    public void conceptAsksTheChosenTeacherAndRefusesAnEmptyQuestion() throws Exception {
        // Without arguments, signedInHome signs in the account whose id is USER, as the later
        // asked_by check shows.
        homescreen home = signedInHome();
        click(home, R.id.rl_concepts);
        waitFor("the concept list", () -> shows(home, "Adding Fractions"));
        ((RecyclerView) home.findViewById(R.id.rv_conceptslist)).getChildAt(0).findViewById(R.id.row_main).performClick();
        Activity concept = next(home);
        concept.findViewById(R.id.tv_askteacher).performClick();
        Activity ask = next(concept);

        ask.findViewById(R.id.btnsubmit).performClick();
        // A submit before any teacher is chosen is refused first, before the question text is
        // looked at.
        assertEquals("Select Referred To", ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.btn_referred).performClick();
        Dialog teachers = ShadowDialog.getLatestDialog();
        ListView list = teachers.findViewById(R.id.lv_list);
        int meera = 0;
        while (!Shared.appallstaff.get(meera).getUserId().equals(MEERA)) meera++;
        list.performItemClick(null, meera, meera);
        // the question is checked before anything is sent
        ((EditText) ask.findViewById(R.id.et_question)).setText("   ");
        ask.findViewById(R.id.btnsubmit).performClick();
        // A question of only spaces is refused. The board still holds just its one existing row,
        // so nothing was stored.
        assertEquals("Enter Question", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backend.table("study_question_board").size());

        ((EditText) ask.findViewById(R.id.et_question)).setText("Is 2/4 the same as 1/2?");
        ask.findViewById(R.id.btnsubmit).performClick();
        // The ask screen finishes once the question is sent.
        waitFor("the question sent", () -> ask.isFinishing());
        assertEquals("Question sent", ShadowToast.getTextOfLatestToast());
        // The stored row records the chosen teacher, the signed-in asker and that asker's student.
        JsonObject q = Backend.where("study_question_board", "question_text", "Is 2/4 the same as 1/2?").get(0);
        assertEquals(MEERA, q.get("referred_to").getAsString());
        assertEquals(USER, q.get("asked_by").getAsString());
        assertEquals(LearningTest.STUDENT, q.get("student_id").getAsString());
    }

    @Test
    public void questionChatShowsTheRepliesMarksThemReadAndSendsAFollowUp() throws Exception {
        signedInHome();
        // as asktoteacher opens a question: the student's board from parent_list, then the question's position
        Shared.study_question_board_list = ApiClient.getskapprodclient().create(ApiInterface.class)
                .gestudy_question_board("YOUR_API_TOKEN", "api/v1/study_question_board/parent_list", USER, "YOUR_SITE_ID").execute().body();
        Activity chat = start(new Intent(RuntimeEnvironment.getApplication(), leadchat.class).putExtra("questionpos", 0));
        waitFor("the teacher's reply", () -> shows(chat, "Yes, make the denominators equal first."));
        // Opening the chat as the student marks the teacher's earlier reply as read in Backend.
        waitFor("the read mark", () -> reply(0).get("is_read").getAsInt() == 1);

        sendsTheStudentsFollowUp(chat, "Thanks, and for different ones?");
    }

    @Test
    public void teacherRepliesOnTheBoardAndAnEmptyReplyIsNotSent() throws Exception {
        signedInHome("meera.teacher", "Teacher@2024");
        // as asktoteacher opens a question for a teacher: the board of questions referred to her, then the question's position
        Shared.study_question_board_list = ApiClient.getskapprodclient().create(ApiInterface.class)
                .get_teachr_study_question_board("YOUR_API_TOKEN", "api/v1/study_question_board", MEERA, "YOUR_SITE_ID", "1").execute().body().getQbitems();
        Activity chat = start(new Intent(RuntimeEnvironment.getApplication(), leadchat.class).putExtra("questionpos", 0));
        waitFor("her earlier reply", () -> shows(chat, "Yes, make the denominators equal first."));

        ((EditText) chat.findViewById(R.id.et_msg)).setText("   ");
        // Spaces only count as an empty message and must not add a reply.
        chat.findViewById(R.id.rl_sendmsg).performClick();
        // The condition is always true, so this step relies only on what waitFor itself does
        // before the next check.
        waitFor("idle", () -> true);
        // The replies array still has only its one earlier reply.
        assertEquals(1, Backend.first("study_question_board", "id", "1").getAsJsonArray("replies").size());

        ((EditText) chat.findViewById(R.id.et_msg)).setText("For 1/2 + 1/3 use sixths.");
        chat.findViewById(R.id.rl_sendmsg).performClick();
        // The teacher's reply is stored as the second entry, with her id as reply_by.
        waitFor("the answer", () -> Backend.first("study_question_board", "id", "1").getAsJsonArray("replies").size() == 2);
        assertEquals("For 1/2 + 1/3 use sixths.", reply(1).get("reply_text").getAsString());
        assertEquals(MEERA, reply(1).get("reply_by").getAsString());
        waitFor("the answer shown", () -> sentAndShown(chat, "For 1/2 + 1/3 use sixths."));
    }

    @Test
    public void askTabChatsWithEarStudio() throws Exception {
        homescreen home = signedInHome();
        click(home, R.id.rl_askteacher);
        // The Ask tab shows the lead's existing note before anything is sent.
        waitFor("the chat", () -> shows(home, "When can you visit?"));
        // On this tab the note is stored with the signed-in student as its author.
        sendsANote(home, "Can I book a fractions class?", USER);
    }

    @Test
    public void boardFragmentShowsTheAnswerSendsAFollowUpAndOpensANewQuestion() throws Exception {
        homescreen home = signedInHome();
        // as homescreen's Ask tab readies it for the asker: the board fetched into getparentlist.txt, then the fragment in content_frame
        home.findViewById(R.id.rl_askteacher).performClick();
        // FileToJson reads the cached board file. An empty result means the tab's fetch has not
        // written it yet, so the fragment is only placed after the file exists.
        waitFor("the board", () -> !Shared.FileToJson(home, "getparentlist.txt").isEmpty());
        Bundle args = new Bundle();
        args.putBoolean("showloder", false);
        parentasktoteacher board = new parentasktoteacher();
        board.setArguments(args);
        home.getFragmentManager().beginTransaction().replace(R.id.content_frame, board).addToBackStack(null).commit();
        waitFor("the teacher's reply", () -> shows(home, "Yes, make the denominators equal first."));
        // Reading the board as the student marks the reply read, as opening leadchat does.
        waitFor("the read mark", () -> reply(0).get("is_read").getAsInt() == 1);

        sendsTheStudentsFollowUp(home, "Does that work for 1/3 + 1/6?");

        // After the follow-up, the add button starts sendquestion for a new question.
        home.findViewById(R.id.btn_add).performClick();
        assertEquals(sendquestion.class, next(home).getClass());
    }

    @Test
    public void leadChatShowsTheNotesAndSendsOne() throws Exception {
        signedInHome("meera.teacher", "Teacher@2024");
        // as the Ask tab's lead list opens a lead's chat: the lead's first status document and the lead
        Activity chat = start(new Intent(RuntimeEnvironment.getApplication(), leadchatNEW.class).putExtra("sd_id", "1").putExtra("lead_id", "1"));
        waitFor("the lead's note", () -> shows(chat, "When can you visit?"));

        // Besides what sendsANote checks, the note must carry the lead id passed in the intent.
        assertEquals("1", sendsANote(chat, "Tomorrow at 10 works.", MEERA).get("lead_id").getAsString());
    }

    /** Sends a note from the screen's chat: stored once, by the given user, on the lead's first status document, and shown; answers the stored note. */
    private static JsonObject sendsANote(Activity screen, String text, String by) {
        ((EditText) screen.findViewById(R.id.et_msg)).setText(text);
        screen.findViewById(R.id.rl_sendmsg).performClick();
        // Exactly one match is required, so a repeated send of the same text would fail here.
        waitFor("the note", () -> Backend.where("crm_notes", "notes_text", text).size() == 1);
        JsonObject note = Backend.where("crm_notes", "notes_text", text).get(0);
        assertEquals(by, note.get("created_by").getAsString());
        // Notes from both the Ask tab and leadchatNEW must land on status document 1.
        assertEquals(1, note.get("sd_id").getAsInt());
        waitFor("the note shown", () -> sentAndShown(screen, text));
        return note;
    }

    /** Sends a follow-up from the screen's chat: stored as the question's second reply, by the student, and shown. */
    private static void sendsTheStudentsFollowUp(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_msg)).setText(text);
        screen.findViewById(R.id.rl_sendmsg).performClick();
        // A size of 2 means the single earlier reply plus this follow-up.
        waitFor("the follow-up", () -> Backend.first("study_question_board", "id", "1").getAsJsonArray("replies").size() == 2);
        assertEquals(text, reply(1).get("reply_text").getAsString());
        assertEquals(USER, reply(1).get("reply_by").getAsString());
        waitFor("the follow-up shown", () -> sentAndShown(screen, text));
    }

    /** The sent text is in the chat and the message box was emptied, as the screen does once the backend answered (so no answer is left to land in the next test). */
    private static boolean sentAndShown(Activity screen, String text) {
        // The emptied box alone would not show which text was sent, so the text must also appear
        // in the chat for this to hold.
        return ((EditText) screen.findViewById(R.id.et_msg)).length() == 0 && shows(screen, text);
    }

    private static JsonObject reply(int i) {
        // Always row id 1, the one question the chat tests open. Index 0 is the teacher's earlier
        // reply, and index 1 is the newly sent one.
        return Backend.first("study_question_board", "id", "1").getAsJsonArray("replies").get(i).getAsJsonObject();
    }
}
