/*
 * Shows one type of message (chosen by the "msg_type" extra held in num) as a paged,
 * pull-to-refresh list with swipe-to-delete. A pull-down sets page to 1 and a pull-up increments
 * it, and each then calls getfuwutongzhiList. Its callback, getgetfuwutongzhiListCallback,
 * replaces or extends dataArray, which is the list the adapter holds. Deleting takes three steps:
 * a swipe-menu click stores selectposition and opens a confirm dialog, the positive button calls
 * upremove, and upremoveCallback removes that row. closeWaiting ends both refresh indicators and
 * turns off further paging once a page comes back short.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.swipemenulistview.SwipeMenu;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuCreator;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuItem;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuListView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.MessageType.MessageTypeKeys;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.utils.ConstUtil;
import net.zalnemex.zhinengwei.xiaoxi.control.XiaoxiControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The activity is its own listener for view clicks, refresh gestures, swipe-menu clicks and dialog
 * buttons, so the handlers below share all state through fields.
 */
@EActivity(R.layout.activity_tongzhixiangqing)
public class FuwutongzhiActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener, SwipeMenuListView.OnMenuItemClickListener,
		BaseInterface {
	@ViewById
	ExPullToRefreshListView TongzhixiangqingActivity_listview;
	/**
	 * Built in ini over the same dataArray instance, so after each change to dataArray the code
	 * calls notifyDataSetChanged(dataArray, false).
	 */
	FwtzListAdapter fwtzListAdapter;
	@ViewById
	RelativeLayout title_layout_left;
	@ViewById
	TextView title_tv_menu;
	@ViewById
	TextView title_topbar;
	@ViewById
	TextView title_tv_right;
	/**
	 * Message type as a string: it is sent as-is in the list request, parsed to an int to pick the
	 * title, and compared with "1" to "5" to decide whether a row opens a detail page.
	 */
	@Extra("msg_type")
	String num;
	/**
	 * Filled by getDataFromparent before any request, and sent in every request body and envelope.
	 */
	String token, userId;

	/**
	 * One-based page index. onPullUpToRefresh increments it before the request, and the list
	 * callback decrements it again when that page fails, so a failed page 3 leaves page at 2 and
	 * the next pull-up asks for 3 again.
	 */
	private int page = 1;// 当前第几页
	private int page_size = 20;// 每页显示条数
	List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
	/**
	 * Number of rows in the last page received; closeWaiting compares it with page_size to decide
	 * whether more pages exist.
	 */
	int hasjiazai = 0;// 判断是否有再朝的数据
	private Dialog removeDialog;// 移除删除
	/**
	 * Index into dataArray of the row chosen from the swipe menu; upremove reads it to build the
	 * request and upremoveCallback uses it to remove the row.
	 */
	private int selectposition;
	@AfterViews
	void ini() {
		// Must come first, because every request built later needs userId and token.
		getDataFromparent();
		init();
		fwtzListAdapter = new FwtzListAdapter(this, dataArray,num);
		// 设置setDividerHeight
		int divierheight = getResources().getDimensionPixelOffset(
				R.dimen.divierheight);
		TongzhixiangqingActivity_listview.setDividerHeight(divierheight);
		// 设置监听事件
		TongzhixiangqingActivity_listview.setOnMenuItemClickListener(this);
		// Enables the pull-up gesture, which drives paging through onPullUpToRefresh.
		TongzhixiangqingActivity_listview.setPullLoadEnabled(true);
		TongzhixiangqingActivity_listview.setOnRefreshListener(this);
		// Each row's swipe menu has a single red delete item, which is index 0 in onMenuItemClick.
		TongzhixiangqingActivity_listview.setMenuCreator(new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				Log.d("menulog", "create");
				createMenu1(menu);
			}

			private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(
						FuwutongzhiActivity.this);
				item.setBackground(new ColorDrawable(ContextCompat.getColor(
						FuwutongzhiActivity.this,  R.color.as_red)));
				// The 80 dp width is converted to pixels for the current screen density.
				item.setWidth(CommonUtils.dp2px(FuwutongzhiActivity.this, 80));
				item.setTitle(getResources().getString(R.string.delete));
				item.setTitleSize(30);
				item.setTitleColor(ContextCompat.getColor(FuwutongzhiActivity.this,  android.R.color.white));
				menu.addMenuItem(item);
			}

		});

		TongzhixiangqingActivity_listview.setAdapter(fwtzListAdapter);

		// 设置item点击事件
		TongzhixiangqingActivity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//单跳
				if ((num.equals("1") || num.equals("2") || num.equals("3") || num
						.equals("4")|| num.equals("5")) && position < dataArray.size()) {
					Map<String, Object> da = dataArray.get(position);
					// The whole row map is sent to WebMessageActivity_ as a JSON string under
					// "intentData".
					Intent intentDdingdan = WebMessageActivity_.intent(
							FuwutongzhiActivity.this).get();
					intentDdingdan.putExtra("intentData", JsonUtils.toJson(da));
					startActivity(intentDdingdan);
				}

			}
		});
		// Starts a pull-down refresh in code (the second argument is a delay), so the first page
		// loads without a user gesture.
		TongzhixiangqingActivity_listview.doPullRefreshing(true, 500);
	}

	private void getDataFromparent() {
		userId = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
	}

	/**
	 * A num that is not numeric leaves typeInt at 0. When no MessageTypeKeys id equals typeInt,
	 * key stays null and the generic message-center title is used. For example, num "3" picks the
	 * key whose getId() is 3 and shows its name.
	 */
	@UiThread
	void init() {
		title_tv_menu.setText(getString(R.string.xiaoxizhongxin));
		int typeInt = 0;
		MessageTypeKeys key = null;
		MessageTypeKeys[] values = MessageTypeKeys.values();
		try {
			typeInt = Integer.parseInt(num);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		for (MessageTypeKeys k : values) {
			if (typeInt == k.getId()) {
				key = k;
				break;
			}
		}
		if (key == null) {
			title_topbar.setText(getString(R.string.xiaoxizhongxin));
		} else {
			title_topbar.setText(key.getName());
		}
		title_tv_right.setVisibility(View.GONE);
	}

	/**
	 * Bound to the back area and tv_shuaxin. The relativelayout_intent branch expects the clicked
	 * view's tag to hold its Integer row position.
	 */
	@Click({R.id.title_layout_left, R.id.tv_shuaxin })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//单跳
		case R.id.relativelayout_intent:
			if ((num.equals("1") || num.equals("2") || num.equals("3") || num
					.equals("4")|| num.equals("5")) && v.getTag() != null) {
				int position = (Integer) v.getTag();
				if (position < dataArray.size()) {
					Map<String, Object> da = dataArray.get(position);
					Intent intentDdingdan = WebMessageActivity_.intent(this)
							.get();
					intentDdingdan.putExtra("intentData", JsonUtils.toJson(da));
					startActivity(intentDdingdan);
				}
			}

			break;

		default:
			break;
		}
		if (v == title_layout_left) {
			finish();
		}
	}

	/**
	 * 请求信息列表
	 */
	private void getfuwutongzhiList() {

		// The request fields are serialized to JSON and then placed under "data" in the envelope,
		// so the payload carries JSON nested inside JSON.
		Map<String, Object> data_map = new HashMap<String, Object>();
		data_map.put("userid", userId);
		data_map.put("msg_type", num);
		data_map.put("page_size", page_size);
		data_map.put("page", page);

		Map<String, Object> map_other = new HashMap<String, Object>();
		map_other.put("fun", getString(R.string.getMsgList));
		map_other.put("vst", "3");
		map_other.put("ver", getString(R.string.getMsgList_ver));
		map_other.put("token", token);
		map_other.put("data", JsonUtils.toJson(data_map));
		// The callback is named by string; the control later calls getgetfuwutongzhiListCallback
		// on this activity with the raw result.
		XiaoxiControlFactory.getControl().GetXiaoxiDetail(
				"getgetfuwutongzhiListCallback", this, JsonUtils.toJson(map_other));
	}

	/**
	 * 请求信息列表回调函数
	 */
	public void getgetfuwutongzhiListCallback(String result) {
		// Only the status-200 branch sets loaded to true. Blank results, error codes and
		// resultCode 1 or 2 all leave it false, which triggers the page rollback at the end.
		boolean loaded = false;
		if(StringUtils.isNotBlank(result)){
			Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			// A missing resultCode defaults to 0, so it is treated as the success path.
			int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
			switch (resultCode) {
			case -1:
				ToastUtil.show(FuwutongzhiActivity.this,
						getString(R.string.NET_FAIL_SYS_902));

				break;
			case 0:
				String resultContent = MapUtils.getString(resultMap,
						"resultContent", "");
				if(StringUtils.isNotBlank(resultContent)){
					// A shared static is cleared whenever non-blank content arrives, before its
					// status is checked.
					ConstUtil.XIAOXITYPE = "";
					Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					Map<String, Object> statusMap = MapUtils.getMap(map, "status",
							new HashMap<String, Object>());
					// A missing status code defaults to 200 and is treated as success.
					int code = MapUtils.getIntValue(statusMap, "code", 200);
					switch (code) {
					case 200:
						Map<String, Object> datamap = MapUtils.getMap(map, "data",
								new HashMap<String, Object>());
						List<Map<String, Object>> msgList = new ArrayList<Map<String, Object>>();
						// A missing msg_list yields the empty default, so hasjiazai becomes 0.
						msgList = (List<Map<String, Object>>) MapUtils.getObject(
								datamap, "msg_list", msgList);
						hasjiazai = msgList.size();
						// Page 1 replaces the list; later pages append to it. For example, after
						// pages 1 and 2 of 20 rows each, dataArray holds 40 rows.
						if (page == 1) {
							dataArray.clear();

						}
						dataArray.addAll(msgList);
						fwtzListAdapter.notifyDataSetChanged(dataArray, false);
						loaded = true;
						break;
					case 400:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_PARAM_400));
	
						break;
					case 401:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_OTHER_900));
	
						break;
					case 901:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_WORK_901));
	
						break;
					case 902:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_SYS_902));
	
						break;
					case 903:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_PERMISSION_903));
	
						break;
					
					default:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_SYS_902));
	
					}
				}
				break;
			// resultCode 1 and 2 show nothing, but loaded stays false, so a page above 1 is still
			// rolled back.
			case 1:
				break;
			case 2:
	
				break;
			case 3:
				ToastUtil.show(FuwutongzhiActivity.this,
						getString(R.string.ERROR_NETWORK));
	
				break;
			case 4:
				ToastUtil.show(FuwutongzhiActivity.this,
						getString(R.string.ERROR_PARAM));
	
				break;
	
			}
		}
		// Undoes the increment from onPullUpToRefresh when the page did not load. Page 1 is never
		// lowered.
		if (!loaded && page > 1) {
			page -= 1;
		}
	}

	/**
	 * 删除消息
	 */
	private void upremove() {

		// Uses the row stored by onMenuItemClick; a row without msg_id sends "".
		Map<String, Object> data_map = new HashMap<String, Object>();
		data_map.put("userid", userId);
		data_map.put(
				"msg_id",
				MapUtils.getString(dataArray.get(selectposition), "msg_id",
						""));

		Map<String, Object> map_other = new HashMap<String, Object>();
		map_other.put("fun", getString(R.string.deleteMsg));
		map_other.put("vst", "3");
		map_other.put("ver", getString(R.string.deleteMsg_ver));
		map_other.put("token", token);
		map_other.put("data", JsonUtils.toJson(data_map));
		XiaoxiControlFactory.getControl().DeleteXiaoxi(
				"upremoveCallback", this, JsonUtils.toJson(map_other));
	}

	/**
	 * 删除消息回调函数
	 */
	public void upremoveCallback(String result) {
		if(StringUtils.isNotBlank(result)){
			Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
			switch (resultCode) {
			case -1:
				ToastUtil.show(FuwutongzhiActivity.this,
						getString(R.string.NET_FAIL_SYS_902));
	
				break;
			case 0:
				String resultContent = MapUtils.getString(resultMap,
						"resultContent", "");
				if(StringUtils.isNotBlank(resultContent)){
					Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					Map<String, Object> statusMap = MapUtils.getMap(map, "status",
							new HashMap<String, Object>());
					int code = MapUtils.getIntValue(statusMap, "code", 200);
					switch (code) {
					case 200:
						// The index check avoids an out-of-bounds removal if dataArray has shrunk
						// since the request, for example after a page-1 reload.
						if(selectposition<dataArray.size()){
							dataArray.remove(selectposition);
						}
						fwtzListAdapter.notifyDataSetChanged(dataArray, false);
						break;
					case 400:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_PARAM_400));
	
						break;
					case 401:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_OTHER_900));
	
						break;
					case 901:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_WORK_901));
	
						break;
					case 902:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_SYS_902));
	
						break;
					case 903:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_PERMISSION_903));
	
						break;
					
					default:
						ToastUtil.show(FuwutongzhiActivity.this,
								getString(R.string.NET_FAIL_SYS_902));
	
					}
				}
				break;
			case 1:
				break;
			case 2:
	
				break;
			case 3:
				ToastUtil.show(FuwutongzhiActivity.this,
						getString(R.string.ERROR_NETWORK));
	
				break;
			case 4:
				ToastUtil.show(FuwutongzhiActivity.this,
						getString(R.string.ERROR_PARAM));
	
				break;
	
			}
		}
	}
	
	public void showWaiting() {
	}

	/**
	 * Ends both indicators because either gesture may be active. Paging stops only when a page
	 * held fewer than page_size rows and the list is not empty. For example, 7 rows against 20
	 * stops paging, while an empty first page leaves it on.
	 */
	public void closeWaiting() {
		TongzhixiangqingActivity_listview.onPullDownRefreshComplete();
		TongzhixiangqingActivity_listview.onPullUpRefreshComplete();
		if (hasjiazai < page_size && dataArray.size() > 0) {
			TongzhixiangqingActivity_listview.setHasMoreData(false);
		}

	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		// Index 0 is the only menu item, delete; the dialog asks for confirmation before any
		// request is sent.
		case 0:
			selectposition = position;
			// The activity is passed as the dialog's button listener, so the button press comes
			// back to onClick(DialogInterface, int).
			removeDialog = DialogUtils.createDialog(FuwutongzhiActivity.this,
					this, getString(R.string.ok),
					getString(R.string.cancel),
					  getString(R.string.hint),
					  getString(R.string.ok_delete));
			removeDialog.show();
			break;
		}
		return false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button of removeDialog starts the delete; any other dialog or button
		// is ignored.
		if (dialog == removeDialog) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				upremove();
			}

		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Re-enables paging, which closeWaiting may have turned off after a short page.
		page = 1;
		TongzhixiangqingActivity_listview.setHasMoreData(true);
		this.getfuwutongzhiList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// page is raised before the request; getgetfuwutongzhiListCallback lowers it again if the
		// page fails.
		this.page += 1;
		this.getfuwutongzhiList();
	}

}
