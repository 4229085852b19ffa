/*
 * Logs in offline by checking the typed credentials against the user saved by an earlier login.
 * doInBackground looks up kc_user for a row with the given userName and the MD5 of the password. A
 * match gives resultcode 0 with the first matching row under resultsuccess; no match gives
 * resultcode 1 with a failure message. onPostExecute passes the JSON to the activity's callback
 * through ThreadSupport unless a Message is set.
 */
package net.zalnemex.bulb.androidstandard.shared.login.module;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.thread.ThreadSupport;
import net.zalnemex.bulb.ko.base.DigestMD5;
import net.zalnemex.bulb.logindatabase.DataBaseDAO;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

/**
 * 本地加载的登录异步访问
 */
public class LoginTask extends AsyncTask<String, Integer, String> {

	private int STATE_FINISH = 200;// 完成

	private Context context;

	private String callBackMethodName;// 中转调用方法

	private Message message;

	private Activity activity;

	public LoginTask(Activity activity, String callBackMethodName) {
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
    	// Unlike the network tasks, username and password are read from the top level of the
    	// request, not from a root object.
    	Map<String,Object> request = JsonUtils.fromJsonToMap(params[0]);
        String userName = (String) request.get("username");
        String password = (String) request.get("password");
       
    	String sql = "select u.* from kc_user u  where u.userName = ? and u.password = ?";
		// String.valueOf turns a missing username into the text "null" rather than a null
		// argument. The password is hashed before comparing because only its MD5 is stored.
		List rows = new DataBaseDAO(context).select(sql, new String[]{String.valueOf(userName), DigestMD5.md5(password)});
		Map r = new CaseInsensitiveMap();
		// Only the first row is returned when several rows match.
		if(rows.size()<1){
			r.put("resultcode", 1);
			r.put("resultmessage", "本地查询失败");
		}else{
			r.put("resultsuccess",rows.get(0));
			r.put("resultcode", 0);
			r.put("resultmessage", "登录成功,欢迎！");
		}
  		return JsonUtils.toJson(r);

	}
}
