/*
 * Drives the guest path from Promotion's catalog into LoginCataLogForm and on to the
 * contact-details screen. It then checks what lands in Backend's crm_leads and lead_values tables.
 * The helpers wait for RecyclerView rows to be bound before touching them. The contact-details
 * helper is shared with CatalogItemTest and must follow a submit that left the question dialog
 * showing. The validation test counts crm_leads first, so it can prove that rejected submits store
 * nothing.
 */
package com.valralix.earstudio.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.cydania.cr.valralix.ui.cataloform.LoginCataLogForm;
import com.cydania.cr.valralix.ui.register.contactdetails;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

public class CatalogFormTest extends StandInTest {

    /** Promotion as a guest sees it; tapping the first catalog row ("Music lessons") opens its form. */
    private Activity musicLessonsForm() {
        Activity promotion = start(new Intent(RuntimeEnvironment.getApplication(), Promotion.class));
        RecyclerView services = promotion.findViewById(R.id.rv_requestservice);
        // Both conditions are awaited because the adapter is set later and row 0 has a view holder
        // only once laid out. Reading itemView from a null holder would throw.
        waitFor("the catalog", () -> services.getAdapter() != null && services.findViewHolderForAdapterPosition(0) != null);
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity form = next(promotion);
        assertEquals(LoginCataLogForm.class, form.getClass());
        // The form's visible texts include the item title, which ties the opened form to the first
        // catalog row.
        assertTrue(texts(form.getWindow().getDecorView()).contains("Music lessons"));
        return form;
    }

    private static EditText field(Activity form, int row) {
        RecyclerView fields = form.findViewById(R.id.rv_catalog);
        waitFor("the form's fields", () -> fields.findViewHolderForAdapterPosition(row) != null);
        // Each form row carries an et_name input; row picks the field by adapter position.
        return fields.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_name);
    }

    /** From a submitted form's question: contactdetails, filled in with Kiran Patil's details and sent, until the lead is stored; answers that screen. */
    static Activity givesKiransContactDetails(Activity form) {
        // Relies on the dialog the preceding submit left open; getLatestDialog yields null if none
        // was shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_give_your_contact_details).performClick();
        Activity contact = next(form);
        assertEquals(contactdetails.class, contact.getClass());
        ((EditText) contact.findViewById(R.id.et_fname)).setText("Kiran");
        ((EditText) contact.findViewById(R.id.et_lname)).setText("Patil");
        ((EditText) contact.findViewById(R.id.et_mobile)).setText("9811122233");
        ((EditText) contact.findViewById(R.id.et_email)).setText("kiran.patil@mail.example");
        contact.findViewById(R.id.btnsubmit).performClick();
        // The lead is not stored by the time the click returns, so the table is polled for the
        // entered email.
        waitFor("the stored lead", () -> Backend.first("crm_leads", "personal_email_id", "kiran.patil@mail.example") != null);
        return contact;
    }

    @Test
    public void guestFillsAnItemsFormAndGivesContactDetails() {
        Activity form = musicLessonsForm();
        field(form, 0).setText("Rohan Patil");
        form.findViewById(R.id.btnsubmit).performClick();
        Activity contact = givesKiransContactDetails(form);
        JsonObject lead = Backend.first("crm_leads", "personal_email_id", "kiran.patil@mail.example");
        assertEquals("Music lessons", lead.get("brand_name").getAsString());
        assertEquals("Kiran", lead.get("primary_contact_first_name").getAsString());
        assertEquals("9811122233", lead.get("mobile_number").getAsString());
        List<JsonObject> values = Backend.where("lead_values", "lead_id", lead.get("id").getAsString());
        // Attribute 11 holds what was typed into row 0, so the form's first field is saved against
        // the lead's id.
        assertTrue(values.stream().anyMatch(v -> v.get("attribute_id").getAsString().equals("11") && v.get("value").getAsString().equals("Rohan Patil")));
        // The toast is read only after the contact screen finishes, so it is the message from the
        // completed submit.
        waitFor("the screen to close", () -> contact.isFinishing());
        assertEquals("Your request has been submitted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredFieldsLeftEmptyAreAskedForAndNothingIsStored() {
        int leads = Backend.table("crm_leads").size();
        Activity form = musicLessonsForm();
        // Called only to wait until the fields are bound, leaving row 0 empty.
        field(form, 0);
        form.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Enter the student's name", ShadowToast.getTextOfLatestToast());
        // No question dialog may appear: either none was ever created or the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        field(form, 0).setText("Rohan Patil");
        form.findViewById(R.id.btnsubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_give_your_contact_details).performClick();
        Activity contact = next(form);
        ((EditText) contact.findViewById(R.id.et_mobile)).setText("9811122233");
        contact.findViewById(R.id.btnsubmit).performClick();
        // Each submit fills one gap and reveals the next message, showing that first name is
        // checked before mobile and mobile before email.
        assertEquals("Enter First Name", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.et_fname)).setText("Kiran");
        ((EditText) contact.findViewById(R.id.et_mobile)).setText("");
        contact.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.et_mobile)).setText("9811122233");
        contact.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Enter Email", ShadowToast.getTextOfLatestToast());
        // Equal counts show that none of the rejected submits reached crm_leads.
        assertEquals(leads, Backend.table("crm_leads").size());
    }
}
