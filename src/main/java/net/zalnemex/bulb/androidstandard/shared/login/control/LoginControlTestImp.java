/*
 * Provides an ILoginControl that runs the login-module tasks instead of HTTP tasks. loginAction
 * checks credentials against the local database with LoginTask, and checkVersion with an Activity
 * runs CheckVersionTask. loginConService runs LoginConNetTestTask, which writes a test user. The
 * remaining methods do nothing, so their callbacks are never invoked.
 */
package net.zalnemex.bulb.androidstandard.shared.login.control;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Message;

import net.zalnemex.bulb.androidstandard.shared.login.module.CheckVersionTask;
import net.zalnemex.bulb.androidstandard.shared.login.module.LoginConNetTestTask;
import net.zalnemex.bulb.androidstandard.shared.login.module.LoginTask;

public class LoginControlTestImp implements ILoginControl {
	private static final String logTag = "LoginControlTestImp";
	/**
	 * Set only by loginAction, to the activity of the latest login request.
	 */
	private Activity act;

	@Override
	public void loginAction(String callBackMethodName, Activity activity, String params) {
		act = activity;
		// These module tasks take the activity first and the callback name second, the reverse of
		// the HTTP task constructors.
		LoginTask task = new LoginTask(activity, callBackMethodName);
		task.execute(params);
	}

	@Override
	public void groups(String callbackName, Activity activity) {

	}

	@Override
	public void checkVersion(String callBackMethodName, Activity activity, String params) {
		CheckVersionTask task = new CheckVersionTask(activity, callBackMethodName);
		task.execute(params);
	}

	@Override
	public void checkVersion(String callBackMethodName, Fragment activity, String params) {

	}

	@Override
	public void logout(String callBackMethodName, Fragment fragment, String params) {

	}


	@Override
	public void getValidCode(String callBackMethodName, Activity activity, String params) {

	}

	@Override
	public void findPwd(String callBackMethodName, Activity activity, String params) {

	}

	@Override
	public void setDefaultPart(String callBackMethodName, Activity activity, String params) {

	}

	@Override
	public void getLevelUrl(String callBackMethodName, Fragment f, String params) {

	}

	@Override
	public void updatePwd(String callBackMethodName, Activity activity, String params) {
		
	}

	@Override
	public void setGesture(String callBackMethodName, Activity activity, String params) {
		
	}

	@Override
	public void reg_user(String callBackMethodName, Activity activity, String params) {
	}

	@Override
	public void user_sign(String callBackMethodName, Fragment activity, String params) {
		
	}
	@Override
	public void regPushMsg(Context context, Message message, String params) {

	}

	@Override
	public void getSignCalendar(String callBackMethodName, Activity activity, String params) {

	}

	@Override
	public void loginConService(String callBackMethodName, Activity activity, String params) {
		// Stores a test user for the username and password in params, replacing whatever kc_user
		// held, then reports to the callback.
		LoginConNetTestTask task = new LoginConNetTestTask(activity, callBackMethodName);
		task.execute(params);
	}

}
