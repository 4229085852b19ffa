/*
 * Lets the user pick a year and month for a looped unlock and returns them to the caller.
 * intiYearMonth must run before intiData, because the two drop-down pop-ups are filled from the
 * year and month lists it builds. Tapping the year or month text opens that pop-up at the text's
 * width, and choosing an item writes it into the text view. OK returns both texts with result code
 * 101, the title back button returns 102, and cancel closes without setting a result.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.utils.spinerpoowindow.AbstractSpinerAdapter;
import net.zalnemex.zhinengwei.utils.spinerpoowindow.SpinerPopWindow;

/**
 * 选择循环解锁的年月
 * 
 * 
 */
public class UnLockLoopDateActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;
	private RelativeLayout btn_back;
	private TextView btn_cancle;
	private TextView btn_ok;
	private TextView tv_year;
	private TextView tv_month;

	private SpinerPopWindow mSpinerYearPopWindow;
	private SpinerPopWindow mSpinerMonthPopWindow;
	/**
	 * Six consecutive years starting with last year, as strings; pop-up positions index into this
	 * list.
	 */
	private List<String> yearlist;
	/**
	 * Months "1" to "12", without zero padding.
	 */
	private List<String> mothlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_un_lock_loop_date);
		intiYearMonth();
		intiData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_cancle:
			finish();
			break;
		case R.id.btn_ok:
			Intent intent = new Intent();
			// Returns whatever the text views show, which is their initial text if nothing was
			// picked; the extras are CharSequence values, not String.
			intent.putExtra("setting_unlock_loop_year", tv_year.getText());
			intent.putExtra("setting_unlock_loop_month", tv_month.getText());
			this.setResult(101, intent);
			finish();
			break;
		case R.id.title_layout_left:
			Intent intent0 = new Intent();
			// Back reports 102 with an empty intent, unlike cancel, which sets no result.
			this.setResult(102, intent0);
			finish();
			break;
		case R.id.tv_month:
			showMonthSpinWindow();
			break;
		case R.id.tv_year:
			showYearSpinWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * 年份选择
	 */
	private void showYearSpinWindow() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Point OutSize = new Point();
		wm.getDefaultDisplay().getSize(OutSize);
		// The pop-up is made as wide as the year text view and opens directly below it.
		int min = tv_year.getWidth();
		mSpinerYearPopWindow.setWidth(min);
		mSpinerYearPopWindow.showAsDropDown(tv_year);
	}

	/**
	 * 月份选择
	 */
	private void showMonthSpinWindow() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Point OutSize = new Point();
		wm.getDefaultDisplay().getSize(OutSize);
		// Same sizing as the year pop-up, based on the month text view.
		int min = tv_month.getWidth();
		mSpinerMonthPopWindow.setWidth(min);
		mSpinerMonthPopWindow.showAsDropDown(tv_month);
	}

	/**
	 * 从去年起的6个年份及12个月份
	 */
	private void intiYearMonth() {
		// Example: if Calendar reports year Y, the list holds Y-1 through Y+4.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR) - 1;
		yearlist = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			yearlist.add(String.valueOf(year + i));
		}
		mothlist = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			mothlist.add(String.valueOf(i + 1));
		}
	}

	private void intiData() {
		tv_title = (TextView) findViewById(R.id.title_topbar);
		btn_back = (RelativeLayout) findViewById(R.id.title_layout_left);
		btn_cancle = (TextView) findViewById(R.id.btn_cancle);
		btn_ok = (TextView) findViewById(R.id.btn_ok);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_title.setText("选择解锁日期");
		btn_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);

		tv_year.setOnClickListener(this);
		tv_month.setOnClickListener(this);

		mSpinerYearPopWindow = new SpinerPopWindow(this);
		mSpinerYearPopWindow.refreshData(yearlist, 0);
		mSpinerYearPopWindow
				.setItemListener(new onSpinnerYearItemClicker());

		mSpinerMonthPopWindow = new SpinerPopWindow(this);
		mSpinerMonthPopWindow.refreshData(mothlist, 0);
		mSpinerMonthPopWindow.setItemListener(new onSpinnerMonthItemClicker());
	}

	/**
	 * 年份 item点击
	 */
	private class onSpinnerYearItemClicker implements AbstractSpinerAdapter.IOnItemSelectListener {
		@Override
		public void onItemClick(int pos) {
			// pos comes from the pop-up built over yearlist, so it indexes that same list.
			String index = yearlist.get(pos);
			tv_year.setText(index);
		}
	}

	/**
	 * 月 item点击
	 */
	private class onSpinnerMonthItemClicker implements AbstractSpinerAdapter.IOnItemSelectListener {
		@Override
		public void onItemClick(int pos) {
			// pos comes from the pop-up filled from mothlist, so position 0 is month "1".
			String index = mothlist.get(pos);
			tv_month.setText(index);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
