package net.zalnemex.zhinengwei.horizontalview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a WebView from a layout for showing a server page, and loads pages into it.
 */
public class ShowWebView {

    /**
     * Page settings: scripts and DOM storage on, the page fitted to the view's width, links opened
     * inside the view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void loadwebview(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                view.loadUrl(link);
                return true;
            }
        });
    }

    /**
     * Loads url into webView; a null or empty url leaves the view as it is.
     */
    public static void setWebpageView(String url, WebView webView) {
        if (url == null || url.length() == 0) {
            return;
        }
        webView.loadUrl(url);
    }
}
