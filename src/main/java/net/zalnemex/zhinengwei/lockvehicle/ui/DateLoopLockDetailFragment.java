/*
 * Provides a form for a date-loop lock, with a loop date and a count of periods from 1 to 48, and
 * hands both values to a listener. On view creation it looks up the widgets, fills defaults
 * (today's date and "1") through intiData, then overwrites them from a saved LockSetDetail passed
 * as JSON in the arguments. Tapping the date field opens a date picker and tapping the count opens
 * a drop-down list. The confirm button validates the inputs before calling the listener.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.zalnemex.bulb.bases.util.DateStringUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lockvehicle.bean.LockSetDetail;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;
import net.zalnemex.zhinengwei.utils.spinerpoowindow.AbstractSpinerAdapter;
import net.zalnemex.zhinengwei.utils.spinerpoowindow.SpinerPopWindow;

import org.apache.commons.lang.StringUtils;

public class DateLoopLockDetailFragment extends Fragment implements View.OnClickListener{
	private OnDateLoopSettingListener mListener;
	private EditText edLockDate;
	private TextView tv_times,fragment_work_hours_dtail_tv_date;
	private Button btnOk;
	/**
	 * Last count picked from the drop-down. It starts at 0 and is not set from saved arguments, so
	 * any first pick differs from it.
	 */
	private int curLockTimes;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> lockTimesArray;
	private LockSetDetail lockSetDetail;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_date_loop_lock_detail, container, false);
		return view;
	}
	@Override
	public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		edLockDate = (EditText)view.findViewById(R.id.fragment_date_loop_lock_detail_ed_date);
		tv_times = (TextView)view.findViewById(R.id.fragment_date_loop_lock_detail_tv_times);
		btnOk = (Button)view.findViewById(R.id.fragment_date_loop_lock_detail_btn_ok);
		fragment_work_hours_dtail_tv_date =(TextView)view.findViewById(R.id.fragment_work_hours_dtail_tv_date);
		edLockDate.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		tv_times.setOnClickListener(this);
		// Must run after the views are found, since it writes into them, and before the arguments
		// are read, so saved values replace the defaults.
		intiData();
		Bundle budle=getArguments();
		if(budle!=null){
			if(budle.containsKey("locksetdetail")){
				lockSetDetail=(LockSetDetail)ParseJosnUtil.JsontoBean(budle.getString("locksetdetail"), LockSetDetail.class);
				edLockDate.setText(lockSetDetail.getLockpara());
				// The stored count is truncated to an int before display, so a value of 12.0 shows
				// as "12".
				String lockLo=Integer.toString((int)lockSetDetail.getLocklo());
				tv_times.setText(lockLo);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_date_loop_lock_detail_btn_ok:
			// With no listener registered, confirm does nothing at all, not even validation.
			if(mListener!=null){
				String lockDate = edLockDate.getText().toString();
				String lockTiems = tv_times.getText().toString();
				if(StringUtils.isEmpty(lockDate)){
					ToastUtil.show(getActivity(), "请填写循环日期");
					return;
				}
				if(StringUtils.isEmpty(lockTiems)){
					ToastUtil.show(getActivity(), "请填写期数");
					return;
				}
				// Rejects a loop date earlier than the current time, using the date utility's
				// comparison result sign; equal or later dates pass.
				if(DateStringUtils.DateCompare2(lockDate, DateStringUtils.getCurrentTime())<0){
					ToastUtil.show(getActivity(), "循环日期不能小于当前日期");
					return;
				}
				mListener.OnDateLoopSetting(lockDate,lockTiems);
			}
			break;
		case R.id.fragment_date_loop_lock_detail_ed_date:
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(
				getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// DatePicker months are 0-based, hence the +1; month index 2 and day 5
						// become "-03-05" after zero padding.
						String result = String.format("%d-%02d-%02d",view.getYear(),view.getMonth()+1,view.getDayOfMonth());
						edLockDate.setText(result);
					}
				},c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH))
			  .show();
			break;
		case R.id.fragment_date_loop_lock_detail_tv_times:
			showSpinWindow();
			break;
		default:
			break;
		}
	}
	private void showSpinWindow() {
		// Makes the drop-down as wide as the count label it hangs under.
		int pos=tv_times.getWidth();
		mSpinerPopWindow.setWidth(pos);
		mSpinerPopWindow.showAsDropDown(tv_times);
	}
	private class onSpinnerItemClicker implements AbstractSpinerAdapter.IOnItemSelectListener
	{
		@Override
		public void onItemClick(int pos) 
		{
			// List values are decimal strings, so parsing always succeeds; the label only changes
			// when the picked count differs from the current one.
			String tmpValue = lockTimesArray.get(pos);
			int curValue = Integer.parseInt(tmpValue);
			if(curValue!=curLockTimes){
				curLockTimes= curValue;
				tv_times.setText(lockTimesArray.get(pos));
			}
		}
	}
	public void setOnDateLoopSettingListener(OnDateLoopSettingListener listener){
		mListener = listener;
	}
	public interface OnDateLoopSettingListener
	{
		public void OnDateLoopSetting(String lockDate,String times);
	}
	private void intiData(){
		// Index i holds the text of i+1, giving choices "1" to "48"; position 0 is therefore "1".
		String[] lockTimesStr = new String[48];
		for(int i=0;i<lockTimesStr.length;i++)
			lockTimesStr[i] = Integer.toString(i+1);
		lockTimesArray = Arrays.asList(lockTimesStr);
		mSpinerPopWindow = new SpinerPopWindow(getActivity());
		// The list starts with position 0 selected, which matches the default label set just
		// below.
		mSpinerPopWindow.refreshData(lockTimesArray, 0);
		mSpinerPopWindow.setItemListener(new onSpinnerItemClicker());
		tv_times.setText(lockTimesArray.get(0));
		SimpleDateFormat formatter   =   new  SimpleDateFormat ("yyyy-MM-dd");
		String  dateString = formatter.format(System.currentTimeMillis());
		edLockDate.setText(dateString);
		dateString = "当前日期:"+dateString;
		fragment_work_hours_dtail_tv_date.setText(dateString);
	}
	
}
