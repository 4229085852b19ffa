/*
 * Implements ShebeiControl by starting one task per call and keeping no state between calls, so
 * repeating a call sends the request again. Every method except getUpDatas creates a new
 * SpringHttpsPostTask from the URL and the calling Fragment or Activity, then executes it with the
 * JSON body. getUpDatas instead runs a local DataBaseTask query against the znw_upload table. All
 * methods return void, so any result has to come back through the task and the screen object
 * passed to it.
 */
package net.zalnemex.zhinengwei.shebei.control;

import android.app.Activity;
import android.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;
import net.zalnemex.bulb.database.DataBaseTask;

public class ShebeiControlTesImp implements ShebeiControl {

	/**
	 * newUrl selects the endpoint, and toJson is the request body handed to execute.
	 */
	@Override
	public void GetShebeiList(String newUrl, Fragment activity, String toJson) {
		new SpringHttpsPostTask(newUrl, activity).execute(toJson);
	}
	
	
	@Override
	public void GetShebeiweihuList(String newUrl, Fragment activity,
			String toJson) {
		new SpringHttpsPostTask(newUrl, activity).execute(toJson);
	}
	
	@Override
	public void upremoveshebeiService(String newUrl, Fragment activity,
			String toJson) {
		new SpringHttpsPostTask(newUrl, activity).execute(toJson);
	}
	
	@Override
	public void getAntiTheftList(String newUrl, Fragment activity,
			String toJson) {
		new SpringHttpsPostTask(newUrl, activity).execute(toJson);
	}
	
	@Override
	public void getFaultList(String string, Fragment activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	
	@Override
	public void getAnalyseList(String string, Fragment activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void getDevServiceList(String string, 
			android.support.v4.app.Fragment fragment, String toJson) {
		// The support-library Fragment uses the constructor that takes the fragment first, unlike
		// the other calls, which pass the URL first.
		new SpringHttpsPostTask(fragment,string).execute(toJson);
	}
	
	@Override
	public void GetDuibiWebView(String string, Activity activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void getEvolveList(String string, Activity activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void upquxiaodingyue(String string, Fragment activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void dingyueshebeiList(String string, Activity activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void upquxiaodingyue(String string, Activity activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void getUpDatas(String string, Fragment activity) {
		DataBaseTask task = new DataBaseTask(activity, string);
		// Selects only rows whose type column is the string '1'; the caller supplies no query
		// parameters.
		String select = "select * from znw_upload where type = '1' ";
		Map<String, Object> paramMap1 = new HashMap<String, Object>();
		paramMap1.put("sql", select);
		// The statement must be registered here before execute runs below, because execute itself
		// receives only an empty string.
		task.addSql(paramMap1, "select", "select");
		task.execute("");
	}
	
	@Override
	public void setEvaluate(String string, Activity activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void dingdailidianList(String string, Activity activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void getshebeiwuihuList(String string, Fragment activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void getCustomServiceReport(String string, Activity activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void getEvaluate(String string, Activity activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	@Override
	public void getQuote(String string, Fragment activity, String toJson) {
		new SpringHttpsPostTask(string, activity).execute(toJson);
	}
	
	
}
