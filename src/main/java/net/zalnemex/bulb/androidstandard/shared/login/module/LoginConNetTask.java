/*
 * Logs in online and saves the signed-in user locally. doInBackground reads the request JSON and
 * asks UrlFactory's services URL for the login address. When a reply JSON is present and its root
 * status_code is 1 or 6, it rebuilds kc_user with one row made from the reply fields plus the
 * request's username and the MD5 of its password. The result map gets resultCode 0 whenever a
 * reply was present, or resultcode 1 with a failure message otherwise or on any exception.
 * onPostExecute then hands its JSON to the activity's callback through ThreadSupport unless a
 * Message is set.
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
 * 联网登录异步访问
 */
public class LoginConNetTask extends AsyncTask<String, Integer, String> {

	/**
	 * Copied into Message.arg1 when the result goes out through a Message.
	 */
	private int STATE_FINISH = 200;// 完成

	private Context context;

	private String callBackMethodName;// 中转调用方法

	private Message message;

	private Activity activity;

	public LoginConNetTask(Activity activity, String callBackMethodName) {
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
			// Without a non-blank callback name the result is not delivered.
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
    	// CaseInsensitiveMap stores keys in lower case, so resultCode and resultcode below end up
    	// as the same key.
    	Map<String,Object> r = new CaseInsensitiveMap();
    	try {
    		String resultJson = "";
    	  	if(StringUtils.isNotBlank(resultJson)) {
    	  		// Only the reply's "root" object is read; if it is missing, MapUtils.getIntValue
    	  		// gets a null map and yields 0, so the status check fails.
    	  		Map<String,Object> root = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(resultJson), "root");
    	  		int stusCode = MapUtils.getIntValue(root, "status_code");
    	  		//登陆成功状态码1或6
    	  		if(stusCode==1||stusCode==6){
    	  			// Username and password come from the request's root, not the reply. The
    	  			// password is stored only as its MD5 digest, which is what LoginTask compares
    	  			// against offline.
    	  			Map<String,Object> paramsMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(reqJson), "root");
    	    		String pwd = MapUtils.getString(paramsMap, "password");
    	    		String userName = MapUtils.getString(paramsMap, "username");
    	    		CaseInsensitiveMap insert = new CaseInsensitiveMap();
        	  		insert.put("userId",MapUtils.getString(root, "userid"));
        	  		insert.put("realName", MapUtils.getString(root, "uname"));
        	  		insert.put("userName", userName);
        	  		insert.put("password", DigestMD5.md5(pwd));
        	  		insert.put("userimg", MapUtils.getString(root, "user_img"));
        	  		insert.put("logincount", MapUtils.getString(root, "login_count"));
        	  		insert.put("userphone", MapUtils.getString(root, "user_phone"));
        	  		insert.put("token", MapUtils.getString(root, "token"));
        	  		insert.put("provinceid", MapUtils.getString(root, "provinceid"));
        	  		insert.put("province", MapUtils.getString(root, "province"));
        	  		insert.put("host", MapUtils.getString(root, "host"));
					// Unlike the other fields, this one defaults to an empty string when
					// pos_frequency is absent.
					insert.put("frequency", MapUtils.getString(root, "pos_frequency", ""));
        	  		DataBaseDAO dao = new DataBaseDAO(context);
        	  		// Deleting first keeps kc_user at a single row, the latest successful login,
        	  		// so a later offline check matches only that user.
        	  		dao.deleteAll("kc_user");
        	  		dao.insert("kc_user", insert);
    	  		}
    	  		//补齐返回数据map------------------------------------------begin
    	  		r.put("resultContent", "");
    	  		// Reached for any status code, not only 1 or 6, so resultCode 0 means a reply
    	  		// arrived rather than that the login succeeded.
    	  		r.put("resultCode", 0);
    	  		//补齐返回数据map------------------------------------------end
    	  	} else{
    	  		//补齐返回数据map------------------------------------------begin
    	  		r.put("resultcode", 1);
    	  		r.put("resultmessage", "联网请求失败");
    	  		//补齐返回数据map------------------------------------------end
    	  	}
    		
		} catch (Exception e) {
			//补齐返回数据map------------------------------------------begin
  	  		r.put("resultcode", 1);
  	  		// Also reached when parsing or the database write throws, so those failures report the
  	  		// same way as a failed request.
  	  		r.put("resultmessage", "联网请求失败");
  	  		e.printStackTrace();
  	  		//补齐返回数据map------------------------------------------end
		}
		return JsonUtils.toJson(r);

	}
}
