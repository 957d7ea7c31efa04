/*
 * Drives the learning jobs of a signed-in student: concepts, practice tracks, attachments,
 * refreshing a track and answering questions. signedInHome walks the real path from SplashActivity
 * through Promotion and LoginActivity to homescreen, and the other helpers build on the screen it
 * returns. Answers are checked in the Backend tables the screens write to. Several tests read or
 * clear those tables, so each test signs in fresh.
 */
package com.valralix.earstudio.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.SplashActivity;
import com.valralix.earstudio.ui.homescreen.PraticeActivity;
import com.valralix.earstudio.ui.homescreen.PraticeOfflineActivity;
import com.valralix.earstudio.ui.homescreen.homescreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

/** The learning jobs a signed-in student reaches from homescreen. */
public class LearningTest extends StandInTest {

    /**
     * The student id under which answers and submissions are stored; compared with Backend rows in
     * the online practice test.
     */
    static final String STUDENT = "c7e2d9a0-1b3c-4d5e-8f60-7a8b9c0d1e01";
    /**
     * The user id the signed-in account carries; HomeTest expects it in the tuition booking URL.
     */
    static final String USER = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e06";

    /** The student signs in as a person does: the program's first start, Promotion's Login link, LoginActivity; then the homescreen it opens. */
    public static homescreen signedInHome() {
        return signedInHome("rahul.rao", "Student@2024");
    }

    /**
     * Assumes the Backend knows this username and password. A failed login never starts
     * homescreen, so the wait below is where such a case would stop.
     */
    static homescreen signedInHome(String user, String password) {
        // setup() runs the splash screen's lifecycle; next then gives the Promotion screen it
        // opens.
        Activity promotion = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;   // the screens that start opened (permissions)
        promotion.findViewById(R.id.tv_login).performClick();
        Activity login = next(promotion);
        ((EditText) login.findViewById(R.id.edtusername)).setText(user);
        ((EditText) login.findViewById(R.id.edtpsw)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        // A one-slot array is used because the lambda can only capture effectively final
        // variables; it keeps the intent that matched so that exact intent is started.
        Intent[] started = new Intent[1];
        // Each poll takes an intent off the login screen's queue, so intents for other screens are
        // skipped until homescreen's appears.
        waitFor("homescreen", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(homescreen.class.getName()));
        homescreen home = (homescreen) start(started[0]);
        // Tests read Shared.appsubscriptiondata right after signing in, for example its not_booked
        // status, so the home is returned only once that answer is stored.
        waitFor("the subscription answer", () -> Shared.appsubscriptiondata != null);
        return home;
    }

    /**
     * Clicks the view and then calls waitFor. Its condition is true from the start, so the wait
     * ends at its first check.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor("idle", () -> true);
    }

    /** From the Practice tab: the first track's screen, once it lists "Fractions Practice 1". */
    static Activity practiceTrack(homescreen home) {
        click(home, R.id.rl_practice);
        waitFor("the track list", () -> shows(home, "Foundation"));
        ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.rv_trainglist)).getChildAt(0).findViewById(R.id.row_main).performClick();
        Activity track = next(home);
        waitFor("the assignment", () -> shows(track, "Fractions Practice 1"));
        return track;
    }

    /**
     * Matches parts of the text, so "Foundation" also matches any longer label that contains it;
     * texts collects the strings shown under the window's root view.
     */
    static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void conceptsTabListsTheClassConceptsAndOpensOne() throws Exception {
        homescreen home = signedInHome();
        // The student starts without a subscription; the concepts tab is still expected to list
        // its concepts.
        assertEquals("not_booked", Shared.appsubscriptiondata.getCurrentSubscription().getStatus());
        click(home, R.id.rl_concepts);
        waitFor("the concept list", () -> shows(home, "Adding Fractions") && shows(home, "Comparing Fractions"));
        View row = ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.rv_conceptslist)).getChildAt(0);
        row.findViewById(R.id.row_main).performClick();
        Activity concept = next(home);
        assertTrue(texts(concept.getWindow().getDecorView()).toString(), shows(concept, "Adding Fractions"));
    }

    @Test
    public void practiceTabListsTheTracksAndATrackItsAssignments() throws Exception {
        homescreen home = signedInHome();
        click(home, R.id.rl_practice);
        waitFor("the track list", () -> shows(home, "Foundation") && shows(home, "Olympiad"));
        ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.rv_trainglist)).getChildAt(0).findViewById(R.id.row_main).performClick();
        Activity track = next(home);
        waitFor("the track's assignments", () -> shows(track, "Adding Fractions") && shows(track, "Fractions Practice 1"));
    }

    @Test
    public void aTracksAttachmentIsAskedForOverHttpsByItsEncodedName() throws Exception {
        // Adds an attachment to assignment 1 in the Backend before signing in, so the track screen
        // loads it with the rest of the assignment data.
        Backend.first("study_assignments", "id", "1").getAsJsonArray("attachments").add(Backend.GSON.fromJson("{\"file_name\": \"C# scale.mp3\"}", JsonObject.class));
        practiceTrack(signedInHome());
        // The file name is percent-encoded: '#' becomes %23 and the space %20. The result is then
        // appended to the attachments path, and it is the only entry in Shared.appfileList.
        assertEquals(List.of("https://files.example/files/study_question_attachments/C%23%20scale.mp3"), Shared.appfileList);
    }

    @Test
    public void aTrackRefreshedAfterItsAssignmentsAreWithdrawnTakesTheNewContent() throws Exception {
        homescreen home = signedInHome();
        Activity track = practiceTrack(home);
        // Clearing the assignments table means the refresh finds different content and asks
        // whether to take it.
        Backend.table("study_assignments").clear();
        track.findViewById(R.id.img_referesh).performClick();
        // The refresh question comes as a dialog with a tv_yes view; the wait needs both the
        // dialog and that view before clicking.
        waitFor("the new content's question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // After the answer yes, the saved file getqaddata.txt must no longer contain the withdrawn
        // assignment's title.
        assertTrue(!Shared.FileToJson(track, "getqaddata.txt").contains("Fractions Practice 1"));
    }

    @Test
    public void practiceMarksTheChoiceRefusesAnEmptyAnswerAndSubmits() throws Exception {
        homescreen home = signedInHome();
        Activity track = practiceTrack(home);
        ((androidx.recyclerview.widget.RecyclerView) track.findViewById(R.id.rv_traingsubitem)).getChildAt(0).performClick();
        Activity practice = next(track);
        waitFor("the first question", () -> shows(practice, "What is 1/4 + 2/4?"));
        ((androidx.recyclerview.widget.RecyclerView) practice.findViewById(R.id.rv_que_mcq)).getChildAt(1).findViewById(R.id.row_main).performClick();
        // Choosing an answer writes one row to study_mcq_answers right away; the test waits for
        // that row before checking its fields.
        waitFor("the marked choice", () -> Backend.table("study_mcq_answers").size() == 1);
        // Row 1 of the choices is answer B. It is wrong, so both result and marks_obtained are 0,
        // while the online test's choice A scores 1 and 2.
        assertEquals("B", Backend.table("study_mcq_answers").get(0).get("answer").getAsString());
        assertEquals(0, Backend.table("study_mcq_answers").get(0).get("result").getAsInt());
        assertEquals(0, Backend.table("study_mcq_answers").get(0).get("marks_obtained").getAsInt());

        // After a choice the screen moves on to the written question, the second of the
        // assignment's two.
        waitFor("the written question", () -> shows(practice, "Explain how you add 2/5 and 1/5."));
        practice.findViewById(R.id.cv_submitans).performClick();
        // Submitting with the answer box empty shows the "Select Answer" toast and stores no
        // written answer.
        assertEquals("Select Answer", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.table("study_des_answers").isEmpty());
        ((android.widget.EditText) practice.findViewById(R.id.et_descanswer)).setText("Add the numerators: 3/5.");
        practice.findViewById(R.id.cv_submitans).performClick();
        // The second submission, with text entered, writes the submission row; the written answer
        // is checked after it.
        waitFor("the submission", () -> Backend.table("study_submissions").size() == 1);
        assertTrue(Backend.table("study_des_answers").get(0).get("answer_text").getAsString().contains("Add the numerators: 3/5."));
        assertEquals("submitted", Backend.table("study_submissions").get(0).get("status").getAsString());
    }

    @Test
    public void onlinePracticeSavesTheRightChoiceMovesOnAndThanksOnSubmitting() throws Exception {
        homescreen home = signedInHome();
        Activity track = practiceTrack(home);
        // the row sets Shared.cur_assignmentdatadata and starts the offline screen; the online one is started the same way in its place
        ((androidx.recyclerview.widget.RecyclerView) track.findViewById(R.id.rv_traingsubitem)).getChildAt(0).performClick();
        assertEquals(PraticeOfflineActivity.class.getName(), shadowOf(track).getNextStartedActivity().getComponent().getClassName());
        // The online screen is started with the track as context so that it reads the same
        // assignment the row selected.
        Activity practice = start(new Intent(track, PraticeActivity.class));
        waitFor("the first question", () -> shows(practice, "What is 1/4 + 2/4?"));
        // "01/02" is the question counter: question 1 of 2, for the signed-in student and the
        // assignment title.
        assertTrue(texts(practice.getWindow().getDecorView()).toString(),
                shows(practice, "Rahul Rao") && shows(practice, "Fractions Practice 1") && shows(practice, "01/02"));

        ((androidx.recyclerview.widget.RecyclerView) practice.findViewById(R.id.rv_que_mcq)).getChildAt(0).findViewById(R.id.row_main).performClick();
        // A choice moves the screen on to the next question, and the counter reads "02/02".
        waitFor("the next question", () -> shows(practice, "Explain how you add 2/5 and 1/5.") && shows(practice, "02/02"));
        assertEquals(1, Backend.table("study_mcq_answers").size());
        assertEquals("A", Backend.table("study_mcq_answers").get(0).get("answer").getAsString());
        // Choice A is the right one: result 1 and marks_obtained 2.
        assertEquals(1, Backend.table("study_mcq_answers").get(0).get("result").getAsInt());
        assertEquals(2, Backend.table("study_mcq_answers").get(0).get("marks_obtained").getAsInt());

        ((EditText) practice.findViewById(R.id.et_descanswer)).setText("Keep the fifths: 3/5.");
        practice.findViewById(R.id.cv_submitans).performClick();
        waitFor("the submission", () -> Backend.table("study_submissions").size() == 1);
        // Answers and submissions are stored under STUDENT, not under the USER id the account
        // carries.
        assertEquals(STUDENT, Backend.table("study_des_answers").get(0).get("student_id").getAsString());
        assertEquals(STUDENT, Backend.table("study_submissions").get(0).get("student_id").getAsString());
        waitFor("the thank-you", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Thank you for completing the Fractions Practice 1.")));
        Dialog thanks = ShadowDialog.getLatestDialog();
        thanks.findViewById(R.id.btn_yes).performClick();
        // Choosing yes on the thank-you dialog finishes the practice screen.
        assertTrue(practice.isFinishing());
    }
}
