/*
 * Runs the first step of password recovery: the user types an account or phone number, asks the
 * server for an SMS code, then submits the account together with the code. Both requests build a
 * data map, JSON-encode it into an envelope of fun, vst, ver and token, and pass it to the login
 * control along with the name of the matching callback method here. The two callbacks parse the
 * reply the same way: the outer resultCode, then the nested status code, then data.result_code,
 * which picks what the user sees. A successful code request starts a 90-second countdown that
 * locks the code button. A successful check opens the reset screen and closes this one.
 */
package net.zalnemex.bulb.androidstandard.shared.login.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.R;
import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.control.AppCommonControl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(resName = "activity_checktel")
public class CheckTelActivity extends BaseActivity {
	private static String logTag = CheckTelActivity.class.getSimpleName();
	/**
	 * Kept so the dialog click handler can tell the no-network dialog apart from any other dialog
	 * routed to it.
	 */
	private Dialog netDialog;
	@ViewById(resName = "checktel_et_yonghu")
	EditText edttel;// 用户名
	@ViewById(resName = "checktel_et_yanzheng")
	EditText edtyzm;// 验证码
	@ViewById(resName = "checktel_bt_yzm")
	TextView bthuoqu;// 获取短信验证码
	@ViewById
	TextView title_tv_menu;// 返回登陆
	@ViewById(resName = "title_layout_left")
	RelativeLayout layoutleft;

	@ViewById(resName = "title_tv_right")
	TextView tvxiayibu;// 下一步
	@ViewById(resName = "title_tv_menu")
	TextView tvmenu;// 菜单
	@ViewById(resName = "title_topbar")
	TextView tvtitle;// 标题
	/**
	 * Starts from the userId extra, if there is one, and is replaced by the userid in a successful
	 * findPwd reply; this is the value the reset screen receives.
	 */
	private String userId;// 登陆用户ID
	private String token;
	private String old_pwd;// 修改当前密码判断使用
	Map<String, Object> mapdata = new HashMap<String, Object>();
	/**
	 * The running countdown, kept in a field so onDestroy can cancel it; it stays null until a
	 * code request succeeds.
	 */
	private TimeCount time;
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later ticks and the finish call from writing to the code button after
		// this activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 其他布局执行完毕后,执行(注意)
	 */
	@AfterViews
	public void afterContentView() {
		// Runs only once the views are bound, so the text fields and title views used by initData
		// are already set.
		initData();
	}

	public void initData() {
		// Extras are optional; without them userId and old_pwd stay null.
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			userId = bundle.getString("userId");
			old_pwd = bundle.getString("old_pwd");
		}
		title_tv_menu.setText("登录");
		tvxiayibu.setText(getString(R.string.nextstep));
		tvtitle.setText(getString(R.string.passwordRetake));
		// Shows the keyboard on entry and resizes the layout around it, so the fields are not
		// covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * One handler serves the back area, the code button and the next-step text. Each branch
	 * compares the clicked view by identity, so exactly one branch runs per click.
	 */
	@Click(resName = { "title_layout_left", "checktel_bt_yzm", "title_tv_right" })
	public void onClick(View v) {
		// 下一步
		if (v == tvxiayibu) {
			// The checks run in order (account, then code, then network), and the first failure
			// returns early. findPwd is therefore only reached with both fields non-empty and a
			// connection present.
			if (StringUtils.isEmpty(edttel.getText().toString())) {
				Toast.makeText(this, "请输入帐号或手机号", Toast.LENGTH_SHORT).show();
				// Focusable is switched on first, so the requestFocus call that follows can move
				// focus to the field the user must fix.
				edttel.setFocusable(true);
				edttel.setFocusableInTouchMode(true);
				edttel.requestFocus();
				return;
			}
			if (StringUtils.isEmpty(edtyzm.getText().toString())) {
				ToastUtil.show(this,"请输入验证码");
				edtyzm.setFocusable(true);
				edtyzm.setFocusableInTouchMode(true);
				edtyzm.requestFocus();
				return;
			}
			// With no connection, the request is not sent and a dialog is shown instead. Its
			// button clicks are handled in onClick(DialogInterface, int).
			if (!CommonUtils.isNetConn(this)) {
				netDialog = DialogUtils.createDialog(this, this, getString(R.string.login_cancel), getString(R.string.login_Settings), getString(R.string.login_Lost_tone),
						getString(R.string.login_tone_content));
				netDialog.show();
				return;
			}
			findPwd();
		}
		// 获取短信验证码
		if (v == bthuoqu) {
			// Only the account is needed to ask for a code, and this path makes no network check
			// before sending.
			if (StringUtils.isEmpty(edttel.getText().toString())) {
				ToastUtil.show(this,"请输入帐号或手机号");
			} else {
				getValidCode();
			}
		}
		// 返回登录界面
		if (v == layoutleft) {
			// Before going to the login screen, the saved password is cleared and auto-login is
			// turned off, so the login screen does not sign in again with the old values;
			// setDian(true) is set as well.
			SystemConfigFactory.getInstance(CheckTelActivity.this).getSystemConfig().setPassword("");
			SystemConfigFactory.getInstance(CheckTelActivity.this).getSystemConfig().setAutoLogin(false);
			SystemConfigFactory.getInstance(CheckTelActivity.this).getSystemConfig().setDian(true);
			startActivity(new Intent(CheckTelActivity.this, LoginActivity_.class));
			finish();
		}
	}

	/**
	 * Countdown that keeps the code button unclickable while it runs and shows the remaining
	 * seconds. When it finishes, the button gets the retry text and becomes clickable again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			bthuoqu.setText(R.string.agin_verson_code);
			bthuoqu.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bthuoqu.setClickable(false);
			// Integer division truncates the remaining time: 89500 ms left shows as 89.
			bthuoqu.setText((getResources().getString(R.string.verson_code)) + millisUntilFinished / 1000 + (getResources().getString(R.string.secs)));
		}
	}

	/**
	 * 获取短信验证码
	 */
	public void getValidCode() {
		// Shows the progress indicator here; okCallBack hides it first thing, before any of its
		// branches run.
		showWaiting();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username_phone", edttel.getText().toString());
		map.put("valid_type", "1");
		// is_customer is "1" when AppCommonControl.appType is 1, and "2" for any other app type.
		if (AppCommonControl.appType == 1) {
			map.put("is_customer", "1");
		} else {
			map.put("is_customer", "2");
		}
		map.put("valid_type", "1");
		map.put("groupid", SystemConfigFactory.getInstance(this).getSystemConfig().getDG_GroupID());
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("fun", "getValidCode");
		map2.put("vst", "3");
		map2.put("ver", getString(R.string.banbenhao));
		map2.put("token", "");
		
		// The envelope holds only strings, so the data map is JSON-encoded on its own and then
		// nested as a string inside the outer JSON.
		map2.put("data", JsonUtils.toJson(map));
		LoginControlFactory.getControl().getValidCode("okCallBack", CheckTelActivity.this, JsonUtils.toJson(map2));
	}

	/**
	 * 获取验证码CheckTel
	 */
	public void okCallBack(String result) {
		Log.d(logTag, "验证码：：：" + result);
		closeWaiting();
		Map<String, Object> jsonObjs = JsonUtils.fromJsonToCaseInsensitiveMap(result);
		// A missing resultCode reads as 0 and takes the success branch. If resultContent is then
		// blank, nothing further is shown.
		int rc = MapUtils.getIntValue(jsonObjs, "resultCode", 0);
		// Outer codes -1, 3 and 4 show fixed messages, 0 goes on to parse resultContent, and any
		// other value is dropped without a message.
		switch (rc) {
		case -1:
			ToastUtil.show(CheckTelActivity.this,getString(R.string.NET_FAIL_SYS_902));
			break;
		case 3:// 网络异常
			ToastUtil.show(CheckTelActivity.this,getString(R.string.ERROR_NETWORK));
			break;
		case 0:// 网络请求成功
			String resultContent = MapUtils.getString(jsonObjs, "resultContent", "");
			if (StringUtils.isNotBlank(resultContent)) {
				Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
				Map<String, Object> mapStatus = MapUtils.getMap(map, "status", new HashMap<String, Object>());
				// A reply without a status code defaults to 200 and is handled as success.
				int statusCode = MapUtils.getIntValue(mapStatus, "code", 200);
				switch (statusCode) {
				case 200:// 网络请求成功
					Map<String, Object> mapData = MapUtils.getMap(map, "data", new HashMap<String, Object>());
					// With no default given, a missing result_code reads as 0, which counts as
					// success and starts the countdown.
					int result_code = MapUtils.getIntValue(mapData, "result_code");
					if (result_code == 0) {
						// 90000 ms in 1000 ms steps keeps the button locked for about 90 seconds,
						// with the label updated once a second.
						time = new TimeCount(90000, 1000);// 构造CountDownTimer对象
						time.start();
						Toast.makeText(CheckTelActivity.this, "获取验证码成功，验证码5分钟内有效", Toast.LENGTH_LONG).show();
					}
					// Codes 1 and 2 only show a message; any result_code other than 0, 1 or 2
					// shows nothing.
					if (result_code == 1) {
						Toast.makeText(CheckTelActivity.this, "帐号或手机号错误，请重新输入", Toast.LENGTH_LONG).show();
					}
					if (result_code == 2) {
						Toast.makeText(CheckTelActivity.this, "该用户无手机号，请联系经销商重置密码", Toast.LENGTH_LONG).show();
					}
					break;
				case 401: // token异常,or empty
					ToastUtil.show(this,getString(R.string.NET_FAIL_TOKEN_401));
					break;
				case 403: // 签名异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_VERIFY_403));
					break;
				case 400: // 参数异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_PARAM_400));
					break;
				case 404: // 资源不存在
					ToastUtil.show(this,getString(R.string.NET_FAIL_NOTFOUND_404));
					break;
				case 900: // 其他异常.网络连接超时等异常.
					ToastUtil.show(this,getString(R.string.NET_FAIL_OTHER_900));
					break;
				case 901: // 不能正常服务异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_WORK_901));
					break;
				case 902: // 系统维护中异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
					break;
				case 903: // 无权使用异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_PERMISSION_903));
					break;
				// Any status code not listed falls back to the 902 message.
				default:
					ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
					break;
				}
			}
			break;
		case 4:// 参数错误
			ToastUtil.show(CheckTelActivity.this,getString(R.string.ERROR_PARAM));
			break;
		default:
			break;
		}

	}

	/**
	 * 找回密码第一步
	 */
	public void findPwd() {
		// Shows the progress indicator that findPwdCallback hides. The request carries the typed
		// account, the typed code and the group id from the system config.
		showWaiting();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username_phone", edttel.getText().toString());
		map.put("valid_code", edtyzm.getText().toString());
		map.put("groupid", SystemConfigFactory.getInstance(this).getSystemConfig().getDG_GroupID());
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("fun", "findPwd");
		map2.put("vst", "3");
		map2.put("ver", getString(R.string.banbenhao));
		map2.put("token", token);
		map2.put("data", JsonUtils.toJson(map));
		LoginControlFactory.getControl().findPwd("findPwdCallback", this, JsonUtils.toJson(map2));
	}

	/**
	 * 找回密码第一步CBack
	 */
	public void findPwdCallback(String result) {
		closeWaiting();
		Map<String, Object> jsonObjs = JsonUtils.fromJsonToCaseInsensitiveMap(result);
		int rc = MapUtils.getIntValue(jsonObjs, "resultCode", 0);
		switch (rc) {
		case -1:
			ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
			break;
		case 3:// 网络异常
			ToastUtil.show(this,getString(R.string.ERROR_NETWORK));
			break;
		case 0:// 网络请求成功
			String resultContent = MapUtils.getString(jsonObjs, "resultContent", "");
			if (StringUtils.isNotBlank(resultContent)) {
				Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
				Map<String, Object> mapStatus = MapUtils.getMap(map, "status", new HashMap<String, Object>());
				int statusCode = MapUtils.getIntValue(mapStatus, "code", 200);
				switch (statusCode) {
				case 200:// 网络请求成功
					Map<String, Object> mapData = MapUtils.getMap(map, "data", new HashMap<String, Object>());
					// As in okCallBack, a missing result_code reads as 0, so a reply with no
					// result_code opens the reset screen.
					int result_code = MapUtils.getIntValue(mapData, "result_code");
					// The account the reply names wins over the remembered userId from the extras; it
					// is saved to the system config, where the reset screen reads it.
					if (StringUtils.isNotBlank(MapUtils.getString(mapData, "userid"))) {
						userId = MapUtils.getString(mapData, "userid");
						SystemConfigFactory.getInstance(CheckTelActivity.this).getSystemConfig().setUserId(userId);
					}
					// On success the reset screen gets userId under the key "userid". This screen
					// then finishes, so going back from the reset screen does not return here.
					if (result_code == 0) {
						Intent intent = new Intent(this, ResetpasswordActivity_.class);
						Bundle bundle = new Bundle();
						bundle.putString("userid", userId);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
					// Codes 1 and 2 concern the account, so focus goes back to the account field.
					// Code 3 concerns the SMS code, so focus goes to the code field.
					if (result_code == 1) {
						edttel.setFocusable(true);
						edttel.setFocusableInTouchMode(true);
						edttel.requestFocus();
						Toast.makeText(CheckTelActivity.this, "帐号或手机号错误，请重新输入", Toast.LENGTH_LONG).show();
					}
					if (result_code == 2) {
						edttel.setFocusable(true);
						edttel.setFocusableInTouchMode(true);
						edttel.requestFocus();
						Toast.makeText(CheckTelActivity.this, "该用户无手机号,请联系经销商重置密码", Toast.LENGTH_LONG).show();
					}
					if (result_code == 3) {
						edtyzm.setFocusable(true);
						edtyzm.setFocusableInTouchMode(true);
						edtyzm.requestFocus();
						Toast.makeText(CheckTelActivity.this, "验证码错误，请重新输入", Toast.LENGTH_LONG).show();
					}
					break;
				case 401: // token异常,or empty
					ToastUtil.show(this,getString(R.string.NET_FAIL_TOKEN_401));
					break;
				case 403: // 签名异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_VERIFY_403));
					break;
				case 400: // 参数异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_PARAM_400));
					break;
				case 404: // 资源不存在
					ToastUtil.show(this,getString(R.string.NET_FAIL_NOTFOUND_404));
					break;
				case 900: // 其他异常.网络连接超时等异常.
					ToastUtil.show(this,getString(R.string.NET_FAIL_OTHER_900));
					break;
				case 901: // 不能正常服务异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_WORK_901));
					break;
				case 902: // 系统维护中异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
					break;
				case 903: // 无权使用异常
					ToastUtil.show(this,getString(R.string.NET_FAIL_PERMISSION_903));
					break;
				default:
					ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
					break;
				}
			}
			break;
		case 4:// 参数错误
			ToastUtil.show(this,getString(R.string.ERROR_PARAM));
			break;
		default:
			break;
		}

	}

	/**
	 * 无网络对话框:进入系统无线设置界面
	 * 
	 * @param dialog
	 * @param which
	 */

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Acts only on the no-network dialog, and only when which is -2, the value of
		// DialogInterface.BUTTON_NEGATIVE.
		if (dialog == netDialog && which == -2) {

			// 进入系统无线设置界面
			if (Build.VERSION.SDK_INT > 10) {
				startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 55);
			} else {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
				intent.setAction("android.intent.action.VIEW");
				startActivityForResult(intent, 55);
			}
		}
	}

	public void bindonclick() {

	}

	/**
	 * showWaiting and closeWaiting pair up around every request: each request method calls the
	 * first, and each callback calls the second.
	 */
	public void showWaiting() {
		ProgressUtil.show(this);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

	/**
	 * 返回键回到登录界面
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the login screen and clears the password and auto-login, as the title back
		// area does, but does not call setDian. Returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SystemConfigFactory.getInstance(CheckTelActivity.this).getSystemConfig().setPassword("");
			SystemConfigFactory.getInstance(CheckTelActivity.this).getSystemConfig().setAutoLogin(false);
			startActivity(new Intent(CheckTelActivity.this, LoginActivity_.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
