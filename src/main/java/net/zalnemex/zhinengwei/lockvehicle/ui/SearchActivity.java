/*
 * Collects search criteria (user name, vehicle number and a working-hours range) and hands them
 * back to the calling activity. Fields are prefilled from extras of the launching intent, read
 * under the same keys the result uses, so a caller can pass back earlier criteria. Search returns
 * the four strings with result code 101 and closes; clear empties the fields and stays open; back
 * closes without setting a result.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;

/**
 * 搜索条件输入
 * 
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private RelativeLayout btnBack;

	private TextView activity_search_ed_username;
	private TextView activity_search_ed_velno;
	private TextView activity_search_ed_workhour_beg;
	private TextView activity_search_ed_workhour_end;
	private Button activity_search_btn_search;
	private Button activity_search_btn_clear;
	
	public static final int SEARCH_REQUEST_CODE=100;
	/**
	 * Set only by getSearchData; the back button leaves the default result.
	 */
	public static final int SEARCH_RESULT_CODE=101;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		intiData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing empties the fields but keeps the screen open, so the user can then search with
		// blank criteria.
		case R.id.activity_search_btn_clear:
			activity_search_ed_username.setText("");
			activity_search_ed_velno.setText("");
			activity_search_ed_workhour_beg.setText("");
			activity_search_ed_workhour_end.setText("");
			break;
		case R.id.activity_search_btn_search:
			getSearchData();
			break;
			
		// Back finishes without setResult, so the caller receives no criteria.
		case R.id.title_layout_left:
			finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Empty fields are returned as empty strings, not left out, so the caller always gets all four
	 * extras.
	 */
	private void getSearchData() {
		//获取查询条件并返回给调用方
		String cltName = activity_search_ed_username.getText().toString();
		String vclNo =activity_search_ed_velno.getText().toString();
		String workBegin = activity_search_ed_workhour_beg.getText().toString();
		String workEnd = activity_search_ed_workhour_end.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("cltName", cltName);
		intent.putExtra("vclNo", vclNo);
		intent.putExtra("workBegin", workBegin);
		intent.putExtra("workEnd", workEnd);
		this.setResult(SEARCH_RESULT_CODE, intent);
		finish();
		
		
	}

	private void intiData() {
		tv_title = (TextView) findViewById(R.id.title_topbar);
		btnBack = (RelativeLayout) findViewById(R.id.title_layout_left);
		activity_search_ed_username = (TextView) findViewById(R.id.activity_search_ed_username);
		activity_search_ed_velno = (TextView) findViewById(R.id.activity_search_ed_velno);
		activity_search_ed_workhour_beg = (TextView) findViewById(R.id.activity_search_ed_workhour_beg);
		activity_search_ed_workhour_end = (TextView) findViewById(R.id.activity_search_ed_workhour_end);
		activity_search_btn_search = (Button) findViewById(R.id.activity_search_btn_search);
		activity_search_btn_clear = (Button) findViewById(R.id.activity_search_btn_clear);	
		tv_title.setText(R.string.string_button_search);
		activity_search_btn_search.setOnClickListener(this);
		activity_search_btn_clear.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		// A missing extra reads as null, and setText(null) leaves that field empty.
		Intent intent = getIntent();
		if (intent != null) {
			String cltName = intent.getStringExtra("cltName");
			String vclNo =intent.getStringExtra("vclNo");
			String workBegin =intent.getStringExtra("workBegin");
			String workEnd =intent.getStringExtra("workEnd");
			activity_search_ed_username.setText(cltName);
			activity_search_ed_velno.setText(vclNo);
			activity_search_ed_workhour_beg.setText(workBegin);
			activity_search_ed_workhour_end.setText(workEnd);

		}
	}

	
	/**
	 * DialogInterface click handler with no action.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
