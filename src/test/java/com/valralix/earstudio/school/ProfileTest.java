/*
 * Tests the profile screens with the test backend. As the admin, the profile shows the stored
 * name, phone and role. Editing the phone saves it to Backend and to the preferences. A password
 * change is refused on a wrong old password or a mismatched confirmation, and accepted otherwise.
 * As a signed-in student, the profile also shows a student details list.
 */
package com.valralix.earstudio.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.cydania.cr.valralix.ui.userProfile.ChangePsw;
import com.cydania.cr.valralix.ui.userProfile.EditProfile;
import com.cydania.cr.valralix.ui.userProfile.ViewProfile;
import com.valralix.earstudio.R;
import com.valralix.earstudio.learning.LearningTest;
import com.valralix.earstudio.ui.homescreen.homescreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

public class ProfileTest extends SchoolStandInTest {

    private static ViewProfile openProfile() {
        signInAdmin();
        ViewProfile profile = (ViewProfile) start(new Intent(RuntimeEnvironment.getApplication(), ViewProfile.class));
        // Giving the window a size lets views such as RecyclerViews create their rows, so the text
        // search over the window can find them.
        profile.getWindow().getDecorView().measure(0, 0);
        profile.getWindow().getDecorView().layout(0, 0, 1000, 3000);
        return profile;
    }

    @Test
    public void profileShowsTheUserAndEditSavesIt() {
        ViewProfile profile = openProfile();
        List<String> shown = texts(profile.getWindow().getDecorView());
        // The shown texts are the failure message, so a failed match prints what the screen
        // actually had.
        assertTrue(shown.toString(), shown.contains("Ravi Menon") && shown.contains("9800000001") && shown.contains("SchoolAdministrator"));

        profile.findViewById(R.id.imgeditprofile).performClick();
        Activity edit = next(profile);
        assertEquals(EditProfile.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("9811111111");
        edit.findViewById(R.id.btn_save).performClick();
        // The edit screen finishes only after the save is answered, so finishing is the signal
        // that the backend is updated.
        waitFor("the profile saved", edit::isFinishing);
        assertEquals("9811111111", Backend.first("users", "UserId", ADMIN).get("Phone").getAsString());
        // Both the backend record and the local "Phone" preference must carry the new number.
        assertEquals("9811111111", prefs().getString("Phone", ""));
    }

    @Test
    public void aStudentsProfileShowsTheirStudentDetails() {
        homescreen home = LearningTest.signedInHome();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The loop above drains sign-in's started activities, so next(home) is the profile opened
        // by this click.
        home.findViewById(R.id.img_profile).performClick();
        ViewProfile profile = (ViewProfile) next(home);
        // The student details arrive by a call, so the test waits until the list's adapter is set.
        waitFor("the student's details", () -> profile.<RecyclerView>findViewById(R.id.lv_stu_details).getAdapter() != null);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llstudetails).getVisibility());
    }

    @Test
    public void passwordChangeChecksTheOldPassword() {
        ViewProfile profile = openProfile();
        profile.findViewById(R.id.tv_changepsw).performClick();
        Activity change = next(profile);
        assertEquals(ChangePsw.class, change.getClass());

        ((EditText) change.findViewById(R.id.et_oldpsw)).setText("Wrong@2024");
        ((EditText) change.findViewById(R.id.et_newpsw)).setText("Admin@2025");
        ((EditText) change.findViewById(R.id.et_confirmpsw)).setText("Admin@2025");
        change.findViewById(R.id.btn_changepsw).performClick();
        // The wrong old password is rejected by the backend, so the toast appears only after its
        // answer.
        waitFor("the refusal", () -> "Incorrect password.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt leaves the stored password unchanged.
        assertEquals("Admin@2024", Backend.first("users", "UserId", ADMIN).get("Password").getAsString());

        ((EditText) change.findViewById(R.id.et_confirmpsw)).setText("Admin@2026");
        change.findViewById(R.id.btn_changepsw).performClick();
        // A mismatch is checked before any call, so the toast is already there without waiting.
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.et_oldpsw)).setText("Admin@2024");
        ((EditText) change.findViewById(R.id.et_confirmpsw)).setText("Admin@2025");
        // Correct old password and matching confirmation: the screen finishes once the backend
        // accepts the change.
        change.findViewById(R.id.btn_changepsw).performClick();
        waitFor("the change", change::isFinishing);
        assertEquals("Admin@2025", Backend.first("users", "UserId", ADMIN).get("Password").getAsString());
    }
}
