/*
 * Checks two password-reset screens against the Backend tables. ForgotPasswordActivity, reached
 * from LoginActivity's link, reports through toasts and finishes on success. The forgotpassword
 * screen instead reports through an AlertDialog message, which message() reads. The send helper
 * fills the email field and presses submit, which both screens share by id. Each success is
 * confirmed by a row in password_resets, and each refusal by that table not growing.
 */
package com.valralix.earstudio.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.ui.ForgotPasswordActivity;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.skoolappbusiness.gravitywealth.ui.forgotpassword.forgotpassword;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

public class PasswordResetTest extends StandInTest {

    /**
     * Both screens use the same field and button ids, so this one helper serves all three tests.
     */
    private static void send(Activity screen, String email) {
        ((EditText) screen.findViewById(R.id.edtemailid)).setText(email);
        screen.findViewById(R.id.btnsubmit).performClick();
    }

    @Test
    public void forgotPasswordFromSignInSendsTheReset() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvfpsw).performClick();
        Activity forgot = next(login);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        send(forgot, "anita.rao@mail.example");
        waitFor("the reset", () -> forgot.isFinishing());
        assertEquals(1, Backend.where("password_resets", "EmailAddress", "anita.rao@mail.example").size());
        assertEquals("A password reset link has been sent to anita.rao@mail.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownAddressIsRefusedAndEmptyAddressAsked() {
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        send(forgot, "");
        // The empty-address toast is checked straight after the click, with no waitFor.
        assertEquals("Enter Email Id", ShadowToast.getTextOfLatestToast());
        send(forgot, "nobody@mail.example");
        waitFor("the refusal", () -> "No user is registered with the email address nobody@mail.example.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused address leaves password_resets empty and the screen open.
        assertTrue(Backend.table("password_resets").isEmpty());
        assertTrue(!forgot.isFinishing());
    }

    @Test
    public void skoolappbusinessForgotPasswordPostsTheReset() {
        Activity forgot = Robolectric.buildActivity(forgotpassword.class).setup().get();
        send(forgot, "vikram.shah@mail.example");
        waitFor("the answer", () -> message().startsWith("A password reset link has been sent"));
        assertEquals(1, Backend.table("password_resets").size());
        // The stored row carries the matched account's user id, so the reset is tied to the
        // account and not only to the address.
        assertEquals("3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e05", Backend.table("password_resets").get(0).get("UserId").getAsString());

        Activity again = Robolectric.buildActivity(forgotpassword.class).setup().get();
        send(again, "nobody@mail.example");
        waitFor("the refusal", () -> message().contains("No user is registered with the email address nobody@mail.example."));
        // The unknown address adds no row, so the count stays at the one from the first send.
        assertEquals(1, Backend.table("password_resets").size());
    }

    private static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string while no alert dialog exists, so the waitFor conditions can call
        // startsWith and contains on the result without a null check.
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }
}
