/*
 * Drives the event screens with Robolectric: creating events for all students or for chosen staff,
 * the date and field checks, and editing a seeded event. The stored items are checked in the
 * Backend. openEvents and openNewEvent lead each test to the list and the composer. pick works the
 * platform date and time pickers and idles the main looper after each confirmation. studentsLoaded
 * gates sending on the student list having loaded. Dates are checked both as shown (dd-MM-yyyy
 * hh:mm a) and as stored (yyyy-MM-ddTHH:mm:ss).
 */
package com.valralix.earstudio.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.cydania.cr.valralix.ui.event.EventList;
import com.valralix.skoolappbusiness.skoolappproject.ui.event.EditSendEvent;
import com.cydania.cr.valralix.ui.event.SendNewEvent;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import standin.Backend;

public class EventTest extends SchoolStandInTest {

    /** EventList as the menu screen (UserAppMenu) opens a send_event menu. */
    static EventList openEvents() {
        signInAdmin();
        selectMenu(EVENTS, "Events", "send_event_details");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EventList.class).putExtra("title", "Events").putExtra("mid", EVENTS);
        EventList list = (EventList) start(in);
        ListView items = list.findViewById(R.id.lv_event);
        // The seed holds one event in this menu; the list is returned only once it has loaded.
        waitFor("the menu's events", () -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        return list;
    }

    /**
     * Clicks create and asserts that the next started activity is the composer before casting it.
     */
    static SendNewEvent openNewEvent(EventList list) {
        list.findViewById(R.id.btn_createevent).performClick();
        Activity next = next(list);
        assertEquals(SendNewEvent.class, next.getClass());
        return (SendNewEvent) next;
    }

    /** Picks a date in the date picker the view opens (and a time in the time picker that follows, if any). */
    private static void pick(Activity compose, int id, int year, int month, int day, int hour, int minute) {
        // The view's click opens a DatePickerDialog, fetched as the latest dialog.
        compose.findViewById(id).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 6 is July: (2030, 6, 10) shows as "10-07-2030".
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the OK click's handling finish, so the time picker exists
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // A negative hour means a date-only field, as in pick(..., -1, 0) for the publish date.
        if (hour < 0) return;
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adminCreatesAnEventForAllStudents() {
        EventList list = openEvents();
        SendNewEvent compose = openNewEvent(list);
        ((EditText) compose.findViewById(R.id.txttitle)).setText("Science fair");
        ((EditText) compose.findViewById(R.id.txtmessage)).setText("Projects in the main hall.");
        pick(compose, R.id.llstartdatetime, 2030, 6, 10, 10, 30);
        pick(compose, R.id.llenddatetime, 2030, 6, 10, 13, 0);
        // 10:30 is shown on the 12-hour clock as "10:30 AM" and stored as "2030-07-10T10:30:00".
        assertEquals("10-07-2030 10:30 AM", ((TextView) compose.findViewById(R.id.txtstartdatetime)).getText().toString());
        // Ticking all students after the load gives the three ids counted below.
        waitFor("the school's students", () -> studentsLoaded(compose));
        compose.findViewById(R.id.chkallstudent).performClick();
        compose.findViewById(R.id.btn_send).performClick();

        waitFor("the event stored", () -> !Backend.where("items", "Title", "Science fair").isEmpty());
        JsonObject sent = Backend.first("items", "Title", "Science fair");
        assertEquals(EVENTS, sent.get("MenuId").getAsString());
        assertEquals("2030-07-10T10:30:00", sent.getAsJsonObject("ScheduleDetail").get("StartDate").getAsString());
        assertEquals("2030-07-10T13:00:00", sent.getAsJsonObject("ScheduleDetail").get("EndDate").getAsString());
        assertEquals(3, sent.getAsJsonArray("Level4Selection").size());
        waitFor("the composer to close", compose::isFinishing);

        // the menu's list now holds the new event with the seeded one
        ListView items = start(list.getIntent()).findViewById(R.id.lv_event);
        // The list is restarted with its own intent, so it reloads and shows the seeded event plus
        // the new one.
        waitFor("the list with the new event", () -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
    }

    @Test
    public void adminCreatesAnEventForTheStaffChosen() {
        EventList list = openEvents();
        list.findViewById(R.id.btn_createevent).performClick();
        // The composer is built through an ActivityController from the next started intent,
        // because choose() works on the controller.
        ActivityController<SendNewEvent> compose = Robolectric.buildActivity(SendNewEvent.class, shadowOf(list).getNextStartedActivity()).setup();
        ((EditText) compose.get().findViewById(R.id.txttitle)).setText("Staff picnic");
        ((EditText) compose.get().findViewById(R.id.txtmessage)).setText("Picnic at the lake.");
        // staff are chosen by role, each sent with their user id
        choose(compose, R.id.llstudentrole, "Teacher");
        // Picking the Teacher role offers these two staff, and only Arjun Nair is chosen.
        assertEquals(List.of("Meera Iyer", "Arjun Nair"), choose(compose, R.id.llstaff, "Arjun Nair"));
        compose.get().findViewById(R.id.btn_send).performClick();
        waitFor("the event stored", () -> !Backend.where("items", "Title", "Staff picnic").isEmpty());
        // Only Arjun's user id is sent: the staff prefix plus "3", the same id as staff + 3 in
        // AlertTest.
        assertEquals("[\"3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03\"]", Backend.first("items", "Title", "Staff picnic").getAsJsonArray("Level4Selection").toString());
    }

    @Test
    public void eventDateRules() {
        SendNewEvent compose = openNewEvent(openEvents());
        // Today is formatted the way the screen shows the publish date.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // the publish date starts as today
        assertEquals(today, ((TextView) compose.findViewById(R.id.txtpublishdate)).getText().toString());

        // a title and a message are required
        compose.findViewById(R.id.btn_send).performClick();
        // The title is checked before the message.
        assertEquals("Enter event Title", ShadowToast.getTextOfLatestToast());
        ((EditText) compose.findViewById(R.id.txttitle)).setText("Parents meeting");
        compose.findViewById(R.id.btn_send).performClick();
        assertEquals("Enter event Message", ShadowToast.getTextOfLatestToast());
        // Neither refused send stored an item.
        assertEquals(0, Backend.where("items", "Title", "Parents meeting").size());

        // a picked publish date is sent; a start and end left unset become the time of sending
        pick(compose, R.id.txtpublishdate, 2030, 0, 15, -1, 0);
        // Month 0 is January, so (2030, 0, 15) shows as "15-01-2030".
        assertEquals("15-01-2030", ((TextView) compose.findViewById(R.id.txtpublishdate)).getText().toString());
        ((EditText) compose.findViewById(R.id.txtmessage)).setText("In the library.");
        waitFor("the school's students", () -> studentsLoaded(compose));
        compose.findViewById(R.id.btn_send).performClick();
        waitFor("the event stored", () -> !Backend.where("items", "Title", "Parents meeting").isEmpty());
        JsonObject sent = Backend.first("items", "Title", "Parents meeting");
        // Only the date part is compared, because the time part is not set by the date-only pick.
        assertTrue(sent.get("PublishDate").getAsString().startsWith("2030-01-15T"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject schedule = sent.getAsJsonObject("ScheduleDetail");
        // Unset start and end take the day of sending; the time of day varies, so only the date
        // prefix is compared.
        assertTrue(schedule.get("StartDate").getAsString().startsWith(day + "T"));
        assertTrue(schedule.get("EndDate").getAsString().startsWith(day + "T"));
    }

    @Test
    public void adminEditsAnEvent() {
        EventList list = openEvents();
        ListView items = list.findViewById(R.id.lv_event);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Activity edit = next(list);
        assertEquals(EditSendEvent.class, edit.getClass());
        EditText title = edit.findViewById(R.id.txttitle);
        waitFor("the event loaded", () -> title.getText().toString().equals("Annual day"));
        assertEquals("Annual day in the main hall.", ((EditText) edit.findViewById(R.id.txtmessage)).getText().toString());

        // a title is required
        title.setText("");
        edit.findViewById(R.id.btn_update).performClick();
        // A blank title stops the update before anything is stored.
        assertEquals("Enter Alert Title", ShadowToast.getTextOfLatestToast());

        title.setText("Annual day and prize giving");
        pick(edit, R.id.llstartdatetime, 2030, 6, 11, 9, 0);
        pick(edit, R.id.llenddatetime, 2030, 6, 11, 12, 30);
        edit.findViewById(R.id.btn_update).performClick();
        // ItemId of the seeded "Annual day" event. As in AlertTest, the record is fetched once and
        // the wait relies on it being updated in place.
        JsonObject stored = Backend.first("items", "ItemId", "a7e10000-0000-4000-8000-000000000002");
        waitFor("the edit stored", () -> stored.get("Title").getAsString().equals("Annual day and prize giving"));
        assertEquals(EVENTS, stored.get("MenuId").getAsString());
        // The picked 9:00 and 12:30 on 11 July 2030 replace the seeded schedule.
        assertEquals("2030-07-11T09:00:00", stored.getAsJsonObject("ScheduleDetail").get("StartDate").getAsString());
        assertEquals("2030-07-11T12:30:00", stored.getAsJsonObject("ScheduleDetail").get("EndDate").getAsString());
        waitFor("the editor to close", edit::isFinishing);
        assertEquals("Successfully Update Events", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same check as AlertTest.studentsLoaded, repeated because getDeclaredField looks only in the
     * named class, here SendNewEvent.
     */
    static boolean studentsLoaded(SendNewEvent compose) {
        try {
            java.lang.reflect.Field f = SendNewEvent.class.getDeclaredField("allstudentarr");
            f.setAccessible(true);
            List<?> l = (List<?>) f.get(compose);
            return l != null && l.size() == 3;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
