/*
 * Exercises a staff member's quotation screens against Backend's quotes table. LeadQuote lists a
 * lead's quotations with their totals and what remains after invoicing, and AddQuotation makes or
 * edits a quotation from item lines. The numbers come from a Tuition line of 12000 that is added
 * and a Discount line of 500 that is taken off, under three GST modes: on the total, none, or per
 * line. Tests type quantities, rates and GST percents into the rows, check the totals shown at
 * once, save, and then check the stored amounts and, after a pause and resume, the reloaded list
 * rows. The last test covers payment terms and the checks that block a save.
 */
package com.valralix.earstudio.quote;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.valralix.ui.invoice.addeditinvoice.AddInvoice;
import com.cydania.cr.valralix.ui.leadquote.LeadQuote;
import com.cydania.cr.valralix.ui.leadquote.addquotation.AddQuotation;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Backend;

/** Job 1: a lead's quotations (LeadQuote) and making one (AddQuotation), as a staff member does from the lead's quote icon. */
public class QuotationsTest extends QuoteScreens {

    @Test
    public void staffAddsAQuotationToALeadAndTheStandInStoresItWithItsTotals() throws Exception {
        signedIn(STAFF);
        selectLead(2);
        ActivityController<LeadQuote> screen = Robolectric.buildActivity(LeadQuote.class).setup();
        RecyclerView list = rows(screen.get(), R.id.rv_leadquote, 1);
        assertEquals("Quotation", text(list.getChildAt(0), R.id.tv_requesttype));
        // 12650 is (12000 - 500) plus 10% GST.
        assertEquals("$12650.0", text(list.getChildAt(0), R.id.tv_total));
        assertEquals("$6650.00", text(list.getChildAt(0), R.id.tv_remaining));   // less the 6000.00 invoiced from it

        screen.get().findViewById(R.id.rl_additem).performClick();
        Activity add = next(screen.get());
        RecyclerView items = rows(add, R.id.rv_itemlist, 2);           // the template's lines: Tuition 12000 (+), Discount 500 (-), GST 10% on the total
        type(items.getChildAt(0), R.id.et_total_qty, "2");
        type(items.getChildAt(1), R.id.et_total_qty, "1");
        // Quantities 2 and 1 give 24000 - 500 = 23500 before GST; 10% of that is 2350, and 23500 +
        // 2350 = 25850.
        assertEquals("2350.00", text(screen(add), R.id.tv_total_gst));
        assertEquals("25850.00", text(screen(add), R.id.tv_grand_total));
        add.findViewById(R.id.btn_addquote).performClick();
        waitFor("the quotation to be saved", add::isFinishing);

        List<JsonObject> stored = Backend.where("quotes", "lead_id", "2");
        // Index 1 is the new quotation, after the lead's first one, and it takes voucher number 2.
        JsonObject q = stored.get(1);
        assertEquals(2, q.get("voucher_no").getAsInt());
        assertEquals(23500.0, q.get("pre_gst_amount").getAsDouble(), 0);
        assertEquals(2350.0, q.get("gst_amount").getAsDouble(), 0);
        assertEquals(25850.0, q.get("total_amount").getAsDouble(), 0);
        // The person name is the lead's client, and payment_terms holds the default term 1.
        assertEquals("Rahul Rao", q.get("person_name").getAsString());
        assertEquals("1", q.get("payment_terms").getAsString());
        // A line's stored amount is its rate times its quantity, 12000 x 2, before the discount
        // and GST are applied.
        assertEquals(24000.0, q.getAsJsonArray("voucher_breakdown").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);

        screen.pause().resume();                                         // back on the list, which reloads
        list = rows(screen.get(), R.id.rv_leadquote, 2);
        assertEquals("$25850.0", text(list.getChildAt(1), R.id.tv_total));
    }

    @Test
    public void editingAQuotationSavesItInPlaceWithItsNewTotals() throws Exception {
        signedIn(STAFF);
        selectLead(2);
        ActivityController<LeadQuote> screen = Robolectric.buildActivity(LeadQuote.class).setup();
        rows(screen.get(), R.id.rv_leadquote, 1).getChildAt(0).findViewById(R.id.img_edit).performClick();
        Activity edit = next(screen.get());
        RecyclerView items = rows(edit, R.id.rv_itemlist, 2);
        assertEquals("12650.00", text(screen(edit), R.id.tv_grand_total));   // its stored lines, 10% GST on the total
        assertEquals("Selected(1)", text(screen(edit), R.id.tv_payment_terms));
        edit.findViewById(R.id.tv_payment_mode).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(0);   // Cash
        // With quantity 3: 36000 - 500 = 35500, plus 10% gives 39050.
        type(items.getChildAt(0), R.id.et_total_qty, "3");
        assertEquals("39050.00", text(screen(edit), R.id.tv_grand_total));
        edit.findViewById(R.id.btn_addquote).performClick();
        waitFor("the quotation to be saved", edit::isFinishing);

        List<JsonObject> stored = Backend.where("quotes", "lead_id", "2");
        // One quotation remains and it keeps voucher number 1, so the edit updated it in place;
        // Cash is stored as mode_id 1.
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).get("voucher_no").getAsInt());
        assertEquals("1", stored.get(0).get("mode_id").getAsString());
        assertEquals(39050.0, stored.get(0).get("total_amount").getAsDouble(), 0);
        screen.pause().resume();
        // The test waits for the new total because the row changes only after the list has
        // answered again.
        waitFor("the list to show the new total", () -> "$39050.0".equals(text(screen.get().<RecyclerView>findViewById(R.id.rv_leadquote).getChildAt(0), R.id.tv_total)));
    }

    @Test
    public void aQuotationEditedWithoutAPaymentModeIsSavedWithoutOne() throws Exception {
        signedIn(STAFF);
        selectLead(2);                                                   // its quotation has no payment mode
        Activity list = Robolectric.buildActivity(LeadQuote.class).setup().get();
        rows(list, R.id.rv_leadquote, 1).getChildAt(0).findViewById(R.id.img_edit).performClick();
        Activity edit = next(list);
        type(rows(edit, R.id.rv_itemlist, 2).getChildAt(0), R.id.et_total_qty, "3");
        edit.findViewById(R.id.btn_addquote).performClick();
        waitFor("the quotation to be saved", edit::isFinishing);
        JsonObject q = Backend.where("quotes", "lead_id", "2").get(0);
        // No mode was picked, so mode_id is stored as an empty string, while the total is still
        // 39050.
        assertEquals("", q.get("mode_id").getAsString());
        assertEquals(39050.0, q.get("total_amount").getAsDouble(), 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")                               // a phone's screen, on which both lines of GST per line show
    public void lineTotalsGstModesAndDiscountsOnTheScreenAndInTheStore() throws Exception {
        signedIn(STAFF);
        selectLead(1);                                                   // no quotations yet: the lead's quote icon opens AddQuotation itself
        Activity add = Robolectric.buildActivity(AddQuotation.class).setup().get();
        RecyclerView items = rows(add, R.id.rv_itemlist, 2);
        // Both lines get quantity 1, so the totals below follow from the 12000 and 500 rates.
        type(items.getChildAt(0), R.id.et_total_qty, "1");
        type(items.getChildAt(1), R.id.et_total_qty, "1");
        // GST on the total (the default, 10%): the lines' sum, its GST, and both together
        assertEquals("11500.00", text(screen(add), R.id.tv_gsttotal_amount));
        assertEquals("1150.00", text(screen(add), R.id.tv_total_gst));
        assertEquals("12650.00", text(screen(add), R.id.tv_grand_total));
        type(screen(add), R.id.et_total_gst, "5");
        // At 5%, the GST is 575 on 11500, which gives 12075.
        assertEquals("575.00", text(screen(add), R.id.tv_total_gst));
        assertEquals("12075.00", text(screen(add), R.id.tv_grand_total));
        // no GST: a line is rate x qty, a "-" line (the discount) is taken off; a discount above the rest shows 0.00
        add.findViewById(R.id.chk_none).performClick();
        items = rows(add, R.id.rv_itemlist, 2);
        // A line's own total is rate times quantity; the discount line is taken off only in the
        // grand total.
        assertEquals("12000.00", text(items.getChildAt(0), R.id.tv_item_total));
        assertEquals("11500.00", text(screen(add), R.id.tv_grand_total));
        type(items.getChildAt(1), R.id.et_rate, "13000");
        // 12000 - 13000 would be -1000, which shows as 0.00.
        assertEquals("0.00", text(screen(add), R.id.tv_grand_total));
        // a rate begun with its point, then a fraction of a unit, which keeps its value when the lines are drawn again
        type(items.getChildAt(1), R.id.et_rate, ".");
        type(items.getChildAt(1), R.id.et_rate, "0.5");
        // Ticking chk_none again redraws the rows, and the 0.5 rate has to survive that redraw.
        add.findViewById(R.id.chk_none).performClick();
        items = rows(add, R.id.rv_itemlist, 2);
        assertEquals("0.5", text(items.getChildAt(1), R.id.et_rate));
        type(items.getChildAt(1), R.id.et_rate, "500");
        // GST per line: rate x qty plus the line's GST
        add.findViewById(R.id.chk_item).performClick();
        items = rows(add, R.id.rv_itemlist, 1);
        type(items.getChildAt(0), R.id.et_total_gst, "18");
        // 18% of 12000 is 2160, so the line total is 14160 and the grand total is 14160 - 500 =
        // 13660.
        assertEquals("2160.00", text(items.getChildAt(0), R.id.tv_total_gst));
        assertEquals("14160.00", text(items.getChildAt(0), R.id.tv_item_total));
        assertEquals("13660.00", text(screen(add), R.id.tv_grand_total));
        add.findViewById(R.id.btn_addquote).performClick();
        waitFor("the quotation to be saved", add::isFinishing);

        JsonObject q = Backend.where("quotes", "lead_id", "1").get(0);
        JsonObject line = q.getAsJsonArray("voucher_breakdown").get(0).getAsJsonObject();
        // Per-line GST is stored as gst_mode 3, where no GST was 1. pre_gst_amount stays at the
        // 11500 sum of the lines, while the line keeps its percent and its amount with GST
        // included.
        assertEquals(3, q.get("gst_mode").getAsInt());
        assertEquals(11500.0, q.get("pre_gst_amount").getAsDouble(), 0);
        assertEquals(2160.0, q.get("gst_amount").getAsDouble(), 0);
        assertEquals(13660.0, q.get("total_amount").getAsDouble(), 0);
        assertEquals(18, line.get("gst_percent").getAsInt());
        assertEquals(14160.0, line.get("amount").getAsDouble(), 0);
    }

    @Test
    public void paymentTermsAndTheChecksBeforeSaving() throws Exception {
        signedIn(STAFF);
        selectLead(1);
        ActivityController<AddQuotation> screen = Robolectric.buildActivity(AddQuotation.class).setup();
        Activity add = screen.get();
        assertEquals("Selected(1)", text(screen(add), R.id.tv_payment_terms));   // the default term
        add.findViewById(R.id.tv_payment_terms).performClick();
        Activity terms = next(add);
        // Selecting all ticks both terms, which shows as 2/2.
        terms.findViewById(R.id.chkallselect).performClick();
        assertEquals("2/2", text(screen(terms), R.id.btnedit));
        terms.onBackPressed();
        // After going back, resuming AddQuotation shows the two chosen terms.
        screen.pause().resume();
        assertEquals("Selected(2)", text(screen(add), R.id.tv_payment_terms));

        add.findViewById(R.id.btn_addquote).performClick();                 // the lines have no quantity yet
        // Saving with empty quantities is refused with a toast that names the first line, and
        // nothing reaches the quotes table.
        assertEquals("enter item 1 qty", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.where("quotes", "lead_id", "1").isEmpty());
        RecyclerView items = rows(add, R.id.rv_itemlist, 2);
        type(items.getChildAt(0), R.id.et_total_qty, "1");
        type(items.getChildAt(1), R.id.et_total_qty, "1");
        add.findViewById(R.id.btn_addquote).performClick();
        waitFor("the quotation to be saved", add::isFinishing);
        // The chosen terms are stored joined by a comma.
        assertEquals("1,2", Backend.where("quotes", "lead_id", "1").get(0).get("payment_terms").getAsString());

        // This AddInvoice is built with an empty quote_id, to check an invoice's own rule before
        // saving.
        Activity invoice = Robolectric.buildActivity(AddInvoice.class, new Intent().putExtra("quote_id", "")).setup().get();
        items = rows(invoice, R.id.rv_itemlist, 2);
        type(items.getChildAt(0), R.id.et_total_qty, "1");
        invoice.findViewById(R.id.btn_addquote).performClick();              // an invoice needs a payment mode
        assertEquals("select payment mode", ShadowToast.getTextOfLatestToast());
        // The refused invoice is not stored.
        assertTrue(Backend.where("invoices", "lead_id", "1").isEmpty());
    }
}
