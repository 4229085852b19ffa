/*
 * Lets the user edit their nickname and send it to the server. init fills the title bar and
 * prefills the field from the "niknames" intent extra. The confirm button wraps the text in a
 * request envelope and hands it to the SettingControlFactory control. nickNameDataBack parses the
 * JSON reply and shows a toast for each outcome; on success it stores the name in the system
 * config and returns it with result code 1. The focus flag, kept by onFocusChange, decides whether
 * the back arrow asks before leaving.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.setting.control.SettingControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_set_nikname)
public class SetNiknameActivity extends BaseActivity {
	/**
	 * User id and token are read once in init and reused for every request sent from this screen.
	 */
	private String userid;
	private String token;
	/**
	 * Holds the text last submitted, so the success branch of nickNameDataBack stores and returns
	 * what was sent rather than what the field holds later.
	 */
	String nik_name;
	private Dialog giveupDialog;
	private Dialog netDialog;

	@ViewById(resName = "title_tv_menu")
	TextView title_tv_menu;
	@ViewById(resName = "title_topbar")
	TextView title_topbar;
	@ViewById(resName = "title_tv_right")
	TextView title_tv_right;
	@ViewById(resName = "title_layout_left")
	RelativeLayout title_layout_left;
	@ViewById(resName = "nikname")
	EditText nikname;
	/**
	 * 1 while the nickname field has focus, 0 otherwise.
	 */
	int focus = 0;

	@AfterViews
	public void init() {
		userid = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		title_tv_menu.setText(R.string.set);
		title_topbar.setText(R.string.nikname);
		title_tv_right.setText(R.string.ok);

		Intent intent = getIntent();
		String old_nikname = intent.getStringExtra("niknames");
		// A missing extra yields null, which defaultString turns into an empty field.
		nikname.setText(StringUtils.defaultString(old_nikname));

	}

	@Click({ R.id.title_layout_left, R.id.title_tv_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_layout_left:
			// With the field focused the user may be mid-edit, so leaving goes through the give-up
			// dialog; otherwise the screen closes at once.
			if (focus == 1) {
				giveupDialog = DialogUtils.createDialog(this,
						getString(R.string.cancel),
						getString(R.string.give_up),
						getString(R.string.hint),
						getString(R.string.give_up_alter));
				giveupDialog.show();
			} else {
				finish();
			}
			break;
		case R.id.title_tv_right:
			nik_name = nikname.getText().toString();
			// isNotEmpty rejects only null or zero-length text, so a name such as " " is still
			// sent.
			if (StringUtils.isNotEmpty(nik_name)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", userid);
				map.put("nickname", nik_name);
				/* 打包 */
				Map<String, String> maps = new HashMap<String, String>();

				maps.put("fun", getString(R.string.setNickName));
				maps.put("vst", "3");
				maps.put("ver", getString(R.string.setNickName_ver));
				maps.put("token", token);
				// The user fields are serialized first and placed as a JSON string under "data",
				// so the request body nests JSON inside JSON.
				maps.put("data", JsonUtils.toJson(map));
				// The first argument matches the name of nickNameDataBack, the method in this
				// class that parses the reply.
				SettingControlFactory.getControl().nickNameData("nickNameDataBack", this,
						JsonUtils.toJson(maps));
			} else {
				Toast.makeText(this, getString(R.string.nikname_null),
						Toast.LENGTH_LONG).show();
				nikname.setFocusable(true);
				nikname.setFocusableInTouchMode(true);
				nikname.requestFocus();
			}

			break;
		}
	}

	@FocusChange(R.id.nikname)
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			focus = 1;
		} else {
			focus = 0;
		}
	}

	// 按物理键盘时间
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the give-up dialog instead of closing directly, and the method returns false
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			giveupDialog = DialogUtils.createDialog(this,
					getString(R.string.cancel), getString(R.string.give_up),
					getString(R.string.hint),
					getString(R.string.give_up_alter));
			giveupDialog.show();
		}
		return false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// In the give-up dialog the positive button only closes the dialog, and the negative
		// button leaves the screen.
		if (dialog == giveupDialog) {
			if (which == Dialog.BUTTON_POSITIVE) {
				giveupDialog.dismiss();
			}
			if (which == Dialog.BUTTON_NEGATIVE) {
				finish();
			}
		}
		if (dialog == netDialog) {
			if (which == Dialog.BUTTON_NEGATIVE) {
				// Above API level 10 the public wireless-settings action is used; older releases
				// open the settings app's WirelessSettings component directly, both with request
				// code 55.
				if (Build.VERSION.SDK_INT > 10) {
					startActivityForResult(new Intent(
							Settings.ACTION_WIRELESS_SETTINGS), 55);
				} else {
					Intent intent = new Intent();
					ComponentName comp = new ComponentName(
							"com.android.settings",
							"com.android.settings.WirelessSettings");
					intent.setComponent(comp);
					intent.setAction("android.intent.action.VIEW");
					startActivityForResult(intent, 55);
				}
			}
		}
	}

	public void nickNameDataBack(String message) {

		// A blank message is ignored. Keys are read case-insensitively, and a missing resultCode
		// counts as 0, the normal path.
		if (StringUtils.isNotBlank(message)) {// 返回数据
			Map<String, Object> map = JsonUtils
					.fromJsonToCaseInsensitiveMap(message);

			Integer resultCode = MapUtils.getIntValue(map, "resultCode", 0);
			switch (resultCode) {
			case -1:// 系统错误
				ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				break;
			case 0:// 正常逻辑流程
				String resultContent = MapUtils.getString(map, "resultContent",
						"");
				// resultContent is a JSON string parsed into a second map; a missing status gives
				// code 200, so {"resultCode":0,"resultContent":"{}"} is treated as success.
				if (StringUtils.isNotBlank(resultContent)) {
					map = JsonUtils
							.fromJsonToCaseInsensitiveMap(resultContent);
					Map<String, Object> status = MapUtils.getMap(map, "status",
							new HashMap());
					int code = MapUtils.getIntValue(status, "code", 200);

					switch (code) {
					case 200:
						Toast.makeText(this, getString(R.string.upload_ok),
								Toast.LENGTH_LONG).show();
						// The name is saved locally and returned under "result" before the screen
						// closes.
						if (nik_name != null) {
							Intent i = new Intent();
							i.putExtra("result", nik_name);
							// 修改本地 昵称
							SystemConfigFactory
									.getInstance(SetNiknameActivity.this)
									.getSystemConfig().setNikName(nik_name);
							setResult(1, i);
						}
						finish();
						break;
					case 400:
						ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					// Any status code not listed gets the system-error message.
					default:
						ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
				break;
			// resultCode 1, and any value not listed, shows nothing.
			case 1:
				break;
			case 3:// 网络异常
				ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
				break;
			case 4:// 网络接口参数错误
				ToastUtil.show(this, getString(R.string.ERROR_PARAM));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows a progress indicator with the loading text; closeWaiting hides it through
	 * ProgressUtil.
	 */
	public void showWaiting() {
		ProgressUtil.show(this, R.string.loading);

	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

}
