/*
 * Checks what a signed-in student's homescreen does: the header's profile, admin, share and logout
 * controls, and the tuition booking page. Each test gets its screen from
 * LearningTest.signedInHome, which leaves Shared filled for the signed-in user. The opened helper
 * reads Robolectric's queue of started intents. Each read removes the intent it returns, so the
 * queue has to be emptied before the click whose result is checked. The booking test reaches a
 * private method through reflection.
 */
package com.valralix.earstudio.learning;

import static com.valralix.earstudio.learning.LearningTest.USER;
import static com.valralix.earstudio.learning.LearningTest.signedInHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.cydania.cr.valralix.ui.userProfile.ViewProfile;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.HomeScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** Homescreen's header and admin tab open their screens; the tuition booking page it names. */
public class HomeTest extends StandInTest {

    /**
     * Returns the class name of the next activity the homescreen started, or the intent's action
     * when it names no component, or null once the queue is empty.
     */
    static String opened(homescreen home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void headerOpensProfileSchoolHomeShareAndSignsOut() {
        homescreen home = signedInHome();
        waitFor("today's promotion on the student's home", () -> home.findViewById(R.id.tv_todaypromotion) != null
                && ((TextView) home.findViewById(R.id.tv_todaypromotion)).getText().toString().equals("Music lessons"));
        while (opened(home) != null) ;
        home.findViewById(R.id.img_profile).performClick();
        assertEquals(ViewProfile.class.getName(), opened(home));
        home.findViewById(R.id.rl_admin).performClick();
        assertEquals(HomeScreen.class.getName(), opened(home));

        home.findViewById(R.id.imgshare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The chooser wraps the real share intent, so the text is read from EXTRA_INTENT. It must
        // name the app and the first name saved in Shared when signing in.
        assertTrue(text, text.contains("Sound Hub") && text.contains(Shared.getString(Shared.FirstName)));

        String user = Shared.getString("username");
        home.findViewById(R.id.img_logout).performClick();
        // Logout asks for confirmation first; the click goes to the button on the latest dialog
        // Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnlogout).performClick();
        assertEquals(Promotion.class.getName(), opened(home));
        assertTrue(home.isFinishing());
        assertFalse(Shared.getBoolean("userlogin"));
        // Signing out clears the userlogin flag but keeps the saved username, compared here with
        // the value read before the click.
        assertEquals(user, Shared.getString("username"));
    }

    /** Only homescreen's subscription alert opens frg_booktuiton, and nothing calls it: the test calls it as a tab would. */
    @Test
    public void bookTuitionShowsTheSubscriptionMessageThenTheSchoolsCoachingPage() throws Exception {
        homescreen home = signedInHome();
        waitFor("the school's coaching menu", () -> !Shared.getString(Shared.booktuitionurl).isEmpty());
        // showOtherAlert is private, so getDeclaredMethod and setAccessible(true) are needed to
        // call it; "BookTuition" is the case this test drives.
        Method alert = homescreen.class.getDeclaredMethod("showOtherAlert", String.class, String.class);
        alert.setAccessible(true);
        alert.invoke(home, "pr", "BookTuition");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(texts(shown.getWindow().getDecorView()).toString().contains("you don't have any subscription yet"));
        shown.findViewById(R.id.btncancel).performClick();
        waitFor("the page", () -> home.findViewById(R.id.web_page) != null);
        String url = shadowOf((WebView) home.findViewById(R.id.web_page)).getLastLoadedUrl();
        // The booking URL carries the school id and the signed-in USER id, then a btoken value
        // that changes, so only its prefix and suffix are checked.
        assertTrue(url, url.startsWith("https://portal.example/coaching/book.php?schoolId=YOUR_SCHOOL_ID&userId=" + USER + "&btoken="));
        assertTrue(url, url.endsWith("&mid=4&menuId=e1a0b000-0000-4000-9000-000000000005&menuTypeId=Web&menuTitle=Book Tuition"));
    }
}
