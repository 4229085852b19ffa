/*
 * Paged anti-theft notice list for the vehicle chosen on the equipment record screen. After views
 * are bound it takes the vehicle from the activity's static loginItem, and the user id and token
 * from system config. It then attaches an adapter over dataArray and starts a pull refresh. init
 * builds a JSON request for the current page and hands it to the control, naming
 * getAntiTheftListBack as the callback, which appends rows. Pull-down and the refresh button reset
 * to page 1 first, pull-up computes the next page, and closeWaiting ends the refresh and turns off
 * load-more once a short page arrives.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.adapter.ShebeiFactoryFangdaoAdapter;
import net.zalnemex.zhinengwei.shebei.bean.AtListItem;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.activity_factory_shebeixiangqing_fangdao)
public class ShebeiFactoryFangdaoFragment extends Fragment implements PullToRefreshBase.OnRefreshListener{
	/**
	 * Shared with the adapter by reference, so every change is followed by notifyDataSetChanged.
	 */
	private List<AtListItem> dataArray = new ArrayList<AtListItem>();
	private ShebeiFactoryFangdaoAdapter fangdaoadapter;
	@ViewById(R.id.title_layout_left)
	RelativeLayout title_layout_left;
	@ViewById
	TextView title_tv_menu, title_topbar, title_topbar_jihao;
	private VclListItem intentDataMap;//引用设备档案里面，车辆的信息
	private String userid, vcl_no,token;
	/**
	 * size holds the row count of the latest response and is compared with page_size in
	 * closeWaiting.
	 */
	private int page = 1, page_size = 20,size=0;
	private boolean isShowLoading = false;
	@ViewById
	PullToRefreshListView fangdao_list;

	@AfterViews
	void getdataFromParent() {

		title_tv_menu.setText(R.string.wodeshebei);
		title_topbar.setText(R.string.fangdaotongzhi);
		// With no vehicle selected, vcl_no stays null and init shows a toast instead of sending a
		// request.
		intentDataMap = SheBieXiangqingFactoryActivity.loginItem;
		if (intentDataMap != null) {
			vcl_no = intentDataMap.getVcl_no();
		}

		userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
		title_topbar_jihao.setText(vcl_no);
		fangdao_list.setPullLoadEnabled(true);
		fangdao_list.setOnRefreshListener(this);
		fangdaoadapter = new ShebeiFactoryFangdaoAdapter(getActivity(), dataArray);
		fangdao_list.setAdapter(fangdaoadapter);
		fangdao_list.doPullRefreshing(true, 500L);
	}

	public void init() {
		if (intentDataMap != null && !StringUtils.isEmpty(intentDataMap.getVcl_id())) {
			// 防盗记录数据请求
			Map<String, Object> dataparamsMap = new HashMap<String, Object>(); // 正文
			dataparamsMap.put("userid", userid);// 参数 必需
			dataparamsMap.put("vcl_id", intentDataMap.getVcl_id());// 参数
			dataparamsMap.put("page_size", page_size);// 参数 必需
			dataparamsMap.put("page", page);// 参数
			Map<String, Object> paramsMap = new HashMap<String, Object>();// 最外层
			paramsMap.put("fun", getString(R.string.getAntiTheftList));// 接口名
			paramsMap.put("vst", "3");
			paramsMap.put("ver", getString(R.string.getAntiTheftList_ver));// 版本号
			paramsMap.put("token", token);// 令牌
			// The inner parameters are serialized first and nested under data, so the body is JSON
			// with a string field that itself holds JSON.
			paramsMap.put("data", JsonUtils.toJson(dataparamsMap));
			String data = JsonUtils.toJson(paramsMap);
			// The callback is given by method name, so renaming getAntiTheftListBack needs this
			// string changed too.
			ShebeiControlFactory.getControl().getAntiTheftList("getAntiTheftListBack", this, data);

		} else {
			ToastUtil.show(getActivity(), "请选择设备");
		}
	}

	/**
	 * 防盗通知列表请求的回调
	 * 
	 * @param jsonString
	 */
	public void getAntiTheftListBack(String jsonString) {
		// Rows are added only when parseJson reports success and at_list parses to a list;
		// otherwise dataArray and size keep their previous values.
		if (ParseJosnUtil.parseJson(jsonString, getActivity())) {
			List<AtListItem> mAtList = (List) ParseJosnUtil.getBeanList(jsonString, "at_list",
					AtListItem.class);
			if (mAtList != null) {
				// Results are appended, never replaced; the list is cleared by
				// onPullDownToRefresh and the refresh button.
				dataArray.addAll(mAtList);
				size = mAtList.size();
				fangdaoadapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 为部分按钮设置监听器
	 * 
	 * @param v
	 */
	@Click({ R.id.title_layout_left, R.id.relative_shuaxin })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_layout_left:
			getActivity().finish();
			break;
		// Same reset as onPullDownToRefresh, run from the refresh button.
		case R.id.relative_shuaxin:
			page = 1;
			dataArray.clear();
			fangdaoadapter.notifyDataSetChanged();
			fangdao_list.setHasMoreData(true);
			init();
			break;

		default:
			break;
		}
	}

	public void showWaiting() {
		if (isShowLoading) {
			ProgressUtil.show(getActivity(), R.string.loading);
		}
	}

	public void closeWaiting() {
		fangdao_list.onPullDownRefreshComplete();
		fangdao_list.onPullUpRefreshComplete();
		// A page shorter than page_size marks the end: size 7 with page_size 20 disables
		// load-more, while size 20 leaves it on; an empty list also leaves it on.
		if (size < page_size&&dataArray.size()>0) {
			fangdao_list.setHasMoreData(false);
		}
		ProgressUtil.hide();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		dataArray.clear();
		fangdaoadapter.notifyDataSetChanged();
		fangdao_list.setHasMoreData(true);
		init();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// page is taken from the rows already loaded, so a failed request is asked for again.
		page = dataArray.size() / page_size + 1;
		init();
	}

	
	
}
