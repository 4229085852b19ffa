/*
 * Gathers operation descriptors through addSql, then runs them in order on a background thread
 * against a new DataBaseDAO. Each result is stored under its tag, or its index when the tag is
 * missing, in a case-insensitive map that is serialized to JSON. onPostExecute wraps that JSON
 * with resultCode and hands it to a single target: the Message if one was given, otherwise the
 * named activity method, otherwise the fragment. With the Context-only constructor, none of these
 * targets is set, so the result is not delivered. addSql must be called before execute, because
 * doInBackground reads sqlList.
 */
package net.zalnemex.bulb.logindatabase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.thread.ThreadSupport;
import net.zalnemex.bulb.bases.thread.ThreadSupportFragment;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

public class DataBaseTask extends AsyncTask<String, Integer, String> {
	private Context context;
	private Activity activity;
	private String callBackMethodName;
	private Fragment fragment;
	private Message message;

	private List<Map<String, Object>> sqlList;
	/**
	 * Sent in message.arg1 so the receiving handler can recognise the finished state.
	 */
	private int STATE_FINISH = 200;
	private int resultCode = 0;

	public DataBaseTask(Activity activity, String methodName) {
		super();
		sqlList = new ArrayList<Map<String, Object>>();
		this.callBackMethodName = methodName;
		this.activity = activity;
		context = activity;
	}

	public DataBaseTask(Fragment fragment, String methodName) {
		super();
		sqlList = new ArrayList<Map<String, Object>>();
		this.callBackMethodName = methodName;
		this.fragment = fragment;
		// The context is captured at construction. getActivity returns null if the fragment is not
		// attached.
		context = fragment.getActivity();
	}

	public DataBaseTask(Message message, Context context) {
		super();
		sqlList = new ArrayList<Map<String, Object>>();
		this.message = message;
		this.context = context;
	}

	public DataBaseTask(Context context) {
		super();
		sqlList = new ArrayList<Map<String, Object>>();
		this.context = context;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("resultCode", resultCode);
		map.put("resultContent", result);
		// Delivery targets are checked in priority order. The activity branch also requires a
		// non-blank method name, and the fragment branch does not check it.
		if (this.message != null) {
			this.message.obj = JsonUtils.toJson(map);
			this.message.arg1 = STATE_FINISH;
			this.message.sendToTarget();
		} else if (StringUtils.isNotBlank(callBackMethodName) && activity != null) {
			ThreadSupport.thread(activity, JsonUtils.toJson(map), callBackMethodName);
		} else if (fragment != null) {
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("resultCode", resultCode);
			map2.put("resultContent", result);
			ThreadSupportFragment.thread(fragment, JsonUtils.toJson(map2), callBackMethodName);
		}

	}

	@SuppressLint("DefaultLocale")
	public void addSql(Map<String, Object> sql, String tagName, String type) {
		sql.put("tag", tagName);
		sql.put("type", type.toLowerCase());
		sqlList.add(sql);
	}

	@Override
	protected String doInBackground(String... params) {

		// Tags that differ only in case share one entry, and a later result overwrites an earlier
		// one.
		Map<String, Object> resultMap = new CaseInsensitiveMap();
		DataBaseDAO dao = new DataBaseDAO(context);
		for (int i = 0; i < sqlList.size(); i++) {
			Map<String, Object> sql = sqlList.get(i);

			String type = MapUtils.getString(sql, "type", "");
			// "args" must hold a String[], or the cast throws. If it is absent, object is null.
			Object[] object = (String[]) MapUtils.getObject(sql, "args", null);
			String whereClause = MapUtils.getString(sql, "clause", "");

			if ("select".equals(type)) {
				Object rs = dao.select(MapUtils.getString(sql, "sql"), (String[]) object);
				// A null tag falls back to the index, so a first operation added with a null tag
				// is stored under "0".
				resultMap.put(MapUtils.getString(sql, "tag", i + ""), rs);
			} else if ("delete".equals(type)) {
				Object rs = dao.delete(MapUtils.getString(sql, "tableName"), whereClause, (String[]) object);
				resultMap.put(MapUtils.getString(sql, "tag", i + ""), rs);
			} else if ("insert".equals(type)) {
				Object rs = dao.insert(MapUtils.getString(sql, "tableName"), MapUtils.getMap(sql, "data"));
				resultMap.put(MapUtils.getString(sql, "tag", i + ""), rs);
			} else if ("update".equals(type)) {
				Object rs = dao.update(MapUtils.getString(sql, "tableName"), MapUtils.getMap(sql, "data"), whereClause,
						(String[]) object);
				resultMap.put(MapUtils.getString(sql, "tag", i + ""), rs);
			} else if ("sql".equals(type)) {
				Object rs = dao.exeSQL(MapUtils.getString(sql, "sql"));
				resultMap.put(MapUtils.getString(sql, "tag", i + ""), rs);
			} else if ("insertlist".equals(type)) {
				// A missing "data" gives an empty list, which insertList reports as -2.
				Object rs = dao.insertList(MapUtils.getString(sql, "tableName"), (List<Map<String, Object>>) MapUtils
						.getObject(sql, "data", new ArrayList<Map<String, Object>>()));
				resultMap.put(MapUtils.getString(sql, "tag", i + ""), rs);
			} else {
				// An unknown type records the text " type error " instead of a result.
				resultMap.put(MapUtils.getString(sql, "tag", i + ""), " type error ");
			}

		}

		return JsonUtils.toJson(resultMap);

	}
}
