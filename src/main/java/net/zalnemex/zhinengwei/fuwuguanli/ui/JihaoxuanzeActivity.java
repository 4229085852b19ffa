/*
 * Loads pages of vehicle numbers tied to a phone number and hands back the one tapped. afterViews
 * first wires the adapter over jihaolist with pull-up loading off, then reads the user id and
 * token from the system config and the phone from the "jihaomap" extra, and starts a pull-down
 * refresh. onPullDownToRefresh and onPullUpToRefresh set page and call getVclNoByUserPhoneList,
 * whose reply arrives in getVclNoByUserPhoneListCallback, which replaces or extends jihaolist.
 * jihaolist is the same list object the adapter shows, so it is changed in place and followed by
 * notifyDataSetChanged.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.JihaolistAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Screen for picking a vehicle number. The tapped row's "vcl_no" is returned under "jihaoxiabiaos"
 * (and its "vcl_id" under "vcl_id") with result code 3.
 */
@EActivity(R.layout.activity_jihaoxuanze_listview)
public class JihaoxuanzeActivity extends BaseActivity implements
	View.OnClickListener,
	AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener{
	
	@ViewById
	RelativeLayout title_layout_left;
	@ViewById 
	TextView title_tv_menu;
	@ViewById 
	TextView title_topbar;
	@ViewById
	TextView title_tv_right;
	
	@ViewById
	PullToRefreshListView jihaoxuanze_listview;
	
	@Extra("jihaomap")
	String jihaomap;
	
	JihaolistAdapter adapter;
	
	/**
	 * Shared with JihaolistAdapter by reference; it is only cleared and added to, never
	 * reassigned.
	 */
	List<Map<String, Object>> jihaolist = new ArrayList<Map<String, Object>>();
	
	
	
	/**
	 * 标识
	 */
	String token;
	/**
	 * 参数
	 */
	String userId, user_phone;
	/**
	 * Row count of the last page received; closeWaiting compares it with page_size.
	 */
	int hasjiazai = 0;
	/**
	 * 1-based page number sent with each request; a pull-down resets it to 1.
	 */
	private int page = 1;
	private int page_size = 20;

	
	@AfterViews
	public void afterViews() {
		inSetData();
		getdataFromParent();
	}

	/**
	 * 获取用户信息和传递过来的手机号，并开始刷新
	 * */
	void getdataFromParent() {
		userId = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		
		try {
			// An absent extra yields null here; only a thrown error falls back to an empty string.
			user_phone = getIntent().getStringExtra("jihaomap");
		} catch (Exception e) {
			e.printStackTrace();
			user_phone = "";
		}
		
		// Loading starts through this refresh, after userId, token and user_phone are set, because
		// the request uses all three.
		jihaoxuanze_listview.doPullRefreshing(true, 500);
	}
	
	private void inSetData(){
		
		title_tv_menu.setText(getString(R.string.fanhui));
		title_tv_right.setVisibility(View.GONE);
		title_topbar.setText(getString(R.string.jihaoxuanze));
		
		adapter = new JihaolistAdapter(JihaoxuanzeActivity.this,jihaolist);
		
		jihaoxuanze_listview.setPullLoadEnabled(false);
		jihaoxuanze_listview.setOnRefreshListener(this);
		jihaoxuanze_listview.setAdapter(adapter);
		jihaoxuanze_listview.setOnItemClickListener(this);
	}

	@Override
	@Click({R.id.title_layout_left, R.id.title_tv_right})
	public void onClick(View view) {
		if(view == title_layout_left) {
			finish();
		}else if(view == title_tv_right) {
			
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	public void showWaiting() {

	}

	public void closeWaiting() {
		jihaoxuanze_listview.onPullDownRefreshComplete();
		jihaoxuanze_listview.onPullUpRefreshComplete();
		// A short page marks the end: with page_size 20, a page of 13 rows sets no more data. The
		// non-empty check keeps an empty result from being marked finished.
		if (hasjiazai < page_size && jihaolist.size() > 0) {
			jihaoxuanze_listview.setHasMoreData(false);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		getVclNoByUserPhoneList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		page = page + 1;
		getVclNoByUserPhoneList();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Guards a position past the list's end; in that case only an empty "jihaoxiabiaos" is
		// returned and "vcl_id" is absent. Missing keys in a row also give empty strings.
		if (jihaolist.size() > position) {
			intent.putExtra("jihaoxiabiaos", MapUtils.getString(jihaolist.get(position), "vcl_no", ""));
			intent.putExtra("vcl_id", MapUtils.getString(jihaolist.get(position), "vcl_id", ""));
		} else {
			Map<String, Object> stringObjectMap = new HashMap<String, Object>();
			intent.putExtra("jihaoxiabiaos","");
		}
		setResult(3, intent);
		finish();
	}
	
	
	/**
	 * 根据用户手机号，获取车辆机号列表
	 * */
	private void getVclNoByUserPhoneList(){
		// The request body is serialised here and stored as a string under "data", so the server
		// gets JSON nested inside JSON.
		Map<String, Object> input = new HashMap<String, Object>();
		
		input.put("input_text", user_phone);
		input.put("userid", userId);
		input.put("page_size", page_size);
		input.put("page", page);
		
		Map<String, Object> rootmap = new HashMap<String, Object>();
		rootmap.put("fun", getString(R.string.searchVcl_No));
		rootmap.put("vst", "3");
		rootmap.put("ver", getString(R.string.searchVcl_No_ver));
		rootmap.put("token", token);
		rootmap.put("data", JsonUtils.toJson(input));
		// The string names the callback method below and is passed to the control together with
		// this activity; keep it equal to that method's name.
		FuwuguanliControlFactory
		.getControl()
		.getVclNoByUserPhone(
				"getVclNoByUserPhoneListCallback",
				JihaoxuanzeActivity.this,
				JsonUtils.toJson(rootmap));
	}
	
	public void getVclNoByUserPhoneListCallback(String result){
		// A blank reply does nothing: no toast and no change to the list.
		if (StringUtils.isNotBlank(result)) {
			Map<String, Object> resMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			// A missing resultCode counts as 0, which is the success path.
			int resultCode = MapUtils.getIntValue(resMap, "resultCode", 0);
			switch (resultCode) {
			case -1:
				ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_SYS_902));
				break;
			case 0:
				/*请求返回正常*/
				String resultContent = MapUtils.getString(resMap, "resultContent", "");
				if (StringUtils.isNotBlank(resultContent)) {
					// resultContent is itself a JSON string and is parsed a second time.
					Map<String, Object> resultContentMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					Map<String, Object> statusData = MapUtils.getMap(resultContentMap, "status", new HashMap<String, Object>());
					// A missing status or code counts as 200, so the rows are read.
					int code = MapUtils.getIntValue(statusData, "code", 200);
					switch (code) {
					case 200:
						Map<String, Object> dataMap = MapUtils.getMap(resultContentMap, "data", new HashMap<String, Object>());
						List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
						// A missing vcl_list becomes an empty page: hasjiazai is 0 and, on page 1,
						// the list is emptied.
						list = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "vcl_list");
						if (list == null) {
							list = new ArrayList<Map<String,Object>>();
						}
						hasjiazai = list.size();
						// Page 1 replaces the rows and later pages append: after pages 1 and 2 of
						// 20 rows each, the list holds 40.
						if (page == 1) {
							jihaolist.clear();
						}
						jihaolist.addAll(list);
						adapter.notifyDataSetChanged();
						break;
					case 400:
						ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
						break;

					default:
						ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
				break;
			// Code 1 and any code not listed are ignored without a message.
			case 1:
				break;
			case 3:
				ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.ERROR_NETWORK));
				break;
				
			case 4:
				ToastUtil.show(JihaoxuanzeActivity.this, getString(R.string.ERROR_PARAM));
				break;
			default:
				break;
			}
		}
	}

}
