package com.valralix.earstudio.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.cydania.cr.valralix.ui.alertlist.AlertList;
import com.cydania.cr.valralix.ui.sendnewalert.SendNewAlert;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

public class AlertTest extends SchoolStandInTest {

    private static AlertList openAlerts() {
        signInAdmin();
        selectMenu(ALERTS, "Alerts", "send_alert_details");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AlertList.class).putExtra("title", "Alerts").putExtra("mid", "1");
        AlertList list = (AlertList) start(in);
        ListView items = list.findViewById(R.id.lv_album);
        waitFor("the menu's alerts", () -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        return list;
    }

    private static SendNewAlert openNewAlert(AlertList list) {
        list.findViewById(R.id.btn_createalert).performClick();
        Activity next = next(list);
        assertEquals(SendNewAlert.class, next.getClass());
        return (SendNewAlert) next;
    }

    @Test
    public void adminListsAlertsAndSendsOneToAllStudents() {
        SendNewAlert compose = openNewAlert(openAlerts());
        ((EditText) compose.findViewById(R.id.txttitle)).setText("Sports day");
        ((EditText) compose.findViewById(R.id.txtmessage)).setText("Sports day on Monday.");
        // the students' list loads after the staff list; "all students" sends to each of them
        waitFor("the school's students", () -> studentsLoaded(compose));
        compose.findViewById(R.id.chkallstudent).performClick();
        compose.findViewById(R.id.btn_send).performClick();
        waitFor("the alert stored", () -> !Backend.where("items", "Title", "Sports day").isEmpty());
        JsonObject sent = Backend.first("items", "Title", "Sports day");
        assertEquals(ALERTS, sent.get("MenuId").getAsString());
        assertEquals(ADMIN, sent.get("CreatedBy").getAsString());
        assertEquals(3, sent.getAsJsonArray("Level4Selection").size());
        assertTrue(sent.getAsJsonArray("Level4Selection").toString().contains("c7e2d9a0-1b3c-4d5e-8f60-7a8b9c0d1e03"));
        waitFor("the composer to close", compose::isFinishing);
    }

    @Test
    public void alertWithoutTitleOrRecipientIsRefused() {
        SendNewAlert compose = openNewAlert(openAlerts());
        ((EditText) compose.findViewById(R.id.txtmessage)).setText("No title");
        compose.findViewById(R.id.btn_send).performClick();
        assertEquals("Enter Alerts Title", ShadowToast.getTextOfLatestToast());

        // staff are chosen by role: no role, no staff
        ((EditText) compose.findViewById(R.id.txttitle)).setText("Staff meeting");
        CheckBox staff = compose.findViewById(R.id.chkstaff);
        staff.performClick();
        assertEquals("Select Alerts Role", ShadowToast.getTextOfLatestToast());
        assertTrue(!staff.isChecked());
        // a class is chosen within a category: no category, no class
        compose.findViewById(R.id.llsclass).performClick();
        assertEquals("Select Alerts Category", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backend.table("items").stream().filter(o -> o.get("MenuId").getAsString().equals(ALERTS)).count());
    }

    private static boolean studentsLoaded(SendNewAlert compose) {
        try {
            java.lang.reflect.Field f = SendNewAlert.class.getDeclaredField("allstudentarr");
            f.setAccessible(true);
            List<?> l = (List<?>) f.get(compose);
            return l != null && l.size() == 3;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
