/*
 * Covers a staff member's invoice screens for lead 2. LeadInvoice lists the lead's one stored
 * invoice, AddInvoice makes or edits an invoice, and Invoice_Quoation_Doc shows one as a web page
 * with a link that can be shared. Each test signs in as STAFF and puts lead 2 in Shared with
 * selectLead before building LeadInvoice. Saves are checked in Backend's invoices table and, after
 * a pause and resume, on the reloaded list.
 */
package com.valralix.earstudio.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.valralix.ui.webattechfile.Invoice_Quoation_Doc;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.skoolappproject.ui.invoice.LeadInvoice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/** Job 2: a lead's invoices (LeadInvoice) and making one (AddInvoice), as a staff member does from the lead's invoice icon. */
public class InvoicesTest extends QuoteScreens {

    @Test
    public void staffAddsAnInvoiceWithoutGstToALeadAndTheStandInStoresIt() throws Exception {
        signedIn(STAFF);
        selectLead(2);
        ActivityController<LeadInvoice> screen = Robolectric.buildActivity(LeadInvoice.class).setup();
        RecyclerView list = rows(screen.get(), R.id.rv_leadquote, 1);
        // The lead's existing invoice totals 6000, shown with a dollar sign and one decimal place.
        assertEquals("$6000.0", text(list.getChildAt(0), R.id.tv_total));

        screen.get().findViewById(R.id.rl_additem).performClick();
        Activity add = next(screen.get());
        add.findViewById(R.id.tv_payment_mode).performClick();
        Dialog modes = ShadowDialog.getLatestDialog();
        ListView choices = modes.findViewById(R.id.lv_list);
        // Item 2 is stored as mode_id 3, just as Cash at item 0 is stored as 1 in QuotationsTest.
        shadowOf(choices).performItemClick(2);                          // Bank Transfer
        // chk_none turns GST off; this is stored as gst_mode 1 with a zero gst_amount.
        add.findViewById(R.id.chk_none).performClick();
        RecyclerView items = rows(add, R.id.rv_itemlist, 2);
        type(items.getChildAt(0), R.id.et_total_qty, "1");
        type(items.getChildAt(1), R.id.et_total_qty, "2");
        // With no GST, the grand total is the plain sum of the lines, 11000, of which the second
        // line, at quantity 2, makes 1000.
        assertEquals("11000.00", text(add.getWindow().getDecorView(), R.id.tv_grand_total));
        add.findViewById(R.id.chk_export).performClick();
        add.findViewById(R.id.btn_addquote).performClick();
        waitFor("the invoice to be saved", add::isFinishing);

        // Index 1 is the new invoice, after the lead's existing one at index 0.
        JsonObject inv = Backend.where("invoices", "lead_id", "2").get(1);
        assertEquals("3", inv.get("mode_id").getAsString());
        assertEquals(1, inv.get("gst_mode").getAsInt());
        assertEquals(0.0, inv.get("gst_amount").getAsDouble(), 0);
        assertEquals(11000.0, inv.get("total_amount").getAsDouble(), 0);
        assertEquals(1, inv.get("is_export").getAsInt());
        assertEquals(0, inv.get("is_paid").getAsInt());                 // an export, not paid
        assertEquals(1000.0, inv.getAsJsonArray("voucher_breakdown").get(1).getAsJsonObject().get("amount").getAsDouble(), 0);
        // Because this invoice was made from the list rather than from a quotation, its quote_id
        // is JSON null.
        assertTrue(inv.get("quote_id").isJsonNull());

        // Pausing and resuming makes the list show the new invoice as a second row.
        screen.pause().resume();
        list = rows(screen.get(), R.id.rv_leadquote, 2);
        assertEquals("$11000.0", text(list.getChildAt(1), R.id.tv_total));
    }

    @Test
    public void anInvoiceOpensAsItsDocumentWhoseLinkCanBeShared() throws Exception {
        signedIn(STAFF);
        selectLead(2);
        Activity list = Robolectric.buildActivity(LeadInvoice.class).setup().get();
        rows(list, R.id.rv_leadquote, 1).getChildAt(0).findViewById(R.id.img_view).performClick();
        Activity doc = next(list);
        assertEquals(Invoice_Quoation_Doc.class, doc.getClass());
        assertEquals("Invoice", text(screen(doc), R.id.tvwebtitle));
        // The invoice opens at its voucher receipt page, number 2.
        assertEquals("https://api.voucher-server.example/index.php?abr=content/voucher_receipt/2",
                shadowOf((WebView) doc.findViewById(R.id.web_page)).getLastLoadedUrl());

        doc.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(doc).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing starts a chooser whose wrapped intent carries the same link with .pdf added.
        assertEquals("https://api.voucher-server.example/index.php?abr=content/voucher_receipt/2.pdf", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void editingAnInvoiceSavesItInPlace() throws Exception {
        signedIn(STAFF);
        selectLead(2);
        Activity list = Robolectric.buildActivity(LeadInvoice.class).setup().get();
        rows(list, R.id.rv_leadquote, 1).getChildAt(0).findViewById(R.id.img_edit).performClick();
        Activity edit = next(list);
        RecyclerView items = rows(edit, R.id.rv_itemlist, 1);
        assertEquals("Bank Transfer", text(screen(edit), R.id.tv_payment_mode));   // its stored mode
        type(items.getChildAt(0), R.id.et_total_qty, "2");
        // The one line has rate 6000; at quantity 2 with no GST that gives 12000.00.
        assertEquals("12000.00", text(screen(edit), R.id.tv_grand_total));
        edit.findViewById(R.id.btn_addquote).performClick();
        waitFor("the invoice to be saved", edit::isFinishing);

        JsonObject inv = Backend.where("invoices", "lead_id", "2").get(0);
        // The lead still has one invoice, so the edit replaced the stored row instead of adding
        // one, and the row kept its quote_id of 1.
        assertEquals(1, Backend.where("invoices", "lead_id", "2").size());
        assertEquals(12000.0, inv.get("total_amount").getAsDouble(), 0);
        assertEquals(1, inv.get("quote_id").getAsInt());
    }
}
