/*
 * Follows the client's side of quotations and invoices in two tests built on QuoteScreens' helpers
 * and ids. The first signs in as CLIENT and opens leadlist directly; from the second request it
 * opens the quotation list, then a quotation in WebActivity, then the invoice list, then an
 * invoice's pay page in WebActivity2. The second starts on the client's home, opens the Get Quote
 * catalog and submits a catalog form. It checks the crm_leads row this creates, then checks that
 * the My Request tab lists it with the two requests already there. The row helper scrolls a list
 * so a row at any position can be read.
 */
package com.valralix.earstudio.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.leadlist.frgleadlist;
import com.cydania.cr.gravitywealth.ui.leadlist.leadlist;
import com.cydania.cr.valralix.ui.cataloform.CataLogForm;
import com.cydania.cr.valralix.ui.dashboard.client.fragment.FrgQuoteList;
import com.cydania.cr.valralix.ui.invoice.ClientLeadInvoice;
import com.cydania.cr.valralix.ui.leadquote.ClientLeadQuote;
import com.cydania.cr.valralix.ui.webattechfile.Invoice_Quoation_Doc;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.Backend;

/** Job 3: the client's side, from the client's list of requests (leadlist): a request's quotations and invoices, each opened as a document. */
public class ClientDocumentsTest extends QuoteScreens {

    @Test
    public void clientOpensAQuotationAndPaysAnInvoiceOfTheirRequest() {
        signedIn(CLIENT);
        // leadlist is built with an empty Intent, so the client's requests come from the signed-in
        // state, not from extras.
        Activity requests = Robolectric.buildActivity(leadlist.class, new Intent()).setup().get();
        // The requests list must show two rows; index 1 below is the second of them.
        RecyclerView leads = rows(requests, R.id.rv_referral, 2);

        leads.getChildAt(1).findViewById(R.id.img_quotation).performClick();   // lead 2 has a quotation
        Activity quotes = next(requests);
        assertEquals(ClientLeadQuote.class, quotes.getClass());
        RecyclerView rows = rows(quotes, R.id.rv_leadquote, 1);
        assertEquals("Quotation", text(rows.getChildAt(0), R.id.tv_requesttype));
        rows.getChildAt(0).performClick();
        Activity doc = next(quotes);
        assertEquals(WebActivity.class, doc.getClass());
        // A quotation row opens in WebActivity with voucher_receipt/1 as its page.
        assertEquals("https://api.example/index.php?abr=content/voucher_receipt/1",
                shadowOf((WebView) doc.findViewById(R.id.web_page)).getLastLoadedUrl());

        leads.getChildAt(1).findViewById(R.id.img_invoice).performClick();
        Activity invoices = next(requests);
        assertEquals(ClientLeadInvoice.class, invoices.getClass());
        rows = rows(invoices, R.id.rv_leadinvoice, 1);
        assertEquals("Pay", text(rows.getChildAt(0), R.id.tv_pay));
        rows.getChildAt(0).performClick();
        Activity pay = next(invoices);
        assertEquals(WebActivity2.class, pay.getClass());
        // The pay screen's title is "2", the same number that ends the pay_now URL below.
        assertEquals("2", text(pay.getWindow().getDecorView(), R.id.tvwebtitle));
        // The invoice's pay page is a plain-HTTP address on a different host from the quotation's;
        // the test pins it exactly.
        assertEquals("http://api.vendor.example/index.php?abr=content/pay_now/2",
                shadowOf((WebView) pay.findViewById(R.id.web_page)).getLastLoadedUrl());
    }

    @Test
    public void clientAsksForAQuoteFromTheCatalogOnTheirHome() throws Exception {
        homescreen home = clientHome();
        home.findViewById(R.id.ll_get_quote).performClick();
        waitFor("the get quote tab", () -> home.getFragmentManager().findFragmentById(R.id.content_frame_cydania) instanceof FrgQuoteList);
        // The catalog shows at least two rows: Music lessons with its "Join before July" line, and
        // Art club.
        RecyclerView items = rows(home, R.id.rv_referral, 2);
        // The expected count comes from the Backend's catalog_items rows for this SCHOOL, so
        // adding items there changes what this assertion expects.
        assertEquals(Backend.where("catalog_items", "school_id", SCHOOL).size(), items.getAdapter().getItemCount());   // the school's whole catalog
        assertEquals(Arrays.asList("Music lessons", "Join before July"), texts(items.getChildAt(0)));
        assertEquals(Arrays.asList("Art club"), texts(items.getChildAt(1)));

        items.getChildAt(0).performClick();
        Activity form = next(home);
        assertEquals(CataLogForm.class, form.getClass());
        RecyclerView fields = rows(form, R.id.rv_catalog, 2);
        // Only the name field is typed. The email and mobile checked below on the new lead are not
        // entered in this test.
        type(fields.getChildAt(0), R.id.et_name, "Rahul Rao");
        form.findViewById(R.id.btnsubmit).performClick();
        // The form finishes once the request is sent; waiting on isFinishing keeps the Backend
        // lookup below from running too early.
        waitFor("the request sent", form::isFinishing);
        // The new lead is found by its brand name, which is the catalog item's title "Music
        // lessons".
        JsonObject lead = Backend.first("crm_leads", "brand_name", "Music lessons");
        assertEquals(CLIENT, lead.get("created_by").getAsString());
        assertEquals("rahul.rao@mail.example", lead.get("personal_email_id").getAsString());
        assertEquals("9800000007", lead.get("mobile_number").getAsString());
        assertEquals(SCHOOL, lead.get("school_id").getAsString());

        // back on the home, the My Request tab lists it beside the client's two requests; lead 2's quotation opens as a document
        home.findViewById(R.id.ll_my_request).performClick();
        waitFor("the my request tab", () -> home.getFragmentManager().findFragmentById(R.id.content_frame_cydania) instanceof frgleadlist);
        RecyclerView requests = home.getFragmentManager().findFragmentById(R.id.content_frame_cydania).getView().findViewById(R.id.rv_referral);
        // Three requests: the client's two earlier ones plus the one just sent.
        waitFor("the requests", () -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 3);
        List<String> names = new ArrayList<>();
        // row scrolls each position into view, because the list may not have laid out all three
        // rows.
        for (int i = 0; i < 3; i++) names.add(text(row(requests, i), R.id.tv_brand_name));
        // The names are sorted before comparing, so the test does not depend on the order the list
        // shows them in.
        assertEquals(Arrays.asList("Bathroom tiling", "Kitchen remodel", "Music lessons"), names.stream().sorted().collect(Collectors.toList()));
        // The lead just created has status "New"; its position is found by name because the order
        // is not fixed.
        assertEquals("New", text(row(requests, names.indexOf("Music lessons")), R.id.tvstatus));
        row(requests, names.indexOf("Bathroom tiling")).findViewById(R.id.img_quotation).performClick();
        Activity doc = next(home);
        assertEquals(Invoice_Quoation_Doc.class, doc.getClass());
        // This time the quotation opens in Invoice_Quoation_Doc titled "Quotations", with
        // lead_quotes/2 as its page, not in WebActivity as from leadlist.
        assertEquals("Quotations", text(screen(doc), R.id.tvwebtitle));
        assertEquals("https://api.leadportal.example/index.php?abr=content/lead_quotes/2",
                shadowOf((WebView) doc.findViewById(R.id.web_page)).getLastLoadedUrl());
    }

    /** A list's row at a position, scrolled into view. */
    private static View row(RecyclerView list, int at) {
        // findViewHolderForAdapterPosition returns null for positions with no laid-out row, so the
        // list is scrolled first and then polled until the holder exists.
        list.scrollToPosition(at);
        waitFor("row " + at, () -> list.findViewHolderForAdapterPosition(at) != null);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }
}
