/*
 * Shows a paged list of faults for the vehicle chosen elsewhere, using fault_source "1" and a
 * fault_remove filter set by four tabs, starting at 3. Pull-down sets page to 1 and pull-up
 * increments it, and both call init, which sends the request with this fragment and the name
 * getFaultListBack. The callback walks the reply map by hand, replaces the rows for page 1 or
 * appends them otherwise, and shows a toast for each error code. When a later page fails to load,
 * page is stepped back so the next pull-up asks for that same page again.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.adapter.ShebeiPromblesAdapter;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

// 设备故障
@EFragment(R.layout.fragment_shebei_promples)
public class ShebeiPromplesFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener {
	/**
	 * Rows as raw maps taken from fl_list; passed to the adapter at setup and only changed in
	 * place.
	 */
	List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
	VclListItem initDataMap;
	String  userid,token,vcl_no;
	@ViewById
	RelativeLayout shebei_wt_quanbu, shebei_wt_weijeichu, shebei_wt_hourjiechu, shebei_wt_yijiechu;
	@ViewById
	PullToRefreshListView promble_list;
	/**
	 * 1-based page of the current request; pull-up raises it before sending, and a failed load
	 * lowers it again.
	 */
	private int page = 1;
	private int page_size =20;
	private int size =0;
	/**
	 * Starts at 3, the same value the shebei_wt_quanbu tab sets.
	 */
	private int fault_remove=3;
	private boolean isShowLoading = false;
	ShebeiPromblesAdapter prombleadapter;
	/**
	 * Runs once the views are bound. It reads the vehicle from
	 * ShebeiFactoryPrombleFragment.intentDataMap, which may be null, loads the user id and token
	 * from the system config, and starts the first pull-down refresh, which requests page 1.
	 */
	@AfterViews
	public void initdata() {
		//带过来的车辆信息
		initDataMap=ShebeiFactoryPrombleFragment.intentDataMap;
		if (initDataMap!=null){
			vcl_no=initDataMap.getVcl_no();
		}
		userid= SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		token= SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
		promble_list.setPullLoadEnabled(true);
		promble_list.setOnRefreshListener(this);
		prombleadapter=new ShebeiPromblesAdapter(getActivity(),dataArray);
		promble_list.setAdapter(prombleadapter);
		promble_list.doPullRefreshing(true, 500);

	}

	public void init() {
		if (initDataMap == null){
			ToastUtil.show(getActivity(),"请选择设备");
			closeWaiting();
			// Undoes the increment from onPullUpToRefresh so page still matches the rows shown; on
			// page 1 nothing changes.
			if (page > 1) {
				page--;
			}
			return;
		}
		Map<String,Object> data = new HashMap();
		data.put("userid", userid);
		data.put("vcl_id", initDataMap.getVcl_id());
		// Same request shape as in ShebeiGpsFragment except for fault_source "1"; the inner data
		// map is sent as a JSON string under "data".
		data.put("fault_source", "1");
		data.put("fault_remove", fault_remove);
		data.put("page_size", page_size);
		data.put("page", page);
		Map<String,String> param =new HashMap<String,String>();
		param.put("fun", getString(R.string.getFaultList));
		param.put("vst", "3");
		param.put("ver", getString(R.string.getFaultList_ver));
		param.put("token",token);
		param.put("data", JsonUtils.toJson(data));
		String jsonString= JsonUtils.toJson(param);
		// The string "getFaultListBack" names the callback method below, so it must match that
		// method's name.
		ShebeiControlFactory.getControl().getFaultList(
				"getFaultListBack", ShebeiPromplesFragment.this, jsonString);
	}

	// 故障列表请求的回调
	public void getFaultListBack(String data) {
		// Set only when a page of rows is actually taken in; it decides whether page is rolled
		// back at the end.
		boolean loaded = false;
		if (StringUtils.isNotBlank(data)) {
			Map<String, Object> data_map = JsonUtils
					.fromJsonToCaseInsensitiveMap(data);
			// 系统级状态码
			int resultCode = MapUtils.getIntValue(data_map, "resultCode", 0);
			switch (resultCode) {
				case 0:
					String resultContent = MapUtils.getString(data_map, "resultContent", "");
					if (StringUtils.isNotBlank(resultContent)) {
						Map<String, Object> resultContent_map = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
						Map<String, Object> status = MapUtils.getMap(resultContent_map, "status", new HashMap<String, Object>());
						//接口状态码
						int data_code = MapUtils.getIntValue(status, "code", 200);
						switch (data_code) {
							case 200:
								Map<String, Object> all_object = MapUtils.getMap(resultContent_map, "data", new HashMap<String, Object>());
								// 发动机型号
								String engine_model = MapUtils.getString(all_object, "engine_model");
								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								// A missing fl_list falls back to the empty list, which still
								// counts as loaded and sets size to 0.
								List<Map<String, Object>> arr = (List<Map<String, Object>>)MapUtils.getObject(all_object,"fl_list", list);
								//下拉刷新
								if (page == 1){
									dataArray.clear();
								}
								size = arr.size();
								dataArray.addAll(arr);
								loaded = true;
								prombleadapter.notifyDataSetChanged(dataArray,false);
								break;
							// Each error code shows its own message; rows and size are untouched
							// and loaded stays false.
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
								break;
						}
					}
					break;
				// resultCode 1 ends without a message, as do codes not listed in this switch.
				case 1:
					break;
				case 3:
					ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
					break;
				case 4:

					ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
					break;
				case -1:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
					break;
			}
			dataArray.size();
			int page_rows = page_size;
		}
		// Example: a pull-up raises page from 2 to 3; if that reply fails, page returns to 2 and
		// the next pull-up asks for page 3 again. A blank reply also counts as not loaded.
		if (!loaded && page > 1) {
			page--;
		}
	}

	public void showWaiting() {
		if (isShowLoading) {
			ProgressUtil.show(getActivity(),
					R.string.loading);
		}
	}

	/**
	 * Ends both refresh animations and disables loading when the last accepted reply had fewer
	 * than page_size rows and the list is not empty.
	 */
	public void closeWaiting() {
		promble_list.onPullDownRefreshComplete();
		promble_list.onPullUpRefreshComplete();
		if (size < page_size && dataArray.size() > 0) {
			promble_list.setHasMoreData(false);
		}
		ProgressUtil.hide();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
// 下拉刷新业务代码
		page = 1;
		// Re-enables loading that a short last page turned off; the list itself is cleared only
		// when the page-1 reply succeeds.
		promble_list.setHasMoreData(true);
		init();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
// 上拉加载更多业务代码
		page++;
		init();
		// Runs right after the request is handed off, before its reply has been handled, and
		// passes true where the callback passes false.
		prombleadapter.notifyDataSetChanged(dataArray,true);

	}
	@Click({ R.id.shebei_wt_yijiechu, R.id.shebei_wt_hourjiechu,R.id.shebei_wt_weijeichu, R.id.shebei_wt_quanbu })
	public void onClick(View view) {
		// Each tab sets its fault_remove value, highlights itself as_yellows and the other three
		// as_white, then refreshes from page 1 with the new filter.
		switch (view.getId()) {
			case R.id.shebei_wt_yijiechu:
				fault_remove=2;
				shebei_wt_quanbu.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.as_white));
				shebei_wt_weijeichu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_wt_hourjiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_wt_yijiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_yellows));
				promble_list.doPullRefreshing(true, 500);
				break;
			case R.id.shebei_wt_hourjiechu:
				fault_remove=1;
				shebei_wt_quanbu.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.as_white));
				shebei_wt_weijeichu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_wt_hourjiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_yellows));
				shebei_wt_yijiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				promble_list.doPullRefreshing(true, 500);
				break;
			case R.id.shebei_wt_weijeichu:
				fault_remove=0;
				shebei_wt_quanbu.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.as_white));
				shebei_wt_weijeichu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_yellows));
				shebei_wt_hourjiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_wt_yijiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				promble_list.doPullRefreshing(true, 500);
				break;
			case R.id.shebei_wt_quanbu:
				fault_remove=3;
				shebei_wt_quanbu.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.as_yellows));
				shebei_wt_weijeichu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_wt_hourjiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_wt_yijiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				promble_list.doPullRefreshing(true, 500);
				break;

		}
	}

}
