package net.zalnemex.bulb.fund;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import net.zalnemex.bulb.androidstandard.shared.R;
import net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity_;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.bulb.welcome.WelcomeActivity;
import net.zalnemex.zhinengwei.control.AppCommonControl;

import org.apache.commons.lang.StringUtils;

/**
 * 手势密码验证. Opened after login when the account has a gesture (extras intentData, old_pwd:
 * success goes on to the main screen) and on return from the background (extra isotherpage:
 * success just closes this screen). The drawn pattern is compared with the stored GesturePwd;
 * after MAX_TRIES wrong gestures the session is cleared and the login screen opens.
 * A plain Activity, not a BaseActivity: BaseActivity's own return check would stack another lock
 * screen on this one.
 */
public class GestureVerifyActivity extends Activity implements GestureLockView.OnGestureListener {
	static final int MAX_TRIES = 5;
	private boolean isotherpage;
	private String intentData;
	private String oldPwd;
	private TextView tvHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_activity);
		((TextView) findViewById(R.id.gesture_tv_title)).setText(R.string.gesture_verify_title);
		tvHint = (TextView) findViewById(R.id.gesture_tv_hint);
		tvHint.setText(R.string.gesture_verify_hint);
		((GestureLockView) findViewById(R.id.gesture_lock_view)).setOnGestureListener(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isotherpage = extras.getBoolean("isotherpage");
			intentData = extras.getString("intentData");
			oldPwd = extras.getString("old_pwd");
		}
	}

	@Override
	public void onGestureComplete(String pattern) {
		ISystemConfig config = SystemConfigFactory.getInstance(this).getSystemConfig();
		if (pattern.equals(config.getGesturePwd())) {
			config.setPswIsErrorTimes(0);
			if (!isotherpage) {
				openMainScreen(this, intentData, oldPwd);
			}
			finish();
			return;
		}
		int times = config.pswIsErrorTimes() + 1;
		if (times >= MAX_TRIES) {
			config.setPswIsErrorTimes(0);
			config.setUserId("");
			config.setToken("");
			config.setPassword("");
			config.setAutoLogin(false);
			ToastUtil.show(this, getString(R.string.gesture_too_many));
			BaseActivity.clearActivity();
			startActivity(new Intent(this, LoginActivity_.class));
			finish();
		} else {
			config.setPswIsErrorTimes(times);
			tvHint.setText(getString(R.string.gesture_wrong, MAX_TRIES - times));
		}
	}

	/**
	 * Back does not get past the lock: it leaves the app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseActivity.clearActivity();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * After login, the way LoginActivity goes on: no default module yet -> WelcomeActivity,
	 * otherwise the main screen.
	 */
	static void openMainScreen(Activity activity, String intentData, String oldPwd) {
		Intent intent;
		if (StringUtils.isBlank(SystemConfigFactory.getInstance(activity).getSystemConfig().getPartID())) {
			intent = new Intent(activity, WelcomeActivity.class);
		} else {
			intent = new Intent();
			intent.setComponent(new ComponentName(AppCommonControl.appPackageStr(activity), AppCommonControl.appMainActivityStr(activity)));
		}
		intent.putExtra("intentData", intentData);
		intent.putExtra("old_pwd", oldPwd);
		activity.startActivity(intent);
	}
}
