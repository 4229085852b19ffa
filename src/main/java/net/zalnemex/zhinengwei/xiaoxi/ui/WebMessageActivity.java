/*
 * Shows a web page described by the JSON string passed in the "intentData" extra. Once the views
 * are injected, init parses that JSON into a case-insensitive map. It then takes "analyse_title"
 * as the top-bar title and loads "web_url" into a WebView that has JavaScript and zoom turned on.
 * A progress bar tracks loading and is hidden at 100. Tapping the left title area finishes the
 * activity.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.app.Activity;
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
import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

@EActivity(R.layout.webmessage)
public class WebMessageActivity extends Activity {
    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    TextView title_tv_menu;
    @ViewById
    TextView title_topbar;
    @ViewById
    TextView title_tv_right;

    @ViewById
    WebView webview;
    @ViewById
    ProgressBar view_webview_progressbar;


    @Extra("intentData")
    String intentdata;
    /**
     * Starts empty, so a missing extra gives an empty title and an empty URL rather than a null
     * map.
     */
    Map<String, Object> intentdataMap = new HashMap<>();

    @AfterViews
    public void init() {
        // Must run first: the title and URL below are read from the map it fills.
        getdataFromParent();
        view_webview_progressbar.setVisibility(View.VISIBLE);
        title_tv_menu.setText(getString(R.string.fanhui));
        title_topbar.setText(MapUtils.getString(intentdataMap, "analyse_title", ""));

        WebSettings webSettings = webview.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);

        //设置自适应屏幕，两者合用
        webSettings.setJavaScriptEnabled(true); //设置webView支持javascript
        webSettings.setSupportZoom(true); //设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);//是否显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//缩放自适应屏幕
        webSettings.setUseWideViewPort(true); //这个很关键
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webview.setInitialScale(25);//为25%，最小缩放等级

        webview.loadUrl(MapUtils.getString(intentdataMap, "web_url", ""));
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports 0 to 100, and the value is multiplied by 100, so 50 becomes
                // 5000; how full the bar looks depends on its max.
                view_webview_progressbar.setProgress(newProgress * 100);
                // Only a full 100 hides the bar; a load that stops earlier leaves it shown.
                if (newProgress == 100) {
                    view_webview_progressbar.setVisibility(View.GONE);
                }
            }
        });


    }

    private void getdataFromParent() {
        if (intentdata != null) {
            // Case-insensitive keys, so "Web_Url" in the JSON still matches "web_url".
            intentdataMap = JsonUtils.fromJsonToCaseInsensitiveMap(intentdata);

        }
    }

    @Click(R.id.title_layout_left)
    public void onClick(View view) {
        // Only the left title area is wired to this handler.
        if (view == title_layout_left) {
            this.finish();
        }
    }

}
