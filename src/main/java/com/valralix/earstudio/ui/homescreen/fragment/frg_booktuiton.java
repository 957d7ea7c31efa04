/*
 * Opens the booking page stored in Shared under booktuitionurl inside a WebView, with JavaScript
 * on and the page scaled to fit the screen width. A spinner shows from the start of loading until
 * a page finishes.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

public class frg_booktuiton extends Fragment {

    private WebView webView;
    ProgressDialog progressDialog;

    View mainview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_booktuition, container, false);
        initview();

        return mainview;
    }

    /**
     * An empty stored URL loads nothing and shows no spinner.
     */
    private void initview() {
        webView = (WebView) mainview.findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        String booktuitionurl = Shared.getString(Shared.booktuitionurl);
        if (!booktuitionurl.equalsIgnoreCase("")) {
            loadWebView(booktuitionurl);
        }
    }


    public void loadWebView(String url) {
        startProDialog();
        // Links open inside the same WebView, and each finished page hides the spinner.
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

        // An invalid URL hides the spinner again at once. The extension check is case-sensitive,
        // so a name ending in .PDF is loaded directly.
        if (validateUrl(url)) {
            // documents are shown through the Google Docs viewer
            if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(".pptx") || url.endsWith(".pdf") || url.endsWith(".txt")) {
                webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
            } else {
                webView.loadUrl(url);
            }
        } else {
            stopProDialog();
        }
    }

    private boolean validateUrl(String url) {
        if (URLUtil.isValidUrl(url)) {
            return true;
        } else {
            return false;
        }
    }


    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Uses Shared.activity as the dialog's context. The dialog is built once,
            // non-cancelable, and then reused.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }
    }

    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
