/*
 * Serves the beta server. Only loginUrl, checkVersion and logOutURL build an address, joining this
 * class's own urlPre to the same resource ids the release class uses. Every other method returns
 * null, so callers must check the result before using it as an address.
 */
package net.zalnemex.bulb.bases.url;

import android.content.Context;

import net.zalnemex.iemsbase.R;

public class ServicesURLReleaseBeta implements ServicesURL {

	/**
	 * Prefix for the three addresses this class builds.
	 */
	private String urlPre = ""; //外网服务器主地址
    @SuppressWarnings("unused")
	private String systemurl=""; 
    @SuppressWarnings("unused")
	private String urlspre = "";
    @SuppressWarnings("unused")
	private String tubiaourl = "";
	/**
	 * Only the three building methods dereference it; the null-returning ones work even with a
	 * null context.
	 */
	private Context ctx;
	public ServicesURLReleaseBeta(Context ctx){
		this.ctx=ctx;
	}
	@Override
	public String loginUrl() {
		return urlPre+ctx.getResources().getString(R.string.loginin);
	}
	@Override
	public String checkVersion() {
		return urlPre+ctx.getResources().getString(R.string.autoupdate);
	}
	@Override
	public String logOutURL() {
		return urlPre+ctx.getResources().getString(R.string.loginout);
	}
	@Override
	public String regPushMsg() {
				// From here to the end each method returns null, including setGesture, which the
				// release class does resolve.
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
