package net.zalnemex.zhinengwei.shebei.control;

import android.app.Activity;
import android.app.Fragment;

/**
 * Every method returns void and starts an asynchronous call. The first argument is the target (a
 * URL in the HTTP methods), the Fragment or Activity receives the result, and toJson is the
 * request body. upquxiaodingyue is overloaded, so the static type of the second argument decides
 * which operation runs. getDevServiceList alone takes a support-library Fragment.
 */
public interface ShebeiControl {
	/**
	 * 车辆列表
	 * @param string
	 * @param activity 
	 * @param toJson
	 */
	void GetShebeiList(String string, android.app.Fragment activity,
			String toJson);
	void GetShebeiweihuList(String string, android.app.Fragment activity,
			String toJson);
	void upremoveshebeiService(String string, Fragment fragment,
			String toJson);
	void getAntiTheftList(String string, Fragment fragment, String toJson);
	
	/**
	 * 故障列表
	 */
	void getFaultList(String string, android.app.Fragment activity,
			String toJson);
	
	void getAnalyseList(String string, android.app.Fragment activity,
			String toJson);

	/**
	 * 技术服务单
	 * @param string
	 * @param activity2
	 * @param toJson
	 */
	void getDevServiceList(String string,
			android.support.v4.app.Fragment activity2, String toJson);
	
	/**
	 * 报价单
	 * @param string
	 * @param activity
	 * @param toJson
	 */
	void GetDuibiWebView(String string, Activity activity, String toJson);
	
	/**
	 * 进度跟踪
	 * @param string
	 * @param activity
	 * @param toJson
	 */
	void getEvolveList(String string, Activity activity, String toJson);
	
	/**
	 * 取消订阅
	 * @param string
	 * @param fragment
	 * @param toJson
	 */
	void upquxiaodingyue(String string, Fragment fragment, String toJson);
	
	/**
	 * 订阅设备列表
	 * @param string
	 * @param activity
	 * @param toJson
	 */
	void dingyueshebeiList(String string, Activity activity, String toJson);
	
	/**
	 * 取消技术服务单
	 * @param string
	 * @param activity
	 * @param toJson
	 */
	void upquxiaodingyue(String string, Activity activity, String toJson);
	
	/**
	 * 获取草稿箱表中的数据
	 * @param string
	 * @param activity
	 */
	void getUpDatas(String string,Fragment activity);
	
	/**
	 * 提交评价
	 * @param string
	 * @param activity
	 * @param toJson
	 */
	void setEvaluate(String string, Activity activity, String toJson);
	
	/**
	 * 代理商
	 */
	void dingdailidianList(String string, Activity activity, String toJson);
	
	/**
	 * 异常运维
	 */
	void getshebeiwuihuList(String string, Fragment activity, String toJson);
	
	/**
	 * 报表
	 */
	void getCustomServiceReport(String string, Activity activity, String toJson);
	
	/**
	 * 评价
	 */
	void getEvaluate(String string, Activity activity, String toJson);
	
	/**
	 * 报价信息下载
	 */
	void getQuote(String string, Fragment activity, String toJson);
}
