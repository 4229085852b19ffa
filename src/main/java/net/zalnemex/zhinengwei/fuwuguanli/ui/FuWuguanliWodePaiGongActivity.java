/*
 * Shows the work-progress screen for one work order, with departure, arrival and log fragments
 * switched by a radio-group tab bar. bindWidget reads the user id and token and wires the title
 * buttons. It then either takes the order JSON from the intent extras and builds the tabs at once,
 * or asks the server for the order by work order id and builds the tabs in getWorkLogListDataBack
 * from the first order returned. The right title button is shown only while fuwuguanli_wodepg is
 * checked, and it opens FuwugunaliLiShirizhiActivity_ with the order data.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_fuwuguanli_wodepaigong)
public class FuWuguanliWodePaiGongActivity extends BaseActivity implements View.OnClickListener,BaseInterface,CompoundButton.OnCheckedChangeListener {
	FragmentTabAdapter fragmentAdapter;
	FuWuguanliWodePaiGongChuFaFragment chufa_fragment;
	FuWuguanliWodePaiGongDaoDaFragment daoda_fragment;
	FuWuguanliWodePaiGongRiZhiFragment rizhi_fragment;
	FuWuguanliWodePaigongLishirizhiFragment lishirizhi_fragment;
	/**
	 * s3 is the JSON of the single work order the screen shows; null means the order still has to
	 * be fetched from the server.
	 */
	String s3, lo, la;
	@ViewById public RadioGroup main_tabs_rg;
	@ViewById    static RadioButton fuwuguanli_wodepg, fuwuguanli_khyuyue, fuwuguanli_fwpg;
	@ViewById FrameLayout main_tab_content;
	/**
	 * fragmentList is filled by setDatas for tabs 1 to 3, and lishifragmentList only by tab 4 in
	 * initFragment.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private List<Fragment> lishifragmentList = new ArrayList<Fragment>();
	@ViewById RelativeLayout title_layout_left;
	@ViewById TextView title_tv_menu, title_topbar, title_tv_right;
	/**
	 * Static, so one order map is shared by every instance; it is parsed case-insensitively from
	 * s3 and read by onClick to build the history intent.
	 */
	public static Map<String, Object> loginMap;
	private String userid;
	private String token;
	/**
	 * Taken from the "lishi" extra and passed on unchanged as "lishirizhi".
	 */
	int lishi;

	@AfterViews
	public void bindWidget() {

		title_tv_menu.setText(R.string.wodepg);
		title_topbar.setText(R.string.zuoyeguocheng);
		title_tv_right.setText(R.string.lishirizhi);
		// The id and token must be read before initData runs, because the request carries both.
		userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
		click();
		// Reset on every bind so a map left in the static field by an earlier instance is not
		// reused when no order JSON arrives.
		loginMap = new HashMap<String, Object>();
		s3 = getIntent().getExtras().getString("initentDatas");
		if (s3 != null) {
			loginMap = JsonUtils.fromJsonToCaseInsensitiveMap(s3);
			lo = getIntent().getExtras().getString("lo");
			la = getIntent().getExtras().getString("la");
			// Bundle.getInt returns 0 for a missing "initent", and initFragment builds no tabs for
			// 0 or any value other than 1 to 4.
			int tab = getIntent().getExtras().getInt("initent");
			lishi = getIntent().getExtras().getInt("lishi");
			initFragment(tab);
		}else{
			// 没有工单数据时按工单号向服务器查询
			String workOrderId = getIntent().getStringExtra("intdata");
			initData(workOrderId);
		}
		getIntent().getExtras().getString("initentData");
		getIntent().getExtras().getInt("lishidaoru", 0);



	}

	/**
	 * Chooses the checked button and the last adapter argument: tab 1 checks fuwuguanli_wodepg and
	 * passes 2, tab 2 checks fuwuguanli_khyuyue and passes 0, tab 3 checks fuwuguanli_fwpg and
	 * passes 1. Each setDatas call appends three fragments, so the list holds exactly three only
	 * when tabs are built once.
	 */
	private void initFragment(int tab) {
		if (tab == 1) {
			fuwuguanli_wodepg.setChecked(true);
			setDatas();
			fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.main_tab_content, main_tabs_rg, 2);
		} else if (tab == 2) {
			fuwuguanli_khyuyue.setChecked(true);
			setDatas();
			fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.main_tab_content, main_tabs_rg, 0);
		} else if (tab == 3) {
			fuwuguanli_fwpg.setChecked(true);
			setDatas();
			fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.main_tab_content, main_tabs_rg, 1);
		} else if (tab == 4) {
			// Tab 4 puts the history-log fragment third instead of the log fragment, and its
			// fragments get no arguments bundle.
			fuwuguanli_wodepg.setChecked(true);
			chufa_fragment =  new FuWuguanliWodePaiGongChuFaFragment_();
			daoda_fragment =  new FuWuguanliWodePaiGongDaoDaFragment_();
			lishirizhi_fragment =  new FuWuguanliWodePaigongLishirizhiFragment_();
			lishifragmentList.add(chufa_fragment);
			lishifragmentList.add(daoda_fragment);
			lishifragmentList.add(lishirizhi_fragment);

			fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), lishifragmentList, R.id.main_tab_content, main_tabs_rg, 2);
		}

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	/**
	 * Tapping fuwuguanli_wodepg or fuwuguanli_fwpg does nothing, so those tabs change only from
	 * code. Only fuwuguanli_wodepg gets the checked-change listener, which controls whether the
	 * right title button is visible.
	 */
	public void click() {
		title_layout_left.setOnClickListener(this);
		title_tv_right.setOnClickListener(this);
		fuwuguanli_wodepg.setClickable(false);
		fuwuguanli_fwpg.setClickable(false);
		fuwuguanli_wodepg.setOnCheckedChangeListener(this);
	}

	/**
	 * All three fragments receive one shared Bundle that holds s3 under "initentDatas"; when s3 is
	 * null they get no arguments at all.
	 */
	public void setDatas() {
		chufa_fragment =  new FuWuguanliWodePaiGongChuFaFragment_();
		daoda_fragment =  new FuWuguanliWodePaiGongDaoDaFragment_();
		rizhi_fragment = new FuWuguanliWodePaiGongRiZhiFragment_();
		if (s3 != null) {
			Bundle bundle = new Bundle();
			chufa_fragment.setArguments(bundle);
			daoda_fragment.setArguments(bundle);
			rizhi_fragment.setArguments(bundle);
			bundle.putString("initentDatas", s3);
		}
		fragmentList.add(chufa_fragment);
	 	fragmentList.add(daoda_fragment);
		fragmentList.add(rizhi_fragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_layout_left:
				finish();
				break;
			case R.id.title_tv_right:
				// The history screen opens only from the fuwuguanli_wodepg tab. Before it starts,
				// AllActivity.mActivity is emptied and then holds only this activity.
				if (fuwuguanli_wodepg.isChecked()) {
					if (AllActivity.mActivity.size() != 0) {
						AllActivity.mActivity.clear();
					}
					AllActivity.mActivity.add(this);
					Intent intent = FuwugunaliLiShirizhiActivity_.intent(this).get();
					// MapUtils.getString gives null when loginMap has no "work_order_id".
					intent.putExtra("work_order_id", MapUtils.getString(loginMap, "work_order_id"));
					intent.putExtra("initentDatas", JsonUtils.toJson(loginMap));
					intent.putExtra("lishirizhi", lishi);
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * Shows the shared progress dialog with the loading text; closeWaiting hides it again.
	 */
	public void showWaiting() {
		ProgressUtil.show(this, R.string.loading);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

	/**
	 * Reads fuwuguanli_wodepg's state instead of isChecked. The listener is attached only to that
	 * button, so the result is the same.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (fuwuguanli_wodepg.isChecked()) {
			title_tv_right.setVisibility(View.VISIBLE);
		} else {
			title_tv_right.setVisibility(View.GONE);
		}
	}
	/**
	 * If the adapter exists, tab 1 checks fuwuguanli_fwpg and any other value checks
	 * fuwuguanli_wodepg. Otherwise tab 1 builds with 1 and tab 2 with 2, and any other value
	 * builds nothing.
	 */
	protected void onResume(int tab ) {
		// The tabs are built already: checking the button lets their adapter switch to it.
		if (fragmentAdapter != null) {
			(tab == 1 ? fuwuguanli_fwpg : fuwuguanli_wodepg).setChecked(true);
			return;
		}
		if (tab == 1) {
			fuwuguanli_fwpg.setChecked(true);
			setDatas();
			fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.main_tab_content, main_tabs_rg, 1);
		} else if (tab == 2) {
			fuwuguanli_wodepg.setChecked(true);
			setDatas();
			fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.main_tab_content, main_tabs_rg, 2);
		}
	}

	/**
	 * Asks for page 1, up to 20 orders, of this user's own orders (is_mine 1) matching
	 * workOrderId, with every search and sort field left empty. The params map is sent as a JSON
	 * string inside the "data" field of an envelope that also carries the function name, vst, ver
	 * and token.
	 */
	public void initData(String workOrderId) {
		Map<String, Object> params = new HashMap<>();
		params.put("userid", userid);
		params.put("service_id", "");
		params.put("work_order_id", workOrderId);
		params.put("is_mine", 1);
		Map<String, Object> search = new HashMap<>();
		search.put("uname", "");
		search.put("saleid", "");
		search.put("user_phone", "");
		search.put("vcl_no", "");
		search.put("service_type", "");
		search.put("mttr_a", "");
		search.put("mttr_b", "");
		search.put("w_status", "");
		search.put("s_date_a", "");
		search.put("s_date_b", "");
		params.put("search", search);
		Map<String, Object> sort = new HashMap<>();
		sort.put("s_type", "");
		sort.put("s_mttr", "");
		sort.put("s_status", "");
		sort.put("s_date", "");
		params.put("sort", sort);
		params.put("page_size", 20);
		params.put("page", 1);
		Map<String, Object> comment = new HashMap<String, Object>();
		comment.put("fun", getString(R.string.getWorkOrderList));
		comment.put("vst", "3");
		comment.put("ver", "1.2");
		comment.put("token", token);
		comment.put("data", JsonUtils.toJson(params));
		// The reply is delivered to the method named by the first argument, so that string must
		// match getWorkLogListDataBack exactly.
		FuwuguanliControlFactory.getControl().getWorkOrderList("getWorkLogListDataBack",this, JsonUtils.toJson(comment));
	}
	/**
	 * 工单列表查询返回，取第一条工单并显示页面
	 * @param lo 服务器返回的 JSON
	 */
	public void getWorkLogListDataBack(String lo) {
		// Blank input is ignored. An outer resultCode of 0 means resultContent holds the server
		// body, whose status.code is then checked; any other outer code is a transport-level
		// result.
		if(StringUtils.isNotBlank(lo)){
			Map<String, Object> comment = JsonUtils.fromJsonToCaseInsensitiveMap(lo);
			int resultCode = MapUtils.getIntValue(comment,"resultCode", 0);
			switch (resultCode) {
				case 0:
					String loCode = MapUtils.getString(comment, "resultContent", "");
					if(StringUtils.isNotBlank(loCode)){
						Map<String, Object> lochaxun = JsonUtils.fromJsonToCaseInsensitiveMap(loCode);
						Map<String, Object> jsonResult = MapUtils.getMap(lochaxun, "status",new HashMap<String, Object>());
						// A missing status code counts as 200, so a body with only "data" is
						// treated as a success.
						int jsonResultCode = MapUtils.getIntValue(jsonResult, "code", 200);
						switch (jsonResultCode) {
							case 200:
								Map<String, Object> jsonResultData = MapUtils.getMap(lochaxun, "data", new HashMap<String, Object>());
								List<Map<String, Object>> listData = (List<Map<String, Object>>) MapUtils.getObject(jsonResultData,  "work_order_list");
								// If work_order_list is missing or empty, no tabs are built and no
								// message is shown.
								if (listData != null && listData.size()>0){
									// s3 must be set before initFragment, because setDatas hands
									// s3 to the fragments.
									s3 = JsonUtils.toJson(listData.get(0));
								// Tab 2 checks fuwuguanli_khyuyue and passes 0 to the adapter.
								initFragment(2);
								}
								break;
							case 400:
								ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_PARAM_400));
								break;
							case 401:
								ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
								break;
							case 403:
								ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
								break;
							case 404:
								ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
								break;
							case 902:
								ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_SYS_902));
								break;
							case 900:
								ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_OTHER_900));
								break;
							case 901:
								ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_WORK_901));
								break;
							case 903:
								ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
								break;
							// Any status code not listed shows the same message as 902.
							default:
								ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_SYS_902));
								break;
						}
					}
					break;
				// An outer resultCode of 1 is dropped with no message.
				case 1:
					break;
				case 3:
					ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.ERROR_NETWORK));
					break; // 网络没有连接
				case 4:
					ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.ERROR_PARAM));
					break; //参数异常；
				case -1:
					ToastUtil.show(FuWuguanliWodePaiGongActivity.this, getString(R.string.NET_FAIL_SYS_902));
					break;
				default:
					break;
			}
		}
	}

}
