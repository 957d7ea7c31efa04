/*
 * Loads a document page in a WebView with JavaScript enabled, behind a spinner dialog that cannot
 * be cancelled and that the page-finished callback dismisses. Every input is a static field or
 * stored string in Shared, read once in onCreate, so the caller must set them before starting this
 * screen. The share action picks its link when tapped.
 */
package com.cydania.cr.valralix.ui.webattechfile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

// Shows a quotation or invoice (Shared "webURL", title Shared "webtitle"); when the caller allows
// sharing, the share icon sends the document's PDF link (Shared.downloadurl), or the page itself
// when it lists several documents (Shared.invoice_quotation_doclist).
public class Invoice_Quoation_Doc extends Activity {
    WebView webView;
    RelativeLayout rlback;
    AppCompatTextView tvwebtitle;
    AppCompatImageView img_share;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_quoation_doc);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        tvwebtitle = findViewById(R.id.tvwebtitle);
        img_share = findViewById(R.id.img_share);
        webView = findViewById(R.id.web_page);
        // Wide viewport together with overview mode lays the page out at its own width, then zooms
        // out so it fits the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Dismissing the spinner here is the only call to stopProDialog in this screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                stopProDialog();
            }
        });

        // Final so the share listener can read it when tapped.
        final String weburl = Shared.getString("webURL");
        tvwebtitle.setText(Shared.getString("webtitle"));

        // Boolean.TRUE.equals treats a null flag as false, so the icon shows only when at least
        // one flag is exactly true.
        if (Boolean.TRUE.equals(Shared.show_invoice_quotation_share) || Boolean.TRUE.equals(Shared.showshareoption)) {
            img_share.setVisibility(View.VISIBLE);
        } else {
            img_share.setVisibility(View.GONE);
        }
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = Shared.downloadurl;
                // With two or more documents in the list, the page URL itself is shared; with one
                // entry, an empty list or null, Shared.downloadurl is shared instead.
                if (Shared.invoice_quotation_doclist != null && Shared.invoice_quotation_doclist.size() > 1) {
                    link = weburl;
                }
                // Sends the link as plain text through the system share chooser.
                ShareCompat.IntentBuilder.from(Invoice_Quoation_Doc.this)
                        .setType("text/plain")
                        .setChooserTitle("Chooser title")
                        .setText(link)
                        .startChooser();
            }
        });
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The spinner is shown before loading starts, so it is already visible when onPageFinished
        // fires.
        startProDialog();
        webView.loadUrl(weburl);
    }

    public void startProDialog() {
        // The dialog is created once and reused, and show is skipped while it is already showing,
        // so repeated calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
