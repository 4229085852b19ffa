/*
 * Two drawings of the same gesture are collected: GestureLockView calls onGestureComplete with
 * each finished pattern, the first one waits in first, and a matching repeat is copied to gesture
 * and sent by setGesture. setGesture wraps {userid, gesture} as a JSON string in the data field of
 * a request carrying fun, vst, ver and token, and hands it to the login control together with the
 * name of the callback method. setGestureCallBack reads resultCode, then the status code inside
 * resultContent, and stores gesture in the config only when that code is 200.
 */
package net.zalnemex.bulb.fund;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.R;
import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 设置手势密码. The gesture is drawn twice (at least 4 points, both the same), then sent with
 * setGesture {userid, gesture} (gesture 0 turns it off, see SetShoushipasswordActivity). Once the
 * server takes it, it is stored (GesturePwd, GestureLockState, shoushiChecked) and: from the
 * settings (extra set = 1) the screen closes, after login (extras intentData, old_pwd) the main
 * screen opens.
 */
public class GestureEditActivity extends BaseActivity implements GestureLockView.OnGestureListener {
	/**
	 * Each point of a pattern is a single digit (0..8), so pattern length is the number of points;
	 * "012" has 3 and is rejected.
	 */
	private static final int MIN_POINTS = 4;
	/**
	 * Stays 0 when the extra is missing, which the callback treats the same as coming from login.
	 */
	private int set;
	/**
	 * Passed on unchanged to GestureVerifyActivity.openMainScreen.
	 */
	private String intentData;
	private String oldPwd;
	/** first drawing, waiting for the repeat */
	private String first;
	/** the confirmed gesture being sent */
	private String gesture;
	private TextView tvHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_activity);
		((TextView) findViewById(R.id.gesture_tv_title)).setText(R.string.gesture_edit_title);
		tvHint = (TextView) findViewById(R.id.gesture_tv_hint);
		tvHint.setText(R.string.gesture_edit_hint);
		((GestureLockView) findViewById(R.id.gesture_lock_view)).setOnGestureListener(this);
		// Without extras all three fields keep their defaults, so a success opens the main screen
		// with null intentData and old_pwd.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			set = extras.getInt("set");
			intentData = extras.getString("intentData");
			oldPwd = extras.getString("old_pwd");
		}
	}

	@Override
	public void onGestureComplete(String pattern) {
		// A short drawing also drops a waiting first drawing, so the user starts again with two
		// drawings.
		if (pattern.length() < MIN_POINTS) {
			first = null;
			tvHint.setText(R.string.gesture_short);
		} else if (first == null) {
			first = pattern;
			tvHint.setText(R.string.gesture_again);
		} else if (!first.equals(pattern)) {
			first = null;
			tvHint.setText(R.string.gesture_mismatch);
		} else {
			// first is cleared before sending so that any later drawing, for instance after a
			// server error, starts a fresh pair.
			first = null;
			gesture = pattern;
			setGesture();
		}
	}

	private void setGesture() {
		ISystemConfig config = SystemConfigFactory.getInstance(this).getSystemConfig();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", config.getUserId());
		map.put("gesture", gesture);
		Map<String, Object> m1 = new HashMap<String, Object>();
		m1.put("fun", getString(R.string.setGesture));
		m1.put("vst", "3");
		m1.put("ver", getString(R.string.setGesture_ver));
		m1.put("token", config.getToken());
		m1.put("data", JsonUtils.toJson(map));
		// The string passed here must match the name of setGestureCallBack; renaming one means
		// renaming the other.
		LoginControlFactory.getControl().setGesture("setGestureCallBack", this, JsonUtils.toJson(m1));
	}

	public void setGestureCallBack(String param) {
		// Runs on every answer, so the hint always returns to the initial text.
		closeWaiting();
		tvHint.setText(R.string.gesture_edit_hint);
		// A blank answer shows nothing and changes no settings; the user can simply draw again.
		if (StringUtils.isBlank(param)) {
			return;
		}
		Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(param);
		// A missing resultCode reads as 0, so resultContent then decides the outcome.
		switch (MapUtils.getIntValue(resultMap, "resultCode", 0)) {
		case 0:
			String resultContent = MapUtils.getString(resultMap, "resultContent", "");
			if (StringUtils.isBlank(resultContent)) {
				break;
			}
			Map<String, Object> contentMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
			Map statusMap = MapUtils.getMap(contentMap, "status", new HashMap());
			// A missing status or code counts as 200: a resultContent of "{}" stores the gesture.
			int code = MapUtils.getIntValue(statusMap, "code", 200);
			if (code == 200) {
				ISystemConfig config = SystemConfigFactory.getInstance(this).getSystemConfig();
				config.setGesturePwd(gesture);
				config.setGestureLockState(true);
				config.setshoushiChecked(true);
				ToastUtil.show(this, getString(R.string.gesture_set_ok));
				// Any value other than 1, including the default 0, opens the main screen before
				// this screen closes.
				if (set != 1) {
					GestureVerifyActivity.openMainScreen(this, intentData, oldPwd);
				}
				finish();
			} else {
				// A rejected gesture is not stored; the message comes from statusText.
				ToastUtil.show(this, getString(statusText(code)));
			}
			break;
		case 3:
			ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
			break;
		case 4:
			ToastUtil.show(this, getString(R.string.ERROR_PARAM));
			break;
		case -1:
			ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
			break;
		// Any other resultCode leaves the screen silent.
		default:
			break;
		}
	}

	/**
	 * Unlisted codes fall back to the same message as case -1 above; for example, 500 gives
	 * NET_FAIL_SYS_902.
	 */
	private static int statusText(int code) {
		switch (code) {
		case 400:
			return R.string.NET_FAIL_PARAM_400;
		case 401:
			return R.string.NET_FAIL_TOKEN_401;
		case 403:
			return R.string.NET_FAIL_VERIFY_403;
		case 404:
			return R.string.NET_FAIL_NOTFOUND_404;
		case 900:
			return R.string.NET_FAIL_OTHER_900;
		case 901:
			return R.string.NET_FAIL_WORK_901;
		case 903:
			return R.string.NET_FAIL_PERMISSION_903;
		default:
			return R.string.NET_FAIL_SYS_902;
		}
	}

	/**
	 * ProgressUtil keeps one dialog for the whole app, so closeWaiting hides whichever dialog was
	 * shown last.
	 */
	public void showWaiting() {
		ProgressUtil.show(this, R.string.loading);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

	/**
	 * Dialog button presses are ignored on this screen.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
