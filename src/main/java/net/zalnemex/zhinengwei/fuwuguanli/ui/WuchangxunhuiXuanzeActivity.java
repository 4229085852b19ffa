/*
 * afterViews first builds the adapter around xunhuilist and then fills that same list: from the
 * xunhuimap extra when it yields circuits, otherwise by sending getCircuitTitleAndLis through the
 * control factory, with getWuchangxunhuiListCallback named as the reply handler. The callback
 * clears and refills the list in place and notifies the adapter. A pull-down sends the request
 * again, using the userid read from the extra, which is empty when there was none.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.WuchangxunhuiListAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CircuitTitleAndModel;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 无偿巡回选择: lists the circuit items of a type-3 (无偿巡回) order; tapping a row returns
 * result 7 with that circuit as JSON under "wuchangxunhui". Rows come from the "xunhuimap" extra
 * ({userid, Wuchangxunhuilist}), or from getCircuitTitleAndLis when it holds none.
 */
@EActivity(R.layout.activity_wuchangxunhuixuanze_listview)
public class WuchangxunhuiXuanzeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {
	@ViewById
	TextView title_topbar;
	@ViewById
	PullToRefreshListView wuchangxunhuixuanze_listview;
	@ViewById
	TextView title_tv_menu;
	@ViewById
	RelativeLayout title_layout_left;
	@ViewById
	TextView title_tv_right;

	WuchangxunhuiListAdapter adapter;
	/**
	 * Never replaced, only cleared and refilled, so the reference passed to the adapter stays
	 * current.
	 */
	List<CircuitTitleAndModel.Data.Circuit> xunhuilist = new ArrayList<CircuitTitleAndModel.Data.Circuit>();
	@Extra("xunhuimap")
	String xunhuimap;
	/**
	 * Stays empty unless the extra supplies a userid; it is sent as-is in every request.
	 */
	String userid = "";
	String token;

	@AfterViews
	public void afterViews() {
		// inSetData must run first, because it creates adapter, which getdataFromParent notifies
		// at the end.
		inSetData();
		getdataFromParent();
	}

	void getdataFromParent() {
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		if (StringUtils.isNotEmpty(xunhuimap)) {
			Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(xunhuimap);
			userid = MapUtils.getString(map, "userid", "");
			// The circuit list is read as a string and then parsed with Gson into
			// CircuitTitleAndModel.
			String list = MapUtils.getString(map, "Wuchangxunhuilist", "");
			if (StringUtils.isNotBlank(list)) {
				CircuitTitleAndModel model = new Gson().fromJson(list, CircuitTitleAndModel.class);
				// Each level is checked, because a body without data or circuit_list leaves those
				// getters returning null.
				if (model != null && model.getDate() != null && model.getDate().getCircuit_list() != null) {
					xunhuilist.addAll(model.getDate().getCircuit_list());
				}
			}
		}
		// Falls back to the server when the extra was missing or held no circuits.
		if (xunhuilist.size() == 0) {
			getWuchangxunhuiList();
		}
		// Covers the rows taken from the extra; the server path notifies again in its callback.
		adapter.notifyDataSetChanged();
	}

	private void inSetData() {
		title_tv_menu.setText(getString(R.string.fanhui));
		title_tv_right.setVisibility(View.GONE);
		title_topbar.setText(getString(R.string.wuchangxunhui));
		adapter = new WuchangxunhuiListAdapter(this, xunhuilist);
		// Only pull-down is enabled; it re-fetches the whole list.
		wuchangxunhuixuanze_listview.setPullLoadEnabled(false);
		wuchangxunhuixuanze_listview.setOnRefreshListener(this);
		wuchangxunhuixuanze_listview.setAdapter(adapter);
		wuchangxunhuixuanze_listview.setOnItemClickListener(this);
	}

	@Override
	@Click({ R.id.title_tv_right, R.id.title_layout_left })
	public void onClick(View v) {
		if (v == title_layout_left) {
			finish();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getWuchangxunhuiList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the end of xunhuilist are ignored.
		if (position >= xunhuilist.size()) {
			return;
		}
		Intent intent = new Intent(WuchangxunhuiXuanzeActivity.this, AddanjianweixiuActivity.class);
		intent.putExtra("wuchangxunhui", new Gson().toJson(xunhuilist.get(position)));
		// The caller receives the chosen row under result code 7, serialized back to JSON with
		// Gson.
		setResult(7, intent);
		finish();
	}

	/***
	 * 获取无常巡回列表
	 */
	private void getWuchangxunhuiList() {
		// The dialog is hidden in getWuchangxunhuiListCallback.
		ProgressUtil.show(this, getString(R.string.zhengzaihuoquwuchangxunhui));
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("userid", userid);

		Map<String, Object> function = new HashMap<String, Object>();
		function.put("fun", getString(R.string.getCircuitTitleAndLis));
		function.put("vst", "3");
		function.put("ver", getString(R.string.getCircuitTitleAndLis_ver));
		function.put("token", token);
		// data is nested as a JSON string inside the function map, and then the whole map is
		// serialized.
		function.put("data", JsonUtils.toJson(data));

		// The reply method is given by name as a string, so renaming getWuchangxunhuiListCallback
		// breaks the reply without any compile error.
		FuwuguanliControlFactory.getControl().getVclLocation(
				"getWuchangxunhuiListCallback", this, JsonUtils.toJson(function));
	}

	/**
	 * Reached by name from the request above. ParseJosnUtil shows the failure messages.
	 */
	public void getWuchangxunhuiListCallback(String callString) {
		// Hidden first, so the dialog also closes when the reply is rejected.
		ProgressUtil.hide();
		if (!ParseJosnUtil.parseJson(callString, this)) {
			return;
		}
		String json = ParseJosnUtil.getResponse(callString);
		CircuitTitleAndModel model = new Gson().fromJson(json, CircuitTitleAndModel.class);
		// Cleared only after the reply passes parseJson, so a rejected reply leaves the rows
		// already shown.
		xunhuilist.clear();
		if (model != null && model.getDate() != null && model.getDate().getCircuit_list() != null) {
			xunhuilist.addAll(model.getDate().getCircuit_list());
		}
		adapter.notifyDataSetChanged();
	}

	public void closeWaiting() {
		// Ends the pull-down refresh indicator of the list.
		wuchangxunhuixuanze_listview.onPullDownRefreshComplete();
	}

	public void showWaiting() {
	}

}
