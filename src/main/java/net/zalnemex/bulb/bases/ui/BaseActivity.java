/*
 * Registers every live instance in the shared AppCommonControl.managerList and overlays a hidden
 * loading panel on content set through setContentView(int). It forwards activity and permission
 * results to static callbacks. It also times background spells: onStop starts a one-second Timer
 * once the activity is no longer on top. onResume stops the timer and opens the gesture
 * verification screen when the count passed the stop_time resource and the gesture setting is on.
 */
package net.zalnemex.bulb.bases.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.message.PushAgent;

import java.util.Timer;
import java.util.TimerTask;

import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.iemsbase.R;
import net.zalnemex.zhinengwei.control.AppCommonControl;

import org.apache.commons.lang.ClassUtils;

public abstract class BaseActivity extends Activity implements DialogInterface.OnClickListener, BaseInterface {
	private RelativeLayout mLoadingPanel;
    private static final int VIBRATE_DURATION = 20;//震动时间
    /**
     * Seconds counted by the background timer; it is reset when the timer starts and again after a
     * verification launch.
     */
    int second = 0;
    TimerTask task = null;
    Timer timer = null;
    private Boolean GestureLockState = true;
    /**
     * Static, so one callback is shared by all BaseActivity instances; the last setter call wins,
     * and nothing here clears it.
     */
    public static OnActivityResultCallBack onActivityResultCallBack;//回调
    public static OnRequestPermissionsResultCallBack permissionsResultCallBack;//权限回调

    @Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		AppCommonControl.managerList.add(this);
        PushAgent.getInstance(this).onAppStart();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		AppCommonControl.managerList.remove(this);
	}
	
	/***
	 * 清除所有Activity
	 */
	public static void clearActivity() {

		// Each registered activity not already finishing is finished, and then the list is
		// emptied, so later onDestroy removals find nothing.
		for(Activity a : AppCommonControl.managerList) {
			if(a != null && !a.isFinishing()) {
				a.finish();
			}
		}
		AppCommonControl.managerList.clear();


	}	
	
	protected void onStop() {
		// 判断该activity是否失去焦点,false,失去，true,未失去
		boolean flag = CommonUtils.isTopActivity(this);

		// Any previous timer is cancelled first, so one counter runs at a time; ticks start after
		// one second, repeat each second, and count only while the gesture-lock state read here is
		// true.
		if (!flag) {
			second = 0;
			GestureLockState=SystemConfigFactory.getInstance(BaseActivity.this).getSystemConfig().getGestureLockState();
			task = new TimerTask() {
					@Override
					public void run() {
						if(GestureLockState){
							second++;
							System.out.println("BaseActivity---->i="+second);
						}
					}
				};
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(task, 1000, 1000);
		}

		super.onStop();
		hideLoading();
	}

	protected void onResume() {
		super.onResume();
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		// stop_time must parse as an integer or this throws. Example: with stop_time 30, 31
		// background ticks exceed it and launch verification, while 30 does not.
		if (second > Integer.parseInt(getResources().getString(R.string.stop_time))&& SystemConfigFactory.getInstance(this).getSystemConfig().getshoushiChecked()) {
			second = 0;
			try {
                // The class is resolved by name at run time; if it is absent, the stack trace is
                // printed and nothing opens.
                Class c = ClassUtils.getClass("net.zalnemex.bulb.fund.GestureVerifyActivity");
                Intent intent = new Intent();
                intent.setClass(this, c);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isotherpage", true);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
		}
	}

	protected void onPause() {
		super.onPause();
	  }
	
	@Override
	public void setContentView(int layoutResID) {
		ViewGroup vg = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
		getLayoutInflater().inflate(layoutResID, vg);
		// Inflated after the layout into the same content frame, so the panel sits above it;
		// showLoading and hideLoading do nothing until this method has run.
		View view = getLayoutInflater().inflate(R.layout.base_common_loading, vg);
		mLoadingPanel = (RelativeLayout) view.findViewById(R.id.panel_loading);
		mLoadingPanel.setVisibility(View.GONE);
	}

	protected void showLoading() {
		if (mLoadingPanel != null) {
			mLoadingPanel.setVisibility(View.VISIBLE);
		}
	}

	protected void hideLoading() {
		if (mLoadingPanel != null) {
			mLoadingPanel.setVisibility(View.GONE);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultCallBack != null) {
            onActivityResultCallBack.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions, grantResults);
        if (permissionsResultCallBack != null) {
            permissionsResultCallBack.onRequestPermissionResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * ActivityResult回调
     * @param onActivityResultCallBack
     */
    public void setOnActivityResultCallBack(OnActivityResultCallBack onActivityResultCallBack) {
        BaseActivity.onActivityResultCallBack = onActivityResultCallBack;
    }

    /**
     * 权限请求回调
     * @param onPermissionsResultCallBack
     */
    public void setOnPermissionsResultCallBack(OnRequestPermissionsResultCallBack onPermissionsResultCallBack) {
        BaseActivity.permissionsResultCallBack = onPermissionsResultCallBack;
    }


	//--------------------一下都是接口----------------------

    /**
     * OnActivityResult回调接口
     */
    public interface OnActivityResultCallBack {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public interface OnRequestPermissionsResultCallBack{
        void onRequestPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
