/*
 * Signs in through LoginActivity, reached from MainActivity's login button, and checks where each
 * account lands and what the sign-in stores in Shared. loginScreen waits for a non-empty gcmToken
 * first, so every sign-in runs with the push token already stored. started skips DexterActivity
 * intents so each check sees the screen the sign-in itself opened. A parent, and a student with a
 * linked record, reach homescreen. A student without a record reaches NoStudent, and a wrong
 * password or empty user name starts nothing.
 */
package com.valralix.earstudio.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.earstudio.ui.MainActivity;
import com.valralix.earstudio.ui.NoStudent;
import com.valralix.earstudio.ui.homescreen.homescreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

public class SignInTest extends StandInTest {

    /** MainActivity's "login" opens the sign-in screen, as a person would reach it. */
    private Activity loginScreen() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnlogin).performClick();
        Activity login = next(main);
        assertEquals(LoginActivity.class, login.getClass());
        waitFor("the push token", () -> Shared.getString("gcmToken").length() > 0);
        return login;
    }

    /** The next screen the sign-in starts, passing over Dexter's permission screen (only the first LoginActivity in a run asks). */
    private static Intent started(Activity login) {
        Intent i;
        do i = shadowOf(login).getNextStartedActivity();
        while (i != null && i.getComponent().getClassName().equals("com.karumi.dexter.DexterActivity"));
        return i;
    }

    private static void signIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edtusername)).setText(user);
        ((EditText) login.findViewById(R.id.edtpsw)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
    }

    @Test
    public void parentSignsInAndReachesHome() {
        Activity login = loginScreen();
        signIn(login, "anita.rao", "Parent@2024");
        Intent[] home = new Intent[1];
        // The one-slot array lets the lambda hand the found intent out, since a lambda can only
        // capture effectively final locals.
        waitFor("home", () -> (home[0] = started(login)) != null);
        assertEquals(homescreen.class.getName(), home[0].getComponent().getClassName());
        assertEquals("3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e04", Shared.getString("appuserId"));
        assertEquals("Anita Rao", Shared.getString("loginusername"));
        assertEquals("Parent", Shared.getString("rolename"));
        assertTrue(Shared.getBoolean("userlogin"));
        // The device registration is awaited on its own after home opened, and expects exactly one
        // devices row for the user.
        waitFor("the device registration", () -> Backend.where("devices", "UserId", "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e04").size() == 1);
    }

    @Test
    public void wrongPasswordIsRefusedAndAStudentNeedsAStudentRecord() {
        Activity login = loginScreen();
        signIn(login, "anita.rao", "wrong");
        waitFor("the refusal", () -> "Incorrect username or password please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-in starts no screen and leaves appuserId empty.
        assertNull(started(login));
        assertTrue(Shared.getString("appuserId").isEmpty());

        // empty fields never reach the stand-in
        signIn(login, "", "x");
        // Checked straight after the click, with no wait.
        assertEquals("Please enter Valid User Name", ShadowToast.getTextOfLatestToast());

        // a student signs in with the app's prefix added; no student record is linked to the user, so NoStudent opens
        signIn(login, "neha.joshi", "Student@2025");
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = started(login)) != null);
        assertEquals(NoStudent.class.getName(), next[0].getComponent().getClassName());
        // Besides the NoStudent intent, the role is saved as Student and shownostudent is set to
        // true.
        assertEquals("Student", Shared.getString("rolename"));
        assertTrue(Shared.getBoolean("shownostudent"));
    }

    @Test
    public void aStudentWhoseOwnRecordNamesTheUserGoesHome() {
        Activity login = loginScreen();
        signIn(login, "rahul.rao", "Student@2024");
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = started(login)) != null);
        assertEquals(homescreen.class.getName(), next[0].getComponent().getClassName());
        assertEquals("3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e06", Shared.getString("appuserId"));
        // A student with a linked record gets shownostudent false, the opposite of the previous
        // test's case.
        assertFalse(Shared.getBoolean("shownostudent"));
    }
}
