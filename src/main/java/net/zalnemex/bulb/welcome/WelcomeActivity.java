/*
 * Shows one radio button per module the account may use, sends the checked part_id to the server,
 * and stores it only after a successful reply. onClick keeps the choice in chosen and hands the
 * request to the login control; the reply comes back through setDefaultPartCallBack, whose name is
 * passed as a string. That callback unwraps two levels of result codes and calls saveAndGoOn only
 * when the inner status is 200 or absent.
 */
package net.zalnemex.bulb.welcome;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.R;
import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.control.AppCommonControl;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 选择默认功能 (part_id). Opened after login when the account has no part_id (extras intentData =
 * login data JSON, old_pwd) and from the settings (extras laiyuan = 1, intentData, part_id).
 * Offers the modules the account's fun_list allows, sends setDefaultPart {userid, part_id},
 * stores the choice (SystemConfig PartID and part_id in the stored login JSON), then opens the
 * main screen, or goes back to the settings.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
	/** part_id, name, then the fun_list codes that allow it (as LoginActivity checks them); 1 is always allowed */
	private static final String[][] PARTS = {
			{ "1", "我的设备" },
			{ "2", "服务管理", "502", "503", "504" },
			{ "3", "零件验证", "505" },
			{ "4", "工况统计", "506" },
			{ "5", "消息中心", "507" },
			{ "6", "调查问卷", "508" } };
	/**
	 * 0 when the extra is missing, which takes the login path to the main screen; only 1 returns
	 * to the settings.
	 */
	private int laiyuan;
	private String intentData;
	private String oldPwd;
	/**
	 * When null or not among the offered buttons, no button starts checked and OK first shows the
	 * choose hint.
	 */
	private String partId;
	private String chosen;
	private RadioGroup rgPart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			laiyuan = extras.getInt("laiyuan");
			intentData = extras.getString("intentData");
			oldPwd = extras.getString("old_pwd");
			partId = extras.getString("part_id");
		}
		Map<String, Object> data = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
		// A missing fun_list gives an empty list, so only part 1 appears; contains uses equals, so
		// the codes must be strings such as "502".
		List funList = (List) MapUtils.getObject(data, "fun_list", new ArrayList());
		rgPart = (RadioGroup) findViewById(R.id.welcome_rg_part);
		for (String[] part : PARTS) {
			// Example: fun_list ["503"] allows row 2 through its second code, while row 3 needs
			// "505" and stays hidden.
			boolean allowed = part.length == 2;
			for (int i = 2; i < part.length; i++) {
				allowed |= funList.contains(part[i]);
			}
			if (allowed) {
				RadioButton rb = new RadioButton(this);
				// A unique id is needed for check() and getCheckedRadioButtonId to work with
				// buttons built in code.
				rb.setId(View.generateViewId());
				rb.setText(part[1]);
				// The tag carries part_id back to onClick.
				rb.setTag(part[0]);
				rgPart.addView(rb);
				if (part[0].equals(partId)) {
					rgPart.check(rb.getId());
				}
			}
		}
		findViewById(R.id.welcome_bt_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		View checked = rgPart.findViewById(rgPart.getCheckedRadioButtonId());
		if (checked == null) {
			ToastUtil.show(this, getString(R.string.welcome_choose));
			return;
		}
		chosen = (String) checked.getTag();
		ISystemConfig config = SystemConfigFactory.getInstance(this).getSystemConfig();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("userid", config.getUserId());
		data.put("part_id", chosen);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fun", "setDefaultPart");
		params.put("vst", "3");
		params.put("ver", getString(R.string.banbenhao));
		params.put("token", config.getToken());
		// data is itself a JSON string nested inside this JSON envelope.
		params.put("data", JsonUtils.toJson(data));
		LoginControlFactory.getControl().setDefaultPart("setDefaultPartCallBack", this, JsonUtils.toJson(params));
	}

	public void setDefaultPartCallBack(String result) {
		// Runs before the blank check so the progress indicator closes on every reply.
		closeWaiting();
		if (StringUtils.isBlank(result)) {
			return;
		}
		Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
		// The outer code reports transport status: 0 (also the default when missing) means the
		// server answered; 3, 4 and -1 show a message; other values do nothing.
		switch (MapUtils.getIntValue(resultMap, "resultCode", 0)) {
		case 0:
			String content = MapUtils.getString(resultMap, "resultContent", "");
			if (StringUtils.isBlank(content)) {
				break;
			}
			Map<String, Object> contentMap = JsonUtils.fromJsonToCaseInsensitiveMap(content);
			// With no status object the default 200 applies, so a reply like
			// {"resultContent":"{}"} still saves the choice.
			int code = MapUtils.getIntValue(MapUtils.getMap(contentMap, "status", new HashMap()), "code", 200);
			switch (code) {
			case 200:
				saveAndGoOn();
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
			case 903:
				ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
				break;
			default:
				ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				break;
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
		default:
			break;
		}
	}

	private void saveAndGoOn() {
		ISystemConfig config = SystemConfigFactory.getInstance(this).getSystemConfig();
		config.setPartID(chosen);
		Map<String, Object> stored = JsonUtils.fromJsonToCaseInsensitiveMap(config.getjsonResult());
		// Patches part_id into an existing stored login JSON only; when nothing is stored, none is
		// created.
		if (!stored.isEmpty()) {
			stored.put("part_id", chosen);
			config.setjsonResult(JsonUtils.toJson(stored));
		}
		// From the settings the choice is already saved, so the screen just closes.
		if (laiyuan == 1) {
			finish();
			return;
		}
		Map<String, Object> data = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
		data.put("part_id", chosen);
		Intent intent = new Intent();
		// The main screen receives the original login data with part_id replaced and old_pwd
		// passed on unchanged.
		intent.setComponent(new ComponentName(AppCommonControl.appPackageStr(this), AppCommonControl.appMainActivityStr(this)));
		intent.putExtra("intentData", JsonUtils.toJson(data));
		intent.putExtra("old_pwd", oldPwd);
		startActivity(intent);
		finish();
	}

	public void showWaiting() {
		ProgressUtil.show(this, R.string.loading);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
