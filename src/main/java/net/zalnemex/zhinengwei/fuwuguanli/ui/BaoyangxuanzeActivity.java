/*
 * Shows a pull-to-refresh list of maintenance cycle entries and returns the tapped entry to the
 * caller. afterViews first binds the adapter to Baoyanglist, then parses the "Baoyangmap" extra,
 * which may carry a ready list plus the userId and vcl_id for a server request. When that list is
 * empty, or on pull-down, getMaintainCycleList sends the request through FuwuguanliControlFactory,
 * and getMaintainCycleListCallback replaces Baoyanglist with the reply's maintain_list. Tapping a
 * row finishes with result 6 and the row as JSON under "baoyangxiabiao".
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
import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.BaoyanglistAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_baoyangxuanze_listview)
public class BaoyangxuanzeActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {
	@ViewById
	TextView title_topbar;
	@ViewById
	PullToRefreshListView baoyangxuanze_listview;
	@ViewById
	TextView title_tv_menu;
	@ViewById
	RelativeLayout title_layout_left;
	@ViewById
	TextView title_tv_right;

	BaoyanglistAdapter adapter;
	/**
	 * The adapter holds this list object, so it is changed only with clear and addAll, each
	 * followed by notifyDataSetChanged.
	 */
	List<Map<String, Object>> Baoyanglist = new ArrayList<Map<String, Object>>();
	@Extra("Baoyangmap")
	String Baoyangmap;
	String userid = "";
	String vcl_id = "";
	String token;

	@AfterViews
	public void afterViews() {
		// inSetData must come first because it creates adapter, which getdataFromParent notifies
		// at its end.
		inSetData();
		getdataFromParent();

	}

	void getdataFromParent() {
		// The token is read before any request; the first fetch and later pull-down refreshes both
		// use this field.
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		// An empty extra skips parsing and leaves userid and vcl_id empty, so a later pull-down
		// sends empty ids.
		if(!Baoyangmap.equals(""))
		{
		Map<String, Object> map = JsonUtils
				.fromJsonToCaseInsensitiveMap(Baoyangmap);

		// If "Baoyanglist" is missing, nothing is added and the request below is sent.
		Baoyanglist.addAll((List<Map<String, Object>>) MapUtils.getObject(map,
				"Baoyanglist", new ArrayList<Map<String, Object>>()));

		userid = MapUtils.getString(map, "userId", "");
		vcl_id = MapUtils.getString(map, "vcl_id", "");
		if (Baoyanglist.size() == 0) {
			getMaintainCycleList(userid, vcl_id);

		}
		
		}
		
		adapter.notifyDataSetChanged();
	}

	private void inSetData() {
		title_tv_menu.setText(getString(R.string.fanhui));
		title_tv_right.setVisibility(View.GONE);
		title_topbar.setText(getString(R.string.baoyangzhouqi));
		adapter = new BaoyanglistAdapter(this, Baoyanglist);
		// Only pull-down is enabled; onPullDownToRefresh sends the request again with the stored
		// ids.
		baoyangxuanze_listview.setPullLoadEnabled(false);
		baoyangxuanze_listview.setOnRefreshListener(this);
		baoyangxuanze_listview.setAdapter(adapter);
		baoyangxuanze_listview.setOnItemClickListener(this);
	}

	@Override
	@Click({ R.id.title_tv_right, R.id.title_layout_left })
	public void onClick(View v) {
		if (v == title_layout_left) {
			finish();
		}
		if (v == title_tv_right) {

		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getMaintainCycleList(userid, vcl_id);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(BaoyangxuanzeActivity.this,
				AddanjianweixiuActivity.class);
		intent.putExtra("baoyangxiabiao", JsonUtils
				.toJson((position<Baoyanglist.size())?Baoyanglist.get(position):null));

		setResult(6, intent);
		finish();

	}

	private void getMaintainCycleList(String userid, String vcl_id) {
		// 显示请求窗
		ProgressUtil.show(this, getString(R.string.zhengzaihuoqubaoyangzhouqi));

		// 构造请求数据
		Map<String, String> param = new HashMap<String, String>();
		param.put("userid", userid);
		param.put("vcl_id", vcl_id);

		// 构造请求json
		Map<String, String> json = new HashMap<String, String>();
		// "data" holds its own JSON string of userid and vcl_id, so the ids are encoded twice
		// inside the outer request.
		json.put("fun", getString(R.string.getMaintainCycle));
		json.put("vst", "3");
		json.put("ver", getString(R.string.getMaintainCycle_ver));
		json.put("token", token);
		// The call that follows passes the string "getMaintainCycleListCallback", the name of the
		// method below that hides this dialog and reads the reply.
		json.put("data", JsonUtils.toJson(param));

		// 服务调用
		FuwuguanliControlFactory.getControl().getVclLocation(
				"getMaintainCycleListCallback", this, JsonUtils.toJson(json));

	}

	public void getMaintainCycleListCallback(String isSuccess) {
		// Hiding the dialog first closes it on every path, including a blank reply, which
		// otherwise does nothing.
		ProgressUtil.hide();
		if (StringUtils.isNotBlank(isSuccess)) {
			Map<String, Object> json = JsonUtils
					.fromJsonToCaseInsensitiveMap(isSuccess);
			// The reply has two levels of codes: the outer resultCode, taken as 0 when missing,
			// and for 0 a status.code inside resultContent, taken as 200 when missing. Example:
			// resultCode 0 with resultContent {"status":{"code":401}} shows the token toast and
			// leaves the list unchanged.
			int ResultCode = MapUtils.getIntValue(json, "resultCode", 0);

			switch (ResultCode) {
			case 0:

				String content = MapUtils.getString(json, "resultContent", "");
				// A blank resultContent under resultCode 0 gives no toast and no change to the
				// list.
				if (StringUtils.isNotBlank(content)) {
					Map<String, Object> contentJson = JsonUtils
							.fromJsonToCaseInsensitiveMap(content);

					// 获取返回状态
					Map<String, Object> statusJson = MapUtils.getMap(
							contentJson, "status", new HashMap<String, Object>());
					int status_code = MapUtils.getIntValue(statusJson, "code",
							200);
					switch (status_code) {
					case 200:

						// 获取返回数据
						Map<String, Object> dataJson = MapUtils.getMap(
								contentJson, "data",
								new HashMap<String, Object>());

						List<Map<String, Object>> pictrueResultList = new ArrayList<Map<String, Object>>();
						// A reply without maintain_list clears the list, because the empty default
						// replaces the rows.
						pictrueResultList = (List<Map<String, Object>>) MapUtils
								.getObject(dataJson, "maintain_list",
										new ArrayList<Map<String, Object>>());
						Baoyanglist.clear();
						Baoyanglist.addAll(pictrueResultList);
						adapter.notifyDataSetChanged();

						break;

					case 400:
						// 业务失败、参数错误
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_PARAM_400));

						break;

					case 401:
						// 业务失败、token错误
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_TOKEN_401));

						break;

					case 403:
						// 业务失败、权限验证失败
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_VERIFY_403));

						break;

					case 404:
						// 业务失败、找不到资源
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_NOTFOUND_404));

						break;

					case 900:
						// 业务失败、其他
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_OTHER_900));

						break;

					case 901:
						// 业务失败、工作异常
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_WORK_901));

						break;

					case 902:
						// 业务失败、系统异常
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_SYS_902));

						break;

					case 903:
						// 业务失败、权限异常
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_PERMISSION_903));

						break;

					// Any other status code shows the same text as 902.
					default:
						// 不明错误
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_SYS_902));

						break;
					}
				}

				break;

			case 3:
				// 通讯失败
				ToastUtil.show(this, getString(R.string.ERROR_NETWORK));

				break;

			case 4:
				// 参数错误
				ToastUtil.show(this, getString(R.string.ERROR_PARAM));

				break;

			case -1:
				ToastUtil.show(this,
						getString(R.string.NET_FAIL_SYS_902));

				break;

			// Other outer codes are ignored without a message.
			default:
				break;
			}
		}

	}

	public void closeWaiting() {

		// Ends both the pull-down and the pull-up refresh indicators.
		baoyangxuanze_listview.onPullDownRefreshComplete();
		baoyangxuanze_listview.onPullUpRefreshComplete();

	}

	public void showWaiting() {
	}

}
