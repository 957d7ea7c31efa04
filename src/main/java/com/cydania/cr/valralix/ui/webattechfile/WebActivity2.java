/*
 * Loads the URL stored in Shared into a WebView behind a spinner that cannot be cancelled. A URL
 * ending in a common office, PDF or text extension is opened through the Google Docs embedded
 * viewer, while any other URL loads directly. Links tapped inside the page also load in the same
 * WebView. The spinner closes when a page finishes.
 */
package com.cydania.cr.valralix.ui.webattechfile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

// Shows the page or file named by Shared "webURL" under the title Shared "webPagetitle".
public class WebActivity2 extends Activity {
    private WebView webView;
    RelativeLayout rlback;
    AppCompatTextView tvwebtitle;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);
        Shared.activity = this;
        tvwebtitle = findViewById(R.id.tvwebtitle);
        rlback = findViewById(R.id.rlback);
        webView = findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        tvwebtitle.setText(Shared.getString("webPagetitle"));
        loadWebView(Shared.getString("webURL"));
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points Shared.activity back at this screen on every resume, because another screen may
        // have replaced it while this one was hidden.
        Shared.activity = this;
    }

    public void loadWebView(String URL) {
        // A new client is set on every call, replacing any client set before.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Tapped links load in this WebView instead of going to another app; returning
                // true tells the WebView that the load was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stopProDialog();
            }
        });

        // A URL that fails this check, such as null, empty or one without a scheme, loads nothing
        // and shows no spinner.
        if (URLUtil.isValidUrl(URL)) {
            startProDialog();
            // Only the lowercased copy is tested, so Report.PDF matches, and the original URL is
            // what gets loaded.
            String lower = URL.toLowerCase();
            if (lower.endsWith(".doc") || lower.endsWith(".docx") || lower.endsWith(".ppt") || lower.endsWith(".pptx") || lower.endsWith(".pdf") || lower.endsWith(".txt")) {
                // The URL is appended as given. For example, a link ending in notes.pdf opens in
                // the viewer, while notes.pdf?x=1 does not end in an extension and loads directly.
                webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + URL);
            } else {
                webView.loadUrl(URL);
            }
        }
    }

    /**
     * Created once and reused; show is skipped while the dialog is already showing.
     */
    public void startProDialog() {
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
