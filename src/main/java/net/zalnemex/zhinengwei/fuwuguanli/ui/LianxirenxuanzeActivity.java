/*
 * Screen that lists on-site contacts and lets the user pick one, which goes back to the calling
 * screen as JSON. afterViews first sets up the title bar and binds the adapter over lianxirenlist,
 * then parses the intentData extra. A non-empty Contactslist in that extra fills the list
 * directly; otherwise the contacts are requested from the server for the extra's userid. The
 * request goes through the service-management control with getContactsListCallback named as its
 * reply handler, which replaces the list on success or shows a toast for each failure code.
 * Pulling down repeats the request for the same userid, and tapping a row ends the screen with
 * result code 5.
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
import net.zalnemex.zhinengwei.fuwuguanli.adapter.LianxirenlistAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_lianxirenxuanze_listview)
public class LianxirenxuanzeActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener
{
	/** 标题 */
	@ViewById
	TextView title_topbar;
	/** 标题左边按钮 */
	@ViewById
	RelativeLayout title_layout_left;
	/** 标题=左边按钮文本 */
	@ViewById
	TextView title_tv_menu;
	/** 标题右边按钮 */
	@ViewById
	TextView title_tv_right;
	/** 现场联系人适配器 */
	LianxirenlistAdapter adapter;
	/**
	 * Backing data for adapter; it is refilled in place with clear and addAll rather than
	 * reassigned, because the adapter was constructed with this exact list object.
	 */
	List<Map<String, Object>> lianxirenlist = new ArrayList<Map<String, Object>>();
	/**
	 * User id sent to the server; it stays "" unless the intent map supplies "userid", and every
	 * pull-down refresh reuses it.
	 */
	String userid = "";
	/** 现场联系人listview */
	@ViewById
	PullToRefreshListView lianxiren_listview;
	/** 启动activity的传递值 */
	@Extra("intentData")
	String lianxirenmap;
	/**
	 * 登陆后的token
	 */
	String token;
	String userId;

	@AfterViews
	public void afterViews()
	{
		// Order matters: inSetData creates adapter, and getdataFromParent ends by calling
		// notifyDataSetChanged on it.
		inSetData();
		getdataFromParent();
	}

	/**
	 * 获取父页面的传值
	 */
	void getdataFromParent()
	{
		// The token has to be read before any getContactsList call, because that call copies it
		// into the request params.
		token = SystemConfigFactory.getInstance(LianxirenxuanzeActivity.this).getSystemConfig().getToken();
		if (!lianxirenmap.equals(""))
		{
			// The extra is a JSON object; a missing Contactslist entry defaults to an empty list,
			// so nothing is added.
			Map<String, Object> lianxirenmap_map = JsonUtils.fromJsonToCaseInsensitiveMap(lianxirenmap);
			// 获取联系人列表
			lianxirenlist.addAll((List<Map<String, Object>>) MapUtils.getObject(lianxirenmap_map, "Contactslist", new ArrayList<Map<String, Object>>()));

			userid = MapUtils.getString(lianxirenmap_map, "userid", "");
			// A server fetch happens only when the passed-in list is empty; for example, an extra
			// carrying two contacts shows those two and sends no request.
			if (lianxirenlist.size() == 0)
			{
				getContactsList(userid);
			}
		}
		// Runs even when the extra is "", in which case nothing was parsed and no request was
		// sent.
		adapter.notifyDataSetChanged();
	}

	/***
	 * 初始化方法
	 */
	private void inSetData()
	{
		title_tv_menu.setText(getString(R.string.fanhui));
		title_tv_right.setVisibility(View.GONE);
		// Pull-up loading is switched off; only pull-down refresh is active, and
		// onPullDownToRefresh handles it.
		lianxiren_listview.setPullLoadEnabled(false);
		lianxiren_listview.setOnRefreshListener(this);
		title_topbar.setText(getString(R.string.xianchanglianxiren));
		// The adapter is bound to the same list object that getdataFromParent and the callback
		// fill.
		adapter = new LianxirenlistAdapter(this, lianxirenlist);
		lianxiren_listview.setAdapter(adapter);
		lianxiren_listview.setOnItemClickListener(this);
	}

	@Click(
		{ R.id.title_layout_left, R.id.title_tv_right })
	public void onClick(View view)
	{
		// The right title button is hidden in inSetData, and a click on it falls through with no
		// action.
		if (view == title_layout_left)
		{
			// 返回方法
			finish();
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 将选中的联系人返回给上一页面
		Intent intet = new Intent(LianxirenxuanzeActivity.this, AddanjianweixiuActivity.class);
		Map<String, Object> item = null;
		// A position at or past the end leaves item null, and that null is what gets serialised;
		// with three contacts, position 3 takes this path.
		if (position < lianxirenlist.size())
		{
			item = lianxirenlist.get(position);
		}
		// The caller reads the contact from the "lianxirenxiabiao" extra under result code 5. The
		// intent's target class is not used to start anything, because the intent only carries the
		// result data.
		intet.putExtra("lianxirenxiabiao", JsonUtils.toJson(item));
		setResult(5, intet);
		finish();
	}

	@Override
	public void onRefresh()
	{

	}

	@Override
	public void onLoadMore()
	{

	}

	public void showWaiting()
	{

	}

	public void closeWaiting()
	{
		// Completes both pull directions so the refresh indicator stops, whichever pull started
		// it.
		lianxiren_listview.onPullDownRefreshComplete();
		lianxiren_listview.onPullUpRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		// Reuses the userid taken from the intent; if the extra lacked one, the request is sent
		// with "".
		getContactsList(userid);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
	}

	/**
	 * 获取联系人列表
	 * 
	 * @param organization_id
	 */
	private void getContactsList(String organization_id)
	{
		// The progress dialog shown here is hidden first thing in getContactsListCallback.
		ProgressUtil.show(LianxirenxuanzeActivity.this, getString(R.string.zhengzaihuoquxianchanglianxiren));
		Map<String, Object> args = new HashMap<String, Object>();
		// args is the business payload. It is serialised to JSON and stored as the string value of
		// "data", so the request is JSON nested inside JSON.
		args.put("get_from", "2");
		args.put("userid", organization_id);

		Map<String, Object> params = new HashMap<String, Object>();
		// fun and ver come from string resources, so the server action and its version are set
		// there, not in this method.
		params.put("fun", getString(R.string.getContactsList));// 动作
		params.put("vst", "3");
		params.put("ver", getString(R.string.getContactsList_ver));
		params.put("token", token);// 验证字符串
		String json = JsonUtils.toJson(args);
		params.put("data", json);

		// The first argument is the reply method's name as text, passed together with this
		// activity as the object that receives it.
		FuwuguanliControlFactory.getControl().getVclLocation("getContactsListCallback", this, JsonUtils.toJson(params));

	}

	/**
	 * 获取联系人列表回调结果
	 */
	@SuppressWarnings("unchecked")
	public void getContactsListCallback(String result)
	{
		ProgressUtil.hide();
		// A blank reply only hides the progress dialog: no toast is shown and the list stays
		// unchanged.
		if (StringUtils.isNotBlank(result))
		{
			Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			// A missing resultCode counts as 0 and follows the success path.
			int resultcode = MapUtils.getIntValue(resultMap, "resultCode", 0);
			switch (resultcode)
			{
				// Code 0 covers the outer reply only; the business status sits inside
				// resultContent, a JSON string that is parsed separately.
				case 0:
					String resultContent = MapUtils.getString(resultMap, "resultContent", "");
					if (StringUtils.isNotBlank(resultContent))
					{
						Map<String, Object> result_map = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
						// A missing status or code defaults to 200, so a resultContent holding
						// only data is accepted as success.
						int result_status_code = MapUtils.getIntValue(MapUtils.getMap(result_map, "status", new HashMap<String, Object>()), "code", 200);
						switch (result_status_code)
						{
							case 200:
								// 返回业务数据data 成功
								Map<String, Object> result_data_map = MapUtils.getMap(result_map, "data", new HashMap<String, Object>());
								List<Map<String, Object>> contactslist = new ArrayList<Map<String, Object>>();
								// A missing contacts_list gives an empty list, which clears the
								// list on screen.
								contactslist = (List<Map<String, Object>>) MapUtils.getObject(result_data_map, "contacts_list", new ArrayList<Map<String, Object>>());
								lianxirenlist.clear();
								lianxirenlist.addAll(contactslist);
								adapter.notifyDataSetChanged();
								break;
							case 401:
								ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
								break;
							case 903:
								ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
								break;
							case 902:
								ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_SYS_902));
								break;
							case 901:
								ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_WORK_901));
								break;
							case 900:
								ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_OTHER_900));
								break;
							case 400:
								ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_PARAM_400));
								break;
							case 403:
								ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
								break;
							case 404:
								ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
								break;
							// Any status code not listed shows the same system-error text as 902.
							default:
								ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_SYS_902));
								break;
						}
					}

					break;
				case 3:
					ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.ERROR_NETWORK));
					break;
				case -1:
					ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.NET_FAIL_SYS_902));
					break;
				case 4:
					ToastUtil.show(LianxirenxuanzeActivity.this, getString(R.string.ERROR_PARAM));
					break;
				// Other result codes, for example 2, end with no toast and no change to the list.
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}
}
