/*
 * Shows a questionnaire web page in a WebView inside an AndroidAnnotations activity. The URL is
 * taken from q_url in the intentData JSON when that extra is present, and otherwise from the plain
 * "url" extra. The page gets a JavaScript object named "android", whose getWebView method closes
 * the activity. The progress bar follows page loading and is hidden once loading reaches 100.
 */
package net.zalnemex.zhinengwei.diaochawenjuan.ui;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_wenjuandiaocha)
public class DiaochawenjuanActivity extends BaseActivity  {

    @ViewById
    WebView view_webview_webviews;
    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    TextView title_topbar,title_tv_menu;
    @ViewById
    ProgressBar view_webview_progressbars;
    /**
     * Injected from the "intentData" extra; it is null when the activity is started with only
     * "url", as the list's "填写" button does.
     */
    @Extra("intentData")
    String intentData;
    Map<String,Object> map=new HashMap<String,Object>();
    @AfterViews
    public void init() {
        title_tv_menu.setText(R.string.fanhui);
        title_topbar.setText(R.string.diaochawenjuan);
        view_webview_progressbars.setVisibility(View.VISIBLE);
        String urls="";
        if(intentData!=null){
            map =JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
            urls=MapUtils.getString(map,"q_url");
        }else{
            // This fallback also needs the intent to carry extras.
            urls=getIntent().getExtras().getString("url","");
        }
        // With no URL the method returns early, leaving the progress bar visible and the WebView
        // blank.
        if(StringUtils.isEmpty(urls)){
            return;
        }else {
            WebSettings webSettings=view_webview_webviews.getSettings();
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);//支持缩放
            webSettings.setBuiltInZoomControls(true);//支持手势缩放
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // Pages open at 25 percent scale, and the wide viewport and overview settings fit them
            // to the screen.
            view_webview_webviews.setInitialScale(25);//初始比例为25%
            view_webview_webviews.loadUrl(urls);
            // Page scripts can call android.getWebView() on this object; only its methods marked
            // @JavascriptInterface are reachable from the page.
            view_webview_webviews.addJavascriptInterface(new JavaScriptObject(), "android");
            view_webview_webviews.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    view_webview_progressbars.setProgress(newProgress*100);
                    // The bar is hidden only when loading reaches exactly 100.
                    if (newProgress == 100) {
                        view_webview_progressbars.setVisibility(View.GONE);
                    }

                }
            });
        }

    }
    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }
    @Click(R.id.title_layout_left) public void click(View v){
        if (v.getId() == R.id.title_layout_left) {
            finish();
        }
    }
    public class JavaScriptObject {
        //返回按钮
        @JavascriptInterface
        public void getWebView() {
            // Called by the page's JavaScript to close the survey screen.
            finish();
        }
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
