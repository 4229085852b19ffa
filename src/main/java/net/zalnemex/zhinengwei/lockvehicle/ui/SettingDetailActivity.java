/*
 * Hosts the detail editor for one lock-setting type and passes the edited value back to the
 * caller. intiData reads the type number from the launching intent, titles the screen from a
 * string array and places one of four fragments (date lock, working hours, location or looped
 * date) into the content container, along with any existing setting and vehicle item. Each
 * fragment reports through its own listener method here; a non-empty value goes back with result
 * code 101 and the type number, then the activity closes. Back returns 102 only when an existing
 * setting was passed in.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import java.util.HashMap;

import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.map.GaodetoGps;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 锁车设置详情
 * 
 * 
 */
public class SettingDetailActivity extends BaseActivity implements View.OnClickListener,DateLockDetailFragment.OnDateSettingListener,
		WorkHoursDetailFragment.OnWorkHourSettingListener,DateLoopLockDetailFragment.OnDateLoopSettingListener,
		 LocationLockDetailFragment.OnSetLocationSettingListener{

	private TextView tvTitle;
	private RelativeLayout btnBack;

	/**
	 * Existing setting from the caller, or null when none; it decides whether back reports 102.
	 */
	private String lockSetDetail;
	/**
	 * Types 1 to 4 select a fragment; it stays 0 when the intent has no such extra. The value is
	 * echoed in every 101 result so the caller knows which setting changed.
	 */
	private int lockTypeDetail;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_setting_detail);
			intiData();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.title_layout_left:
					// With an existing setting the caller gets 102 and an empty intent; without
					// one no result is set.
					if(StringUtils.isNotEmpty(lockSetDetail)){
						Intent intent =  new Intent();
						setResult(102, intent);
					}
					finish();
					break;
				default:
					break;
			}

		}




		@Override
		public void OnDateSetting(String lockData) {
			// An empty value from the fragment is ignored and the screen stays open.
			if(StringUtils.isNotEmpty(lockData)){
				Intent intent =  new Intent();
				intent.putExtra("locktypedetail", lockTypeDetail);
				intent.putExtra("lockdata", lockData);
				setResult(101, intent);
				finish();
			}
		}

		@Override
		public void OnWorkHourSetting(String time) {
			if(StringUtils.isNotEmpty(time)){
				Intent intent =  new Intent();
				intent.putExtra("locktypedetail", lockTypeDetail);
				intent.putExtra("lockdata", time);
				setResult(101, intent);
				finish();
			}
		}

		@Override
		public void OnDateLoopSetting(String daydate, String times) {
			// Both the day list and the times must be non-empty; they go back under separate keys.
			if(StringUtils.isNotEmpty(daydate)&&StringUtils.isNotEmpty(times)){
				Intent intent =  new Intent();
				intent.putExtra("locktypedetail", lockTypeDetail);
				intent.putExtra("lockdata", daydate);
				intent.putExtra("locktimes", times);
				setResult(101, intent);
				finish();
			}

		}

		@Override
		public void OnSetLocationSetting(LatLng position, String radius, String address) {
			// A radius of zero or less is ignored. The AMap coordinate goes through
			// GaodetoGps.zhuanhuan and is read back from its "lat" and "lon" entries, which
			// default to 0 when missing; the radius goes back as the original string.
			float radiusfloat= Float.valueOf(radius);
			if(position!=null&&radiusfloat>0){
				Intent intent =  new Intent();
				HashMap<String, Double> strmap = GaodetoGps.zhuanhuan(position.latitude, position.longitude);
				double la =MapUtils.getDoubleValue(strmap, "lat", 0);
				double lo = MapUtils.getDoubleValue(strmap, "lon", 0);	
				intent.putExtra("locklocation", address);
				intent.putExtra("locktypedetail", lockTypeDetail);
				intent.putExtra("locklo", lo);
				intent.putExtra("lockla", la);
				intent.putExtra("location_radius", radius);
				setResult(101, intent);
				finish();		
			}
			
		}

	private void intiData() {
		tvTitle = (TextView) findViewById(R.id.title_topbar);
		btnBack = (RelativeLayout) findViewById(R.id.title_layout_left);
		btnBack.setOnClickListener(this);
		FragmentManager fragmentManager= getFragmentManager();
		// Array entries start at index 0 while types start at 1, so type n takes entry n-1; the
		// title is set only when the array is longer than the type number.
		String[] stringlockType = getResources().getStringArray(R.array.lock_lock_vehicle_6);
		Intent intent = getIntent();
		if(intent!=null){
			String velitem=null;
			if(intent.hasExtra("velitem")){
				velitem = intent.getStringExtra("velitem");
			}
			
			if(intent.hasExtra("locktypedetail")){
				lockTypeDetail = intent.getIntExtra("locktypedetail", 1);
				if(stringlockType.length>lockTypeDetail){
					String title = stringlockType[lockTypeDetail - 1];
					tvTitle.setText(title);
				}
			}	
			lockSetDetail=null;
			if(intent.hasExtra("locksetdetail")){
				lockSetDetail = intent.getStringExtra("locksetdetail");
			}
			Fragment fragment;
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// One Bundle serves whichever fragment is chosen. Keys are added only when their
			// values exist, except in the location case, which always puts velitem, possibly null.
			Bundle args=new Bundle();
			// Any type outside 1 to 4 commits an empty transaction and leaves the container empty.
			switch (lockTypeDetail) {
			case 1:
				fragment = DateLockDetailFragment.newInstance();
				if(StringUtils.isNotEmpty(lockSetDetail)){
					args.putString("locksetdetail", lockSetDetail);
				}
				fragment.setArguments(args);
				((DateLockDetailFragment) fragment).setOnDateSettingListener(this);
				fragmentTransaction.replace(R.id.activity_setting_detail_content, fragment);
				break;
			case 2:
				fragment = WorkHoursDetailFragment.newInstance();
				if(StringUtils.isNotEmpty(lockSetDetail)){
					args.putString("locksetdetail", lockSetDetail);
				}
				if(velitem!=null){
					args.putString("velitem",velitem);
				}
				fragment.setArguments(args);
				((WorkHoursDetailFragment) fragment).setOnWorkHourSettingListener(this);
				fragmentTransaction.replace(R.id.activity_setting_detail_content, fragment);
				break;
			case 3:
				fragment = new LocationLockDetailFragment();
				args.putString("velitem",velitem);
				if(StringUtils.isNotEmpty(lockSetDetail)){
					args.putString("locksetdetail", lockSetDetail);
				}
				fragment.setArguments(args);
				((LocationLockDetailFragment) fragment).setOnsetLocationSettingListener(this);
				fragmentTransaction.replace(R.id.activity_setting_detail_content, fragment);
				break;
			case 4:
				fragment = new DateLoopLockDetailFragment();
				if(StringUtils.isNotEmpty(lockSetDetail)){
					args.putString("locksetdetail", lockSetDetail);
				}
				fragment.setArguments(args);
				((DateLoopLockDetailFragment) fragment).setOnDateLoopSettingListener(this);
				fragmentTransaction.replace(R.id.activity_setting_detail_content, fragment);
				break;
			default:
				break;
			}	
			fragmentTransaction.commit();
		}
	}

	/**
	 * DialogInterface click handler with no action.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
		
	}


	
}
