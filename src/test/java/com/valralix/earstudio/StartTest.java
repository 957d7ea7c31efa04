/*
 * Robolectric tests of how the app starts. A first start with no one signed in must end on
 * Promotion, listing the school's catalog as Backend stores it. A start after a student's sign-in
 * must end on homescreen. startProgram launches SplashActivity and follows it to the screen it
 * opens, catalogShown reads the two Promotion lists row by row, and signIn fetches a token through
 * the app's own ApiClient and writes the preferences a sign-in leaves. State passes between steps
 * through Shared's static fields, the "Ear studio" preferences and Backend's tables, so the order
 * of calls inside each test matters.
 */
package com.valralix.earstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.cydania.cr.valralix.ui.dashboard.client.FrgCydaNiaClientHomeScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.SplashActivity;
import com.valralix.earstudio.ui.homescreen.homescreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.Backend;

public class StartTest extends StandInTest {

    @Test
    public void newUserEndsOnPromotionWithTheCatalog() {
        Activity first = startProgram();
        // No sign-in preferences have been written yet, so the screen the splash opens is expected
        // to be Promotion.
        assertEquals(Promotion.class, first.getClass());
        List<String> shown = catalogShown(first);

        // the stand-in's catalog: active items under "request a service", inactive ones under "useful info", the Register item kept apart
        List<String> stored = Backend.where("catalog_items", "school_id", Shared.myschoolid).stream()
                .map(o -> o.get("name").getAsString()).filter(n -> !n.equals("Register")).collect(Collectors.toList());
        // catalogShown returns the request-service rows followed by the useful-info rows, so this
        // equality also checks order: the stored names, minus Register, must appear in that same
        // sequence.
        assertEquals(stored, shown);
        // Register must not be shown anywhere on the screen, yet it must be kept in
        // Shared.registercatalogdata, as checked next.
        assertFalse(texts(first.getWindow().getDecorView()).contains("Register"));
        assertEquals("Register", Shared.registercatalogdata.getName());
    }

    @Test
    public void signedInStudentEndsOnHomescreen() throws Exception {
        startProgram();                                   // the first start caches the school's data, as on a device
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;   // the screens that start opened (permissions)
        // Writes the signed-in preferences after the first start has cached the school's data, so
        // the second start below reads a signed-in student.
        signIn("rahul.rao", "Student@2024");

        // Same launch as before; only the preferences differ, and now the path must end on
        // homescreen.
        Activity first = startProgram();
        assertEquals(homescreen.class, first.getClass());
        // Tapping this tile is expected to swap FrgCydaNiaClientHomeScreen into content_frame; the
        // swap is asynchronous, hence the wait.
        first.findViewById(R.id.rl_booktuition).performClick();
        waitFor("the client home", () -> first.getFragmentManager().findFragmentById(R.id.content_frame) instanceof FrgCydaNiaClientHomeScreen);
    }

    /** Launches SplashActivity as Android does and follows it to its first screen. */
    static Activity startProgram() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The names the Promotion lists show once the stand-in's catalog has arrived, each row scrolled into view. */
    static List<String> catalogShown(Activity promotion) {
        RecyclerView requests = promotion.findViewById(R.id.rv_requestservice), info = promotion.findViewById(R.id.rv_usefulinfo);
        // The adapters are checked for null first, because rows cannot be counted before the
        // catalog has been set on both lists.
        waitFor("the catalog", () -> requests.getAdapter() != null && info.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // The request-service list is read before useful info, which fixes the order of the
        // returned names.
        for (RecyclerView list : new RecyclerView[]{requests, info})
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Copied into an effectively final local so the waitFor lambdas can capture the
                // position.
                int at = i;
                // RecyclerView binds only rows near the visible area, so each row is scrolled into
                // view before its holder is looked up; rows past the first screen would otherwise
                // have no holder.
                list.scrollToPosition(at);
                waitFor("catalog row " + at, () -> list.findViewHolderForAdapterPosition(at) != null);
                names.addAll(texts(list.findViewHolderForAdapterPosition(at).itemView));
            }
        return names;
    }

    /**
     * A student signed in as LoginActivity leaves it: the stand-in's token for the user name with the app's prefix (SaveUserData),
     * the role (getRoleData) and the student's record (setStudentPerentData), under LoginActivity's preference keys.
     */
    static void signIn(String user, String password) throws Exception {
        // Calls the app's token endpoint synchronously on the test thread. The user name is
        // prefixed with Shared.apploginpre, the same prefix later saved as "saveprefix", and the
        // body comes back as the token JSON in a string.
        String answer = ApiClient.getClient().create(ApiInterface.class)
                .authtoken_tostring(Shared.apploginpre + user, password, "password", "nativeApp", "YOUR_CLIENT_SECRET").execute().body();
        JsonObject token = JsonParser.parseString(answer).getAsJsonObject();
        // The token's userId selects the user row, and that user's first and last names then pick
        // the student record within the token's schoolId.
        JsonObject u = Backend.first("users", "UserId", token.get("userId").getAsString());
        // findFirst().get() throws NoSuchElementException when no student in that school has both
        // of the user's names.
        JsonObject student = Backend.where("students", "SchoolId", token.get("schoolId").getAsString()).stream()
                .filter(s -> s.get("StudentFirstName").getAsString().equals(u.get("FirstName").getAsString())
                        && s.get("StudentLastName").getAsString().equals(u.get("LastName").getAsString())).findFirst().get();
        String role = Backend.first("roles", "RoleId", token.get("roleId").getAsString()).get("RoleName").getAsString();
        SharedPreferences.Editor p = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Ear studio", Context.MODE_PRIVATE).edit();
        // apptokenauth joins token_type and access_token with one space, so type "T" and token "A"
        // give "T A". logintype is the role name lower-cased, so "Student" becomes "student".
        // commit() writes synchronously, so the next start reads every key.
        p.putString("username", user).putString("password", password).putBoolean("remember", false).putString("saveprefix", Shared.apploginpre)
                .putString("apptokenauth", token.get("token_type").getAsString() + " " + token.get("access_token").getAsString())
                .putString("access_token", token.get("access_token").getAsString()).putString("token_type", token.get("token_type").getAsString())
                .putString("expires_in", token.get("expires_in").getAsString()).putString("client_id", token.get("client_id").getAsString())
                .putString("appuserName", token.get("userName").getAsString()).putString("appuserId", token.get("userId").getAsString())
                .putString("approleId", token.get("roleId").getAsString()).putString("expires", token.get(".expires").getAsString())
                .putString("rolename", role).putString("logintype", role.toLowerCase()).putString("rollname", role)
                .putBoolean("userlogin", true).putString("schoolId", student.get("SchoolId").getAsString())
                .putString("studentid", student.get("Id").getAsString())
                .putString("fullname", student.get("StudentFirstName").getAsString() + " " + student.get("StudentLastName").getAsString())
                .putString("studentfirstname", student.get("StudentFirstName").getAsString())
                .putString("studentlastname", student.get("StudentLastName").getAsString())
                .putInt("classid", student.get("ClassId").getAsInt()).putInt("sectionid", student.get("SectionId").getAsInt())
                .putString("studentschoolidentity", student.get("StudentSchoolIdentity").getAsString()).commit();
    }
}
