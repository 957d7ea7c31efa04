/*
 * Checks SchoolData's start-up calls and the name look-ups that answer from what those calls store
 * in Shared. It also checks the sign-in call, which stores a token and the user's ids only when
 * the stored password is right. Both tests begin from signedOut, because Shared's static lists
 * would otherwise keep what an earlier test loaded.
 */
package com.valralix.earstudio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.SchoolData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** SchoolData's start-up calls against the stand-in, and the look-ups that answer from what they stored in Shared. */
public class SchoolDataTest extends StandInTest {

    private Activity signedOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shared.activity = activity;
        Shared.setString("schoolId", Shared.myschoolid);
        // Nulling the four lists is what lets the wait in the test tell that each call has
        // answered, since a list left over from another test would pass that wait at once.
        Shared.approlllist = null;
        Shared.appclasslist = null;
        Shared.appsectionlist = null;
        Shared.appstudentlist = null;
        return activity;
    }

    @Test
    public void startUpCallsFillSharedAndTheLookUpsAnswerFromIt() {
        Activity activity = signedOut();
        SchoolData.getrolllist(activity, false);
        SchoolData.getclasseslist(activity, false);
        SchoolData.getsectionslist(activity, false);
        SchoolData.getschoolstudent(activity, false);
        // The look-ups are asserted only after all four lists are non-null, so none of them runs
        // against a list that has not arrived yet.
        waitFor("the school's lists", () -> Shared.approlllist != null && Shared.appclasslist != null
                && Shared.appsectionlist != null && Shared.appstudentlist != null);

        assertEquals("Grade 5", SchoolData.getclassesname(5));
        assertEquals("Grade 7", SchoolData.getclassesname(7));
        // A class id that is not in the list gives an empty name, not null or an exception.
        assertEquals("", SchoolData.getclassesname(9));
        assertEquals("B", SchoolData.getsectionname(52));
        assertEquals("Rose", SchoolData.getsectionname(61));
        // With an empty first argument, the name is found from the student id alone and joined
        // with its class and section names, which are the Grade 5 and B checked above.
        assertEquals("Rahul Rao - Grade 5 - B", SchoolData.getFullNameFromParentID("", "c7e2d9a0-1b3c-4d5e-8f60-7a8b9c0d1e01"));
        assertEquals("Kabir", SchoolData.getFullNameFromParentID("", "c7e2d9a0-1b3c-4d5e-8f60-7a8b9c0d1e03").split(" ")[0]);
    }

    @Test
    public void theTokenIsGivenForTheRightPasswordOnly() {
        signedOut();
        Shared.setString("username", "meera.teacher");
        Shared.setString("password", "Teacher@2025");
        SchoolData.callAuth_Api(Shared.activity, false);
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        // The refusal arrives as a toast, including its leading space, and access_token stays
        // empty.
        assertEquals(" The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertEquals("", Shared.getString("access_token"));

        Shared.setString("password", "Teacher@2024");
        SchoolData.callAuth_Api(Shared.activity, false);
        // The same call with the right password fills access_token, and the ids asserted next come
        // from that same answer.
        waitFor("the token", () -> !Shared.getString("access_token").isEmpty());
        assertEquals("3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e02", Shared.getString("appuserId"));
        assertTrue(Shared.getString("approleId").endsWith("1003"));
    }
}
