/*
 * Shows a help page: it reads a title prefix and a help URL from the launching intent and sets the
 * header to that prefix followed by the help string. It then puts the view that StatisticsWebView
 * builds for the URL into the bangzhu_webview container. Tapping the left header area closes the
 * screen.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.webView.StatisticsWebView;

@SuppressWarnings("deprecation")
public class BangzhuActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout title_layout_left;
	TextView title_tv_menu;
	TextView title_tv_right;
	TextView title_topbar;
	LinearLayout webview;

	String toparname = "";
	String help_url = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangzhu);
		init();
	}

	private void init() {
		title_layout_left = (RelativeLayout) findViewById(R.id.title_layout_left);
		title_tv_menu = (TextView) findViewById(R.id.title_tv_menu);
		title_tv_right = (TextView) findViewById(R.id.title_tv_right);
		title_topbar = (TextView) findViewById(R.id.title_topbar);
		webview = (LinearLayout) findViewById(R.id.bangzhu_webview);

		// With no extras at all, both fields keep their empty-string defaults, so the header shows
		// only the help string.
		if (getIntent().getExtras()!=null) {
			toparname = getIntent().getStringExtra("toparname");
			help_url = getIntent().getStringExtra("help_url");

		}

		title_tv_menu.setText(getString(R.string.fanhui));
		title_topbar.setText(toparname+getString(R.string.bangzhu));

		title_layout_left.setOnClickListener(this);
		View view= new StatisticsWebView().addView(BangzhuActivity.this,help_url);
		// The container is emptied first so it only ever holds the one page view.
		webview.removeAllViews();
		webview.addView(view);

	}

	@Override
	public void onClick(View v) {
		if (v == title_layout_left) {
			finish();
		}

	}
	@Override
	public void onClick(DialogInterface dialog, int which) {	}


}
