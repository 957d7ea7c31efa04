/*
 * Drives MainActivity's register button and OTPVerifyActivity's submit and resend controls under
 * Robolectric, checking the intents, toasts and dialog state they produce. The register test
 * changes the network country on the TelephonyManager shadow between two clicks on the same
 * activity, so the page opened depends on the country read at click time. The OTP test builds the
 * activity twice from one intent carrying otpfrom=login. The first copy is finishing after the
 * resend, so a fresh copy checks that submitting a filled code also finishes the screen.
 */
package com.valralix.earstudio.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.ui.MainActivity;
import com.valralix.earstudio.ui.OTPVerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's register choice and OTPVerifyActivity, as their code says (sign-in from MainActivity: SignInTest). */
public class EntryScreensTest extends StandInTest {

    /**
     * Country "in" gets a country-specific page and "gb" the plain one; only these two countries
     * are checked.
     */
    @Test
    public void registerOpensTheSubscriptionPageForThePhonesCountry() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso("in");
        main.findViewById(R.id.btnregister).performClick();
        // getNextStartedActivity takes the intent out of the recorded queue, so the second click's
        // intent is read fresh rather than returning this one again.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://in.tuition.example", page.getDataString());
        shadowOf(phone).setNetworkCountryIso("gb");
        main.findViewById(R.id.btnregister).performClick();
        assertEquals("https://tuition.example", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void otpScreenAsksForTheCodeAndTheResendAddress() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OTPVerifyActivity.class).putExtra("otpfrom", "login");
        Activity otp = Robolectric.buildActivity(OTPVerifyActivity.class, in).setup().get();
        otp.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Enter otp code", ShadowToast.getTextOfLatestToast());
        // An empty code only shows a toast, and the screen stays open.
        assertFalse(otp.isFinishing());

        otp.findViewById(R.id.tvresendcode).performClick();
        Dialog resend = ShadowDialog.getLatestDialog();
        resend.findViewById(R.id.btnsend).performClick();
        assertEquals("Please Enter your registered Email ID.", ShadowToast.getTextOfLatestToast());
        // While the email field is empty the dialog stays open. Once the field is filled, a send
        // closes it and finishes the OTP screen.
        assertTrue(resend.isShowing());
        ((EditText) resend.findViewById(R.id.edtemail)).setText("rahul.rao@mail.example");
        resend.findViewById(R.id.btnsend).performClick();
        assertFalse(resend.isShowing());
        assertTrue(otp.isFinishing());

        // The first activity is already finishing, so a new one is built from the same intent to
        // check the submit path with a six-digit code.
        Activity again = Robolectric.buildActivity(OTPVerifyActivity.class, in).setup().get();
        ((EditText) again.findViewById(R.id.edtotpcode)).setText("482913");
        again.findViewById(R.id.btnsubmit).performClick();
        assertTrue(again.isFinishing());
    }
}
