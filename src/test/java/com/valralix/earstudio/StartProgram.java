package com.valralix.earstudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.valralix.earstudio.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: runs the program in its host against the stand-in and prints its first screen.
 * `mvn -q test -Dtest=StartProgram` starts it as a new user; with -Dstart.user=NAME -Dstart.password=PASSWORD it first signs
 * that user in on LoginActivity (from Promotion's Login link) and starts the program again; a refused sign-in prints what
 * the sign-in screen shows and stops there.
 */
public class StartProgram extends StandInTest {

    @Test
    public void start() {
        String user = System.getProperty("start.user"), password = System.getProperty("start.password");
        // An empty start.user counts the same as none.
        if (user != null && !user.isEmpty()) {
            Activity promotion = launch();
            // After settling, the screens Promotion opened at start-up are drained. next() below
            // then sees only the screen the Login link starts.
            settle();
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            promotion.findViewById(R.id.tv_login).performClick();
            Activity login = next(promotion);
            ((EditText) login.findViewById(R.id.edtusername)).setText(user);
            ((EditText) login.findViewById(R.id.edtpsw)).setText(password);
            // Cleared so that a toast from earlier cannot be read as the answer to this sign-in.
            ShadowToast.reset();
            login.findViewById(R.id.btnlogin).performClick();
            // A finishing LoginActivity means the sign-in was accepted; a toast while it stays
            // open means it was refused.
            waitFor("LoginActivity to answer", () -> login.isFinishing() || ShadowToast.getLatestToast() != null);
            if (!login.isFinishing()) {
                System.out.println("sign-in refused: " + ShadowToast.getTextOfLatestToast());
                for (String text : texts(login.getWindow().getDecorView())) System.out.println("  " + text);
                return;
            }
            // After the screen LoginActivity starts, the queue is drained, so the second launch
            // does not pick up an Intent from this run.
            System.out.println("signed in " + user + ": " + next(login).getClass().getName());
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        }
        // A fresh start from SplashActivity, which now finds the stored sign-in.
        Activity first = launch();
        settle();
        System.out.println("first screen: " + first.getClass().getName());
        for (String text : texts(first.getWindow().getDecorView())) System.out.println("  " + text);
    }

    private static Activity launch() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Lets the screen's start-up calls answer. */
    private static void settle() {
        // Waits a fixed 3 s of real time while stepping the looper. No condition is checked.
        long until = System.currentTimeMillis() + 3000;
        waitFor("the screen's start-up", () -> System.currentTimeMillis() > until);
    }
}
