/*
 * Drives the school dashboard (HomeScreen) against the test backend as the signed-in admin. It
 * waits for the two tabs, then switches the period to yearly and steps back to July 2023 to June
 * 2024, where the seeded leads' counts must appear. It then opens the School tab's menu grid and
 * two of its screens. After each dashboard tap, answered() blocks until that period's HTTP call
 * has finished and its callback has run, so the next tap starts from a settled screen.
 */
package com.valralix.earstudio.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.cydania.cr.valralix.ui.catalog.Catalog;
import com.cydania.cr.valralix.ui.event.EventList;
import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.HomeScreen;

import org.junit.Test;

import java.util.Calendar;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class HomeScreenTest extends SchoolStandInTest {

    @Test
    public void homeShowsTheDashboardCountsAndOpensAMenu() {
        signInAdmin();
        HomeScreen home = (HomeScreen) start(new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class));
        // the school's tabs: the dashboard first, then the school's menus
        waitFor("the school's tabs", () -> home.findViewById(R.id.ll_tabs) != null && ((LinearLayout) home.findViewById(R.id.ll_tabs)).getChildCount() == 2);
        LinearLayout shown = home.findViewById(R.id.ll_tabs);
        assertEquals("Dashboard", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("School", ((TextView) shown.getChildAt(1)).getText().toString());

        // the dashboard: this month holds none of the seeded leads; the year July 2023 - June 2024 holds them all
        TextView opportunity = home.findViewById(R.id.tv_opportunity);
        // Waiting for the month's answer first keeps that first call from landing after a later
        // period's answer and overwriting it.
        waitFor("this month's counts", () -> opportunity.getText().toString().equals("Opportunity - 0"));
        home.findViewById(R.id.tv_selectdatetype).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.lv_list);
        // Position 3 is the fourth entry of the period list, which the next assertion expects to
        // be "Yearly".
        shadowOf(list).performItemClick(3);
        answered();
        assertEquals("Yearly", ((TextView) home.findViewById(R.id.tv_selectdatetype)).getText().toString());
        Calendar now = Calendar.getInstance();
        // The school year starts in July. In March 2025 the month is before July, so yearStart is
        // 2024 and the loop taps once. In October 2025 it is 2025 and the loop taps twice. Each
        // tap must move the shown year back by one for the date assertion to hold.
        int yearStart = now.get(Calendar.MONTH) >= Calendar.JULY ? now.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 1;
        for (int i = 0; i < yearStart - 2023; i++) {
            home.findViewById(R.id.img_preview).performClick();
            answered();
        }
        assertEquals("01-July-2023 to 30-June-2024", ((TextView) home.findViewById(R.id.tv_date)).getText().toString());
        waitFor("that year's counts", () -> opportunity.getText().toString().equals("Opportunity - 3"));
        assertEquals("Quote - 1", ((TextView) home.findViewById(R.id.tv_quote)).getText().toString());
        assertEquals("Signed - 1", ((TextView) home.findViewById(R.id.tv_signed)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_un_paid)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_paid)).getText().toString());

        // the school tab lists the role's menus; a menu opens its screen
        shown.getChildAt(1).performClick();
        // Runs the work the tab switch posted to the main thread, so the grid and its adapter are
        // filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView menus = home.findViewById(R.id.gv_menu);
        assertEquals(3, menus.getAdapter().getCount());
        assertTrue(texts(menus).containsAll(java.util.Arrays.asList("Send Alerts", "School Events", "Catalog")));
        // The grid's order is fixed by the seeded menus: position 2 must be Catalog and position 1
        // School Events, or these class checks fail.
        menus.performItemClick(menus.getChildAt(2), 2, 2);
        assertEquals(Catalog.class, next(home).getClass());
        menus.performItemClick(menus.getChildAt(1), 1, 1);
        Activity next = next(home);
        assertEquals(EventList.class, next.getClass());
        ListView events = next.findViewById(R.id.lv_event);
        // The event list loads through its own call, so the one seeded event appears only after a
        // wait.
        waitFor("the menu's events", () -> events.getAdapter() != null && events.getAdapter().getCount() == 1);
    }

    /** Waits, as a person would before the next tap, until the dashboard's asked period is answered and shown: each tap
     * sends its own call, and a later period's answer arriving first would otherwise be overwritten by an earlier one's. */
    private static void answered() {
        // Uses the dispatcher of the OkHttp client behind ApiClient's Retrofit instance. Counting
        // both running and queued calls means a call not yet started still counts as pending.
        Dispatcher calls = ((OkHttpClient) ApiClient.getskapprodclient().callFactory()).dispatcher();
        waitFor("the dashboard's answer", () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        // The call finishing is not enough: Retrofit posts its callback to the main looper on
        // Android, and idling runs it so the screen shows the answer.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
