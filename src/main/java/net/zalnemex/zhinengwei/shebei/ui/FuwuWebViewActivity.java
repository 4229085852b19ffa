/*
 * Shows a web page in landscape. init turns the JSON "intentData" extra into a map, sets the title
 * from its "analyse_title" key and loads its "analyse_url" key into a zoomable WebView. A
 * WebChromeClient hides the progress bar once loading reaches 100. onResume forces landscape each
 * time the screen comes back, and tapping the left area of the title bar finishes the activity.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

@EActivity(R.layout.activity_fuwu_webview)
public class FuwuWebViewActivity extends BaseActivity {

    /**
     * Starts as an empty map, so the MapUtils lookups in init fall back to "" when no extra was
     * passed.
     */
    Map<String, Object> intentdataMap = new HashMap<String, Object>();

    @ViewById RelativeLayout title_layout_left;
    @ViewById TextView title_tv_menu;
    @ViewById TextView title_topbar;
    @ViewById TextView title_tv_right;

    @ViewById WebView view_webview_webview;
    @ViewById ProgressBar view_webview_progressbar;

    @Extra("intentData") String intentdata;
    String userId;
    String token;

    /**
     * Runs once the views are bound. getdataFromParent must come first because both the title and
     * the URL read intentdataMap.
     */
    @AfterViews public void init() {
        getdataFromParent();
        title_tv_menu.setText(getString(R.string.fanhui));
        title_topbar.setText(MapUtils.getString(intentdataMap, "analyse_title", ""));

        view_webview_progressbar.setVisibility(View.VISIBLE);

        WebSettings webSettings = view_webview_webview.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Scale 25 is a percentage; with the wide viewport and overview mode, the page first
        // appears zoomed out.
        view_webview_webview.setInitialScale(25);
        // Takes the URL string from "analyse_url" and appends the fixed "&h=280" parameter to its
        // end.
        view_webview_webview.loadUrl(MapUtils.getString(intentdataMap, "analyse_url", "") + "&h=280");
        view_webview_webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {

                view_webview_progressbar.setProgress(newProgress * 100);

                // 100 marks a finished load, so the bar is removed from the layout instead of
                // being left full.
                if (newProgress == 100) {
                    view_webview_progressbar.setVisibility(View.GONE);
                }
            }
        });

    }

    private void getdataFromParent() {
        if(intentdata != null) {
            // Replaces the empty default map only when an extra was actually passed.
            intentdataMap = JsonUtils.fromJsonToCaseInsensitiveMap(intentdata);
        }

        userId = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
    }

    @Override protected void onResume() {
        // Checked on every resume, so coming back from a portrait screen switches to landscape
        // again; the setter is skipped when landscape is already requested.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onResume();
    }

    @Override public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * showWaiting and closeWaiting pair up: one shows the shared loading indicator with the
     * loading text, the other hides it.
     */
    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }
    
    @Click({ R.id.title_layout_left })
    void clik(View v) {
    	// Only the title_layout_left id is bound to this handler, so the switch has a single case,
    	// which closes the screen.
    	switch (v.getId()) {
		case R.id.title_layout_left:
			FuwuWebViewActivity.this.finish();
			break;
		}
    }
}
