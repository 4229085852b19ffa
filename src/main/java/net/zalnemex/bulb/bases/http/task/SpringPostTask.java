/*
 * Checks a JSON API request off the UI thread and reports the outcome to an Activity or a
 * framework Fragment. doInBackground reads fun, vst, ver, token and data, tests connectivity and
 * the fun and url values, and returns a JSON object holding resultCode and resultContent.
 * onPreExecute calls showWaiting on the owner by reflection. onPostExecute passes the result
 * string and callback name to ThreadSupport or ThreadSupportFragment, then closes the waiting
 * state.
 */
package net.zalnemex.bulb.bases.http.task;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.http.ExEntityObject;
import net.zalnemex.bulb.bases.thread.ThreadSupport;
import net.zalnemex.bulb.bases.thread.ThreadSupportFragment;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.iemsbase.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

public class SpringPostTask extends AsyncTask<String, Integer, String>{
	private Context context;
	private String methodName;
	private Activity activity;
	/**
	 * A framework Fragment; its activity supplies context at construction.
	 */
	private Fragment fragment;

	public SpringPostTask(String methodName, Activity activity) {
		this.methodName = methodName;
		this.activity = activity;
		this.context = activity;
	}

	/**
	 * fragment.getActivity is read once here, so a detached Fragment leaves context null and
	 * doInBackground then throws outside its try.
	 */
	public SpringPostTask(String methodName, Fragment fragment) {
		this.methodName = methodName;
		this.fragment = fragment;
		this.context = fragment.getActivity();
	}

	/**
	 * Only the stored owner is tried; a missing showWaiting method is printed and the task
	 * continues.
	 */
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		try
		{
			if (activity!=null) {
				MethodUtils.invokeMethod(activity, "showWaiting", null);
			} else if (fragment!=null) {
				MethodUtils.invokeMethod(fragment, "showWaiting", null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(String result){
		try{
			// The callback runs only when methodName is non-blank. closeWaiting and ProgressUtil.hide
			// in the finally block always run, after the callback.
			if(StringUtils.isNotBlank(methodName)){
				// No finishing check guards this callback, unlike the reflective calls in the
				// sibling tasks; the result goes to the helper whatever the owner's state.
				if (activity!=null) {
					//回调
					ThreadSupport.thread(activity,result,methodName);
				} else if (fragment!=null) {
					//回调
					ThreadSupportFragment.thread(fragment,result,methodName);
				}
			}
		} catch(Exception e){
			Log.e("SpringPostTask", "call method<closeWaiting> error.", e);
		} finally{
			try{
				//取消等待
				if (activity!=null) {
					MethodUtils.invokeMethod(activity, "closeWaiting", null);
				} else if (fragment!=null) {
					MethodUtils.invokeMethod(fragment, "closeWaiting", null);
				}
			} catch(Exception e){
				Log.e("SpringPostTask", "call method<closeWaiting> error.", e);
			}
			ProgressUtil.hide();
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params)
	{
		// params[0] must be valid JSON and context non-null, since these two lines sit outside the
		// try and would throw out of doInBackground.
		Map<String, Object> request = JsonUtils.fromJsonToCaseInsensitiveMap(params[0]);
    String url = context.getString(R.string.apiaddr);

		String retString = "";
		Map<String, String> resultmap = new HashMap<String, String>();
		int resultcode = 0;
		try
		{
			if(CommonUtils.isNetConn(context)){
				String fune = MapUtils.getString(request, "fun", "");
				String vst = MapUtils.getString(request, "vst", "");
				String ver = MapUtils.getString(request, "ver", "");
				String token = MapUtils.getString(request, "token", "");
				String data = MapUtils.getString(request, "data", "");
				// ver is normalized only when vst is set, while token below is normalized on its
				// own whatever vst holds.
				if(StringUtils.isBlank(vst)){
					vst="";
				}else{
					if (StringUtils.isBlank(ver)) {
						ver="";
					}
				}

				if (StringUtils.isBlank(token)) {
					token="";
				}
				// A blank fun or url yields resultCode 4 with a text reason in resultContent;
				// resultCode 3 means no network.
				if(StringUtils.isBlank(fune)){
						retString +="方法名为空；";
						resultcode = 4;
				}else if(StringUtils.isBlank(url)){
					retString +="url为空；";
					resultcode = 4;
				}else{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("fun", fune);
					map.put("vst", vst);
					map.put("ver", ver);
					map.put("token", token);
					map.put("data", data);
					ExEntityObject entity = new ExEntityObject();
					entity.setFune(fune);
					entity.setVst(vst);
					entity.setVer(ver);
					entity.setToken(token);
					entity.setData(data);
					resultcode=-1;
				}
			}else{
				resultcode = 3;
			}
		} catch (Exception ee)
		{
			Log.e("SpringPostTask", "联网错误");
			resultcode = -1;
		}
		// resultCode is written as a string, for instance {"resultCode":"3","resultContent":""}
		// when offline.
		resultmap.put("resultCode", "" + resultcode);
		resultmap.put("resultContent", retString);
		String result = JsonUtils.toJson(resultmap);
		return result;
	}
}
