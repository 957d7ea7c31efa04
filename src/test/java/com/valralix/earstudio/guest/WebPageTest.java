/*
 * Checks two ways a web page opens. LoginActivity's terms link starts WebActivity with a title and
 * a loaded URL. A catalog item's brochure, reached from Promotion through the item's form, starts
 * WebActivity2. The brochure test first adds an attachment_name to the catalog item in Backend, so
 * the form shows that file name and its view-details button has a file to open. Both tests read
 * the last URL the WebView shadow recorded.
 */
package com.valralix.earstudio.guest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

public class WebPageTest extends StandInTest {

    @Test
    public void termsOpenInTheWebPage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvtc).performClick();
        Activity web = next(login);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals("Terms and Conditions", ((TextView) web.findViewById(R.id.tvwebtitle)).getText().toString());
        assertEquals("http://vendor.example/terms-and-conditions/", shadowOf((WebView) web.findViewById(R.id.web_page)).getLastLoadedUrl());
    }

    @Test
    public void aCatalogItemsBrochureOpensInTheDocumentViewer() {
        // The item is expected to be the first row, since row 0 is the one clicked below.
        Backend.first("catalog_items", "name", "Music lessons").addProperty("attachment_name", "music-brochure.pdf");
        Activity promotion = start(new Intent(RuntimeEnvironment.getApplication(), Promotion.class));
        RecyclerView services = promotion.findViewById(R.id.rv_requestservice);
        // Waits for a bound first row rather than just an adapter, because the next step clicks
        // that row's itemView.
        waitFor("the catalog", () -> services.getAdapter() != null && services.findViewHolderForAdapterPosition(0) != null);
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity form = next(promotion);
        assertEquals("music-brochure.pdf", ((TextView) form.findViewById(R.id.tv_attachment_name)).getText().toString());
        form.findViewById(R.id.btn_viewdetails).performClick();
        Activity web = next(form);
        assertEquals(WebActivity2.class, web.getClass());
        assertEquals("music-brochure.pdf", ((TextView) web.findViewById(R.id.tvwebtitle)).getText().toString());
        // The viewer URL wraps the file's address, built from the attachment name under the
        // scm_pictures path, inside an embedded document-viewer query.
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://files.example/files/scm_pictures/music-brochure.pdf",
                shadowOf((WebView) web.findViewById(R.id.web_page)).getLastLoadedUrl());
    }
}
