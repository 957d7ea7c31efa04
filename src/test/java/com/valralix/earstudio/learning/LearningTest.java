package com.valralix.earstudio.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

/** Issue 6: the learning jobs a signed-in student reaches from homescreen. */
public class LearningTest extends StandInTest {

    static final String SCHOOL = "4fb71d0a-5160-4047-be9d-e7842727de04";
    static final String STUDENT = "c7e2d9a0-1b3c-4d5e-8f60-7a8b9c0d1e01";
    static final String USER = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e06";

    /** What the first start and the student's sign-in leave (Shared preferences and the files Splash/LoginActivity fetch), then homescreen as Splash starts it. */
    static homescreen signedInHome() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("Ear studio", Context.MODE_PRIVATE).edit()
                .putBoolean("userlogin", true).putString("username", "earstudio_rahul.rao").putString("password", "Student@2024")
                .putString("saveprefix", Shared.apploginpre).putString("appuserId", USER).putString("approleId", "8d1c2b10-5a6e-4c1f-9a51-0d3c5e7f1005")
                .putString("rollname", "Student").putString("rolename", "Student").putString("logintype", "student")
                .putString("schoolId", SCHOOL).putString("studentid", STUDENT).putString("fullname", "Rahul Rao")
                .putInt("classid", 5).putInt("sectionid", 52).putString("loginschoolname", "Sample Trade Hub School").commit();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Shared.JsonToFile(ctx, "getallrole.txt", api.getallrole_tostring().execute().body());
        Shared.JsonToFile(ctx, "getallclasses.txt", api.getallclasses_tostring().execute().body());
        Shared.JsonToFile(ctx, "getschoolstudents.txt", api.getschoolstudents_tostring(SCHOOL).execute().body());
        Shared.JsonToFile(ctx, "getschoolusersonly.txt", api.getschoolusersonly_tostring(SCHOOL).execute().body());
        Shared.JsonToFile(ctx, "studymasterforstudent.txt", ApiClient.getskapprodclient().create(ApiInterface.class)
                .getmetadata_tostring("YOUR_API_KEY", "api/v1/study_master/for_student", "YOUR_SCHOOL_ID", STUDENT, "5", "52").execute().body());
        homescreen home = Robolectric.buildActivity(homescreen.class, new Intent(ctx, homescreen.class)).setup().get();
        waitFor("the subscription answer", () -> Shared.appsubscriptiondata != null);
        return home;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor("idle", () -> true);
    }

    static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void conceptsTabListsTheClassConceptsAndOpensOne() throws Exception {
        homescreen home = signedInHome();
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
    public void practiceMarksTheChoiceRefusesAnEmptyAnswerAndSubmits() throws Exception {
        homescreen home = signedInHome();
        click(home, R.id.rl_practice);
        waitFor("the track list", () -> shows(home, "Foundation"));
        ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.rv_trainglist)).getChildAt(0).findViewById(R.id.row_main).performClick();
        Activity track = next(home);
        waitFor("the assignment", () -> shows(track, "Fractions Practice 1"));
        ((androidx.recyclerview.widget.RecyclerView) track.findViewById(R.id.rv_traingsubitem)).getChildAt(0).performClick();
        Activity practice = next(track);
        waitFor("the first question", () -> shows(practice, "What is 1/4 + 2/4?"));
        ((androidx.recyclerview.widget.RecyclerView) practice.findViewById(R.id.rv_que_mcq)).getChildAt(1).findViewById(R.id.row_main).performClick();
        waitFor("the marked choice", () -> Backend.table("study_mcq_answers").size() == 1);
        assertEquals("B", Backend.table("study_mcq_answers").get(0).get("answer").getAsString());
        assertEquals(0, Backend.table("study_mcq_answers").get(0).get("result").getAsInt());
        assertEquals(0, Backend.table("study_mcq_answers").get(0).get("marks_obtained").getAsInt());

        waitFor("the written question", () -> shows(practice, "Explain how you add 2/5 and 1/5."));
        practice.findViewById(R.id.cv_submitans).performClick();
        assertEquals("Select Answer", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.table("study_des_answers").isEmpty());
        ((android.widget.EditText) practice.findViewById(R.id.et_descanswer)).setText("Add the numerators: 3/5.");
        practice.findViewById(R.id.cv_submitans).performClick();
        waitFor("the submission", () -> Backend.table("study_submissions").size() == 1);
        assertTrue(Backend.table("study_des_answers").get(0).get("answer_text").getAsString().contains("Add the numerators: 3/5."));
        assertEquals("submitted", Backend.table("study_submissions").get(0).get("status").getAsString());
    }
}
