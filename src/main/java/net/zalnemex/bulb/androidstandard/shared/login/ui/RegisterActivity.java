/*
 * Registration screen: onClick checks the form fields in a fixed order, stops at the first
 * failure, focuses that field and shows a toast; when all pass, a confirmation dialog opens.
 * Confirming it calls reg_user, which sends the fields, with the password MD5-hashed, through
 * LoginControlFactory's control and names reg_userCallback to receive the JSON reply. The callback
 * decodes a two-level status and shows either a success dialog leading back to LoginActivity_ or a
 * toast. The back key and the left title area both clear the stored password, turn off auto-login
 * and return to LoginActivity_.
 */
package net.zalnemex.bulb.androidstandard.shared.login.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;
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
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(resName = "activity_register")
public class RegisterActivity extends BaseActivity
{
    private static String logTag=RegisterActivity.class.getSimpleName();

	private ISystemConfig systemconfig;
	/**
	 * Created only when a registration reply reports result_code 0; onClick(DialogInterface, int)
	 * compares against it to return to login.
	 */
	private Dialog notarizeDialog;
	@ViewById(resName = "title_topbar")
	TextView tvtitle;
	@ViewById(resName = "title_layout_left")
	RelativeLayout layoutleft;
	@ViewById
	TextView title_tv_menu;
	@ViewById(resName = "title_tv_right")
	TextView tvxiayibu;
	@ViewById(resName = "title_tv_menu")
	TextView tvmenu;

	@ViewById(resName = "register_edt_code")
	EditText edtcode;
	@ViewById(resName = "register_edt_username")
	EditText edtusername;
	@ViewById(resName = "register_edt_password")
	EditText edtpassword;
	@ViewById(resName = "register_edt_verifypin")
	EditText edtverifypin;
	@ViewById(resName = "register_edt_shoujihao")
	EditText edtshoujihao;
	@ViewById(resName = "register_bt_register")
	Button btregister;
	@ViewById(resName = "register_edt_yonghuxingming")
	EditText edtxingming;


	/**
	 * Built in initSetData; the register button shows it once validation passes, and its positive
	 * button starts reg_user.
	 */
	private Dialog upChuanCunDialog;
	/**
	 * Copied from the edit texts on each register click for validation only; reg_user reads the
	 * edit texts again when it builds the request.
	 */
	private String code;
	private String username;
	private String password;
	private String verifypin;
	/**
	 * Read from the launching intent's "token" extra and sent in the request envelope; stays null
	 * when the intent has no extras.
	 */
	private String token;
	@AfterViews
	public void afterContentView()
	{
		// Runs after view injection, so the title views exist and upChuanCunDialog is built before
		// any register click can show it.
		initSetData();
	}

	@Click(resName = {"title_tv_right", "register_bt_register", "title_layout_left" })
	public void onClick(View v)
	{
		if (v == btregister)
		{
			code = edtcode.getText().toString();
			username = edtusername.getText().toString();
			password = edtpassword.getText().toString();
			verifypin = edtverifypin.getText().toString();
			String strShoujihao = edtshoujihao.getText().toString().trim();
			String strxingming=edtxingming.getText().toString().trim();

			// Checks run top to bottom and only the first failure is reported: blank checks for
			// each field, with user name length right after its blank check, then phone format,
			// password length, password match, a letter in the password, and last a non-numeric
			// user name.
			if (StringUtils.isBlank(code))
			{
				edtcode.setFocusable(true);
				edtcode.setFocusableInTouchMode(true);
				edtcode.requestFocus();
				Toast.makeText(RegisterActivity.this, "\u9080\u8BF7\u7801\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
			} else if (StringUtils.isBlank(username))
			{
				edtusername.setFocusable(true);
				edtusername.setFocusableInTouchMode(true);
				edtusername.requestFocus();
				Toast.makeText(RegisterActivity.this, "\u7528\u6237\u540d\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
			}
			else if(username.length()<6){
				edtusername.setFocusable(true);
				edtusername.setFocusableInTouchMode(true);
				edtusername.requestFocus();
				Toast.makeText(RegisterActivity.this, "\u5e10\u6237\u540d\u4e0d\u80fd\u5c11\u4e8e6\u4f4d",Toast.LENGTH_LONG).show();
			}
			else if(username.length()>20){
				edtusername.setFocusable(true);
				edtusername.setFocusableInTouchMode(true);
				edtusername.requestFocus();
				Toast.makeText(RegisterActivity.this, "\u7528\u6237\u540d\u4e0d\u80fd\u591a\u4e8e20\u4F4D",Toast.LENGTH_LONG).show();
			}
			else if (StringUtils.isBlank(password))
			{
				edtpassword.setFocusable(true);
				edtpassword.setFocusableInTouchMode(true);
				edtpassword.requestFocus();
				Toast.makeText(RegisterActivity.this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
			} else if (StringUtils.isBlank(verifypin))
			{
				edtverifypin.setFocusable(true);
				edtverifypin.setFocusableInTouchMode(true);
				edtverifypin.requestFocus();
				Toast.makeText(RegisterActivity.this, "\u9A8C\u8BC1\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
			} else if (StringUtils.isBlank(strShoujihao))
			{
				edtshoujihao.setFocusable(true);
				edtshoujihao.setFocusableInTouchMode(true);
				edtshoujihao.requestFocus();
				Toast.makeText(RegisterActivity.this, "\u624B\u673A\u53F7\u7801\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
			} else if(StringUtils.isBlank(strxingming)){
				edtxingming.setFocusable(true);
				edtxingming.setFocusableInTouchMode(true);
				edtxingming.requestFocus();
				Toast.makeText(RegisterActivity.this, "\u7528\u6237\u59D3\u540D\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_LONG).show();
			}
			
			else if (!strShoujihao.startsWith("1") || strShoujihao.length() != 11)
			{
				edtshoujihao.setFocusable(true);
				edtshoujihao.setFocusableInTouchMode(true);
				edtshoujihao.requestFocus();
				ToastUtil.show(this, "手机号格式错误");
			}else if (password.length()<8){
				edtpassword.setFocusable(true);
				edtpassword.setFocusableInTouchMode(true);
				edtpassword.requestFocus();
				ToastUtil.show(this,"帐号密码不能少于8位!");
			}else if(password.length()>16)
			{
				edtpassword.setFocusable(true);
				edtpassword.setFocusableInTouchMode(true);
				edtpassword.requestFocus();
				ToastUtil.show(this,"帐号密码不能多于16位!");
			}
			else if (!password.equals(verifypin))
			{
				edtpassword.setFocusable(true);
				edtpassword.setFocusableInTouchMode(true);
				edtpassword.requestFocus();
				ToastUtil.show(this,"两次密码输入不一致,请重新输入！");
			}

			else if (!(Pattern.compile("(?i)[a-z]").matcher(password).find()&&Pattern.compile("[0-9]*").matcher(password).find())) {
				edtpassword.setFocusable(true);
				edtpassword.setFocusableInTouchMode(true);
				edtpassword.requestFocus();
				ToastUtil.show(this, "帐号密码最少8位、必须含有字母且近3次密码不能重复！");
			}

			else
			{
				// a purely numeric user name parses and is rejected; anything else goes on to confirmation
				try
				{
					// The parsed value is discarded; only whether parsing throws matters.
					// BigInteger also accepts a leading sign, so "+1234567" is rejected as numeric
					// too.
					new BigInteger(username);
					edtusername.setFocusable(true);
					edtusername.setFocusableInTouchMode(true);
					edtusername.requestFocus();
					Toast.makeText(RegisterActivity.this, "用户名不能为纯数字", Toast.LENGTH_LONG).show();
				} catch (Exception e)
				{
					upChuanCunDialog.show();
				}
			}
		}
		if (v == layoutleft)
		{
			// Unlike the back-key path, this one also calls setDian(true); finish removes this
			// screen once LoginActivity_ is started.
			SystemConfigFactory.getInstance(RegisterActivity.this).getSystemConfig().setPassword("");
			SystemConfigFactory.getInstance(RegisterActivity.this).getSystemConfig().setAutoLogin(false);
			SystemConfigFactory.getInstance(RegisterActivity.this).getSystemConfig().setDian(true);
			Intent intent = new Intent(RegisterActivity.this,LoginActivity_.class);
			startActivity(intent);
			finish();
		}
	}
	private void initSetData()
	{
		tvtitle.setText(getString(R.string.enroll));
		title_tv_menu.setText("登录");
		// getExtras returns null when the intent carries no extras, hence the guard before reading
		// "token".
		if (this.getIntent().getExtras() != null)
		{
			token = this.getIntent().getExtras().getString("token");
		}
		upChuanCunDialog = DialogUtils.createDialog(RegisterActivity.this, RegisterActivity.this.getString(R.string.ok), RegisterActivity.this.getString(R.string.cancel), RegisterActivity.this.getString(R.string.tishizhong), RegisterActivity.this.getString(R.string.querenzhucezz));
	}
	public ISystemConfig getSystemconfig()
	{
		return systemconfig;
	}

	public void setSystemconfig(ISystemConfig systemconfig)
	{
		this.systemconfig = systemconfig;
	}
	public void reg_user()
	{
		showWaiting();
		// The form goes into map, which is serialized to a JSON string and nested as the "data"
		// value of the envelope map2 alongside fun, vst, ver and token; the password travels only
		// as its MD5 digest.
		Map map = new HashMap();
		Map map2 = new HashMap();
		map.put("invite_code", edtcode.getText().toString());
		map.put("username", edtusername.getText().toString());
		map.put("userpwd", DigestMD5.md5(edtpassword.getText().toString()));
		map.put("user_phone", edtshoujihao.getText().toString());
		map.put("uname", edtxingming.getText().toString());
		map.put("groupid", SystemConfigFactory.getInstance(this).getSystemConfig().getDG_GroupID());
		map2.put("fun", "regUser");
		map2.put("vst", "3");
		map2.put("ver", getString(R.string.banbenhao));
		map2.put("token", token);
		map2.put("data", JsonUtils.toJson(map));
		// The reply handler is named by string, so renaming reg_userCallback breaks the reply
		// path; the showWaiting above is undone only by closeWaiting in that handler.
		LoginControlFactory.getControl().reg_user("reg_userCallback", this, JsonUtils.toJson(map2));
	}
	public void reg_userCallback(String str)
	{
		closeWaiting();
		// Keys are read case-insensitively at both levels; a missing resultCode defaults to 0 and
		// is treated as a reply to decode.
		Map map = JsonUtils.fromJsonToCaseInsensitiveMap(str);
		int iResultCode = MapUtils.getIntValue(map, "resultCode", 0);
		// Outer codes 0, 3, 4 and -1 are handled; any other value only closes the progress
		// indicator, with no message.
		switch (iResultCode)
		{
			case 0:
				String strJson = MapUtils.getString(map, "resultContent", "");
				// An empty or blank resultContent ends handling with no message.
				if (StringUtils.isNotBlank(strJson))
				{
					Map map2 = JsonUtils.fromJsonToCaseInsensitiveMap(strJson);
					Map statusMap = MapUtils.getMap(map2, "status", new HashMap());
					// A missing status code defaults to 200, so a reply without a status object is
					// handled as network success.
					iResultCode = MapUtils.getIntValue(statusMap, "code", 200);
					switch (iResultCode)
					{
						case 200:// 网络成功
							Map dataMap = MapUtils.getMap(map2, "data", new HashMap());
							// getIntValue without a default gives 0 when result_code is absent,
							// which shows the success dialog; values other than 0 to 3 show
							// nothing.
							int iCode = MapUtils.getIntValue(dataMap, "result_code");
							if (iCode == 0)
							{
								notarizeDialog = DialogUtils.createDialog(RegisterActivity.this, RegisterActivity.this,RegisterActivity.this.getString(R.string.backlogin), RegisterActivity.this.getString(R.string.hint),RegisterActivity.this.getString(R.string.registrationSuccessful));
								notarizeDialog.show();
							}
							if (iCode == 1)
							{
								Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_LONG).show();
							}
							if (iCode == 2)
							{								
								Toast.makeText(RegisterActivity.this, "邀请码错误，请重新输入", Toast.LENGTH_LONG).show();

							}
							if (iCode == 3)
							{

								Toast.makeText(RegisterActivity.this, "账号名已存在", Toast.LENGTH_LONG).show();

							}

							break;
						case 400:// 请求参数缺失或无效
							ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
							break;
						case 401:// 用户未认证
							ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
							break;
						case 403:// 用户认证失败
							ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
							break;
						case 404:// 请求的资源不存在
							ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
							break;
						case 900:// 其他错误
							ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
							break;
						case 901:// 工作模式未知
							ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
							break;
						case 902:// 系统内部错误
							ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
							break;
						case 903:// 权限不足
							ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
							break;
						// Any status code not listed above gets the same message as 902.
						default:
							ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
							break;
					}
				}
				break;
			case 3:// 网络出错
				ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
				break;
			case 4:// 参数错误
				ToastUtil.show(this, getString(R.string.ERROR_PARAM));
				break;
			case -1:// 系统错误
				ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				break;
		}
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only the positive button of the success dialog returns to login; other buttons leave
		// this screen open.
		if (dialog == notarizeDialog && which == DialogInterface.BUTTON_POSITIVE)// 确认
		{
			startActivity(new Intent(RegisterActivity.this, LoginActivity_.class));
			finish();
		}
		if (dialog == upChuanCunDialog)
		{
			// Positive starts the request and then dismisses; negative only dismisses, leaving the
			// form as entered.
			if (which == DialogInterface.BUTTON_POSITIVE)
			{
				reg_user();
				dialog.dismiss();

			}
			if (which == DialogInterface.BUTTON_NEGATIVE)
			{
				dialog.dismiss();
			}

		}
	}
	public void showWaiting()
	{
		ProgressUtil.show(RegisterActivity.this);
	}
	public void closeWaiting()
	{
		ProgressUtil.hide();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes the back key so the default back handling never runs: it clears the stored
		// password, disables auto-login, starts LoginActivity_ and finishes this screen. Other
		// keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			SystemConfigFactory.getInstance(RegisterActivity.this).getSystemConfig().setPassword("");
			SystemConfigFactory.getInstance(RegisterActivity.this).getSystemConfig().setAutoLogin(false);
			Intent intent = new Intent(RegisterActivity.this, LoginActivity_.class);
			startActivity(intent);

			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
