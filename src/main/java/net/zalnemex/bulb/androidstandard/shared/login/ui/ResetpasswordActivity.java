/*
 * Screen where the user sets a new password, either with an old-password row that is shown and
 * checked (initpassword "1" or fanhuizhi 1) or without it. initData picks the mode from intent
 * extras and reads the user id and token from system config; onclick validates the fields and then
 * either calls updatePwd directly or first shows a confirm dialog whose positive button calls it.
 * updatePwd sends a nested JSON request through LoginControlFactory, and updatePwdAction unpacks
 * the reply, on result_code 0 clearing the stored user id and showing a re-login dialog.
 * onClick(DialogInterface) handles both dialogs, and the back arrow and the back key share one
 * navigation rule.
 */
package net.zalnemex.bulb.androidstandard.shared.login.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.zalnemex.bulb.androidstandard.shared.R;
import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.DigestMD5;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * <p>
 * Title: 重置密码
 * </p>
 */
@EActivity(resName = "activity_checkcs")
public class ResetpasswordActivity extends BaseActivity {
	/**
	 * View fields are injected by AndroidAnnotations from the named ids before afterContentView
	 * runs.
	 */
	@ViewById(resName = "checkcs_et_xinmima")
	EditText edtxinmima;
	@ViewById(resName = "checkcs_et_jiumima")
	EditText edtjiumima;
	@ViewById(resName = "checkcs_et_zaici")
	EditText edtzaici;
	@ViewById(resName = "title_tv_menu")
	TextView tvmenu;
	@ViewById(resName = "title_layout_left")
	RelativeLayout layoutleft;
	@ViewById(resName = "title_topbar")
	TextView tvtitle;
	@ViewById(resName = "title_tv_right")
	TextView tvqueren;
	/**
	 * Bound to the same view as tvmenu; initData writes its titles through this field.
	 */
	@ViewById
	TextView title_tv_menu;
	/**
	 * Container of the old-password row; its visibility selects which validation chain onclick
	 * runs.
	 */
	@ViewById(resName = "checkcs_ll_jiumima")
	LinearLayout layoutll;

	/**
	 * Read and written only through the accessor pair below; the other methods fetch configuration
	 * from SystemConfigFactory each time.
	 */
	private ISystemConfig systemconfig;

	/** 重新登录提示框 **/
	private Dialog netDialog;
	/** 用户id **/
	private String userid = "";
	/** 旧密码 **/
	private String old_pwd = "";
	/**
	 * Filled from the old_pwd extra and copied into old_pwd only on the initpassword "1" path.
	 */
	@Extra("old_pwd")
	String old_pwds;
	/** 用户token **/
	private String token = "";
	/** 上传保存对话框 **/
	private Dialog upChuanCunDialog;
	/**
	 * 判断哪个页面返回的值
	 **/
	private int fanhuizhi = 0;

	/**
	 * 判断从哪个页面传过来的值
	 **/
	@Extra("initpassword")
	String initpassword;
	@Extra("initData")
	String initdata;

	/**
	 * Runs once the views are bound, so initData can touch every view field.
	 */
	@AfterViews
	public void afterContentView() {
		initData();
	}

	private void initData() {
		title_tv_menu.setText("\u767b\u5f55");
		tvqueren.setText(getString(R.string.affirm));
		tvtitle.setText(getString(R.string.resetPassword));
		// User id and token are read once here and kept in fields for updatePwd; later changes to
		// the config are not picked up.
		userid = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();

		// onClick(DialogInterface) matches this instance to send the request on the positive
		// button and to dismiss on the negative one.
		upChuanCunDialog = DialogUtils.createDialog(this,
				getString(R.string.ok), getString(R.string.cancel),
				getString(R.string.tishizhong),
				getString(R.string.quedingmima));

		// Mode choice: initpassword "1" shows the old-password row and takes old_pwd from
		// old_pwds; any other non-null value leaves the row as the layout sets it; null hides the
		// row unless the fanhuizhi extra is 1.
		if (initpassword != null) {
			if (initpassword.equals("1")) {
				title_tv_menu.setText("\u8fd4\u56de");
				JsonUtils.fromJsonToCaseInsensitiveMap(initdata);
				old_pwd = old_pwds;
				// 代表旧密码
				layoutll.setVisibility(View.VISIBLE);
			}
		} else {
			title_tv_menu.setText("\u627e\u56de\u5bc6\u7801");
			layoutll.setVisibility(View.GONE);
			// 判断哪个页面
			if (getIntent().getExtras() != null) {
				// getInt returns 0 when fanhuizhi is absent, so the row stays hidden, and old_pwd
				// becomes null when its extra is absent.
				Bundle extras = getIntent().getExtras();
				fanhuizhi = extras.getInt("fanhuizhi");
				old_pwd = extras.getString("old_pwd");
			}
			if (fanhuizhi == 1) {
				title_tv_menu.setText("\u8fd4\u56de");
				layoutll.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The back area and the confirm text both land here; a view can match only one of the two
	 * checks below.
	 */
	@Click(resName = { "title_layout_left", "title_tv_right" })
	public void onclick(View view) {

		if (view == layoutleft) {
			// Same rule as onKeyDown: initpassword "1" or fanhuizhi 1 just closes the screen; a
			// blank initpassword with fanhuizhi not 1 opens CheckTelActivity_ first; a non-blank
			// initpassword other than "1" does nothing.
			if (StringUtils.isNotBlank(initpassword)) {
				if (initpassword.equals("1"))
					finish();
			} else {
				if (fanhuizhi == 1) {
					finish();
				} else {
					startActivity(new Intent(this, CheckTelActivity_.class));
					finish();
				}
			}
		}

		if (view == tvqueren) {
			// Inputs are trimmed before every check, so surrounding spaces do not count toward the
			// length limits.
			String xinmima = edtxinmima.getText().toString().trim();
			String jiumima = edtjiumima.getText().toString().trim();
			String zaici = edtzaici.getText().toString().trim();
			// With the old-password row visible, checks run in order and stop at the first
			// failure: new blank, confirm blank, old blank, new equal to old, shorter than 8,
			// longer than 16, no letter, old not equal to old_pwd, new not equal to confirm; only
			// when all pass is the confirm dialog shown.
			if (layoutll.getVisibility() == View.VISIBLE) {
				if (StringUtils.isBlank(xinmima)) {
					edtxinmima.setFocusable(true);
					edtxinmima.setFocusableInTouchMode(true);
					edtxinmima.requestFocus();
					Toast.makeText(this, getString(R.string.pleasepassword),
							Toast.LENGTH_LONG).show();
				} else if (StringUtils.isBlank(zaici)) {
					edtzaici.setFocusable(true);
					edtzaici.setFocusableInTouchMode(true);
					edtzaici.requestFocus();
					ToastUtil.show(this, getString(R.string.pleasepassword));
				} else if (StringUtils.isBlank(jiumima)) {
					edtjiumima.setFocusable(true);
					edtjiumima.setFocusableInTouchMode(true);
					edtjiumima.requestFocus();
					ToastUtil.show(this, "\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
				} else if (xinmima.equals(jiumima)) {
					edtjiumima.setFocusable(true);
					edtjiumima.setFocusableInTouchMode(true);
					edtjiumima.requestFocus();
					ToastUtil.show(this, "\u5e10\u53f7\u5bc6\u7801\u6700\u5c118\u4f4d\u3001\u5fc5\u987b\u542b\u6709\u5b57\u6bcd\u4e14\u8fd13\u6b21\u5bc6\u7801\u4e0d\u80fd\u91cd\u590d\uff01");
				} else if (xinmima.length() < 8) {
					edtxinmima.setFocusable(true);
					edtxinmima.setFocusableInTouchMode(true);
					edtxinmima.requestFocus();
					ToastUtil.show(this, "\u5e10\u53f7\u5bc6\u7801\u6700\u5c118\u4f4d\u3001\u5fc5\u987b\u542b\u6709\u5b57\u6bcd\u4e14\u8fd13\u6b21\u5bc6\u7801\u4e0d\u80fd\u91cd\u590d\uff01");
				} else if (xinmima.length() > 16) {
					edtxinmima.setFocusable(true);
					edtxinmima.setFocusableInTouchMode(true);
					edtxinmima.requestFocus();
					ToastUtil.show(this, "\u5e10\u53f7\u5bc6\u7801\u4e0d\u80fd\u591a\u4e8e16\u4f4d!");
				} else {
					// (?i)[a-z] needs at least one ASCII letter in either case, so "12345678" is
					// turned away by the else branch below.
					if (Pattern.compile("(?i)[a-z]").matcher(xinmima).find()
							&& Pattern.compile("[0-9]*").matcher(xinmima)
									.find()) {
						// The typed old password is compared with old_pwd from the extras before
						// anything is sent.
						if (StringUtils.isNotBlank(old_pwd)) {
							if (jiumima.equals(old_pwd)) {
								if (xinmima.equals(zaici)) {
									upChuanCunDialog.show();
								} else {
									Toast.makeText(this,
											getString(R.string.inconformity),
											Toast.LENGTH_LONG).show();
								}
							} else {
								edtjiumima.setFocusable(true);
								edtjiumima.setFocusableInTouchMode(true);
								edtjiumima.requestFocus();
								ToastUtil.show(this, "\u539f\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
							}
						}
					} else {
						edtxinmima.setFocusable(true);
						edtxinmima.setFocusableInTouchMode(true);
						edtxinmima.requestFocus();
						ToastUtil.show(this, "\u5e10\u53f7\u5bc6\u7801\u6700\u5c118\u4f4d\u3001\u5fc5\u987b\u542b\u6709\u5b57\u6bcd\u4e14\u8fd13\u6b21\u5bc6\u7801\u4e0d\u80fd\u91cd\u590d\uff01");
					}
				}
			}
			// Without the old-password row the same chain runs minus the old-password checks, and
			// success calls updatePwd at once with no confirm dialog.
			if (layoutll.getVisibility() == View.GONE) {
				if (StringUtils.isBlank(xinmima)) {
					edtxinmima.setFocusable(true);
					edtxinmima.setFocusableInTouchMode(true);
					edtxinmima.requestFocus();
					Toast.makeText(this, getString(R.string.pleasepassword),
							Toast.LENGTH_LONG).show();
				} else if (StringUtils.isBlank(zaici)) {
					edtzaici.setFocusable(true);
					edtzaici.setFocusableInTouchMode(true);
					edtzaici.requestFocus();
					ToastUtil.show(this, getString(R.string.pleasepassword));
				} else if (xinmima.length() < 8) {
					edtxinmima.setFocusable(true);
					edtxinmima.setFocusableInTouchMode(true);
					edtxinmima.requestFocus();
					ToastUtil.show(this, "\u5e10\u53f7\u5bc6\u7801\u6700\u5c118\u4f4d\u3001\u5fc5\u987b\u542b\u6709\u5b57\u6bcd\u4e14\u8fd13\u6b21\u5bc6\u7801\u4e0d\u80fd\u91cd\u590d\uff01");
				} else if (xinmima.length() > 16) {
					edtxinmima.setFocusable(true);
					edtxinmima.setFocusableInTouchMode(true);
					edtxinmima.requestFocus();
					ToastUtil.show(this, "\u5e10\u53f7\u5bc6\u7801\u4e0d\u80fd\u591a\u4e8e16\u4f4d!");
				} else {
					if (Pattern.compile("(?i)[a-z]").matcher(xinmima).find()
							&& Pattern.compile("[0-9]*").matcher(xinmima)
									.find()) {
						if (xinmima.equals(zaici)) {
							updatePwd();
						} else {
							edtxinmima.setFocusable(true);
							edtxinmima.setFocusableInTouchMode(true);
							edtxinmima.requestFocus();
							Toast.makeText(this,
									getString(R.string.inconformity),
									Toast.LENGTH_LONG).show();
						}
					} else {
						edtxinmima.setFocusable(true);
						edtxinmima.setFocusableInTouchMode(true);
						edtxinmima.requestFocus();
						ToastUtil.show(this, "\u5e10\u53f7\u5bc6\u7801\u6700\u5c118\u4f4d\u3001\u5fc5\u987b\u542b\u6709\u5b57\u6bcd\u4e14\u8fd13\u6b21\u5bc6\u7801\u4e0d\u80fd\u91cd\u590d\uff01");
					}
				}
			}
		}
	}

	/**
	 * 修改密码请求
	 * 
	 **/
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void updatePwd() {
		// The waiting indicator stays up until updatePwdAction calls closeWaiting.
		showWaiting();
		Map data = new HashMap();
		data.put("userid", userid);
		// Passwords are sent as MD5 hashes; a blank old_pwd is sent as is instead of being hashed.
		if (StringUtils.isNotBlank(old_pwd)) {
			data.put("oldpwd", DigestMD5.md5(old_pwd));
		} else {
			data.put("oldpwd", old_pwd);
		}
		data.put("newpwd",
				DigestMD5.md5(edtxinmima.getText().toString()));
		data.put("groupid", SystemConfigFactory.getInstance(ResetpasswordActivity.this).getSystemConfig().getDG_GroupID());
		// Envelope: the inner data map is serialized to a JSON string and stored as the data
		// value, so the body holds JSON nested inside a string.
		Map json = new HashMap();
		json.put("fun", "updatePwd");
		json.put("vst", "3");
		json.put("ver", getString(R.string.banbenhao));
		json.put("token", token);
		json.put("data", JsonUtils.toJson(data));
		String body = JsonUtils.toJson(json);
		// The first argument is the name of updatePwdAction below, which handles the reply.
		LoginControlFactory.getControl().updatePwd("updatePwdAction", this, body);
	}

	/**
	 * 修改密码返回值
	 * 
	 **/
	@SuppressWarnings("rawtypes")
	public void updatePwdAction(String strJson) {
		// Hides the waiting indicator before any branch, so it closes whatever the result code is.
		closeWaiting();
		Map mapAll = JsonUtils.fromJsonToCaseInsensitiveMap(strJson);
		// The outer result code defaults to 0 when missing; 0 means the reply carries
		// resultContent, itself a JSON string that is parsed again below.
		int intResultCode = MapUtils.getIntValue(mapAll, "resultCode", 0);
		switch (intResultCode) {
		case 0: {
			String strResultContent = MapUtils.getString(mapAll,
					"resultContent", "");
			// A blank resultContent ends handling without any message.
			if (StringUtils.isNotBlank(strResultContent)) {
				mapAll = JsonUtils
						.fromJsonToCaseInsensitiveMap(strResultContent);
				Map statusMap = MapUtils.getMap(mapAll, "status", new HashMap());
				// A missing status code is treated as 200.
				int respondCode = MapUtils.getIntValue(statusMap, "code", 200);
				switch (respondCode) {
				case 200: {
					Map dataMap = MapUtils
							.getMap(mapAll, "data", new HashMap());
					// getIntValue without a default yields 0 when result_code is missing, so such
					// a reply is handled as success.
					int resultCode = MapUtils.getIntValue(dataMap,
							"result_code");
					// Success clears the stored user id and asks the user to log in again; this
					// activity is passed in as the dialog's listener, and its positive button is
					// handled in onClick(DialogInterface).
					if (resultCode == 0) {
						SystemConfigFactory.getInstance(this)
								.getSystemConfig().setUserId("");
						netDialog = DialogUtils
								.createDialog(this, this,
										getString(R.string.ReLogin),
										getString(R.string.hint),
										getString(R.string.alter));
						netDialog.show();
					}

					if (resultCode == 1) {
						Toast.makeText(this, "\u65e7\u5bc6\u7801\u9519\u8bef", Toast.LENGTH_LONG)
								.show();
					}

					if (resultCode == 2) {
						Toast.makeText(this, "\u65b0\u7684\u5bc6\u7801\u548c\u8fd1\u4e09\u6b21\u7684\u5bc6\u7801\u91cd\u590d", Toast.LENGTH_LONG)
								.show();
					}
				}
					break;
				case 400: {
					ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
				}
					break;
				case 401: {
					ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
				}
					break;
				case 403: {
					ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
				}
					break;

				case 404: {
					ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
				}
					break;
				case 901: {
					ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
				}
					break;
				case 902: {
					ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				}
					break;
				case 903: {
					ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
				}
					break;
				case 900: {
					ToastUtil.show(this,
							getString(R.string.NET_FAIL_OTHER_900));
				}
					break;
				// Status codes not listed above show the same message as 902.
				default:
					ToastUtil
							.show(this, getString(R.string.NET_FAIL_SYS_902));
					break;
				}
			}

		}
			break;
		// Outer code 1 shows nothing, and outer codes not listed here are ignored as well.
		case 1: {
		}
			break;
		case 3: {
			ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
		}
			break;
		case 4: {
			ToastUtil.show(this, getString(R.string.ERROR_PARAM));
		}
			break;
		case -1: {
			ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 验证密码由字母和数字组成
	 * */
	public static boolean isLetterDigit(String str) {
		// Returns true only when the string has at least one digit, at least one letter and
		// nothing but ASCII letters and digits. Example: "abc123" gives true, "abcdef" false with
		// no digit, "abc_12" false as the regex rejects the underscore; an empty string gives
		// false and null throws at str.length().
		boolean isDigit = false;// 定义一个boolean值，用来表示是否包含数字
		boolean isLetter = false;// 定义一个boolean值，用来表示是否包含字母

		for (int i = 0; i < str.length(); i++) { // 用for循环遍历字符串
			if (Character.isDigit(str.charAt(i))) { // 用char包装类中的判断数字的方法判断每一个字符
				isDigit = true;
			}
			if (Character.isLetter(str.charAt(i))) { // 用char包装类中的判断字母的方法判断每一个字符
				isLetter = true;
			}
		}
		String regex = "^[a-zA-Z0-9]+$";
		// Character.isLetter also accepts non-ASCII letters, so the ASCII-only regex is the step
		// that rejects them.
		boolean isRight = isDigit && isLetter && str.matches(regex);
		return isRight;
	}

	/**
	 * which values -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; any other
	 * value is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == netDialog) {
			if (which == -1) {
				Intent intent = new Intent(this, LoginActivity_.class);
				// Clears the saved password and turns off auto-login, so the login screen starts
				// without the old credentials.
				SystemConfigFactory.getInstance(this).getSystemConfig()
						.setPassword("");
				SystemConfigFactory.getInstance(this).getSystemConfig()
						.setAutoLogin(false);
				SystemConfigFactory.getInstance(this).getSystemConfig()
						.setDian(true);
				Bundle bundle = new Bundle();
				// The bundle is empty, so the login screen gets no extras from here.
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}
		if (dialog == upChuanCunDialog) {
			if (which == -1) {
				// The request is sent before the dialog is dismissed; its reply arrives later in
				// updatePwdAction.
				updatePwd();
				dialog.dismiss();
			}
			if (which == -2) {
				dialog.dismiss();
			}
		}
	}

	public ISystemConfig getSystemconfig() {
		return systemconfig;
	}

	public void setSystemconfig(ISystemConfig systemconfig) {
		this.systemconfig = systemconfig;
	}

	/**
	 * showWaiting and closeWaiting wrap ProgressUtil and are meant to be paired, as updatePwd and
	 * updatePwdAction do.
	 */
	public void showWaiting() {
		ProgressUtil.show(this);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed by returning true, even when a non-blank initpassword
		// other than "1" leaves the screen open; any other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (StringUtils.isNotBlank(initpassword)) {
				if (initpassword.equals("1"))
					finish();
			} else {
				if (fanhuizhi == 1) {
					finish();
				} else {
					startActivity(new Intent(this, CheckTelActivity_.class));
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
