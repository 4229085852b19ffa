/*
 * Shows a paged list of faults for the vehicle chosen elsewhere, filtered by the fault_remove
 * value that one of four header tabs sets. Every load goes through a pull-down or pull-up refresh
 * of promble_list: the listener sets page, then init builds the request and hands it to the shebei
 * control together with this fragment and the name of getFaultListBack. That callback appends the
 * parsed rows to dataArray, the list the adapter shows. Page size is fixed at 20, and size keeps
 * the row count of the last accepted reply so closeWaiting can tell the list when no more pages
 * exist.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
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
import net.zalnemex.zhinengwei.shebei.adapter.ShebeiGpsAdapter;
import net.zalnemex.zhinengwei.shebei.bean.FaultListItem;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

// 设备gps故障
@EFragment(R.layout.fragment_shebei_gps)
public class ShebeiGpsFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener,AdapterView.OnItemClickListener  {
	/**
	 * Passed to the adapter at setup; it is only cleared or appended to in place, never
	 * reassigned, and each change is followed by notifyDataSetChanged.
	 */
	List<FaultListItem.FaultList> dataArray = new ArrayList<>();
	/**
	 * Vehicle read from ShebeiFactoryPrombleFragment in initdata; null means none is chosen, and
	 * init then stops before any request.
	 */
	VclListItem initDataMap;
	String  userid,token,vcl_no;
	@ViewById
	PullToRefreshListView  promble_list;
	@ViewById
	RelativeLayout shebei_quanbu,shebei_weijeichu,shebei_hourjiechu,shebei_yijiechu;
	/**
	 * 1-based page sent with each request; pull-down resets it to 1 and pull-up derives it from
	 * the row count.
	 */
	private int page = 1;
	private int page_size =20;
	/**
	 * Rows in the most recent accepted reply; closeWaiting compares it with page_size to detect
	 * the last page.
	 */
	private int size =0;
	/**
	 * Filter sent as fault_remove: the tabs set 2, 1, 0 or 3, and the start value 0 matches the
	 * shebei_weijeichu tab.
	 */
	private int fault_remove=0;
	/**
	 * Gate for showWaiting; this fragment never sets it to true.
	 */
	private boolean isShowLoading = false;
	ShebeiGpsAdapter prombleadapter;
	/**
	 * Runs once the views are bound. The vehicle comes from the static
	 * ShebeiFactoryPrombleFragment.intentDataMap and may be null, in which case init shows a
	 * toast and ends the refresh. doPullRefreshing starts the first pull-down refresh, which loads page 1.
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
		// Pull-up loading must be on for onPullUpToRefresh to fire, and the listener is set before
		// doPullRefreshing so the first refresh reaches onPullDownToRefresh.
		promble_list.setPullLoadEnabled(true);
		promble_list.setOnRefreshListener(this);
		prombleadapter =new ShebeiGpsAdapter(getActivity(),dataArray);
		promble_list.setAdapter(prombleadapter);
		promble_list.doPullRefreshing(true, 500);
		promble_list.setOnItemClickListener(this);
	}

	/**
	 * Builds the fault list request from the current page, page_size and fault_remove, with
	 * fault_source fixed at "0". The inner data map is serialized first and stored as a string
	 * under "data", so the body carries JSON inside a JSON string next to fun, vst, ver and token.
	 */
	public void init() {
		// With no vehicle, no request is sent; closeWaiting still ends the refresh animation that
		// led to this call.
		if (initDataMap == null){
			ToastUtil.show(getActivity(),"请选择设备");
			closeWaiting();
			return;
		}
		Map<String,Object> data = new HashMap();
		data.put("userid", userid);
		data.put("vcl_id", initDataMap.getVcl_id());
		data.put("fault_source", "0");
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
		// The string "getFaultListBack" names the public method below that takes the reply text,
		// so renaming that method breaks the link.
		ShebeiControlFactory.getControl().getFaultList(
				"getFaultListBack", ShebeiGpsFragment.this, jsonString);
	}
	/**
	 * Rows are added only when parseJson accepts the reply and both the FaultListItem bean and its
	 * fl_list parse to non-null; otherwise dataArray and size stay as they were. It never clears
	 * the list, so a fresh load relies on onPullDownToRefresh having cleared it first.
	 */
	public void getFaultListBack(String data) {
		if(ParseJosnUtil.parseJson(data, getActivity())){
			FaultListItem FaultListItems = (FaultListItem) ParseJosnUtil.getBean(data, FaultListItem.class);
			List<FaultListItem.FaultList> fl_list = (List<FaultListItem.FaultList>)ParseJosnUtil.getBeanList(data, "fl_list", FaultListItem.FaultList.class);
			if (FaultListItems != null && fl_list != null) {
				FaultListItems.setFaultLists(fl_list);
				// Kept for closeWaiting: a reply of 7 rows against page_size 20 marks the end of
				// the list.
				size = fl_list.size();
				dataArray.addAll(fl_list);
				prombleadapter.notifyDataSetChanged();
			}
		}
	}

	public void showWaiting() {
		if (isShowLoading) {
			ProgressUtil.show(getActivity(),
					R.string.loading);
		}
	}
	/**
	 * Finishes both refresh animations, then turns off further loading when the last reply was
	 * short and the list is not empty. Example: 20 rows and then a reply of 5 gives size 5 < 20
	 * with 25 rows shown, so setHasMoreData(false) is called. With an empty list the flag is left
	 * as it was.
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
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull-down always restarts from page 1 and empties the list at once, so old rows vanish
		// before the reply arrives; setHasMoreData(true) re-enables loading that an earlier short
		// page turned off.
		page = 1;
		dataArray.clear();
		prombleadapter.notifyDataSetChanged();
		promble_list.setHasMoreData(true);
		init();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page number follows the rows already loaded.
		page = dataArray.size() / page_size + 1;
		// With 40 rows loaded, page becomes 40 / 20 + 1 = 3 before init requests it.
		init();
	}

	@Click({ R.id.shebei_yijiechu, R.id.shebei_hourjiechu,R.id.shebei_weijeichu,R.id.shebei_quanbu })
	public void onClick(View view) {
		// Each tab sets its fault_remove value, paints itself as_yellows and the other three
		// as_white, then starts a pull-down refresh so the list reloads from page 1 with the new
		// filter.
		switch (view.getId()) {
			case R.id.shebei_yijiechu:
				fault_remove=2;
				shebei_quanbu.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.as_white));
				shebei_weijeichu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_hourjiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_yijiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_yellows));
				promble_list.doPullRefreshing(true, 500);
				break;
			case R.id.shebei_hourjiechu:
				fault_remove=1;
				shebei_quanbu.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.as_white));
				shebei_weijeichu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_hourjiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_yellows));
				shebei_yijiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				promble_list.doPullRefreshing(true, 500);
				break;
			case R.id.shebei_weijeichu:
				fault_remove=0;
				shebei_quanbu.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.as_white));
				shebei_weijeichu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_yellows));
				shebei_hourjiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_yijiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				promble_list.doPullRefreshing(true, 500);
				break;
			case R.id.shebei_quanbu:
				fault_remove=3;
				shebei_quanbu.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.as_yellows));
				shebei_weijeichu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_hourjiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				shebei_yijiechu.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.as_white));
				promble_list.doPullRefreshing(true, 500);
				break;

		}
	}

}
