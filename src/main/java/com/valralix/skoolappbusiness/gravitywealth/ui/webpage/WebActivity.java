/*
 * Shows one web page whose address and title are read from Shared under the keys "webURL" and
 * "webtitle". onCreate registers the activity in Shared.activity, then initview configures the
 * WebView and calls loadWebView. A non-cancelable spinner dialog is shown when loading starts. It
 * is dismissed in onPageFinished, or at once if the address fails validation. Links followed
 * inside the page stay in the same WebView, and URLs ending in a document suffix are loaded
 * through an embedded viewer address.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.webpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

public class WebActivity extends Activity {
    private WebView webView;
    RelativeLayout rlback;
    AppCompatTextView tvwebtitle;
    /**
     * Created on the first startProDialog call and reused by later calls, so only one dialog ever
     * exists for this activity.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // startProDialog builds its dialog with Shared.activity as context, so this assignment has
        // to come before initview.
        Shared.activity=this;
        initview();
    }

    private void initview() {
        tvwebtitle=findViewById(R.id.tvwebtitle);
        rlback=findViewById(R.id.rlback);

        webView = findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        String weburl = Shared.getString("webURL");
        String webtitle = Shared.getString("webtitle");
        tvwebtitle.setText(webtitle);
        loadWebView(weburl);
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
        // Points Shared.activity back at this activity each time it returns to the foreground.
        Shared.activity = this;
    }

  /*
* Load URL in webview .
*/
    public void loadWebView(String URL) {
        startProDialog();
        webView = findViewById(R.id.web_page);
        // Returning true after loadUrl keeps every followed link inside this WebView;
        // onPageFinished is the normal place the spinner is dismissed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stopProDialog();
            }

        });

        // When validation fails nothing is loaded and onPageFinished never fires, so the dialog
        // must be closed here or it would stay up.
        if (validateUrl(URL)) {
            // The suffix test is case-sensitive: "a.pdf" goes through the viewer but "a.PDF" is
            // loaded directly. The URL is appended without encoding.
            if (URL.endsWith(".doc") || URL.endsWith(".docx") || URL.endsWith(".ppt") || URL.endsWith(".pptx") || URL.endsWith(".pdf") || URL.endsWith(".txt")) {
                final String myPdfUrl = URL;
                final String url = "http://docs.google.com/gview?embedded=true&url=" + myPdfUrl;
                webView.loadUrl(url);
            } else {
                webView.loadUrl(URL);
            }
        } else {
            stopProDialog();
        }

    }

    private boolean validateUrl(String URL) {
        return URLUtil.isValidUrl(URL);
    }
    /*
    * Start proDialog.
    */
    public void startProDialog() {
        // Shows the existing dialog only if it is hidden, so repeated calls never stack dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            // Non-cancelable, so only stopProDialog can remove it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }


    /*
       * Stop proDialog.
       */
    public void stopProDialog() {
        // Does nothing when no dialog has been created yet or it is already hidden.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
