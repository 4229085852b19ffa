/*
 * Runs a test login that stores a test user without reading any server reply. doInBackground reads
 * username and password from the request's root. It clears kc_user, then writes one row with a
 * fixed id and name plus the MD5 of the password. It returns the JSON of the result map, which
 * gets failure keys only if an exception occurs. onPostExecute passes that JSON to the activity's
 * callback through ThreadSupport.
 */
package net.zalnemex.bulb.androidstandard.shared.login.module;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.thread.ThreadSupport;
import net.zalnemex.bulb.bases.url.UrlFactory;
import net.zalnemex.bulb.ko.base.DigestMD5;
import net.zalnemex.bulb.logindatabase.DataBaseDAO;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

/**
 * 登录测试异步
 */
public class LoginConNetTestTask extends AsyncTask<String, Integer, String> {

	private int STATE_FINISH = 200;// 完成

	private Context context;

	private String callBackMethodName;// 中转调用方法

	private Message message;

	private Activity activity;

	public LoginConNetTestTask(Activity activity, String callBackMethodName) {
		this.callBackMethodName = callBackMethodName;
		this.activity = activity;
		this.context = activity;
	}

	@Override
	protected void onPostExecute(String params) {
		super.onPostExecute(params);
		if (this.message != null) {
			message.obj = params;
			message.arg1 = this.STATE_FINISH;
			message.sendToTarget();
		} else {
			if (StringUtils.isNotBlank(callBackMethodName)) {// 异步请求
				//执行中转线程
				ThreadSupport.thread(activity, params, callBackMethodName);
			}
		}

	}

	@SuppressWarnings({"unchecked"})
	@Override
	protected String doInBackground(String... params) {
		Log.d("loginTask", "doInBackground");
        String reqJson = params[0];
		UrlFactory.getInstance(context).getServicesURL().loginUrl();
    	Map<String,Object> r = new CaseInsensitiveMap();
    	try {

			Map<String,Object> paramsMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(reqJson), "root");
			String pwd = MapUtils.getString(paramsMap, "password");
			String userName = MapUtils.getString(paramsMap, "username");
			CaseInsensitiveMap insert = new CaseInsensitiveMap();
			insert.put("userId","123");
			insert.put("realName", "测试账号");
			insert.put("userName", userName);
			// Stored as MD5 so that LoginTask, which hashes the typed password the same way, finds
			// this row for the same username and password.
			insert.put("password", DigestMD5.md5(pwd));
			DataBaseDAO dao = new DataBaseDAO(context);
			// Clearing first leaves only this test row in kc_user once the insert succeeds.
			dao.deleteAll("kc_user");
			dao.insert("kc_user", insert);

		} catch (Exception e) {
			//补齐返回数据map------------------------------------------begin
			r.put("resultcode", 1);
			r.put("resultmessage", "联网请求失败");
			e.printStackTrace();
			//补齐返回数据map------------------------------------------end
		}
		// On success r is empty, so the callback receives an object with no resultcode key at all,
		// rather than resultcode 0.
		return JsonUtils.toJson(r);

	}
}
