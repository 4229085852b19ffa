/*
 * Serves the test server: loginUrl, checkVersion and logOutURL join urlPre to test-specific
 * resource ids (login_success, checkVersion_test, loginout_test) rather than the release ones.
 * Every other method returns null. UrlFactory hands out this class only when its release flag is
 * false.
 */
package net.zalnemex.bulb.bases.url;

import android.content.Context;

import net.zalnemex.iemsbase.R;

public class ServicesURLReleaseTest implements ServicesURL {
	private Context ctx;
	/**
	 * Prefix for the three addresses built here; the null-returning methods ignore it.
	 */
	private String urlPre = ""; //测试服务器主地址

	public ServicesURLReleaseTest(Context ctx){
		this.ctx=ctx;
	}
	@Override
	public String loginUrl() {
		// Reads login_success, not the loginin id that the release and beta classes use.
		return urlPre+ctx.getResources().getString(R.string.login_success);
	}
	@Override
	public String checkVersion() {
		return urlPre+ctx.getResources().getString(R.string.checkVersion_test);
	}
	@Override
	public String logOutURL() {
		return urlPre+ctx.getResources().getString(R.string.loginout_test);
	}
	@Override
	public String regPushMsg() {
				// From here on every method returns null, so a caller asking for anything beyond
				// login, version check and logout gets null.
				return null;
	}
	@Override
	public String getValidCode() {
				return null;
	}
	@Override
	public String findPwd() {
				return null;
	}
	@Override
	public String updatewjPwd() {
				return null;
	}
	@Override
	public String setDefaultPart() {
				return null;
	}
	@Override
	public String getLevelUrl() {
				return null;
	}
	@Override
	public String updatePwd() {
				return null;
	}
	@Override
	public String setGesture() {
				return null;
	}

	@Override
	public String reg_user() {
				return null;
	}
	@Override
	public String user_sign() {
				return null;
	}
	@Override
	public String getDriverList() {
		return null;
	}
	@Override
	public String addDriver() {
		return null;
	}
	@Override
	public String setUserImg() {
		return null;
	}
	@Override
	public String setNickName() {
		return null;
	}
	@Override
	public String removePhone() {
		return null;
	}  
	@Override
	public String updatePhone() {
		return null;
	}
	@Override
	public String getSubUserList() {
		return null;
	}
	@Override
	public String updateDevList() {
		return null;
	}

	@Override
	public String validPhone() {
		return null;
	}

	@Override
	public String setDevList() {
		return null;
	}

	@Override
	public String deleteSubUser() {
		return null;
	}
}
