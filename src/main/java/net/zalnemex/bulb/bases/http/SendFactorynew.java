package net.zalnemex.bulb.bases.http;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the app's requests with OkHttp, blocking (call it off the UI thread).
 * sendByOkHttp posts multipart/form-data with the fields fun, vst, ver, token, data and img; img is
 * sent as a file part when it names an existing file, else as a text field ("" when absent).
 * Both methods return the response body, or "" when the call fails or the status is not 2xx.
 */
public class SendFactorynew {

	private static final String LOGTAG = SendFactorynew.class.getSimpleName();
	private static final String[] FIELDS = {"fun", "vst", "ver", "token", "data"};
	private static SendFactorynew instance;

	private final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)
			.build();

	public static synchronized SendFactorynew getInstance() {
		if (instance == null) {
			instance = new SendFactorynew();
		}
		return instance;
	}

	public String sendByOkHttp(Map<String, Object> params, String url, Context context) {
		try {
			MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (String name : FIELDS) {
				body.addFormDataPart(name, text(params.get(name)));
			}
			String img = text(params.get("img"));
			File file = img.length() > 0 ? new File(img) : null;
			if (file != null && file.isFile()) {
				body.addFormDataPart("img", file.getName(),
						RequestBody.create(file, MediaType.parse("application/octet-stream")));
			} else {
				body.addFormDataPart("img", img);
			}
			return call(new Request.Builder().url(url).post(body.build()).build());
		} catch (Exception e) {
			Log.e(LOGTAG, "post to " + url + " failed", e);
			return "";
		}
	}

	public String sendGet(String url) {
		try {
			return call(new Request.Builder().url(url).get().build());
		} catch (Exception e) {
			Log.e(LOGTAG, "get " + url + " failed", e);
			return "";
		}
	}

	private String call(Request request) throws java.io.IOException {
		try (Response response = client.newCall(request).execute()) {
			ResponseBody responseBody = response.body();
			if (!response.isSuccessful() || responseBody == null) {
				Log.e(LOGTAG, request.url() + " answered " + response.code());
				return "";
			}
			return responseBody.string();
		}
	}

	/** A field value as text: strings as they are, maps and lists as JSON, null as "". */
	private static String text(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Map || value instanceof java.util.Collection) {
			return JsonUtils.toJson(value);
		}
		return value.toString();
	}
}
