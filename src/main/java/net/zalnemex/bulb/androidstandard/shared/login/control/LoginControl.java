/*
 * Implements ILoginControl by turning each request into a background HTTP task. Most methods build
 * a new SpringHttpsPostTask bound to the caller's callback name and Activity or Fragment, then
 * execute it with the params string unchanged. groups uses SpringOauthTask with an empty argument
 * instead. setDefaultPart and reg_user first call a method on the services URL object from
 * UrlFactory, so that call completes before their post starts.
 */
package net.zalnemex.bulb.androidstandard.shared.login.control;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Message;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;
import net.zalnemex.bulb.bases.http.task.SpringOauthTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class LoginControl implements ILoginControl {

	/**
	 * 用户登录
	 */
	@Override
	public void loginAction(String callBackMethodName, Activity activity, String params) {
		// A fresh task is built for every call and executed at once with the caller's params
		// string.
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}
	/**
	 * 查询用户组织单元
	 */
	@Override
	public void groups(String callBackMethodName, Activity activity) {
		// Unlike the other requests, this goes through SpringOauthTask and passes an empty string
		// as its only argument, since the interface gives groups no params.
		SpringOauthTask task = new SpringOauthTask(callBackMethodName, activity);
		task.execute("");
	}
	/**
	 * 检查版本
	 */
	@Override
	public void checkVersion(String callBackMethodName, Activity activity, String params) {
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}

	@Override
	public void checkVersion(String callBackMethodName, Fragment activity, String params) {
		// Fragment overload: the same as the Activity version except that the task is bound to the
		// fragment.
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}

	@Override
	public void logout(String callBackMethodName, Fragment fragment, String params) {
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, fragment);

		task.execute(params);
	}

	@Override
	public void getValidCode(String callBackMethodName, Activity activity, String params) {
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}

	@Override
	public void findPwd(String callBackMethodName, Activity activity, String params) {
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}

	@Override
	public void setDefaultPart(String callBackMethodName, Activity activity, String params) {
		// This call on the services URL object happens before the task is created and executed;
		// reordering would start the post first.
		UrlFactory.getInstance(activity).getServicesURL().setDefaultPart();
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}

	@Override
	public void getLevelUrl(String callBackMethodName, Fragment f, String params) {
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, f);
		task.execute(params);
	}

	@Override
	public void updatePwd(String callBackMethodName, Activity activity, String params) {
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}

	@Override
	public void setGesture(String callBackMethodName, Activity activity, String params) {
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}

	@Override
	public void reg_user(String callBackMethodName, Activity activity, String params) {
		// As in setDefaultPart, the URL object is prepared first and only then is the post
		// started.
		UrlFactory.getInstance(activity).getServicesURL().reg_user();

		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}

	@Override
	public void user_sign(String callBackMethodName, Fragment activity, String params) {
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}
	@Override
	public void regPushMsg(Context context, Message message, String params) {
		// Here the task is built from the Context and Message rather than a callback name,
		// matching the push-message signature.
		SpringHttpsPostTask task = new SpringHttpsPostTask(context, message);
		task.execute(params);
	}

	@Override
	public void getSignCalendar(String callBackMethodName, Activity activity, String params) {
		SpringHttpsPostTask task = new SpringHttpsPostTask(callBackMethodName, activity);
		task.execute(params);
	}

	@Override
	public void loginConService(String callBackMethodName, Activity activity, String params) {

	}


}
