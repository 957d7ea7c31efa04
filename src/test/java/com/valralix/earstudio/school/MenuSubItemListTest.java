/*
 * Each test first has the admin send an item, using the alert or event test helpers. openViewMenu
 * then signs the student in and hands every stored push to the app's messaging service. It walks
 * to the named view menu on the School tab. The tests check the listed title and the unread
 * colour. They also check that opening an item records it as read, in the local SQLite database or
 * in Shared's "eventseenid".
 */
package com.valralix.earstudio.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.cydania.cr.valralix.ui.alertlist.MenuSubItemList;
import com.cydania.cr.valralix.ui.alertlist.ViewSendAlert;
import com.cydania.cr.valralix.ui.event.EventSendDetail;
import com.cydania.cr.valralix.ui.event.SendNewEvent;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.learning.LearningTest;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.HomeScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

/**
 * Items pushed to a user reach the view menus that list them: the admin sends an alert or an event, the stand-in records
 * the recipients' pushes, the app's push service stores the student's, and the student, signed in, opens them from
 * HomeScreen's view menu (MenuSubItemList).
 */
public class MenuSubItemListTest extends SchoolStandInTest {

    /**
     * The student whose pushes are delivered and whose local database rows the assertions look up.
     */
    static final String RAHUL = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e06";

    /** The stand-in's pushes for the user, each handed to the service the manifest names for the messaging event. */
    private static void deliverPushes(String user) throws Exception {
        // Each push record's fields become string extras. Gson's getAsString throws on an object
        // or array value, so every field of a push must be a plain value.
        for (JsonObject push : Backend.where("pushes", "user_id", user)) {
            // setPackage limits resolution to the app's own services, so only the manifest's
            // messaging service can match.
            Intent in = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (String key : push.keySet()) in.putExtra(key, push.get(key).getAsString());
            // If the manifest declares no service for this action, resolveService gives null and
            // the next line fails with a NullPointerException.
            ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(in, 0);
            // Builds a fresh instance of the resolved class for each push and runs onCreate then
            // onStartCommand, with flags 0 and start id 1.
            Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), in).create().startCommand(0, 1);
        }
    }

    /**
     * The student signed in through the program, having allowed its permissions (so LoginActivity readies the device's
     * database), the pushes delivered, then the school home's School tab and the named menu.
     */
    private static MenuSubItemList openViewMenu(String title) throws Exception {
        // The grant must precede signing in, because the permission check during login decides
        // whether the device's database is prepared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        homescreen home = LearningTest.signedInHome();
        // Pushes are delivered after sign-in and before the menu screen opens, so the list reads
        // the stored items when it starts.
        deliverPushes(RAHUL);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The loop above drains the activities started during sign-in, so next(home) returns the
        // school screen rather than one of those.
        home.findViewById(R.id.rl_admin).performClick();
        HomeScreen school = (HomeScreen) next(home);
        waitFor("the school's tabs", () -> school.findViewById(R.id.ll_tabs) != null && ((LinearLayout) school.findViewById(R.id.ll_tabs)).getChildCount() == 2);
        ((LinearLayout) school.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView menus = school.findViewById(R.id.gv_menu);
        int at = 0;
        while (!texts(menus.getChildAt(at)).contains(title)) at++;
        menus.performItemClick(menus.getChildAt(at), at, at);
        return (MenuSubItemList) next(school);
    }

    /** Waits until an item's screen has its pin state from the stand-in (the last of its calls). */
    private static void shown(Activity item) {
        // The pin icon's background is set by the screen's last call, so once it is set, the
        // earlier details have arrived too.
        waitFor("the pin state", () -> item.findViewById(R.id.imgpin).getBackground() != null);
    }

    private static List<String> titles(ListView items) {
        List<String> out = new ArrayList<>();
        // Reads rows through the adapter rather than the ListView's children, so rows that were
        // never laid out still count.
        for (int i = 0; i < items.getAdapter().getCount(); i++) out.add(row(items, i).getText().toString());
        return out;
    }

    private static TextView row(ListView items, int i) {
        // Passing null as convertView makes the adapter build a fresh row on each call,
        // independent of what the list shows.
        return items.getAdapter().getView(i, null, items).findViewById(R.id.menu_title);
    }

    @Test
    public void anAlertSentToTheStudentReachesTheirAlertsMenu() throws Exception {
        // The stored item's ItemId is kept to match the extra the alert screen receives and the
        // local "read" record.
        String item = AlertTest.sendToAll(R.id.chkallstudent, "Sports day", "Sports day on Monday.").get("ItemId").getAsString();

        MenuSubItemList list = openViewMenu("My Alerts");
        ListView items = list.findViewById(R.id.lv_menusubitem);
        assertEquals(Arrays.asList("Sports day"), titles(items));
        // A freshly delivered alert is drawn in the unread colour until it is opened.
        assertEquals(list.getResources().getColor(R.color.unreadmenu), row(items, 0).getCurrentTextColor());

        // opening it shows the alert and marks it read
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Activity next = next(list);
        assertEquals(ViewSendAlert.class, next.getClass());
        assertEquals(item, next.getIntent().getStringExtra("itemid"));
        TextView details = next.findViewById(R.id.tvdetails);
        waitFor("the alert", () -> "Sports day on Monday.".equals(details.getText().toString()));
        shown(next);
        next.finish();
        // Restarting the list from its own intent makes it read the row state again; the opened
        // alert is now drawn black.
        assertEquals(Color.BLACK, row(start(list.getIntent()).findViewById(R.id.lv_menusubitem), 0).getCurrentTextColor());
        // Exactly one RecentlyViewed row exists for this alert under the alerts menu and this
        // student.
        assertEquals(1, new SqlLiteDbHelper(list).checkmenuitemexits("RecentlyViewed", ALERTS, item, RAHUL));
    }

    @Test
    public void anEventSentToTheStudentReachesTheirEventsMenu() throws Exception {
        SendNewEvent compose = EventTest.openNewEvent(EventTest.openEvents());
        ((EditText) compose.findViewById(R.id.txttitle)).setText("Science fair");
        ((EditText) compose.findViewById(R.id.txtmessage)).setText("Projects in the main hall.");
        waitFor("the school's students", () -> EventTest.studentsLoaded(compose));
        compose.findViewById(R.id.chkallstudent).performClick();
        compose.findViewById(R.id.btn_send).performClick();
        // Sending is asynchronous, so the test waits until Backend holds an item with this title
        // before reading its id.
        waitFor("the event stored", () -> !Backend.where("items", "Title", "Science fair").isEmpty());
        String item = Backend.first("items", "Title", "Science fair").get("ItemId").getAsString();

        MenuSubItemList list = openViewMenu("My Events");
        ListView items = list.findViewById(R.id.lv_menusubitem);
        assertEquals(Arrays.asList("Science fair"), titles(items));

        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Activity next = next(list);
        assertEquals(EventSendDetail.class, next.getClass());
        // Opening an event appends ",(" plus its id plus ")" to the shared "eventseenid" string.
        assertTrue(Shared.getString("eventseenid").endsWith(",(" + item + ")"));
        TextView details = next.findViewById(R.id.tvdetails);
        waitFor("the event", () -> "Projects in the main hall.".equals(details.getText().toString()));
        assertEquals("Science fair", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
        shown(next);
        // With its only event opened, the events menu has no unread items left for the student.
        assertEquals(0, new SqlLiteDbHelper(list).getmenuitemcount("SchoolMenus", EVENTS, RAHUL));   // no unread left
    }
}
