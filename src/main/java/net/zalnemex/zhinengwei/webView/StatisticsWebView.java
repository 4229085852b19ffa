package net.zalnemex.zhinengwei.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A full-size web view for a page or chart URL (agreement/privacy pages, statistics charts, help
 * pages). addView makes the WebView, starts loading the URL and returns it for the caller's
 * container; links open inside it.
 */
public class StatisticsWebView {
	public WebView webview;

	@SuppressLint("SetJavaScriptEnabled")
	public View addView(Context context, String url) {
		webview = new WebView(context);
		webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The charts are drawn by script.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				view.loadUrl(link);
				return true;
			}
		});
		webview.loadUrl(url);
		return webview;
	}
}
