/*
 * Parses the server's two-layer response envelope with Gson and shows toasts for failures. The
 * outer JSON carries an integer resultCode and a resultContent string. resultContent is itself
 * JSON: its status object holds a code (200 means success) and an optional detail, and its data
 * object holds the payload. The getBean and getBeanList overloads unwrap these layers and
 * deserialize data, returning null on any failed check or exception. parseJson checks the same
 * layers and routes failures to ShowNetStatus or ShowErroHint.
 */
package net.zalnemex.zhinengwei.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.lang.StringUtils;

public class ParseJosnUtil {
	private static final String STATUS_CODE = "status";
	private static final String CODE = "code";
	private static final String DATA = "data";
	private static final String DETAIL = "detail";
	private static final String RESULT_CODE = "resultCode";
	private static final String RESULTCONTENT = "resultContent";
	private final String RESULTCODE = "resultCode"; // 错误码

	/**
	 * 错误提示
	 * 
	 * @param context
	 * @param statusCode
	 */
	private static void ShowErroHint(Context context, int statusCode, String detail) {

		// Picks the toast for a platform status code other than 200. 900 shows nothing, 903 shows
		// its text only when detail is empty, and unlisted codes show detail or a fixed
		// unknown-error text.
		switch (statusCode) {

		case 400: // 参数错误
			ToastUtil.show(context, R.string.NET_FAIL_PARAM_400);
			break;
		case 401: // 访问未授权
			ToastUtil.show(context, R.string.NET_FAIL_TOKEN_401);
			break;
		case 403: // 拒绝访问-校验失败
			ToastUtil.show(context, R.string.NET_FAIL_VERIFY_403);
			break;
		case 404: // 未找到
			ToastUtil.show(context, R.string.NET_FAIL_NOTFOUND_404);
			break;
		case 900: // 不提示
			break;
		case 901: // 获取工作流失败
			ToastUtil.show(context, R.string.NET_FAIL_WORK_901);
			break;
		case 902: // 系统内部未知异常
			ToastUtil.show(context, R.string.NET_FAIL_SYS_902);
			break;
		case 903: // 用户无进入权限
			if (StringUtils.isEmpty(detail)) {
				ToastUtil.show(context, R.string.NET_FAIL_PERMISSION_903);
			}
			break;
		default: // 未知错误
			if (TextUtils.isEmpty(detail)) {
				ToastUtil.show(context, "未知错误");
			} else {
				ToastUtil.show(context, detail);
			}
			break;

		}
	}

	/**
	 * 显示错误代码
	 * 
	 * @param context
	 * @param errorCode
	 */
	public static void ShowNetStatus(Context context, int errorCode) {
		String msg = "";

		try {
			// Outer resultCode values 1, 2 and any unlisted value share the link-failure text; 3
			// shows the no-network text and 4 a fixed configuration message.
			if (errorCode == 1) {
				msg = context.getString(R.string.requestLinkfail);

			} else if (errorCode == 2) {
				msg = context.getString(R.string.requestLinkfail);

			} else if (errorCode == 3) {
				msg = context.getString(R.string.nonetwork);

			} else if (errorCode == 4) {
				msg = "配置参数有误";

			}else {
				msg = context.getString(R.string.requestLinkfail);

			}
			// An empty resolved text becomes the "-error:" message with the code appended; any
			// exception, such as a missing string resource, gives the "-exception:" form instead.
			if (msg.isEmpty())
			{
				msg = "操作失败，请重试-error:" + errorCode;
			}
		} catch (Exception e) {
			msg = "操作失败，请重试-exception:" + errorCode;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @param str
	 * @param clazz
	 * @return
	 */
	public static Object getBean(String str, Class<?> clazz) {
		try {
			if(StringUtils.isBlank(str)) return null;
			// A missing field or wrong JSON shape throws inside this try (JsonObject.get returns
			// null for an absent key, so the chained call fails), and every such failure ends as a
			// null return.
			JsonObject converter = new JsonParser().parse(str).getAsJsonObject();
			// 获取业务码
			int resultCode = converter.get(RESULT_CODE).getAsInt();
			if(resultCode !=0 ) return null;
			// 获取业务数据体
			String resultContent = converter.get(RESULTCONTENT).getAsString();
			// resultContent is a JSON string nested in the outer object, so it is parsed a second
			// time to reach status and data.
			JsonObject result = new JsonParser().parse(resultContent).getAsJsonObject();
			// 判断平台响应返回的状态码
			if(200 != result.getAsJsonObject(STATUS_CODE).get(CODE).getAsInt()) return null;
			if (!result.has(DATA)) return null;
			JsonObject data = result.getAsJsonObject(DATA);
			// Gson maps the fields of data onto clazz by name; the caller casts the returned
			// Object.
			return new Gson().fromJson(data, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * @param str
	 * @param clazz
	 *            按关键字返回单个对象
	 * @param key
	 * @return
	 */
	public static Object getBean(String str,String key, Class<?> clazz) {
		try {
			if(StringUtils.isBlank(str)) return null;
			JsonObject converter = new JsonParser().parse(str).getAsJsonObject();
			// 获取业务码
			int resultCode = converter.get(RESULT_CODE).getAsInt();
			if(resultCode !=0 ) return null;
			// 获取业务数据体
			String resultContent = converter.get(RESULTCONTENT).getAsString();
			JsonObject result = new JsonParser().parse(resultContent).getAsJsonObject();
			// 判断平台响应返回的状态码
			if(200 != result.getAsJsonObject(STATUS_CODE).get(CODE).getAsInt()) return null;
			if (!result.has(DATA)) return null;
			JsonObject data = result.getAsJsonObject(DATA);
			if (!data.has(key)) return null;
			 // The value under key has to be a JSON object; an array or primitive there makes
			 // getAsJsonObject throw, and the method returns null.
			 data = data.getAsJsonObject(key);
			return new Gson().fromJson(data, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 通过关键字获取列表
	 * @param str
	 * @param clazz
	 * @param key
	 * @return
	 */
	public static List<?> getBeanList(String str, String key, Class<?> clazz) {

		List<Object> list = null;
		try {
			if(StringUtils.isBlank(str)) return null;
			JsonObject converter = new JsonParser().parse(str).getAsJsonObject();
			// 获取业务码
			int resultCode = converter.get(RESULT_CODE).getAsInt();
			if(resultCode !=0 ) return null;
			// 获取业务数据体
			String resultContent = converter.get(RESULTCONTENT).getAsString();
			JsonObject result = new JsonParser().parse(resultContent).getAsJsonObject();
			// 判断平台响应返回的状态码
			if(200 != result.getAsJsonObject(STATUS_CODE).get(CODE).getAsInt()) return null;
			// Unlike getBean, there is no has(DATA) check first; a missing data object throws
			// here, is caught, and gives null.
			if(!result.getAsJsonObject(DATA).has(key)) return null;
			JsonArray array = result.getAsJsonObject(DATA).getAsJsonArray(key);
			// A present but empty array yields an empty list rather than null, so callers can tell
			// "no items" apart from a failed parse.
			list = new ArrayList<Object>();
			if (array != null && array.size() > 0) {
				for (int i = 0; i < array.size(); i++) {
					JsonElement type = array.get(i);
					list.add(new Gson().fromJson(type, clazz));
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 转换数组
	 * @param str
	 * @param clazz
     * @return
     */
	public static List<?> getBeanList(String str, Class<?> clazz) {

		List<Object> list = null;
		try {
			if(StringUtils.isBlank(str)) return null;
			// Expects the string to be a bare JSON array with no envelope; each element is
			// deserialized into clazz.
			JsonArray array = new JsonParser().parse(str).getAsJsonArray();
			list = new ArrayList<Object>();
			if (array != null && array.size() > 0) {
				for (int i = 0; i < array.size(); i++) {
					JsonElement type = array.get(i);
					list.add(new Gson().fromJson(type, clazz));
				}
			}
			return list;
		}  catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * 处理请求结果,若失败给出提示
	 * @param context
	 */
	public static boolean parseJson(String str, Context context) {
		try {
			if(StringUtils.isBlank(str)) return false;
			JsonObject converter = new JsonParser().parse(str).getAsJsonObject();
			// A missing resultCode returns false without any toast; a value other than 0 goes to
			// ShowNetStatus.
			if(!converter.has(RESULT_CODE)) return false;
			int resultCode = converter.get(RESULT_CODE).getAsInt(); // 获取业务码
			if (0 == resultCode) {
				String resultContent = converter.get(RESULTCONTENT).getAsString();
				JsonObject result = new JsonParser().parse(resultContent).getAsJsonObject();
				JsonObject resultStatus = result.getAsJsonObject(STATUS_CODE); //判断平台响应返回的状态码
				int code = resultStatus.get(CODE).getAsInt(); // 错误码
				String detail = ""; // 错误信息
				if (resultStatus.has(DETAIL)) {
					detail = resultStatus.get(DETAIL).getAsString();
				}
				if (200 != code) {
					// A non-empty detail from the server is shown as it is and takes precedence
					// over the code-based hint.
					if (StringUtils.isNotEmpty(detail)) {
						ToastUtil.show(context, detail);
					}else{
						// Reached only with an empty detail, so in ShowErroHint the 903 case
						// always toasts and unlisted codes always show the unknown-error text; for
						// example, code 500 with no detail shows "未知错误".
						ShowErroHint(context, code, detail);

					}
					return false;
				}
			} else {
				ShowNetStatus(context, resultCode);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// Reached only when resultCode is 0 and the status code is 200.
		return true;
	}

	/**
	 * 获取返回的detail信息
	 */
	public static String getResponseDetail(String str) {
		try {
			if(StringUtils.isBlank(str)) return null;
			JsonObject converter = new JsonParser().parse(str).getAsJsonObject();
			// Unlike parseJson, this does not check resultCode, so detail is returned whatever
			// that code is.
			String resultContent = converter.get(RESULTCONTENT).getAsString();
			JsonObject result = new JsonParser().parse(resultContent).getAsJsonObject();
			JsonObject resultStatus = result.getAsJsonObject(STATUS_CODE);
			if(!resultStatus.has(DETAIL)) return null;
			return resultStatus.get(DETAIL).getAsString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getResponse(String str) {
		try {
			if(StringUtils.isBlank(str)) return null;
			JsonObject converter = new JsonParser().parse(str).getAsJsonObject();
			// Returns the raw resultContent string, still unparsed.
			return converter.get(RESULTCONTENT).getAsString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 把Bean对象转换为Json数据
	 * 
	 * @param obj
	 * @return
	 */
	public static String BeantoJson(Object obj) {
		// null gives an empty string rather than the text "null" that Gson would produce.
		if (obj == null)
			return new String();
		return new Gson().toJson(obj);
	}

	/**
	 * 把Json数据转换成Bean对象
	 * 
	 * @param str
	 * @param clazz
	 * @return
	 */
	public static Object JsontoBean(String str, Class<?> clazz) {
		// A blank string gives a new plain Object rather than an instance of clazz or null.
		if(StringUtils.isBlank(str)) return new Object();
		return new Gson().fromJson(str, clazz);
	}

	/**
	 * Holder that pairs one object with a list; setSubList takes List<Object> while getSubList
	 * returns List<?>.
	 */
	public static class MyObject{
		private Object object;
		private List<?> subList;
		
		public List<?> getSubList() {
			return subList;
		}
		public void setSubList(List<Object> subList) {
			this.subList = subList;
		}
		public Object getObject() {
			return object;
		}
		public void setObject(Object object) {
			this.object = object;
		}
	}
}
