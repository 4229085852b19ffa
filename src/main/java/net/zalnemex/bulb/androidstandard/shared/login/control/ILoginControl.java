/*
 * Declares the login-area requests a screen can start. Each takes the name of a callback method,
 * the owning Activity or Fragment and a params string; groups takes no params, and regPushMsg
 * reports through a Context and a Message instead. Every method returns void, so results reach the
 * caller only through that named callback or the Message, never as a return value.
 */
package net.zalnemex.bulb.androidstandard.shared.login.control;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Message;

public interface ILoginControl {
	void loginAction(String callBackMethodName, Activity activity, String params);
	void groups(String callBackMethodName, Activity activity);
	void checkVersion(String callBackMethodName, Activity activity, String params);
	void checkVersion(String callBackMethodName, Fragment activity, String params);
	void logout(String callBackMethodName, Fragment fragment, String params);

	//获取验证码
	void getValidCode(String callBackMethodName, Activity activity, String params);
	//找回密码
	void findPwd(String callBackMethodName, Activity activity, String params);
	void setDefaultPart(String callBackMethodName, Activity activity, String params);
	//获取用户层级URL
	void getLevelUrl(String callBackMethodName, Fragment f, String params);
	//修改密码
	void updatePwd(String callBackMethodName, Activity activity, String params);
	//设置/修改手势密码
	void setGesture(String callBackMethodName, Activity activity, String params);
	//注册用户信息提交
	void reg_user(String callBackMethodName, Activity activity, String params);
	void user_sign(String callBackMethodName, Fragment activity, String params);
	//消息推送
	void regPushMsg(Context context, Message message, String params);
	
	//签到日历
	void getSignCalendar(String callBackMethodName, Activity activity, String params);

	void loginConService(String callBackMethodName, Activity activity, String params);
	
}
