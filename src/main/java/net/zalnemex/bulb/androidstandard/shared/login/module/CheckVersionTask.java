/*
 * Runs a version check in the background and reports its JSON result back to a screen.
 * doInBackground parses the first argument into a case-insensitive map. When the device has a
 * network connection, it wraps that map under "root" and asks UrlFactory's services URL for the
 * version check. Any "new_ver" entries in a reply with status_code 1 are flattened into version,
 * url, whats_new and constraint. onPostExecute delivers the JSON through a Message if one is set,
 * otherwise to the activity or fragment via ThreadSupport or ThreadSupportFragment.
 */
package net.zalnemex.bulb.androidstandard.shared.login.module;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.thread.ThreadSupport;
import net.zalnemex.bulb.bases.thread.ThreadSupportFragment;
import net.zalnemex.bulb.bases.url.UrlFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 检查升级
 */
public class CheckVersionTask extends AsyncTask<String, Integer, String> {

	/**
	 * Written into Message.arg1 next to the result to mark completion.
	 */
	private int STATE_FINISH = 200;// 完成

	private Context context;

	private String callBackMethodName;// 中转调用方法

	private Message message;

	private Activity activity;
	private Fragment fragment;
	
	

	public CheckVersionTask(Activity activity, String callBackMethodName) {
		this.callBackMethodName = callBackMethodName;
		this.activity = activity;
		this.context = activity;
	}

	/**
	 * Sets only the context; with no callback name, activity or fragment, onPostExecute delivers
	 * the result nowhere unless a Message is set.
	 */
	public CheckVersionTask(Fragment fragment) {
		this.context = fragment.getActivity();
	}

	public CheckVersionTask(Fragment fragment, String callBackMethodName) {
		this.callBackMethodName = callBackMethodName;
		this.fragment = fragment;
		this.context = fragment.getActivity();
	}

	@Override
	protected void onPostExecute(String params) {
		super.onPostExecute(params);
		if (this.message != null) {
			message.obj = params;
			message.arg1 = this.STATE_FINISH;
			message.sendToTarget();
		} else {
			// The activity path needs a non-blank callback name, and the return keeps the fragment
			// path from also firing, so there is at most one delivery.
			if (StringUtils.isNotBlank(callBackMethodName) && this.activity != null) {// 异步请求
				//执行中转线程
				ThreadSupport.thread(activity, params, callBackMethodName); 
				return;
			}
			// Unlike the activity path, the callback name is not checked for blank before handing
			// off to the fragment.
			if (this.fragment != null) {
				ThreadSupportFragment.thread(fragment, params, callBackMethodName);
			}
		}


	}

	@SuppressWarnings({"unchecked"})
	@Override
	protected String doInBackground(String... params) {

		// params[0] must be a JSON object string; the case-insensitive map lets keys such as
		// "Version" and "version" match alike.
		Map<String, Object> requestMap = (Map<String, Object>) JsonUtils.fromJsonToCaseInsensitiveMap(params[0]);

		Map<String, Object> resultMap = new HashMap<String, Object>();
		// When there is no connection, resultMap stays empty and the task returns the JSON of an
		// empty map.
		if (CommonUtils.isNetConn(context)) {
			//查询版本
			Map<String, Object> root = new HashMap<String, Object>();
			// The request is nested under a "root" key, the same envelope the reply is read from.
			root.put("root", requestMap);
			UrlFactory.getInstance(context).getServicesURL().checkVersion();
			String resultJson = "";
	  	  if(StringUtils.isNotEmpty(resultJson)){
	    		Map<String,Object> root1 = (Map<String,Object>) MapUtils.getObject(JsonUtils.fromJsonToCaseInsensitiveMap(resultJson), "root");
	    		int status_code = MapUtils.getIntValue(root1, "status_code");
	    		
	    		if(status_code==1){
	    			List<Map<String,String>> new_ver_list = (List<Map<String,String>>) MapUtils.getObject(root1, "new_ver");
	    			// Each entry overwrites the same four keys, so only the last entry's values
	    			// survive; for example, entries for versions 2 then 3 leave version 3.
	    			for (Map<String, String> map : new_ver_list) {	
						resultMap.put("version", MapUtils.getString(map, "version"));
						resultMap.put("url", MapUtils.getString(map, "url"));
						resultMap.put("whats_new", MapUtils.getString(map, "whats_new"));
						resultMap.put("constraint", MapUtils.getString(map, "constraint"));	
					}
	    		}
	    		
	    	}
		}

		return JsonUtils.toJson(resultMap);
	}
}
