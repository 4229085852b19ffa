/*
 * Shows the activity_about screen. Once the annotated views are bound, initView sets the title
 * texts and places a StatisticsWebView page into the about_lv_about container. A tap on the left
 * title area finishes the activity, and a tap on the right title text opens YinsiActivity1. The
 * dialog onClick callback does nothing, and HelloWebViewClient keeps followed links inside the
 * WebView that loaded them.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.androidstandard.shared.login.ui.YinsiActivity1;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.webView.StatisticsWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
    @ViewById(resName = "title_tv_menu")
    TextView title_tv_menu;
    //标题
    @ViewById(resName = "title_topbar")
    TextView title_topbar;
    @ViewById(resName = "title_tv_right")
    TextView title_tv_right;
    @ViewById(resName = "title_layout_left")
    RelativeLayout title_layout_left;


    @ViewById(resName = "about_lv_about")
    LinearLayout about_lv_about;

    @AfterViews
    public void initView() {
        title_tv_menu.setText(R.string.fanhui);
        title_topbar.setText(R.string.about);
        title_tv_right.setText("隐私政策");


        // The page URL is the apibase string resource with "服务协议.html" appended; removeAllViews
        // clears the container so this view is its only child.
        View view = new StatisticsWebView().addView(this, getString(R.string.apibase)+"服务协议.html");
        about_lv_about.removeAllViews();
        about_lv_about.addView(view);

    }

    @Click(resName = {"title_layout_left", "title_tv_right"})
    public void bindOnclick(View v) {
        // These are two separate identity checks, so a click matches at most one of the two views.
        if (v == title_layout_left) {
            finish();
        }

        if (v == title_tv_right) {
            startActivity(new Intent(this, YinsiActivity1.class));
        }


    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Calling loadUrl and returning true keeps the followed link in the same WebView rather than
     * passing it to another app.
     */
    public class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
