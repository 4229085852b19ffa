/*
 * Shows the work logs of one service order in a pull-to-refresh list and lets the user approve a
 * log after confirming a dialog. Loading runs from init through a pull refresh to initData, then
 * getWorkLogDataBack, getShuju and getShujuAction. Each request passes the control layer the name
 * of the fragment method that takes its reply. Approving runs from onClick, which saves the tapped
 * row, through the dialog's confirm button to initData_message, getWorkLogBack, initsahngchaun and
 * getAuditLogBack, which reloads the list on success. The fields list, shenheRow and work_log_id
 * carry state between these steps, and the list also reloads on resume and when the upload
 * broadcast arrives.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliRizhishenheAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 日志审核
 */
@EFragment(R.layout.activity_fuwugl_rizhishenhe)
public class FuWuguanliRizhishenheFragment extends Fragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener,View.OnClickListener,BaseInterface {
	/**
	 * 日志审核列表
	 */
	@ViewById PullToRefreshListView fwgl_rizhishenhe_listview;
	/**
	 * 返回
	 */
	@ViewById TextView title_layout_left;
	/**
	 * 日志审核适配器
	 */
	FuWuguanliRizhishenheAdapter rizhishenheadapter;
	/**
	 * 日至气泡确定取消Dialog
	 */
	private Dialog mShenhedialog;
	/**
	 * UserId
	 */
	private String userid;
	/**
	 * token
	 */
	private String token;
	/**
	 * 气泡点击状态
	 */
	private int type;
	
	/**
	 * Id of the log being approved, taken from shenheRow when the dialog is confirmed and then
	 * sent by both initData_message and initsahngchaun, so it must be set before either runs.
	 */
	private String work_log_id;
	/**
	 * 气泡点击时所在的行
	 */
	private Map<String, Object> shenheRow;
	
	/**
	 * 车牌号码
	 */
	private String vcl_no;
	/**
	 * 日志审核照片路径
	 */
	ArrayList<Map<String, Object>> photopathlist = new ArrayList<Map<String, Object>>();
	/**
	 * Replaced by the "data" object of each list reply with status 200; initData declares a local
	 * of the same name, so it does not read this field.
	 */
	Map<String, Object> dataMap;
	/**
	 * 加载Flag
	 */
	private boolean isShowLoading = false;
	/**
	 * 数据列表
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	
	/**
	 * Runs once the views are bound: it reads the user id and token used by every request, then
	 * wires the list to this fragment as both item-click and refresh listener. It ends by asking
	 * the list for a pull refresh, which reaches initData through onPullDownToRefresh.
	 */
	@AfterViews
	public void init(){
		userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		token =SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
		fwgl_rizhishenhe_listview.setOnItemClickListener(this);
		// 动态注册广播接收器
		IntentFilter mFilter = new IntentFilter(
				AppBroadcastConst.getUploadReceiverFilterActionStr());
		// Paired with the unregister in onDestroy; the receiver only restarts the list refresh.
		getActivity().registerReceiver(myBroadcastReceiver, mFilter);
		fwgl_rizhishenhe_listview.setPullLoadEnabled(true);
		fwgl_rizhishenhe_listview.setOnRefreshListener(this);
		// The adapter is given the fragment and the current list; getWorkLogDataBack later hands
		// it each new list through notifyDataSetChanged.
		rizhishenheadapter = new FuWuguanliRizhishenheAdapter(this, list);
		fwgl_rizhishenhe_listview.setAdapter(rizhishenheadapter);
		fwgl_rizhishenhe_listview.doPullRefreshing(true, 500);
	}
	/**
	 * 初始化数据列表
	 */
	public void initData(){
		Map<String, Object> datajson = new HashMap<String, Object>();
		// The service order id is read from the host screen's static loginMap; when that map is
		// null the request is still sent, with an empty work_order_id.
		Map<String,Object> dataMap=FuWuguanliPaiGongXiangQingActivity.loginMap;
		Map<String, Object> datamap = new HashMap<String, Object>();
		datamap.put("userid", userid);
		if (dataMap!=null) {
			//服务单Id
			datamap.put("work_order_id", MapUtils.getString(dataMap,"work_order_id"));
		}else{
			//服务单id
			datamap.put("work_order_id", "");
		}
		// Request envelope shared by every call in this class: "data" holds the inner map already
		// turned into a JSON string, so it is encoded twice, e.g.
		// "data":"{\"userid\":\"…\",\"work_order_id\":\"…\"}".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fun", getString(R.string.getWorkLogList));
		map.put("vst", "3");
		map.put("ver", "1.2");
		map.put("token", token);
		
		map.put("data", JsonUtils.toJson(datamap));
		String json = JsonUtils.toJson(map);
		FuwuguanliControlFactory.getControl().getWorkLogList("getWorkLogDataBack", FuWuguanliRizhishenheFragment.this, json);
	}
	/**
	 * Checks two levels: resultCode from the control layer (0 means the call went through; -1, 3
	 * and 4 show a toast; any other value shows nothing), then status.code inside resultContent. A
	 * reply with no status code counts as 200, and an unknown code shows the system-error toast.
	 */
	public void getWorkLogDataBack(String object){
		
		if(StringUtils.isNotBlank(object)){
			Map<String,Object> map=JsonUtils.fromJsonToCaseInsensitiveMap(object);
			//获取控制层响应处理结果
			int resultCode=MapUtils.getIntValue(map,"resultCode",0);
			switch(resultCode){
			case 0://网络访问成功
				//业务返回原文
				String resultContents= MapUtils.getString(map,"resultContent","");
				if(StringUtils.isNotBlank(resultContents)){
					Map<String, Object>	resultmap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContents);
					Map<String,Object> statusMap=MapUtils.getMap(resultmap,"status",new HashMap<String, Object>());
					int statuscode=MapUtils.getIntValue(statusMap,"code",200);
					switch(statuscode){
					case 200:
						 dataMap = new HashMap<String, Object>();
						dataMap=MapUtils.getMap(resultmap,"data",new HashMap<String, Object>());
						// Reassigning the field keeps onItemClick and onClick indexing the same
						// rows that were just handed to the adapter; a missing work_log_list gives
						// an empty list.
						list = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "work_log_list",new ArrayList<Map<String, Object>>());
						rizhishenheadapter.notifyDataSetChanged(list,false);
						break;
					case 400:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
					}
				}
				break;
			case	-1:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
				break;
			case	3:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
				break;
			case	4:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;
			}

		}
		// Reached after every reply, including blank and failed ones, so the host's right icon is
		// updated even when the list load fails.
		getShuju();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only log_status 1 opens the review screen; any other value, including a missing one
		// (read as 0), opens the completed-log screen. Both get the whole row as JSON under
		// "intentmessage".
		Map<String, Object> param_vcl =list.get(position);
		int	types=MapUtils.getIntValue(param_vcl,"log_type");
		int log_status=MapUtils.getIntValue(param_vcl, "log_status");
		if(log_status==1){
			Intent intent=FuWuguanliRizhishenheActivity_.intent(getActivity()).get();
			intent.putExtra("intentmessage", JsonUtils.toJson(param_vcl));
			startActivity(intent);
		}else {
			Intent intent=FuWuguanliRizhishenheyiwanchengActivity_.intent(getActivity()).get();
			intent.putExtra("intentmessage", JsonUtils.toJson(param_vcl));
			startActivity(intent);
		}
	}
	/**
	 * The progress dialog appears only while isShowLoading is true.
	 */
	public void showWaiting() {
		if (isShowLoading) {
			ProgressUtil.show(getActivity(),R.string.loading);
		}
	}
	/**
	 * Ends both the pull-down and the pull-up state, since either gesture can have started the
	 * load.
	 */
	public void closeWaiting() {
		fwgl_rizhishenhe_listview.onPullDownRefreshComplete();// 下拉刷新结束
		fwgl_rizhishenhe_listview.onPullUpRefreshComplete();// 上拉刷新结束
		ProgressUtil.hide();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		initData();		
	}
	/**
	 * Pull-up sends the same request as pull-down, with no page or offset, so it reloads the whole
	 * list rather than adding rows.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		initData();		
	}
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			fwgl_rizhishenhe_listview.doPullRefreshing(true,500);
		}
	};
	
	/**
	 * Reloading on resume shows changes made on the detail screens opened from onItemClick.
	 */
	@Override
	public void onResume() {
		super.onResume();
		fwgl_rizhishenhe_listview.doPullRefreshing(true,500);
	}
	
	/**
	 * Its reply goes to getShujuAction.
	 */
	public void getShuju(){
		FuwuguanliControlFactory.getControl().getShuju("getShujuAction", this);
	}
	
	
	/**
	 * Skips the update while the fragment is hidden. A null, missing or empty "select" list hides
	 * the host's right icon, and any other list shows it. The cast means the fragment must be
	 * hosted by FuWuguanliPaiGongXiangQingActivity.
	 */
	public void getShujuAction(String json){
		if (isHidden()) {
			return;
		}
		Map<String,Object> datamap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
		List<Map<String, Object>> list2 = new ArrayList<Map<String,Object>>();
		list2 = (List<Map<String, Object>>) MapUtils.getObject(datamap, "select");
		if (list2 == null || list2.size() <= 0) {
			((FuWuguanliPaiGongXiangQingActivity) getActivity()).img_iv_right.setVisibility(View.INVISIBLE);
		}else{
			((FuWuguanliPaiGongXiangQingActivity) getActivity()).img_iv_right.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tetx:
			if (v.getTag()!=null) {
				// The tag holds the row position; the row itself is kept for when the dialog is confirmed.
				type=(Integer) v.getTag();
				shenheRow = list.get(type);
				// This fragment is passed as the dialog's listener, so the button press arrives in
				// onClick(DialogInterface, int).
				mShenhedialog=DialogUtils.createDialog(getActivity(),this, getString(R.string.ok), getString(R.string.cancel),getString(R.string.tishizhong), getString(R.string.querenshenwu));
				mShenhedialog.show();
			}
			break;
		case R.id.title_layout_left:
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 拼接message
	 */
	public void initData_message() {
		// 提交后台参数
		Map<String, Object> datamap = new HashMap<String, Object>();
		// First step of approval: it fetches the log named by work_log_id (sent as order_id, with
		// by_type "2") so that getWorkLogBack can read the vehicle id the audit request needs.
		datamap.put("userid",userid);
		datamap.put("by_type", "2");
		datamap.put("order_id", work_log_id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fun", getString(R.string.getWorkLog));
		map.put("vst", "3");
		map.put("ver", getString(R.string.getWorkLog_ver));
		map.put("token", token);
		
		map.put("data", JsonUtils.toJson(datamap));
		String json = JsonUtils.toJson(map);
		FuwuguanliControlFactory.getControl().getWorkLog("getWorkLogBack",FuWuguanliRizhishenheFragment.this, json);
	}
	/**
	 * Only a status 200 reply goes on to the audit request; every failure stops the approval with
	 * a toast, and a blank reply stops it silently.
	 */
	public void getWorkLogBack(String object){
		if(StringUtils.isNotBlank(object)){
			Map<String,Object> map=JsonUtils.fromJsonToCaseInsensitiveMap(object);
			//获取控制层响应处理结果
			int resultCode=MapUtils.getIntValue(map,"resultCode",0);
			switch(resultCode){
			case 0://网络访问成功
				//业务返回原文
				String resultContents= MapUtils.getString(map,"resultContent","");
				if(StringUtils.isNotBlank(resultContents)){
					Map<String, Object>	resultmap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContents);
					Map<String,Object> statusMap=MapUtils.getMap(resultmap,"status",new HashMap<String, Object>());
					int statuscode=MapUtils.getIntValue(statusMap,"code",200);
					switch(statuscode){
					case 200:
						Map<String,Object> mapss =	MapUtils.getMap(resultmap,"data",new HashMap<String, Object>());
						// Kept in a field, while vcl_id is passed straight to initsahngchaun.
						vcl_no =MapUtils.getString(mapss,"vcl_no");
						String vcl_id=MapUtils.getString(mapss,"vcl_id");
						initsahngchaun(vcl_id);
						break;
					case 400:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
					}
				}
				break;
			case	-1:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
				break;
			case	3:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
				break;
			case	4:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;
			}
		}
	}
	/**
	 * 提交日志审核
	 */
	public void initsahngchaun(String vcl_id){
		// 提交后台参数
		Map<String, Object> datamap = new HashMap<String, Object>();
		// Every submission from this fragment sends audit_status "0" with an empty reject_reason;
		// the log id and vehicle id are the only values that change.
		datamap.put("userid",userid);
		datamap.put("work_log_id", work_log_id);
		datamap.put("audit_status", "0");
		datamap.put("reject_reason", "");
		datamap.put("vcl_id", vcl_id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fun", getString(R.string.AuditLog));
		map.put("vst", "3");
		map.put("ver", "1.2");
		map.put("token", token);
		
		map.put("data", JsonUtils.toJson(datamap));
		String json = JsonUtils.toJson(map);
		FuwuguanliControlFactory.getControl().AuditLog("getAuditLogBack", this,	json);
	}
	/**
	 * On status 200 the list is refreshed so the approved log shows its new state; any failure
	 * leaves the list as it was.
	 */
	public void getAuditLogBack(String object){
		if(StringUtils.isNotBlank(object)){
			Map<String,Object> map=JsonUtils.fromJsonToCaseInsensitiveMap(object);
			//获取控制层响应处理结果
			int resultCode=MapUtils.getIntValue(map,"resultCode",0);
			switch(resultCode){
			case 0://网络访问成功
				//业务返回原文
				String resultContents= MapUtils.getString(map,"resultContent","");
				if(StringUtils.isNotBlank(resultContents)){
					Map<String, Object>	resultmap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContents);
					Map<String,Object> statusMap=MapUtils.getMap(resultmap,"status",new HashMap<String, Object>());
					int statuscode=MapUtils.getIntValue(statusMap,"code",200);
					switch(statuscode){
					case 200:
						fwgl_rizhishenhe_listview.doPullRefreshing(true,500);
						break;
					case 400:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
					}
				}
				break;
			case	-1:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
				break;
			case	3:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
				break;
			case	4:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the register in init; the receiver must not outlive the fragment's host activity.
		getActivity().unregisterReceiver(myBroadcastReceiver);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog ==mShenhedialog) {
			// -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
			if (which==-1) {
				Map<String, Object> param_vcl = new HashMap<String, Object>(); 
				// The row saved in onClick is used here, so a reload between the tap and the
				// confirm does not change which log is audited.
				param_vcl = shenheRow;
				work_log_id=MapUtils.getString(param_vcl,"work_log_id");
				initData_message();
			}
			if (which==-2) {
				dialog.dismiss();
			}
		}
	}
}
