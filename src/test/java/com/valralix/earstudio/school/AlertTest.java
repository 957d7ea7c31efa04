/*
 * Drives the alert screens with Robolectric and checks the results in the Backend's tables:
 * listing an alert menu, sending to everyone, refusing incomplete alerts, editing (with
 * attachments), deleting, and viewing and pinning as a reader. Most tests start from openAlerts,
 * which signs the admin in, selects the alerts menu and waits until the list holds its one seeded
 * alert. openNewAlert and next() then follow each click to the activity it starts. Assertions read
 * the "items", "attachments", "pushes" and "pins" tables together with the latest toast or dialog.
 * waitFor covers work that completes after the click returns. sendToAll and studentsLoaded are
 * package-visible statics, so other tests in this package can call them.
 */
package com.valralix.earstudio.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.alertlist.AlertList;
import com.cydania.cr.valralix.ui.alertlist.ViewSendAlert;
import com.cydania.cr.valralix.ui.sendnewalert.EditSendAlert;
import com.cydania.cr.valralix.ui.sendnewalert.SendNewAlert;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.skoolappproject.Model.MenuSubItem;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.ViewAttachImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.Backend;

public class AlertTest extends SchoolStandInTest {

    /**
     * ItemId of the seeded alert: the list shows it as row 0, and the editor loads it titled
     * "School closed on Friday". The tests look it up by this id in "items", "attachments" and
     * "pins".
     */
    static final String CLOSED = "a7e10000-0000-4000-8000-000000000001";

    /**
     * Signs in, marks the alerts menu as selected with the send_alert_details type, and starts
     * AlertList. It returns only once the adapter holds exactly one row, so callers can click row
     * 0 or the create button without racing the load. A second seeded alert in this menu would
     * keep that condition false.
     */
    private static AlertList openAlerts() {
        signInAdmin();
        selectMenu(ALERTS, "Alerts", "send_alert_details");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AlertList.class).putExtra("title", "Alerts").putExtra("mid", "1");
        AlertList list = (AlertList) start(in);
        ListView items = list.findViewById(R.id.lv_album);
        waitFor("the menu's alerts", () -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        return list;
    }

    /**
     * Asserting the class before the cast makes a wrong screen fail as a clear assertion rather
     * than a ClassCastException.
     */
    private static SendNewAlert openNewAlert(AlertList list) {
        list.findViewById(R.id.btn_createalert).performClick();
        Activity next = next(list);
        assertEquals(SendNewAlert.class, next.getClass());
        return (SendNewAlert) next;
    }

    /** The admin sends an alert from the alert menu's list to everyone the ticked box names (all students, whole school); answers the stored alert. */
    static JsonObject sendToAll(int everyone, String title, String message) {
        // everyone is a checkbox view id such as R.id.chkwholesk. The title is the lookup key in
        // "items", so a title that is already stored would satisfy the wait below at once.
        SendNewAlert compose = openNewAlert(openAlerts());
        ((EditText) compose.findViewById(R.id.txttitle)).setText(title);
        ((EditText) compose.findViewById(R.id.txtmessage)).setText(message);
        // the students' list loads after the staff list; "all students" sends to each of them, "whole school" to the staff too
        waitFor("the school's students", () -> studentsLoaded(compose));
        // The box is ticked only after the wait, so the recipients are drawn from the loaded list
        // of three students.
        compose.findViewById(everyone).performClick();
        compose.findViewById(R.id.btn_send).performClick();
        // The item is stored first, then the composer finishes. The record is returned only after
        // both, so callers see the Backend's stored copy.
        waitFor("the alert stored", () -> !Backend.where("items", "Title", title).isEmpty());
        waitFor("the composer to close", compose::isFinishing);
        return Backend.first("items", "Title", title);
    }

    @Test
    public void adminListsAlertsAndSendsOneToTheWholeSchool() {
        JsonObject sent = sendToAll(R.id.chkwholesk, "Fire drill", "Fire drill at noon.");
        assertEquals(ALERTS, sent.get("MenuId").getAsString());
        assertEquals(ADMIN, sent.get("CreatedBy").getAsString());
        // the three students, then each staff user (adminuser, director, Meera, Arjun) by their user id
        String student = "c7e2d9a0-1b3c-4d5e-8f60-7a8b9c0d1e0", staff = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e0";
        // Gson turns the JSON array into a list of strings, so the comparison is order-sensitive.
        // Each id is a prefix plus a digit, e.g. staff + 1 is
        // "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e01".
        assertEquals(List.of(student + 1, student + 2, student + 3, ADMIN, staff + 1, staff + 2, staff + 3),
                new com.google.gson.Gson().fromJson(sent.getAsJsonArray("Level4Selection"), List.class));
        // Exactly one push row per checked staff user; a repeated send would make these counts 2.
        assertEquals(1, Backend.where("pushes", "user_id", staff + 2).size());
        assertEquals(1, Backend.where("pushes", "user_id", staff + 3).size());
    }

    @Test
    public void alertWithoutTitleOrRecipientIsRefused() {
        SendNewAlert compose = openNewAlert(openAlerts());
        ((EditText) compose.findViewById(R.id.txtmessage)).setText("No title");
        // Send is clicked with a message but no title, so the title check fires first.
        compose.findViewById(R.id.btn_send).performClick();
        assertEquals("Enter Alerts Title", ShadowToast.getTextOfLatestToast());

        // staff are chosen by role: no role, no staff
        ((EditText) compose.findViewById(R.id.txttitle)).setText("Staff meeting");
        CheckBox staff = compose.findViewById(R.id.chkstaff);
        staff.performClick();
        assertEquals("Select Alerts Role", ShadowToast.getTextOfLatestToast());
        // performClick would tick the box, so seeing it unticked shows the screen reverted the
        // click when no role was chosen.
        assertTrue(!staff.isChecked());
        // a class is chosen within a category: no category, no class
        compose.findViewById(R.id.llsclass).performClick();
        assertEquals("Select Alerts Category", ShadowToast.getTextOfLatestToast());
        // Only the seeded alert is in this menu, so neither refused attempt stored an item.
        assertEquals(1, Backend.table("items").stream().filter(o -> o.get("MenuId").getAsString().equals(ALERTS)).count());
    }

    @Test
    public void adminEditsAnAlert() {
        AlertList list = openAlerts();
        ListView items = list.findViewById(R.id.lv_album);
        // The row view is built straight from the adapter, so the click does not depend on the
        // ListView having been laid out.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Activity next = next(list);
        assertEquals(EditSendAlert.class, next.getClass());
        EditText title = next.findViewById(R.id.txttitle);
        waitFor("the alert loaded", () -> title.getText().toString().equals("School closed on Friday"));
        assertEquals("The school stays closed this Friday for maintenance.", ((EditText) next.findViewById(R.id.txtmessage)).getText().toString());
        // The stored publish date is shown as dd-MM-yyyy. Left unchanged, it is written back as
        // "2024-06-03 00:00:00".
        assertEquals("03-06-2024", ((TextView) next.findViewById(R.id.tvpublishdate)).getText().toString());
        // The seed gives this alert one attachment; it must still be there after the update.
        assertEquals("Selected (1)", ((TextView) next.findViewById(R.id.tvattechfilename)).getText().toString());

        // an alert without a title is refused before anything is sent
        title.setText(" ");
        // A title of one space still yields the toast, so blank titles count as missing.
        next.findViewById(R.id.btn_update).performClick();
        assertEquals("Enter Alerts Title", ShadowToast.getTextOfLatestToast());

        title.setText("School closed on Monday");
        ((EditText) next.findViewById(R.id.txtmessage)).setText("Closed on Monday instead.");
        next.findViewById(R.id.btn_update).performClick();
        // stored is fetched once and the wait re-reads fields of that same object. The update must
        // therefore change this record in place, not replace it.
        JsonObject stored = Backend.first("items", "ItemId", CLOSED);
        waitFor("the edit stored", () -> stored.get("Title").getAsString().equals("School closed on Monday"));
        assertEquals("Closed on Monday instead.", stored.get("Description").getAsString());
        assertEquals(ADMIN, stored.get("LastModifiedBy").getAsString());
        assertEquals("2024-06-03 00:00:00", stored.get("PublishDate").getAsString());
        assertEquals(1, Backend.where("attachments", "ItemId", CLOSED).size());
        waitFor("the editor to close", next::isFinishing);
        // The toast is checked only after the editor finishes, so it is the update's toast and not
        // the earlier refusal.
        assertEquals("Successfully Update Alerts", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditedAlertsAttachmentsListTheFilesFetchedAndItIsSavedWithoutTheOneThatFailed() throws Exception {
        // the alert's three stored attachments: the seed's picture, a rota and a timetable that is already on the device
        JsonObject rota = Backend.add("attachments", "Id", Backend.GSON.fromJson("{\"ItemId\":\"" + CLOSED + "\",\"AttachmentName\":\"old_rota.pdf\",\"Attachment\":\"JVBERi0=\"}", JsonObject.class));
        Backend.add("attachments", "Id", Backend.GSON.fromJson("{\"ItemId\":\"" + CLOSED + "\",\"AttachmentName\":\"timetable.pdf\",\"Attachment\":\"JVBERi0=\"}", JsonObject.class));
        // Files in external storage under the downloader library's app_name folder count as
        // already on the device.
        File downloads = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(com.downloader.R.string.app_name));
        // The folder is created first because Files.write does not create missing parent
        // directories.
        downloads.mkdirs();
        Files.write(new File(downloads, "timetable.pdf").toPath(), "timetable".getBytes(StandardCharsets.UTF_8));

        AlertList list = openAlerts();
        ListView items = list.findViewById(R.id.lv_album);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Activity edit = next(list);
        TextView attached = edit.findViewById(R.id.tvattechfilename);
        // Three attachments: the seed's picture plus the two rows added above.
        waitFor("the alert loaded", () -> attached.getText().toString().equals("Selected (3)"));
        Backend.table("attachments").remove(rota);   // the rota is gone from the server meanwhile

        // the timetable is listed at once, the picture when fetched; the rota, which can't be fetched, is not listed
        edit.findViewById(R.id.rlattechfile).performClick();
        Activity attach = next(edit);
        ListView files = attach.findViewById(R.id.lv_filelist);
        // Two rows, the local timetable and the fetched picture; the rota is dropped once its
        // fetch fails.
        waitFor("the picture fetched", () -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        answerPendingCalls();
        // The wait checked only the adapter; here the laid-out rows are read in order, the local
        // file first and the fetched one second.
        assertEquals(2, files.getChildCount());
        assertEquals("timetable.pdf", ((TextView) files.getChildAt(0).findViewById(R.id.tv_filename)).getText().toString());
        assertEquals("closure_notice.png", ((TextView) files.getChildAt(1).findViewById(R.id.tv_filename)).getText().toString());

        // Back returns to the editor, which then saves only the files the attachment list kept.
        attach.findViewById(R.id.rlback).performClick();
        edit.findViewById(R.id.btn_update).performClick();
        waitFor("the editor to close", edit::isFinishing);
        assertEquals("Successfully Update Alerts", ShadowToast.getTextOfLatestToast());
        // Of the three rows, only the two that were listed remain for this item.
        assertEquals(2, Backend.where("attachments", "ItemId", CLOSED).size());
    }

    @Test
    public void adminDeletesAnAlert() {
        AlertList list = openAlerts();
        ListView items = list.findViewById(R.id.lv_album);
        // The first btnedit click comes before the row's box is ticked. The second click, after
        // ticking, opens the confirmation dialog.
        list.findViewById(R.id.btnedit).performClick();
        // The row is built from the adapter, so ticking its box reaches the adapter's selection.
        View row = items.getAdapter().getView(0, null, items);
        row.findViewById(R.id.chkalbum).performClick();
        list.findViewById(R.id.btnedit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want delete this?", ((TextView) ask.findViewById(R.id.tvmsg)).getText().toString());
        ask.findViewById(R.id.btndelete).performClick();
        // The toast and the emptied list are awaited together, since either alone may show up
        // before the other.
        waitFor("the list without it", () -> "Successfully Delete Alerts".equals(ShadowToast.getTextOfLatestToast()) && items.getAdapter().getCount() == 0);
        // The delete is soft: the row stays in "items" with IsDeleted set, and the list no longer
        // shows it.
        assertTrue(Backend.first("items", "ItemId", CLOSED).get("IsDeleted").getAsBoolean());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvnodata).getVisibility());
    }

    @Test
    public void readerViewsAnAlertWithItsAttachmentAndPinsIt() throws Exception {
        signInAdmin();
        // The database is copied from the asset before the viewer starts, because the pin
        // assertions below query PinnedItems through SqlLiteDbHelper.
        new SqlLiteDbHelper(RuntimeEnvironment.getApplication()).CopyDataBaseFromAsset();
        // as MenuSubItemList opens an item of an alert menu
        selectMenu(ALERTS, "Alerts", "view_alert_details");
        staticdata.selectskoolMenu.setMenuType("c82cba91-8d08-41bf-8ea0-b53013344cac");
        MenuSubItem sub = new MenuSubItem();
        sub.setItem_ID(CLOSED);
        sub.setMenu_ID(ALERTS);
        sub.setTitle("School closed on Friday");
        sub.setURL("");
        staticdata.selectMenuSubItem = sub;
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ViewSendAlert.class)
                .putExtra("itemid", CLOSED).putExtra("itemtitle", "School closed on Friday").putExtra("menuid", ALERTS);
        ViewSendAlert view = (ViewSendAlert) start(in);
        ListView files = view.findViewById(R.id.lv_attachment);
        // One row, the seed's picture.
        waitFor("the alert", () -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        // The same publish date as the editor's "03-06-2024", shown in another format.
        assertEquals("03 Jun, 2024", ((TextView) view.findViewById(R.id.tvpublishon)).getText().toString());
        assertEquals("adminuser", ((TextView) view.findViewById(R.id.tvcreateby)).getText().toString());
        assertEquals("The school stays closed this Friday for maintenance.", ((TextView) view.findViewById(R.id.tvdetails)).getText().toString());
        // The pin is tapped only after the latest dialog has closed, i.e. once the pin state the
        // label names has loaded.
        waitFor("the pin state", () -> !ShadowDialog.getLatestDialog().isShowing());

        // pinning stores the pin for the user, and on the device; tapping again removes it
        SqlLiteDbHelper local = new SqlLiteDbHelper(view);
        view.findViewById(R.id.imgpin).performClick();
        waitFor("the pin", () -> "Pin Added.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Backend.where("pins", "itemId", CLOSED).size());
        assertEquals(ADMIN, Backend.first("pins", "itemId", CLOSED).get("userId").getAsString());
        // checkmenuitemexits gives 1 while the pin is stored locally for this menu, item and user,
        // and 0 once it is removed.
        assertEquals(1, local.checkmenuitemexits("PinnedItems", ALERTS, CLOSED, ADMIN));
        view.findViewById(R.id.imgpin).performClick();
        waitFor("the unpin", () -> "Pin Delete.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.where("pins", "itemId", CLOSED).isEmpty());
        assertEquals(0, local.checkmenuitemexits("PinnedItems", ALERTS, CLOSED, ADMIN));

        // an image attachment opens in the image viewer
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Activity next = next(view);
        // The png attachment leads to the image viewer, and the viewer's header shows the file
        // name.
        assertEquals(ViewAttachImage.class, next.getClass());
        assertEquals("closure_notice.png", ((TextView) next.findViewById(R.id.tv_header)).getText().toString());
    }

    /**
     * Reads SendNewAlert's private allstudentarr by reflection and is true once it holds the three
     * seeded students. getDeclaredField searches only SendNewAlert itself, not its superclasses.
     * Any reflection failure, such as a renamed field, becomes an AssertionError.
     */
    static boolean studentsLoaded(SendNewAlert compose) {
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
