/*
 * Sends a form-encoded POST off the UI thread and hands a JSON summary of the reply to a Message.
 * execute takes the URL and, optionally, a JSON string of parameters. doInBackground decodes them,
 * and post builds a fresh client per request with fixed timeouts and every scheme added through
 * addScheme. onPostExecute puts the JSON on the target Message and sends it. Call setTargetMessage
 * and addScheme before execute, since the background step reads the scheme list and the result
 * step reads the message.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.R;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpClientTask extends AsyncTask<String, R.integer, String> {
	private static final String LogTag = HttpClientTask.class.getSimpleName();
	private Message targetMessage = null;
	/**
	 * Filled by addScheme, which drops nulls, and read by registerScheme for every request.
	 */
	private List<Scheme> schemeList = new ArrayList<Scheme>();

	public HttpClientTask() {
		super();
	}
	
	public void setTargetMessage(Message targetMessage) {
		this.targetMessage = targetMessage;
	}
	
	public void addScheme(Scheme scheme) {
		if (scheme == null) {
			return;
		}
		
		schemeList.add(scheme);
	}
	
	@Override
	protected void onPostExecute(String resultMessage) {
		super.onPostExecute(resultMessage);
		
		// With no target message, the result is discarded.
		if (targetMessage != null) {
			targetMessage.obj = resultMessage;
			targetMessage.sendToTarget();
		}
	}


	@Override
	protected String doInBackground(String... params) {
		// Missing arguments become null; execute(url) alone passes null as the parameter string.
		String url = params.length>0?params[0]:null;
		Map<String, Object> requestParam = JsonUtils.fromJsonToHashMap(
				(params.length>1?params[1]:null));
		Log.d(LogTag, String.format("request url<%s> ", url));
		String responseMessage = this.post(url, requestParam); 
		Log.d(LogTag, 
				String.format("response message<%s> from url<%s> ", 
						responseMessage, url));
		
		Map<String, Object> resultMap = new CaseInsensitiveMap();
		// A non-200 status leaves post's result null, and an exception makes it "", so both give
		// resultCode "-1"; any non-blank body gives "0". resultContent carries the raw body either
		// way.
		if (StringUtils.isBlank(responseMessage)) {
			resultMap.put("resultCode", "-1");
		} else {
			resultMap.put("resultCode", "0");
		}
		resultMap.put("resultContent", responseMessage);
		return JsonUtils.toJson(resultMap);
	}

	/**
	 * 发送Post请求
	 */
	private String post(String url, Map<String, Object> params)  {
		String strResult = null;
		
		HttpClient httpClient = null;
		try {
			httpClient = this.getHttpClient();
			this.registerScheme(httpClient);
			List<NameValuePair> UrlParams = new ArrayList<NameValuePair>();
			if (MapUtils.isNotEmpty(params)) {
				// Blank values are left out of the form, so a key mapped to "" or null is not sent
				// at all.
				for (String key : params.keySet()) {
					String value = MapUtils.getString(params, key);
					if (StringUtils.isBlank(value)) {
						continue;
					}
					
					UrlParams.add(new BasicNameValuePair(key, value));
				}
			}
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setEntity(new UrlEncodedFormEntity(UrlParams, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// Only status 200 reads the body; for any other status post returns null.
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			// The exception is logged and turned into an empty reply, which doInBackground reports
			// as -1.
			Log.e(LogTag, e.getMessage(), e);
			strResult = "";
		} finally {
			if (httpClient != null) {
				// Each call creates its own client, so its connection manager is shut down here to
				// free the connections.
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		return strResult;
	}
	
	private HttpClient getHttpClient() {
		//设置连接超时时间 
		HttpParams params = new BasicHttpParams(); 
		// 20 seconds to connect, then at most 30 seconds of silence while waiting for data on the
		// socket.
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000); 
		HttpConnectionParams.setSoTimeout(params, 30 * 1000); 
		HttpClient httpClient = new DefaultHttpClient(params);
		return httpClient;
	}
	
	private void registerScheme(HttpClient httpClient) {
		if (httpClient == null) {
			return;
		}
		
		if (schemeList == null || schemeList.size() <= 0) {
			return;
		}
		
		for (Scheme scheme : schemeList) {
			if (scheme == null) {
				continue;
			}
			
			// Registering a name that already exists replaces that entry, so an "http" scheme on
			// another port takes the place of the default one.
			httpClient.getConnectionManager().getSchemeRegistry().register(scheme);
		}
	}
}
