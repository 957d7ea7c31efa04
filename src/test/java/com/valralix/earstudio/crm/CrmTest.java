/*
 * Drives the app's CRM screens end to end under Robolectric against in-memory Backend tables. Each
 * test signs a seeded user in by writing the preferences the screens read, and may place data in
 * Shared's static fields as the opening screen would. It then starts an activity, acts on its
 * views, and checks the rows stored in Backend or what the lists show. Asynchronous work is
 * awaited with waitFor, loaded and listDialog rather than fixed delays, and some waits exist only
 * so that no pending answer carries into the next test. The helpers at the end read RecyclerView
 * rows as concatenated text and pick entries from the app's list dialogs.
 */
package com.valralix.earstudio.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.addnewleaddoc;
import com.cydania.cr.gravitywealth.ui.adminaddlead.addnewlead;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.gravitywealth.ui.happycustomer.activity_admin_home;
import com.cydania.cr.gravitywealth.ui.happycustomer.happycustomer;
import com.cydania.cr.gravitywealth.ui.leadchat.leadchat;
import com.cydania.cr.gravitywealth.ui.leaddoclist.AdminLeadDocList;
import com.cydania.cr.gravitywealth.ui.leaddoclist.ClientLeadDocList;
import com.cydania.cr.gravitywealth.ui.leaddoclist.leaddoclist;
import com.cydania.cr.gravitywealth.ui.leadlist.frgleadlist;
import com.cydania.cr.gravitywealth.ui.leadlist.leadlist;
import com.cydania.cr.gravitywealth.ui.sendmail.sendmailtolead;
import com.cydania.cr.gravitywealth.ui.submitreferral.submitreferral;
import com.cydania.cr.valralix.ui.dashboard.FrgCydaNiaHomeScreen;
import com.cydania.cr.valralix.ui.dashboard.fragment.frg_StudentChatList;
import com.cydania.cr.valralix.ui.webattechfile.Invoice_Quoation_Doc;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.gravitywealth.ui.bookappointment.bookappointment;
import com.valralix.skoolappbusiness.gravitywealth.ui.referrallist.referrallist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Backend;

/**
 * The counts asserted here, such as three leads, one status document and one attachment for lead
 * 1, are the seeded ones. Each test therefore expects to see none of another test's writes.
 */
public class CrmTest extends StandInTest {

    /**
     * User ids of three seeded users, compared against the owner, creator and client fields the
     * app stores. Other seeded ids appear inline where they are used.
     */
    static final String MEERA = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e02", RAHUL = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e06",
            NEHA = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e07";

    // ---------------------------------------------------------------- jobs

    @Test
    public void clientSeesOwnLeadsAndOpensTheirDocuments() {
        // Signed in as a client user, whose role signIn reads from the users and roles tables.
        signIn("earstudio_rahul.rao");
        // setup() runs create, start and resume, so the list's first load is already under way
        // when the activity is returned.
        Activity list = Robolectric.buildActivity(leadlist.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_referral);
        // Waits until at least two rows exist, then returns the text of every row.
        List<String> shown = rows(rv, 2);
        assertTrue(shown.toString(), shown.toString().contains("Kitchen remodel") && shown.toString().contains("Bathroom tiling"));
        // Garden fence is not one of this client's leads, so it must not be listed.
        assertFalse(shown.toString().contains("Garden fence"));
        // Row 0 is tapped without checking its text; the final assertion confirms through the
        // leadid extra that it was Kitchen remodel.
        row(rv, 0).findViewById(R.id.img_doc).performClick();
        // next hands back the activity that the tap started.
        Activity docs = next(list);
        assertEquals(leaddoclist.class, docs.getClass());
        String leadId = docs.getIntent().getStringExtra("leadid");
        // Maps the passed lead id back to its stored row, proving the tap carried the right lead.
        assertEquals("Kitchen remodel", Backend.first("crm_leads", "id", leadId).get("brand_name").getAsString());
    }

    @Test
    public void staffAddsALeadForAClient() {
        // Signed in as the staff user whose id is MEERA.
        signIn("meera.teacher");
        // isupate false opens the form for a new lead; the edit test passes true and fills
        // Shared.updatelead first.
        Activity add = start(new Intent(RuntimeEnvironment.getApplication(), addnewlead.class).putExtra("isupate", false));
        TextView owner = add.findViewById(R.id.tv_leadownersselect);
        // The owner field is filled only after the staff list arrives, so the other pickers are
        // used after that. The default owner is the signed-in staff user, as lead_owner equal to
        // MEERA confirms below.
        waitFor("the default owner", () -> owner.getText().toString().equals("Meera Iyer"));
        // Opens the client list dialog; pick waits until it shows and taps the matching row.
        add.findViewById(R.id.tv_lead_clientselect).performClick();
        pick("Anita Rao");
        add.findViewById(R.id.tv_deliverystatusselect).performClick();
        pick("Delivered");
        ((EditText) add.findViewById(R.id.et_servicerequest)).setText("Roof repair");
        ((EditText) add.findViewById(R.id.et_client_fname)).setText("Anita");
        // Opens the ETA date dialog, which becomes ShadowDialog's latest dialog.
        add.findViewById(R.id.tv_eta_date).performClick();
        DatePickerDialog eta = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2027, 2, 20) is 20 March 2027, which the app
        // stores as 2027-03-20 00:00:00.
        eta.updateDate(2027, 2, 20);
        eta.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The positive button's click is delivered through the main looper; idling it applies the
        // date before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btnsubmit).performClick();
        // The insert is asynchronous, and the lead is found by brand_name because the service
        // request text is stored there.
        waitFor("the lead to be stored", () -> Backend.first("crm_leads", "brand_name", "Roof repair") != null);
        // skype_id is the picked client's user id, the same id that appears as referrer_id when
        // that user submits a referral.
        JsonObject lead = Backend.first("crm_leads", "brand_name", "Roof repair");
        assertEquals("New", lead.get("lead_status").getAsString());
        assertEquals("Delivered", lead.get("delivery_status").getAsString());
        assertEquals(MEERA, lead.get("lead_owner").getAsString());
        assertEquals("3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e04", lead.get("skype_id").getAsString());
        assertEquals("Residential", lead.get("lead_group").getAsString());
        assertEquals("2027-03-20 00:00:00", lead.get("lead_eta").getAsString());
        // isFinishing is polled until the screen closes itself after a successful save.
        waitFor("the screen to close", add::isFinishing);
    }

    @Test
    public void staffChangesALeadStatusWithADocument() throws Exception {
        // Same staff user, now changing lead 1's status.
        signIn("meera.teacher");
        // Set as the lead list would set it before opening this screen.
        Shared.selectreferraldata = lead("1");
        // lead_status is the lead's current status. The refusal test passes an unknown one
        // instead.
        Activity doc = start(new Intent(RuntimeEnvironment.getApplication(), addnewleaddoc.class).putExtra("lead_id", "1").putExtra("lead_status", "New"));
        // Waits until the loading dialog has been shown and dismissed, so the status list has
        // arrived before the picker is opened.
        waitFor("the statuses", CrmTest::loaded);
        doc.findViewById(R.id.tv_leadstatusselect).performClick();
        pick("Contacted");
        // Places the file in the static list of chosen files, as the file picker would leave it.
        Shared.alertattechfile.add(file("quote_scan.pdf", "scan"));
        ((EditText) doc.findViewById(R.id.et_desc)).setText("Called the client");
        doc.findViewById(R.id.btnsubmit).performClick();
        // the lead's new status is the call's last write: its document and file are stored by then
        waitFor("the status change", () -> Backend.first("crm_leads", "id", "1").get("lead_status").getAsString().equals("Contacted"));
        // Two documents: the one lead 1 is seeded with, plus the one this submit created.
        assertEquals(2, Backend.where("crm_status_docs", "lead_id", "1").size());
        // The new document is found by the description typed above.
        JsonObject stored = Backend.first("crm_status_docs", "description", "Called the client");
        assertEquals("Contacted", stored.get("status").getAsString());
        assertEquals(MEERA, stored.get("created_by").getAsString());
        // The uploaded file points at the new document through sd_id and keeps its original file
        // name.
        assertEquals("quote_scan.pdf", Backend.first("crm_attachments", "sd_id", stored.get("id").getAsString()).get("file_name").getAsString());
        assertEquals("Contacted", Backend.first("crm_leads", "id", "1").get("lead_status").getAsString());
    }

    @Test
    public void clientReadsAndSendsLeadChat() {
        // Signed in as the client user whose id is RAHUL.
        signIn("earstudio_rahul.rao");
        // Decoded from the stored row with Backend's own Gson, the way the client's list hands the
        // lead on.
        Shared.appleaddata = Backend.GSON.fromJson(Backend.first("crm_leads", "id", "1"), leaddata.class);
        // The extras name status document 1 of lead 1, its owner and co-owner, and the client as
        // skype_id.
        Activity chat = start(new Intent(RuntimeEnvironment.getApplication(), leadchat.class).putExtra("sd_id", "1").putExtra("lead_id", "1")
                .putExtra("lead_owner", MEERA).putExtra("lead_co_owner", "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03").putExtra("skype_id", RAHUL));
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        // One seeded note is listed before anything is sent.
        assertTrue(rows(rv, 1).toString().contains("When can you visit?"));
        ((EditText) chat.findViewById(R.id.et_msg)).setText("Tomorrow at 10 works");
        // rl_sendmsg is the send control; the message text comes from et_msg.
        chat.findViewById(R.id.rl_sendmsg).performClick();
        waitFor("the note", () -> Backend.first("crm_notes", "notes_text", "Tomorrow at 10 works") != null);
        // The note's author is the signed-in client, not the lead owner passed in the extras.
        assertEquals(RAHUL, Backend.first("crm_notes", "notes_text", "Tomorrow at 10 works").get("created_by").getAsString());
        // After sending, the list reloads to show two rows, the new note among them.
        assertTrue(rows(rv, 2).toString().contains("Tomorrow at 10 works"));
    }

    @Test
    public void staffMailsALeadWithATemplate() {
        // A staff user sends mail to lead 1's client.
        signIn("meera.teacher");
        // A mutable list holding the single selected lead, as the staff list hands it on.
        Shared.sendmaillist = new ArrayList<>(Collections.singletonList(lead("1")));
        Activity mail = start(new Intent(RuntimeEnvironment.getApplication(), sendmailtolead.class));
        TextView to = mail.findViewById(R.id.tv_emailname);
        // The recipient address is filled asynchronously from lead 1's client.
        waitFor("the recipient", () -> to.getText().toString().equals("rahul.rao@mail.example"));
        mail.findViewById(R.id.tv_templates).performClick();
        // Picks the template; the message body comes from it, not from the subject typed below.
        pick("Quote follow-up");
        ((EditText) mail.findViewById(R.id.et_subject)).setText("Your quote");
        mail.findViewById(R.id.btnsubmit).performClick();
        // Waits for the send by checking that the mail table is no longer empty.
        waitFor("the mail", () -> !Backend.table("crm_emails").isEmpty());
        // Only one mail is sent, so the first row is it.
        JsonObject sent = Backend.table("crm_emails").get(0);
        assertEquals("rahul.rao@mail.example", sent.get("to_emails").getAsString());
        // Lead and template ids are stored as strings.
        assertEquals("1", sent.get("lead_ids").getAsString());
        assertEquals("1", sent.get("template_id").getAsString());
        // The stored message contains the template's text.
        assertTrue(sent.get("message").getAsString().contains("your quote is ready"));
    }

    @Test
    public void clientSeesTheSurveys() {
        // Signed in as the client user again.
        signIn("earstudio_rahul.rao");
        Activity survey = Robolectric.buildActivity(happycustomer.class).setup().get();
        RecyclerView rv = survey.findViewById(R.id.rvcustomer);
        // Waits for one survey row so the total is set before it is read.
        rows(rv, 1);
        // The total is shown with two digits, so a single survey reads 01.
        assertEquals("01", ((TextView) survey.findViewById(R.id.tvtotseveral)).getText().toString());
    }

    @Test
    public void clientSubmitsAReferralAndSeesItListed() {
        // signIn maps a RoleName of referrer, in any letter case, to logintype referrer.
        signIn("anita.rao");
        Activity form = start(new Intent(RuntimeEnvironment.getApplication(), submitreferral.class));
        ((EditText) form.findViewById(R.id.et_fname)).setText("Kiran");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9811111111");
        // Submits with only the first name and mobile filled.
        form.findViewById(R.id.btnsubmit).performClick();
        waitFor("the referral", () -> Backend.first("crm_leads", "primary_contact_first_name", "Kiran") != null);
        // referrer_id is the signed-in referrer's own user id.
        assertEquals("3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e04", Backend.first("crm_leads", "primary_contact_first_name", "Kiran").get("referrer_id").getAsString());
        // The referral list is opened afterwards and loads its rows anew.
        Activity list = Robolectric.buildActivity(referrallist.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_referral);
        String shown = rows(rv, 1).toString();
        // The row shows the creation date as today, formatted dd MMM yyyy in the default locale,
        // so the expected text is built from the current date at run time.
        assertTrue(shown, shown.contains("Kiran") && shown.contains(new java.text.SimpleDateFormat("dd MMM yyyy").format(new java.util.Date())));
    }

    @Test
    public void staffBooksAnAppointmentForALead() {
        // A staff user books a visit for lead 1.
        signIn("meera.teacher");
        // Both calendar permissions are granted on the application shadow before the screen
        // starts; the submit path checks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR);
        // Set as the staff lead list would set it before opening the booking screen.
        Shared.updatelead = lead("1");
        Activity book = start(new Intent(RuntimeEnvironment.getApplication(), bookappointment.class));
        waitFor("the clients", () -> { book.findViewById(R.id.tv_selectclient).performClick(); return listDialog() != null; });   // the list, once the clients are loaded (not the loading dialog)
        // The client chosen here is stored as client_id.
        pick("Rahul Rao");
        // pickDate fixes the year to 2030 and the month to 0, so this is 16 January 2030.
        pickDate(book, 16);                                     // the date set before the time is picked
        book.findViewById(R.id.tv_selecttime).performClick();
        // The time picker is the latest dialog right after the tap.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 10:30 in 24-hour form.
        time.updateTime(10, 30);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        pickDate(book, 15);                                     // then changed: the visit keeps its time on the new day
        book.findViewById(R.id.tv_selecthours).performClick();
        // The duration chosen here sets the end time two hours after the start.
        pick("2 Hours");
        ((EditText) book.findViewById(R.id.et_venue)).setText("Client home");
        book.findViewById(R.id.btnsubmit).performClick();    // calendar permissions granted: Dexter answers without its screen
        // Waits for the appointment row to be written.
        waitFor("the appointment", () -> !Backend.table("crm_appointments").isEmpty());
        JsonObject a = Backend.table("crm_appointments").get(0);
        // lead_id is stored as a number, so it is read with getAsInt.
        assertEquals(1, a.get("lead_id").getAsInt());
        // with_whom_id is the signed-in staff user.
        assertEquals(MEERA, a.get("with_whom_id").getAsString());
        assertEquals(RAHUL, a.get("client_id").getAsString());
        assertEquals("Client home", a.get("venue").getAsString());
        String at = a.get("visit_date_time").getAsString();   // as the app sends it, seconds from the screen's start
        // Any seconds are accepted; the date is the second pick, the 15th, with the earlier 10:30
        // kept.
        assertTrue(at, at.matches("2030-01-15 10:30:\\d\\d"));
        // The end time is the start plus the two hours picked: 10:30 becomes 12:30 with the same
        // date and seconds, so the expected value is the start string with that one part replaced.
        assertEquals(at.replace(" 10:30:", " 12:30:"), a.get("end_time").getAsString());
    }

    /**
     * Opens the booking screen's date dialog, sets the given day of January 2030 (month 0) and
     * confirms. Idling the main looper then delivers the posted click before the caller continues.
     */
    private static void pickDate(Activity book, int day) {
        book.findViewById(R.id.tv_selectdate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, day);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adminHomeListsAllRequestsAndDeletesOne() {
        // Signed in as the admin user.
        signIn("adminuser");
        // The admin home shows requests from every owner.
        Activity home = Robolectric.buildActivity(activity_admin_home.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.rv_referrallist);
        List<String> shown = rows(rv, 2);                                   // it opens on the "New" requests, loaded once
        assertTrue(shown.toString(), shown.toString().contains("Garden fence") && shown.toString().contains("Kitchen remodel"));
        // Stays -1 if neither row shows Garden fence; row(rv, -1) then fails.
        int at = -1;
        // The row is found by its text because the order of the two rows is not asserted.
        for (int i = 0; i < 2; i++) if (text(row(rv, i)).contains("Garden fence")) at = i;
        row(rv, at).findViewById(R.id.imgdelete).performClick();
        // The latest dialog is the delete confirmation, whose btndelete confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        waitFor("the delete", () -> Backend.first("crm_leads", "brand_name", "Garden fence") == null);
        // Three seeded leads, less the deleted one.
        assertEquals(2, Backend.table("crm_leads").size());
    }

    @Test
    public void staffHomeListsTheirRequestsSortedAndOpensTheirDocuments() throws Exception {
        // staffHome signs in, caches the school files and switches to the home tab.
        homescreen home = staffHome("meera.teacher");
        RecyclerView rv = home.findViewById(R.id.rv_referrallist);
        // Waits for the first load so that sorting acts on a filled list.
        rows(rv, 2);
        home.findViewById(R.id.img_filter).performClick();                // homescreen's sort
        // Sorts the list by Job Date.
        pick("Job Date");
        List<String> shown = rows(rv, 2);
        assertEquals(shown.toString(), 2, shown.size());                  // Meera's two leads; Garden fence is Arjun's alone
        // Under Job Date, Kitchen remodel comes first, and its row also carries the co-owner's
        // name.
        assertTrue(shown.toString(), shown.get(0).contains("Kitchen remodel") && shown.get(0).contains("Arjun Nair") && shown.get(1).contains("Bathroom tiling"));
        home.findViewById(R.id.img_filter).performClick();
        pick("Requested Date");
        shown = rows(rv, 2);
        // Sorted by Requested Date, the two rows swap places.
        assertTrue(shown.toString(), shown.get(0).contains("Bathroom tiling") && shown.get(1).contains("Kitchen remodel"));
        // Row 1 is now Kitchen remodel, which is lead 1.
        row(rv, 1).findViewById(R.id.img_doc).performClick();
        Activity docs = next(home);
        // Staff open AdminLeadDocList from this list, while clients reach leaddoclist or
        // ClientLeadDocList.
        assertEquals(AdminLeadDocList.class, docs.getClass());
        assertEquals("1", docs.getIntent().getStringExtra("leadid"));
        // The document row has one TextView, and text() adds a space after each TextView, so the
        // title reads with a trailing space.
        assertEquals(Collections.singletonList("Floor plan "), rows(docs.findViewById(R.id.rv_leaddoc), 1));
    }

    @Test
    public void staffAddsTheFirstDocumentOfALeadThatHasNone() throws Exception {
        // Signed in as the staff user who owns lead 3.
        signIn("arjun.teacher");
        // This user is both owner and co-owner of lead 3 in the extras below.
        String arjun = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03";
        Shared.leadattachments = new ArrayList<>();                     // as the lead row hands on a lead without documents
        // Kept as a controller, not only the activity, so the test can later pause and resume it.
        org.robolectric.android.controller.ActivityController<AdminLeadDocList> screen = Robolectric.buildActivity(AdminLeadDocList.class,
                new Intent(RuntimeEnvironment.getApplication(), AdminLeadDocList.class).putExtra("leadid", "3")
                .putExtra("lead_owner", arjun).putExtra("lead_co_owner", arjun).putExtra("skype_id", "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e04").putExtra("lead_status", "New")).setup();
        // Waits for the lead's document load to end.
        waitFor("the lead's documents", CrmTest::loaded);
        // The file is added after setup; pausing and resuming the screen mirrors returning from
        // the file picker.
        Shared.coldrushalertattechfile.add(file("site_photo.jpg", "photo"));
        screen.pause().resume();
        // Submits with no status document on the lead yet.
        screen.get().findViewById(R.id.btnsubmit).performClick();
        // The file upload is the write awaited here.
        waitFor("the file", () -> Backend.first("crm_attachments", "file_name", "site_photo.jpg") != null);
        JsonObject doc = Backend.first("crm_status_docs", "lead_id", "3");                 // the lead's first status document, made for it
        // The uploaded file points at that newly created document.
        assertEquals(doc.get("id").getAsString(), Backend.first("crm_attachments", "file_name", "site_photo.jpg").get("sd_id").getAsString());
        // Waits for the reload after the upload, so its answer is not left for the next test.
        waitFor("the statuses after it", CrmTest::loaded);
    }

    @Test
    public void clientAddsADescribedFileToTheirRequestAndItsStaffAreTold() throws Exception {
        // Signed in as the client user.
        signIn("earstudio_rahul.rao");
        // Lead 1 decoded from its stored row into the client-side type.
        leaddata l = Backend.GSON.fromJson(Backend.first("crm_leads", "id", "1"), leaddata.class);
        Shared.appleaddata = l;                                           // as ClientRequestListAdapter opens a request's documents
        // Starts from the first status document's attachments, or from an empty list when
        // getStatus_docs is null; lead 1 is seeded with one document.
        Shared.leadattachments = new ArrayList<>(l.getStatus_docs() == null ? Collections.emptyList() : l.getStatus_docs().get(0).getAttachments());
        // The controller is kept for pause and resume; here MEERA is both owner and co-owner in
        // the extras.
        org.robolectric.android.controller.ActivityController<ClientLeadDocList> screen = Robolectric.buildActivity(ClientLeadDocList.class,
                new Intent(RuntimeEnvironment.getApplication(), ClientLeadDocList.class).putExtra("leadid", "1")
                .putExtra("lead_owner", MEERA).putExtra("lead_co_owner", MEERA).putExtra("skype_id", RAHUL).putExtra("lead_status", "New")).setup();
        Activity docs = screen.get();
        assertTrue(rows(docs.findViewById(R.id.rv_leaddoc), 1).toString().contains("Floor plan"));
        // The file carries a description, which is stored as file_label.
        attechfiledetail f = file("id_proof.pdf", "id");
        f.setDesc("ID proof");
        Shared.coldrushalertattechfile.add(f);                            // what docattechfilewithdesc leaves on its way back
        screen.pause().resume();
        // After resume the screen counts the chosen files, so one file reads Selected (1).
        assertEquals("Selected (1)", ((TextView) docs.findViewById(R.id.tv_leadattechname)).getText().toString());
        docs.findViewById(R.id.btnsubmit).performClick();
        waitFor("the file", () -> Backend.first("crm_attachments", "file_name", "id_proof.pdf") != null);
        JsonObject stored = Backend.first("crm_attachments", "file_name", "id_proof.pdf");
        assertEquals("ID proof", stored.get("file_label").getAsString());
        // Unlike the staff case above, the file joins lead 1's existing status document 1 instead
        // of a new one.
        assertEquals("1", stored.get("sd_id").getAsString());
        // The notice is written to the items table asynchronously after the upload.
        waitFor("the staff's notice", () -> Backend.table("items").stream().anyMatch(i -> String.valueOf(i).contains("I have added the document")));
        String item = Backend.table("items").stream().filter(i -> String.valueOf(i).contains("I have added the document")).findFirst().get().toString();
        // The lead's staff, here MEERA, are among the notice's recipients.
        assertTrue(item, item.contains(MEERA));
        // The list reloads and shows the new file's description.
        waitFor("the list again", () -> rows(docs.findViewById(R.id.rv_leaddoc), 1).toString().contains("ID proof"));
        waitFor("the statuses after it", CrmTest::loaded);               // no answer left open for the next test
    }

    @Test
    public void clientHomeListsTheirRequestsSortedAndARequestOpensItsDocumentsChatAndInvoices() throws Exception {
        // Copied with deepCopy so the stored lead 1 itself is not changed.
        JsonObject attic = Backend.first("crm_leads", "id", "1").deepCopy();    // a third request of Rahul's, with no status documents yet
        attic.addProperty("brand_name", "Attic insulation");
        attic.addProperty("lead_status", "Won");
        attic.addProperty("lead_eta", "2024-08-01 09:00:00");
        attic.addProperty("created_datetime", "2024-05-20 08:00:00");
        // add stores the copy with a new id, next to the seeded leads.
        Backend.add("crm_leads", "id", attic);
        // clientHome signs in the client, caches the school files and waits for the request list.
        homescreen home = clientHome();
        // The request list lives in content_frame_cydania, while the sort button sits in the
        // fragment in content_frame.
        RecyclerView rv = home.getFragmentManager().findFragmentById(R.id.content_frame_cydania).getView().findViewById(R.id.rv_referral);
        View filter = home.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.img_filter);   // the client home's
        assertEquals(names("Bathroom tiling", "Attic insulation", "Kitchen remodel"), names(rv));   // Job Date: undated first, then latest ETA; no Garden fence
        // Opens the sort dialog.
        filter.performClick();
        pick("Status");
        // Sorted by Status, the Won request comes last.
        assertEquals(names("Kitchen remodel", "Bathroom tiling", "Attic insulation"), names(rv));
        filter.performClick();
        pick("Requested Date");
        // Requested Date order as the list now shows it.
        assertEquals(names("Bathroom tiling", "Kitchen remodel", "Attic insulation"), names(rv));

        // Row 1 is Kitchen remodel, so the documents open for lead 1.
        row(rv, 1).findViewById(R.id.img_doc).performClick();
        Activity docs = next(home);
        assertEquals(ClientLeadDocList.class, docs.getClass());
        assertEquals("1", docs.getIntent().getStringExtra("leadid"));
        assertTrue(rows(docs.findViewById(R.id.rv_leaddoc), 1).toString().contains("Floor plan"));
        // The chat opens for the same row and lists lead 1's seeded note.
        row(rv, 1).findViewById(R.id.img_msg).performClick();
        Activity chat = next(home);
        assertEquals(leadchat.class, chat.getClass());
        assertTrue(rows(chat.findViewById(R.id.rv_chat), 1).toString().contains("When can you visit?"));
        // Row 0 is Bathroom tiling, and its invoice link names lead 2.
        row(rv, 0).findViewById(R.id.img_invoice).performClick();
        Activity invoices = next(home);
        assertEquals(Invoice_Quoation_Doc.class, invoices.getClass());
        // The invoice screen's address is read back from Shared's webURL entry.
        assertEquals("https://api.leadportal.example/index.php?abr=content/lead_invoices/2", Shared.getString("webURL"));
        // Row 2 is the request added above, which has no status documents.
        assertEquals("Attic insulation", names(rv).get(2));
        row(rv, 2).findViewById(R.id.img_msg).performClick();                 // nothing to chat about yet
        // With nothing to chat about, only a toast is shown and no screen opens.
        assertEquals("No Data Available.", ShadowToast.getTextOfLatestToast());
        row(rv, 2).findViewById(R.id.img_invoice).performClick();
        // The invoice button of that request also answers with a toast.
        assertEquals("Your invoices will be available as per the payment terms if applicable.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffChatListShowsTheirChatLeadsOnlyAndARowOpensItsMessages() throws Exception {
        // The copy becomes a chat lead through the changes below.
        JsonObject ask = Backend.first("crm_leads", "id", "1").deepCopy();      // Neha's question to Meera, a chat lead with its status document and notes
        // The chat_messages name and NEHA as skype_id make this copy the question lead.
        ask.addProperty("brand_name", "chat_messages");
        ask.addProperty("skype_id", NEHA);
        // The contact names are emptied.
        ask.addProperty("primary_contact_first_name", "");
        ask.addProperty("primary_contact_last_name", "");
        ask.addProperty("created_datetime", "2024-09-02 10:00:00");
        // add returns the stored row with its new id, which later rows and assertions use.
        String leadId = Backend.add("crm_leads", "id", ask).get("id").getAsString();
        // Built by concatenation: the numeric lead id goes in unquoted, while the user ids are
        // quoted.
        String sdId = Backend.add("crm_status_docs", "id", Backend.GSON.fromJson("{\"lead_id\":" + leadId + ",\"title\":\"Question\",\"description\":\"\",\"status\":\"New\",\"is_approved\":0,"
                + "\"approved_yes_no_na\":\"na\",\"created_by\":\"" + NEHA + "\",\"created_on\":1725271200,\"last_modified_by\":\"" + NEHA + "\"}", JsonObject.class)).get("id").getAsString();
        // The lead's only note, written by NEHA.
        Backend.add("crm_notes", "id", Backend.GSON.fromJson("{\"sd_id\":" + sdId + ",\"lead_id\":" + leadId + ",\"notes_text\":\"How often should I practise scales?\",\"created_by\":\""
                + NEHA + "\",\"created_on\":1725271200,\"is_read\":0}", JsonObject.class));
        homescreen home = staffStart("meera.teacher");                    // a staff member's start opens "Reply to Students"
        // Waits until the start has put the chat list fragment in place.
        waitFor("the chat list", () -> home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof frg_StudentChatList);
        RecyclerView rv = home.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.rv_askquestionlist);
        List<String> shown = rows(rv, 1);
        assertEquals(shown.toString(), 1, shown.size());                  // not Meera's Kitchen remodel or Bathroom tiling
        // The row shows the asker and the date from created_datetime.
        assertTrue(shown.toString(), shown.get(0).contains("Neha Joshi") && shown.get(0).contains("02 Sep 2024"));
        row(rv, 0).findViewById(R.id.row_main).performClick();         // the row's tap target (StudentReplayListAdapter)
        Activity chat = next(home);
        assertEquals(leadchat.class, chat.getClass());
        // The chat is opened for the new lead, with its asker as skype_id.
        assertEquals(leadId, chat.getIntent().getStringExtra("lead_id"));
        assertEquals(NEHA, chat.getIntent().getStringExtra("skype_id"));
        List<String> messages = rows(chat.findViewById(R.id.rv_chat), 1);   // that lead's one note, from Neha
        assertEquals(messages.toString(), 1, messages.size());
        // The one note is shown together with its author's name.
        assertTrue(messages.toString(), messages.get(0).contains("How often should I practise scales?") && messages.get(0).contains("Neha Joshi"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void anApprovalCanBeWithdrawnAndStaffReadingTheClientsNotesMarksThemRead() {
        // Set directly on the stored row before the screen loads.
        Backend.first("crm_status_docs", "id", "2").addProperty("is_approved", 1);    // the client approved the quote earlier
        signIn("earstudio_rahul.rao");
        // The client opens lead 2's documents.
        Activity docs = start(new Intent(RuntimeEnvironment.getApplication(), leaddoclist.class).putExtra("leadid", "2")
                .putExtra("lead_owner", "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03").putExtra("lead_co_owner", "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03").putExtra("skype_id", RAHUL));
        RecyclerView rv = docs.findViewById(R.id.rv_leaddoc);
        // Waits for the document row to appear.
        rows(rv, 1);
        answerPendingCalls();                   // the load that ends last labels the rows (clientApprovesAQuoteDocumentAndOpensItsNotes)
        TextView withdraw = row(rv, 0).findViewById(R.id.tv_apprpve);
        // The document is already approved, so the button offers the opposite action and reads
        // Disapproved.
        assertEquals("Disapproved", withdraw.getText().toString());
        withdraw.performClick();
        // The withdrawal resets is_approved to 0.
        waitFor("the withdrawal", () -> Backend.first("crm_status_docs", "id", "2").get("is_approved").getAsInt() == 0);

        // Meera opens lead 1's notes from her request list: Rahul's unread note becomes read; a note of her own is not touched
        signIn("meera.teacher");
        // Added with is_read 0, so its staying 0 after the screen opens shows that it was left
        // alone.
        Backend.add("crm_notes", "id", Backend.GSON.fromJson("{\"sd_id\":1,\"lead_id\":1,\"notes_text\":\"On my way\",\"created_by\":\"" + MEERA + "\",\"created_on\":1717327000,\"is_read\":0}", JsonObject.class));
        // Set as the staff list would set it before opening the chat.
        Shared.selectreferraldata = lead("1");
        start(new Intent(RuntimeEnvironment.getApplication(), leadchat.class).putExtra("sd_id", "1").putExtra("lead_id", "1")
                .putExtra("lead_owner", MEERA).putExtra("lead_co_owner", "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e03").putExtra("skype_id", RAHUL));
        // The client's seeded note is marked read once the staff user views the chat.
        waitFor("the read mark", () -> Backend.first("crm_notes", "notes_text", "When can you visit?").get("is_read").getAsInt() == 1);
        assertEquals(0, Backend.first("crm_notes", "notes_text", "On my way").get("is_read").getAsInt());
    }

    @Test
    public void leadNeedsItsRequiredFieldsAndAStatusChangeNotifiesItsRecipients() {
        signIn("meera.teacher");
        // A new lead form with nothing filled in.
        Activity add = start(new Intent(RuntimeEnvironment.getApplication(), addnewlead.class).putExtra("isupate", false));
        add.findViewById(R.id.btnsubmit).performClick();            // nothing chosen yet: no status
        // The missing status is reported by a toast.
        assertEquals("Select Lead Status", ShadowToast.getTextOfLatestToast());
        // Still the three seeded leads: the empty submit stored nothing.
        assertEquals(3, Backend.table("crm_leads").size());

        // editing lead 1 from New to Won: the "Won" action goes to the lead group's members
        Shared.updatelead = lead("1");
        // isupate true opens the form in edit mode for Shared.updatelead.
        Activity edit = start(new Intent(RuntimeEnvironment.getApplication(), addnewlead.class).putExtra("isupate", true));
        TextView owner = edit.findViewById(R.id.tv_leadownersselect);
        // Waits for the staff list to fill the owner field before picking.
        waitFor("the staff", () -> owner.getText().toString().equals("Meera Iyer"));
        edit.findViewById(R.id.tv_leadstatusselect).performClick();
        pick("Won");
        edit.findViewById(R.id.btnsubmit).performClick();
        // The status change is stored before the notice is sent.
        waitFor("the status change", () -> Backend.first("crm_leads", "id", "1").get("lead_status").getAsString().equals("Won"));
        // The notice is written to the items table asynchronously.
        waitFor("the notification", () -> Backend.table("items").stream().anyMatch(i -> String.valueOf(i).contains("A lead was won")));
        String item = Backend.table("items").stream().filter(i -> String.valueOf(i).contains("A lead was won")).findFirst().get().toString();
        // The notice names the owner MEERA and a second member id among its recipients.
        assertTrue(item, item.contains(MEERA) && item.contains("496626ef-9445-42c7-992c-d97c884b183a"));
    }

    @Test
    public void clientApprovesAQuoteDocumentAndOpensItsNotes() {
        signIn("earstudio_rahul.rao");           // the "Quoted" status asks the client to approve the staff's documents
        // The client's own request list.
        Activity list = Robolectric.buildActivity(leadlist.class).setup().get();
        RecyclerView leads = list.findViewById(R.id.rv_referral);
        // The list's order is not fixed here, so the index is taken from the first row's text: 0
        // if it is Bathroom tiling, otherwise 1.
        int at = rows(leads, 2).get(0).contains("Bathroom tiling") ? 0 : 1;
        // Opens that lead's documents.
        row(leads, at).findViewById(R.id.img_doc).performClick();
        Activity docs = next(list);
        assertEquals(MEERA, docs.getIntent().getStringExtra("lead_co_owner"));   // the lead's co-owner, not its owner Arjun
        RecyclerView rv = docs.findViewById(R.id.rv_leaddoc);
        // The first document is the staff's quote.
        assertTrue(rows(rv, 1).get(0).contains("Tiling quote"));
        answerPendingCalls();                   // once a document was added the list loads twice, labelled by the load that ends last
        TextView approve = row(rv, 0).findViewById(R.id.tv_apprpve);
        // Not yet approved, so the button offers approval.
        assertEquals("Approved", approve.getText().toString());
        approve.performClick();
        waitFor("the approval", () -> Backend.first("crm_status_docs", "id", "2").get("is_approved").getAsInt() == 1);
        // After the reload the same button offers the withdrawal.
        waitFor("the row to offer the withdrawal", () -> ((TextView) row(rv, 0).findViewById(R.id.tv_apprpve)).getText().toString().equals("Disapproved"));
        // tv_notes opens the chat for this document.
        row(rv, 0).findViewById(R.id.tv_notes).performClick();
        Activity chat = next(docs);
        // The chat opens for status document 2.
        assertEquals("2", chat.getIntent().getStringExtra("sd_id"));
    }

    @Test
    public void uploadWithAnUnknownStatusIsRefused() throws Exception {
        signIn("meera.teacher");
        Shared.selectreferraldata = lead("1");
        // The lead is passed in with a status the app does not know.
        Activity doc = start(new Intent(RuntimeEnvironment.getApplication(), addnewleaddoc.class).putExtra("lead_id", "1").putExtra("lead_status", "Archived"));
        waitFor("the statuses", CrmTest::loaded);
        Shared.alertattechfile.add(file("old.pdf", "x"));
        doc.findViewById(R.id.btnsubmit).performClick();
        // Waits until the latest loading dialog is closed again.
        waitFor("the refusal", CrmTest::loaded);
        // Nothing was written: lead 1 still has its one document and the single seeded attachment.
        assertEquals(1, Backend.where("crm_status_docs", "lead_id", "1").size());
        assertEquals(1, Backend.table("crm_attachments").size());
        assertEquals("New", Backend.first("crm_leads", "id", "1").get("lead_status").getAsString());
        // The screen stays open after the refusal.
        assertFalse(doc.isFinishing());
    }

    @Test
    public void referralNeedsAFirstNameAndMobile() {
        signIn("anita.rao");
        Activity form = start(new Intent(RuntimeEnvironment.getApplication(), submitreferral.class));
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9811111111");
        // The first name is checked before the mobile number.
        form.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Enter First Name", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_fname)).setText("Kiran");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("");
        // The first name is now filled and the mobile number empty.
        form.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        // Neither attempt stored a lead.
        assertEquals(3, Backend.table("crm_leads").size());
    }

    // ---------------------------------------------------------------- helpers

    /** The preferences LoginActivity stores for a signed-in user of this name. */
    static void signIn(String userName) {
        // Fails with a NullPointerException if no user has this name.
        JsonObject u = Backend.first("users", "UserName", userName);
        // The role name is looked up through the user's RoleId.
        String role = Backend.first("roles", "RoleId", u.get("RoleId").getAsString()).get("RoleName").getAsString();
        // Compared case-insensitively: a RoleName of Referrer gives referrer, Student gives
        // student, and anything else gives other.
        String type = role.equalsIgnoreCase("referrer") ? "referrer" : role.equalsIgnoreCase("student") ? "student" : "other";
        // commit writes synchronously, so the screen started next already sees this user.
        // staffStart and clientHome read schoolId back from the same Ear studio file.
        RuntimeEnvironment.getApplication().getSharedPreferences("Ear studio", Context.MODE_PRIVATE).edit()
                .putBoolean("userlogin", true)
                .putString("appuserId", u.get("UserId").getAsString())
                .putString("approleId", u.get("RoleId").getAsString())
                .putString("schoolId", u.get("SchoolId").getAsString())
                .putString("appuserName", userName)
                .putString("FirstName", u.get("FirstName").getAsString())
                .putString("LastName", u.get("LastName").getAsString())
                .putString("EmailAddress", u.get("Email").getAsString())
                .putString("rolename", role)
                .putString("logintype", type)
                .putString("notificationid", "e1a0b000-0000-4000-9000-000000000001")
                .commit();
    }

    /** homescreen as a signed-in staff member reaches it, with the school's files the first start caches, on its home tab. */
    static homescreen staffHome(String userName) throws Exception {
        // Signs in and caches the school files before homescreen starts.
        homescreen home = staffStart(userName);
        // rl_booktuition switches homescreen to its home tab.
        home.findViewById(R.id.rl_booktuition).performClick();
        // Waits until the fragment swap has happened.
        waitFor("the staff home", () -> home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof FrgCydaNiaHomeScreen);
        return home;
    }

    /** homescreen as a signed-in staff member starts it, with the school's files the first start caches, on the tab it opens with. */
    static homescreen staffStart(String userName) throws Exception {
        // Must run first, because the school id is read back from the preferences it writes.
        signIn(userName);
        Context ctx = RuntimeEnvironment.getApplication();
        // Each call uses execute(), which blocks until the answer arrives, so every file exists
        // before homescreen is built.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Falls back to an empty string when no schoolId was stored.
        String school = ctx.getSharedPreferences("Ear studio", Context.MODE_PRIVATE).getString("schoolId", "");
        Shared.JsonToFile(ctx, "getallrole.txt", api.getallrole_tostring().execute().body());
        Shared.JsonToFile(ctx, "getallclasses.txt", api.getallclasses_tostring().execute().body());
        Shared.JsonToFile(ctx, "getschoolstudents.txt", api.getschoolstudents_tostring(school).execute().body());
        Shared.JsonToFile(ctx, "getschoolusersonly.txt", api.getschoolusersonly_tostring(school).execute().body());
        // setup() runs create, start and resume, so homescreen reads the cached files at once.
        return Robolectric.buildActivity(homescreen.class, new Intent(ctx, homescreen.class)).setup().get();
    }

    /** homescreen as the signed-in client (Rahul) reaches it, on its home tab: the client home with its My Request tab. */
    static homescreen clientHome() throws Exception {
        // The same priming as staffStart, done for the client.
        signIn("earstudio_rahul.rao");
        Context ctx = RuntimeEnvironment.getApplication();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String school = ctx.getSharedPreferences("Ear studio", Context.MODE_PRIVATE).getString("schoolId", "");
        // The four files are written under the names homescreen reads at its start.
        Shared.JsonToFile(ctx, "getallrole.txt", api.getallrole_tostring().execute().body());
        Shared.JsonToFile(ctx, "getallclasses.txt", api.getallclasses_tostring().execute().body());
        Shared.JsonToFile(ctx, "getschoolstudents.txt", api.getschoolstudents_tostring(school).execute().body());
        Shared.JsonToFile(ctx, "getschoolusersonly.txt", api.getschoolusersonly_tostring(school).execute().body());
        homescreen home = Robolectric.buildActivity(homescreen.class, new Intent(ctx, homescreen.class)).setup().get();
        // Switches to the home tab, where the client sees their requests.
        home.findViewById(R.id.rl_booktuition).performClick();
        // The request list fragment goes into content_frame_cydania, not content_frame.
        waitFor("the client's requests", () -> home.getFragmentManager().findFragmentById(R.id.content_frame_cydania) instanceof frgleadlist);
        return home;
    }

    /** The request names a client's list shows, in order. */
    static List<String> names(RecyclerView rv) {
        // rows(rv, 1) waits for at least one row and gives the row count; then each row's
        // tv_brand_name text is read.
        List<String> out = new ArrayList<>();
        for (int i = 0, n = rows(rv, 1).size(); i < n; i++) out.add(((TextView) row(rv, i).findViewById(R.id.tv_brand_name)).getText().toString());
        return out;
    }

    /**
     * Wraps the expected names in a fixed-size list. List.equals compares element by element, so
     * it matches the ArrayList returned by names(rv).
     */
    static List<String> names(String... names) {
        return java.util.Arrays.asList(names);
    }

    /** A stored lead as the staff lists hand it on (Shared.updatelead, Shared.sendmaillist). */
    static com.cydania.cr.gravitywealth.network.response.referrallist.referrallist lead(String id) {
        // Fully qualified because the imported referrallist is the activity; Gson maps the stored
        // row onto the response type.
        return Backend.GSON.fromJson(Backend.first("crm_leads", "id", id), com.cydania.cr.gravitywealth.network.response.referrallist.referrallist.class);
    }

    /** A file as docattechfile lists a chosen one. */
    static attechfiledetail file(String name, String content) throws Exception {
        // Written to the app's cache directory under the given name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The content is written with the platform default charset, and try-with-resources closes
        // the stream.
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(content.getBytes()); }
        attechfiledetail d = new attechfiledetail();
        // Name and path are what the upload screens read from a chosen file.
        d.setFilename(name);
        d.setFilespath(f.getPath());
        return d;
    }

    /** Whether the screen's loading dialog has been shown and closed again. */
    static boolean loaded() {
        // False before any dialog, while the ProgressDialog is still showing, or when a different
        // kind of dialog is the latest.
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing();
    }

    /** Picks the row showing this text in the list dialog on screen, waited for. */
    static void pick(String label) {
        // A one-element array lets the lambda store the dialog it found.
        Dialog[] d = new Dialog[1];
        waitFor("a list to pick " + label, () -> (d[0] = listDialog()) != null);
        ListView lv = d[0].findViewById(R.id.lv_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Builds a fresh view for each item with a null convertView, only to read its text.
            View row = lv.getAdapter().getView(i, null, lv);
            if (text(row).contains(label)) {
                // Calls the list's item click listener with the row, position and id, as a tap
                // would.
                lv.performItemClick(row, i, lv.getAdapter().getItemId(i));
                return;
            }
        }
        // Fails the test when no row contains the label.
        throw new AssertionError("no " + label + " in the list");
    }

    /** The newest list dialog on screen (a loading dialog may have opened over it). */
    static Dialog listDialog() {
        // getShownDialogs keeps the order in which dialogs were shown, so walking from the end
        // finds the newest first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.lv_list) != null) return shown.get(i);
        return null;
    }

    /** Waits for at least n rows, lays the list out and answers each row's texts. */
    static List<String> rows(RecyclerView rv, int n) {
        // Waits until the adapter exists and holds at least n items.
        waitFor(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        // Lays out every row so each position has a view holder.
        layOutEveryRow(rv);
        List<String> out = new ArrayList<>();
        // Reads every row, which can be more than n.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(text(row(rv, i)));
        return out;
    }

    static View row(RecyclerView rv, int i) {
        // A position without a view holder is laid out first by asking rows for i + 1 rows.
        if (rv.findViewHolderForAdapterPosition(i) == null) rows(rv, i + 1);   // a row below the screen, laid out as scrolling would
        // Throws if the position is still not laid out, for example at -1.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by a space, so a
     * row holding the TextViews A and B reads "A B ".
     */
    static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
