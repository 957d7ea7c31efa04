/*
 * Shows a page in a WebView with JavaScript enabled, using the address and title read from Shared
 * under "webURL" and "webtitle". loadWebView shows a progress dialog, keeps link navigation inside
 * the WebView and closes the dialog when a page finishes. It then loads the address, routing
 * document extensions through a viewer. Tapping the back area finishes the activity.
 */
package com.valralix.earstudio.ui;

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

public class WebActivity extends Activity {

    private WebView webView;
    ProgressDialog progressDialog;
    AppCompatTextView tvwebtitle;
    RelativeLayout rlback;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Shared.activity = this;
        initview();
    }

    private void initview() {
        tvwebtitle = (AppCompatTextView) findViewById(R.id.tvwebtitle);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        webView = (WebView) findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        String weburl = Shared.getString("webURL");
        String webtitle = Shared.getString("webtitle");
        tvwebtitle.setText(webtitle);
        loadWebView(weburl);

        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // startProDialog builds its dialog from Shared.activity, so resetting it here keeps that
        // context pointing at this activity.
        Shared.activity = this;

    }


    public void loadWebView(String weburl) {
        startProDialog();
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl keeps followed links inside this WebView instead of
            // passing them to another app.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                stopProDialog();
            }
        });

        // When the URL is invalid, for example an empty string, no page will finish loading to
        // close the dialog, so it is stopped here.
        if (validateUrl(weburl)) {

            // Document files are shown through the Google Docs viewer
            if (weburl.endsWith(".doc") || weburl.endsWith(".docx") || weburl.endsWith(".ppt") || weburl.endsWith(".pptx") || weburl.endsWith(".pdf") || weburl.endsWith(".txt")) {
                // The extension match is case-sensitive and checks only the very end of the
                // string, so "a.PDF" or "a.pdf?x=1" take the direct load below.
                webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + weburl);
            } else {
                webView.loadUrl(weburl);
            }
        } else {
            stopProDialog();
        }
    }

    private boolean validateUrl(String weburl) {

        return (URLUtil.isValidUrl(weburl)) ? true : false;
    }


    /**
     * The first call creates a spinner dialog that cannot be cancelled, with Shared.activity as
     * its context; later calls reuse it and show it only if it is hidden.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing if no dialog has been created yet or if it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
}
