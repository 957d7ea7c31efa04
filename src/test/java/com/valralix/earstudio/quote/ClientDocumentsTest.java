package com.valralix.earstudio.quote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.leadlist.leadlist;
import com.cydania.cr.valralix.ui.invoice.ClientLeadInvoice;
import com.cydania.cr.valralix.ui.leadquote.ClientLeadQuote;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 3: the client's side, from the client's list of requests (leadlist): a request's quotations and invoices, each opened as a document. */
public class ClientDocumentsTest extends QuoteScreens {

    @Test
    public void clientOpensAQuotationAndPaysAnInvoiceOfTheirRequest() {
        signedIn(CLIENT);
        Activity requests = Robolectric.buildActivity(leadlist.class, new Intent()).setup().get();
        RecyclerView leads = rows(requests, R.id.rv_referral, 2);

        leads.getChildAt(1).findViewById(R.id.img_quotation).performClick();   // lead 2 has a quotation
        Activity quotes = next(requests);
        assertEquals(ClientLeadQuote.class, quotes.getClass());
        RecyclerView rows = rows(quotes, R.id.rv_leadquote, 1);
        assertEquals("Quotation", text(rows.getChildAt(0), R.id.tv_requesttype));
        rows.getChildAt(0).performClick();
        Activity doc = next(quotes);
        assertEquals(WebActivity.class, doc.getClass());
        assertEquals("http://api.example/index.php?abr=content/voucher_receipt/1",
                shadowOf((WebView) doc.findViewById(R.id.web_page)).getLastLoadedUrl());

        leads.getChildAt(1).findViewById(R.id.img_invoice).performClick();
        Activity invoices = next(requests);
        assertEquals(ClientLeadInvoice.class, invoices.getClass());
        rows = rows(invoices, R.id.rv_leadinvoice, 1);
        assertEquals("Pay", text(rows.getChildAt(0), R.id.tv_pay));
        rows.getChildAt(0).performClick();
        Activity pay = next(invoices);
        assertEquals(WebActivity2.class, pay.getClass());
        assertEquals("2", text(pay.getWindow().getDecorView(), R.id.tvwebtitle));
        assertEquals("http://api.vendor.example/index.php?abr=content/pay_now/2",
                shadowOf((WebView) pay.findViewById(R.id.web_page)).getLastLoadedUrl());
    }
}
