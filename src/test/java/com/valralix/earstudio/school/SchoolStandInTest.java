/*
 * Shared setup for the school tests. signInAdmin writes the login's preferences, with a token
 * fetched from the backend's token endpoint. selectMenu sets the static menu and current activity
 * that menu screens read. choose drives a recipients' level list from a composer and reports what
 * it offered.
 */
package com.valralix.earstudio.school;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cydania.cr.valralix.Model.SkoolMenu;
import com.cydania.cr.valralix.support.staticdata;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.shared.Shared;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The school screens' start: a signed-in user's preferences as the login stores them, and the menu the menu screen hands on. */
abstract class SchoolStandInTest extends StandInTest {

    /**
     * These ids must match the records seeded in Backend. ALERTS and EVENTS are the menu ids under
     * which local read and unread rows are kept.
     */
    static final String SCHOOL = "4fb71d0a-5160-4047-be9d-e7842727de04";
    static final String ADMIN = "496626ef-9445-42c7-992c-d97c884b183a";
    static final String ALERTS = "e1a0b000-0000-4000-9000-000000000001";
    static final String EVENTS = "e1a0b000-0000-4000-9000-000000000002";

    /** Signs the admin in through the stand-in and stores what LoginActivity stores. */
    static void signInAdmin() {
        // commit writes synchronously, so the preferences are in place before the test starts any
        // screen. The token is requested at this point, so the token endpoint must already be
        // answering.
        prefs().edit().putString("schoolId", SCHOOL).putString("appuserId", ADMIN).putString("approleId", "8d1c2b10-5a6e-4c1f-9a51-0d3c5e7f1001")
                .putString("username", "adminuser").putString("password", "Admin@2024").putString("rolename", "SchoolAdministrator")
                .putString("FirstName", "Ravi").putString("LastName", "Menon").putString("Phone", "9800000001")
                .putString("EmailAddress", "ravi.menon@school.example").putString("PhotoBytes", "")
                .putString("token_type", "bearer").putString("access_token", token("adminuser", "Admin@2024")).commit();
    }

    static SharedPreferences prefs() {
        // The file name must equal the one the app reads its preferences from, or the screens see
        // no signed-in user.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Ear studio", Context.MODE_PRIVATE);
    }

    /** The menu as UserAppMenu builds it from get_user_menus before opening the menu's screen. */
    static void selectMenu(String coreId, String title, String altFile) {
        SkoolMenu m = new SkoolMenu();
        m.setId("1");
        m.setSchool_menusid("1");
        m.setMenuId(coreId);
        m.setMenu_core_id(coreId);
        m.setMenu_placement_id("1");
        m.setTitle(title);
        m.setMenuTitle(title);
        m.setMenuType("");
        m.setMenu_type_id("");
        m.setTab_name("school");
        m.setApp_ui("");
        m.setAlt_file_name(altFile);
        // Menu screens read the selected menu from this static field, so it must be set before
        // they start.
        staticdata.selectskoolMenu = m;
        // the menu screen (HomeScreen) stays Shared.activity while the menu's screens run
        Shared.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens a recipients' level list (AlertCategoryList, EventCategoryList) from a composer, ticks the named rows, goes back and returns what the list offered. */
    static List<String> choose(ActivityController<? extends Activity> compose, int row, String... names) {
        compose.get().findViewById(row).performClick();
        Activity pick = next(compose.get());
        ListView lv = pick.findViewById(R.id.lv_list);
        // Waits until every row exists as a child, so a child's index equals its position in the
        // adapter for the lookups below.
        waitFor("the choices", () -> lv.getAdapter() != null && lv.getChildCount() == lv.getAdapter().getCount());
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            offered.add(((TextView) lv.getChildAt(i).findViewById(R.id.tvname)).getText().toString());
        }
        for (String name : names) {
            // A name the list did not offer gives index -1 and a null child, failing the test
            // here.
            lv.getChildAt(offered.indexOf(name)).findViewById(R.id.chkitem).performClick();
        }
        pick.findViewById(R.id.rlback).performClick();
        // Pausing and resuming the composer plays the return from the list, so whatever it reloads
        // in onResume sees the ticks.
        compose.pause().resume();
        return offered;
    }

    private static String token(String user, String password) {
        try {
            // Posts a password-grant form to the backend's token endpoint.
            HttpURLConnection c = (HttpURLConnection) new URL("http://services.platform.example/authtoken").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(("grant_type=password&username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // The regex keeps only the access_token value. If the body has no such field,
                // replaceAll changes nothing and returns the whole body.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
            }
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError, so the calling test fails.
            throw new AssertionError(e);
        }
    }
}
