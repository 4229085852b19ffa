package net.zalnemex.bulb.androidstandard.shared.login.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zalnemex.bulb.androidstandard.shared.R;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.webView.StatisticsWebView;

/**
 * Shows the privacy policy page (apibase + "隐私政策.html") in a web view placed inside
 * fuwu_webview; the same screen as the service agreement (FuwuXieActivity1) with the other page.
 * Opened from the login screen and from About.
 */
public class YinsiActivity1 extends BaseActivity implements View.OnClickListener {
	RelativeLayout title_layout_left;
	TextView title_tv_menu, title_tv_right, title_topbar;
	LinearLayout webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuwu_activity);
		init();
	}

	private void init() {
		title_layout_left = (RelativeLayout) findViewById(R.id.title_layout_left);
		title_tv_menu = (TextView) findViewById(R.id.title_tv_menu);
		title_tv_right = (TextView) findViewById(R.id.title_tv_right);
		title_topbar = (TextView) findViewById(R.id.title_topbar);
		webview = (LinearLayout) findViewById(R.id.fuwu_webview);
		title_tv_menu.setText(getString(R.string.fanhui));
		title_topbar.setText("隐私政策");
		title_layout_left.setOnClickListener(this);
		View newWrap = new StatisticsWebView().addView(this, getString(R.string.apibase) + "隐私政策.html");
		webview.removeAllViews();
		webview.addView(newWrap);
	}

	@Override
	public void onClick(View v) {
		if (v == title_layout_left) {
			finish();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
