package net.zalnemex.bulb.database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

/**
 * Runs statements on the local database off the UI thread, then calls the named public
 * method(String) of the activity or fragment with the JSON {tag: result} of every statement:
 * select -> list of rows, insert -> new _id (-1 failed), update / delete -> rows changed (-1 failed).
 * A statement is a map: insert {tableName, data}, select {sql, args}, update {tableName, data,
 * clause, args}, delete {tableName, clause, args}; args (String[]) are bound to the ? of the clause.
 */
public class DataBaseTask extends AsyncTask<String, Integer, String> {

	private static final String LOGTAG = DataBaseTask.class.getSimpleName();

	private final Context context;
	private Activity activity;
	private Fragment fragment;
	private String callBackMethodName;
	private final List<Map<String, Object>> sqlList = new ArrayList<Map<String, Object>>();

	/** No callback: the statements only run. */
	public DataBaseTask(Activity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	public DataBaseTask(Activity activity, String methodName) {
		this(activity);
		this.callBackMethodName = methodName;
	}

	public DataBaseTask(Fragment fragment, String methodName) {
		this.fragment = fragment;
		this.context = fragment.getActivity().getApplicationContext();
		this.callBackMethodName = methodName;
	}

	@SuppressLint("DefaultLocale")
	public void addSql(Map<String, Object> sql, String tagName, String type) {
		sql.put("tag", tagName);
		sql.put("type", type.toLowerCase());
		sqlList.add(sql);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		DataBaseDAO dao = new DataBaseDAO(context);
		for (int i = 0; i < sqlList.size(); i++) {
			Map<String, Object> sql = sqlList.get(i);
			String tag = MapUtils.getString(sql, "tag", "" + i);
			String type = MapUtils.getString(sql, "type", "");
			String table = MapUtils.getString(sql, "tableName");
			String clause = MapUtils.getString(sql, "clause");
			String[] args = (String[]) MapUtils.getObject(sql, "args");
			Map<String, Object> data = MapUtils.getMap(sql, "data");
			if ("select".equals(type)) {
				result.put(tag, dao.select(MapUtils.getString(sql, "sql"), args));
			} else if ("insert".equals(type)) {
				result.put(tag, dao.insert(table, data));
			} else if ("update".equals(type)) {
				result.put(tag, dao.update(table, data, clause, args));
			} else if ("delete".equals(type)) {
				result.put(tag, dao.delete(table, clause, args));
			} else {
				result.put(tag, -1);
			}
		}
		return JsonUtils.toJson(result);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (StringUtils.isBlank(callBackMethodName)) {
			return;
		}
		Object target = null;
		if (activity != null && !activity.isFinishing()) {
			target = activity;
		} else if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			target = fragment;
		}
		if (target != null) {
			try {
				MethodUtils.invokeMethod(target, callBackMethodName, result);
			} catch (Exception e) {
				Log.e(LOGTAG, "call method<" + callBackMethodName + "> error.", e);
			}
		}
	}
}
