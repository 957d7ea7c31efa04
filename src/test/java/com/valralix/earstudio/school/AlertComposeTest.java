package com.valralix.earstudio.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydania.cr.valralix.ui.alertlist.AlertList;
import com.cydania.cr.valralix.ui.sendnewalert.SendNewAlert;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert.AlertAttachFile;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

/** Composing an alert: its recipients chosen level by level (AlertCategoryList), and its attachments (AlertAttachFile). */
public class AlertComposeTest extends SchoolStandInTest {

    /** SendNewAlert as the admin opens it from the alert menu's list. */
    private static ActivityController<SendNewAlert> compose() {
        signInAdmin();
        selectMenu(ALERTS, "Alerts", "send_alert_details");
        AlertList list = (AlertList) start(new Intent(RuntimeEnvironment.getApplication(), AlertList.class).putExtra("title", "Alerts").putExtra("mid", "1"));
        ListView items = list.findViewById(R.id.lv_album);
        waitFor("the menu's alerts", () -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        list.findViewById(R.id.btn_createalert).performClick();
        Intent in = shadowOf(list).getNextStartedActivity();
        assertEquals(SendNewAlert.class.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(SendNewAlert.class, in).setup();
    }

    @Test
    public void adminSendsAnAlertToTheStudentsAndStaffChosen() {
        ActivityController<SendNewAlert> compose = compose();
        SendNewAlert screen = compose.get();
        ((EditText) screen.findViewById(R.id.txttitle)).setText("Grade 5 B parents' evening");
        ((EditText) screen.findViewById(R.id.txtmessage)).setText("Parents' evening on Thursday.");

        assertEquals(Arrays.asList("Academic"), choose(compose, R.id.rlcategory, "Academic"));
        assertEquals("Selected (1)", ((TextView) screen.findViewById(R.id.tv_category)).getText().toString());
        assertEquals(Arrays.asList("Grade 5", "Grade 6", "Grade 7"), choose(compose, R.id.llsclass, "Grade 5"));
        // only the chosen class's sections, then only the students of that class and section
        assertEquals(Arrays.asList("A", "B"), choose(compose, R.id.llsection, "B"));
        assertEquals(Arrays.asList("Rahul Rao"), choose(compose, R.id.llstudent, "Rahul Rao"));
        assertEquals("Selected (1)", ((TextView) screen.findViewById(R.id.tv_student)).getText().toString());
        // staff are chosen by role: only the teachers are offered
        choose(compose, R.id.llstudentrole, "Teacher");
        assertEquals(Arrays.asList("Meera Iyer", "Arjun Nair"), choose(compose, R.id.llstaff, "Arjun Nair"));
        assertEquals("Selected (1)", ((TextView) screen.findViewById(R.id.tv_staff)).getText().toString());

        screen.findViewById(R.id.btn_send).performClick();
        waitFor("the alert stored", () -> !Backend.where("items", "Title", "Grade 5 B parents' evening").isEmpty());
        JsonObject sent = Backend.first("items", "Title", "Grade 5 B parents' evening");
        assertEquals("[\"c7e2d9a0-1b3c-4d5e-8f60-7a8b9c0d1e01\",\"3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03\"]", sent.getAsJsonArray("Level4Selection").toString());
    }

    @Test
    public void theWholeSchoolAfterARolesStaffReachesEveryStaffUserWithTheTitleAsWritten() {
        ActivityController<SendNewAlert> compose = compose();
        SendNewAlert screen = compose.get();
        ((EditText) screen.findViewById(R.id.txttitle)).setText("Diwali – शुभ दीपावली");
        ((EditText) screen.findViewById(R.id.txtmessage)).setText("School closed for Diwali.");
        choose(compose, R.id.llstudentrole, "Teacher");
        screen.findViewById(R.id.chkstaff).performClick();              // the teachers, loaded for the role
        waitFor("the role's staff", () -> "Selected (2)".equals(((TextView) screen.findViewById(R.id.tv_staff)).getText().toString()));
        waitFor("the school's students", () -> AlertTest.studentsLoaded(screen));
        screen.findViewById(R.id.chkwholesk).performClick();
        int before = Backend.table("items").size();
        screen.findViewById(R.id.btn_send).performClick();
        waitFor("the alert stored", () -> Backend.table("items").size() > before);
        JsonObject sent = Backend.table("items").get(before);
        assertEquals("Diwali – शुभ दीपावली", sent.get("Title").getAsString());
        // the three students, then every staff user, not only the role's two teachers
        assertEquals(7, sent.getAsJsonArray("Level4Selection").size());
    }

    /** The device's media store as the gallery answers it: a picked item's file path. */
    public static class Gallery extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {paths.get(Integer.parseInt(uri.getLastPathSegment()))});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Picks a photo through "Choose From Gallery" and the gallery's answer. */
    private static void pickFromGallery(AlertAttachFile attach, File photo) {
        attach.findViewById(R.id.btn_choosefile).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(options).clickOnItem(2);   // "Choose From Gallery"
        Gallery.paths.add(photo.getAbsolutePath());
        Intent asked = shadowOf(attach).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.getData());
        shadowOf(attach).receiveResult(asked, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + (Gallery.paths.size() - 1))));
    }

    @Test
    public void adminAttachesAPhotoToAnAlert() throws Exception {
        Gallery.paths.clear();
        Robolectric.setupContentProvider(Gallery.class, "media");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        File board = new File(camera, "IMG_notice_board.jpg"), wrong = new File(camera, "IMG_blurred.jpg");
        Files.write(board.toPath(), "notice board photo".getBytes(StandardCharsets.UTF_8));
        Files.write(wrong.toPath(), "blurred".getBytes(StandardCharsets.UTF_8));

        ActivityController<SendNewAlert> compose = compose();
        SendNewAlert screen = compose.get();
        ((EditText) screen.findViewById(R.id.txttitle)).setText("New notice board");
        ((EditText) screen.findViewById(R.id.txtmessage)).setText("See the photo.");
        screen.findViewById(R.id.llfileattech).performClick();
        AlertAttachFile attach = (AlertAttachFile) next(screen);
        assertEquals("Attach File(s)", ((TextView) attach.findViewById(R.id.tv_header)).getText().toString());
        pickFromGallery(attach, board);
        pickFromGallery(attach, wrong);
        ListView files = attach.findViewById(R.id.lv_filelist);
        waitFor("both files listed", () -> files.getChildCount() == 2);
        assertEquals("IMG_notice_board.jpg", ((TextView) files.getChildAt(0).findViewById(R.id.tv_filename)).getText().toString());
        assertEquals("18 B", ((TextView) files.getChildAt(0).findViewById(R.id.tv_filesize)).getText().toString());

        // removing the blurred one takes it off the list
        files.getChildAt(1).findViewById(R.id.rldelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want delete this?", ((TextView) ask.findViewById(R.id.tvmsg)).getText().toString());
        ask.findViewById(R.id.btndelete).performClick();
        waitFor("one file listed", () -> files.getChildCount() == 1);
        assertEquals("Successfully Delete File", ShadowToast.getTextOfLatestToast());
        assertEquals("IMG_notice_board.jpg", ((TextView) files.getChildAt(0).findViewById(R.id.tv_filename)).getText().toString());

        attach.findViewById(R.id.rlback).performClick();
        compose.pause().resume();
        assertEquals("Selected (1)", ((TextView) screen.findViewById(R.id.txtattechfilename)).getText().toString());
        screen.findViewById(R.id.btn_send).performClick();
        waitFor("the alert stored", () -> !Backend.where("items", "Title", "New notice board").isEmpty());
        String item = Backend.first("items", "Title", "New notice board").get("ItemId").getAsString();
        List<JsonObject> stored = Backend.where("attachments", "ItemId", item);
        assertEquals(1, stored.size());
        assertEquals("IMG_notice_board.jpg", stored.get(0).get("AttachmentName").getAsString());
        assertEquals("notice board photo", new String(Base64.decodeBase64(stored.get(0).get("Attachment").getAsString().getBytes()), StandardCharsets.UTF_8));
    }
}
