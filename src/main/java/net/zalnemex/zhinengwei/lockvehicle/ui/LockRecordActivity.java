/*
 * Declares handlers for view clicks, dialog clicks, date picking and pull-down or pull-up refresh
 * on a base activity. Every handler body is empty, so none of these events changes anything here.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.lee.pullrefresh.ui.PullToRefreshBase;

import net.zalnemex.bulb.bases.ui.BaseActivity;

public class LockRecordActivity extends BaseActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener,PullToRefreshBase.OnRefreshListener{

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
