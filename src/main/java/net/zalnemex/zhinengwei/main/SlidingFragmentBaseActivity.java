/*
 * Base activity that counts how long the app stays in the background and, on return, opens a
 * gesture check or a main activity once that time passes stop_time. It also offers two hidden
 * loading overlays. onStop starts a one-second timer, onResume stops it and compares the count,
 * and onDestroy cancels it. The overlays exist only after setLodingView, so the show and hide
 * methods do nothing before that.
 */
package net.zalnemex.zhinengwei.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import net.zalnemex.bulb.bases.util.CommonData;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.lang.ClassUtils;

public class SlidingFragmentBaseActivity extends Activity {
	int second = 0;
	TimerTask task = null;
	private Timer timer = null;
	private Boolean GestureLockState;
	@Override
	protected void onStop() {
		// Counting starts only when this activity is no longer on top and entry was not from a
		// notification. The lock state is read once here, and seconds are counted only while it is
		// true, so with it off second stays 0 and no redirect follows.
		if (!CommonUtils.isTopActivity(this) && !CommonData.notificationinto) {
			second = 0;
			GestureLockState=SystemConfigFactory.getInstance(this).getSystemConfig().getGestureLockState();
			task = new TimerTask() {
				@Override
				public void run() {
				   if (GestureLockState) {
						  second++;
					   }
				}
			};
			// Any earlier timer is cancelled before a new one replaces it.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(task,1000,1000);
		}
		super.onStop();
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		hideLoading();
		if (task!=null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// stop_time is a resource string parsed as an int; e.g. with stop_time 60, a count of 61
		// redirects and 60 does not. second is reset first, so the next resume starts from zero.
		if (second > Integer.parseInt(getResources().getString(R.string.stop_time))) {
			second = 0;
			try {
				Class destinationActivity;
				// The target is resolved by class name, so a missing class only prints the stack
				// trace and opens nothing; either target receives isotherpage=true.
				if(SystemConfigFactory.getInstance(this).getSystemConfig().getshoushiChecked()){
					destinationActivity=ClassUtils.getClass("net.zalnemex.bulb.fund.GestureVerifyActivity");
				}else{
					destinationActivity=ClassUtils.getClass("net.zalnemex.zhinengwei.main.MainActivity");
				}
				Intent intent=new Intent();
				intent.setClass(SlidingFragmentBaseActivity.this, destinationActivity);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isotherpage",true);
				intent.putExtras(bundle);
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	private RelativeLayout mLoadingPanel;
	private RelativeLayout mLoadingPanel2;
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public void setLodingView(int layoutResID) {
		ViewGroup vg = (ViewGroup) getWindow().getDecorView()
				.findViewById(android.R.id.content);

		// Both layouts are inflated into the content frame and start hidden until a show method is
		// called.
		View decorView = getLayoutInflater().inflate(R.layout.base_common_loading_main, vg);
		View decorView2 = getLayoutInflater().inflate(R.layout.base_common_loading_mal, vg);

		mLoadingPanel = (RelativeLayout) decorView
				.findViewById(R.id.panel_loading_main);
		mLoadingPanel.setVisibility(View.GONE);

		mLoadingPanel2 = (RelativeLayout) decorView2
				.findViewById(R.id.panel_loading_mal);
		mLoadingPanel2.setVisibility(View.GONE);


	}

	public void showLoading() {
		if (mLoadingPanel != null) {
			mLoadingPanel.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoading() {
		if (mLoadingPanel != null) {
			mLoadingPanel.setVisibility(View.GONE);
		}
	}

	public void malshowLoading() {
		if (mLoadingPanel2 != null) {
			mLoadingPanel2.setVisibility(View.VISIBLE);
		}
	}

	public void malhideLoading() {
		if (mLoadingPanel2 != null) {
			mLoadingPanel2.setVisibility(View.GONE);
		}
	}


}
