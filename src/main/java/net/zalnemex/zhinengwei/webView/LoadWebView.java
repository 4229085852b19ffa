package net.zalnemex.zhinengwei.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.zalnemex.zhinengwei.R;

/**
 * One analysis chart in a list of charts: a WebView 250dp high (the callers ask the page for
 * "&h=250") loading the URL, with a zoom icon (R.id.view_webview_fangda) in its top right corner
 * that the caller wires to the full-screen view.
 */
public class LoadWebView {
	public WebView webview;

	@SuppressLint("SetJavaScriptEnabled")
	public View addView(Context context, String url) {
		float density = context.getResources().getDisplayMetrics().density;
		FrameLayout frame = new FrameLayout(context);
		frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		webview = new WebView(context);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		frame.addView(webview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (250 * density)));
		ImageView fangda = new ImageView(context);
		fangda.setId(R.id.view_webview_fangda);
		fangda.setImageResource(android.R.drawable.ic_menu_zoom);
		int size = (int) (40 * density);
		frame.addView(fangda, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
		webview.loadUrl(url);
		return frame;
	}
}
