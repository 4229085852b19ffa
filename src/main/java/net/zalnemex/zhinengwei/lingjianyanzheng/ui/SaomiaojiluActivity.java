/*
 * Shows a paged scan history for the qrcode and serno passed in as extras. ini reads the user id
 * and token, wires the pull-to-refresh list to an adapter over dataArrays, and initView starts a
 * pull-down refresh that loads page 1 through scanPartHistory. The request goes through
 * XiaoxiControlFactory with the method name scanPartHistoryCallback, which receives the JSON
 * reply. The callback parses it, replaces the list on page 1 or appends on later pages, and steps
 * page back when a later page fails to load. closeWaiting ends the refresh indicators and turns
 * off load-more once a short page arrives.
 */
package net.zalnemex.zhinengwei.lingjianyanzheng.ui;

import android.content.DialogInterface;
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
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lingjianyanzheng.adapter.SaomiaojiluListAdapter;
import net.zalnemex.zhinengwei.xiaoxi.control.XiaoxiControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_saomiaojilu)
public class SaomiaojiluActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener {
    @ViewById RelativeLayout title_layout_left;
	@ViewById TextView title_topbar, title_tv_menu, title_tv_right;
	@ViewById PullToRefreshListView saomiaojilu_listview;
	/**
	 * The adapter wraps the same dataArrays list, so the callback changes that list first and then
	 * notifies the adapter.
	 */
	private SaomiaojiluListAdapter SaomiaojiluListAdapter;
	
	
	boolean dingyueflag;
	
	
	Map<String,Object> resultXiaoxiDatamap = new HashMap<String,Object>();
	/**
	 * Sent unchanged with every page request.
	 */
	@Extra String qrcode,serno;
	String token;
	String userId;

	@AfterViews
	void ini(){
		getDataFromparent();

		saomiaojilu_listview.setPullLoadEnabled(true);
		saomiaojilu_listview.setOnRefreshListener(this);
		SaomiaojiluListAdapter = new SaomiaojiluListAdapter(this,dataArrays,null);
		saomiaojilu_listview.setAdapter(SaomiaojiluListAdapter);

		initView();
	}

	/*获取外部参数*/
	private void getDataFromparent() {
		userId = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();

	}

	private void initView() {
		title_tv_menu.setText(getString(R.string.lingjianxiangqing));
		title_topbar.setText(getString(R.string.lishisaomiaojilu));
		
		// Starts a pull-down refresh, which through onPullDownToRefresh resets page to 1 and
		// requests the first page.
		saomiaojilu_listview.doPullRefreshing(true, 500);

	}

	@Override
	@Click(value={R.id.title_layout_left,R.id.title_tv_right})
	public void onClick(View view) {
		// Only the left title area acts. title_tv_right is a click target, but it only displays
		// the scan count.
		if (view == title_layout_left) {
			this.finish();
		}

	}





	/**
	 * The query fields are serialized into the data entry of the outer envelope, so data is a JSON
	 * string nested inside the JSON that is sent. The page and page_size values are read at call
	 * time.
	 */
	private void scanPartHistory(){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("userid", userId);
		map.put("qrcode", qrcode);
		map.put("serno", serno);
		map.put("page_size", page_size);
		map.put("page", page);


		Map<String,Object> sendMap = new HashMap<String,Object>();
		sendMap.put("fun", getString(R.string.scanPartHistory));
		sendMap.put("vst", "3");
		sendMap.put("ver", getString(R.string.scanPartHistory_ver));
		sendMap.put("token", token);
		sendMap.put("data", JsonUtils.toJson(map));

		XiaoxiControlFactory.getControl().Updingyuexiaoxi("scanPartHistoryCallback", this, JsonUtils.toJson(sendMap));
	}

	/**
	 * Parsing has two levels. resultCode (0 success, 3 network error, 4 parameter error, -1 system
	 * error, 1 silent) is checked first. Then the status code inside resultContent is checked, and
	 * only 200 loads rows.
	 */
	public void scanPartHistoryCallback(String result) {
		boolean loaded = false;
		if(StringUtils.isNotBlank(result)){
			Map<String,Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			// A missing resultCode counts as 0, and a missing status or code inside it counts as
			// 200.
			switch (MapUtils.getIntValue(resultMap, "resultCode",0)) {
			case 0:
				String resultContent = MapUtils.getString(resultMap, "resultContent", "");
				if(StringUtils.isNotBlank(resultContent)){
					Map<String,Object> resultContentMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					Map<String,Object> status = MapUtils.getMap(resultContentMap, "status", new HashMap());

					switch (MapUtils.getIntValue(status, "code",200)) {
					case 200:
						Map<String,Object> data = MapUtils.getMap(resultContentMap, "data", new HashMap());
						String scan_count = MapUtils.getString(data, "scan_count", "");

						// The total shown in the title comes from scan_count, not from the number
						// of rows loaded.
						title_tv_right.setText(getString(R.string.gongsaomiao) + scan_count + getString(R.string.ci));

						List<Map<String,Object>> scan_his_list = new ArrayList<Map<String,Object>>();
						scan_his_list = (List<Map<String, Object>>) MapUtils.getObject(data, "scan_his_list", scan_his_list);
						// The size of this page is kept for closeWaiting's end-of-data check.
						hasjiazai = scan_his_list.size();
						// Example: a pull-down sets page to 1, so the old rows are cleared. A
						// pull-up to page 3 appends to the existing rows.
						if(page == 1){
							dataArrays.clear();



						}
						dataArrays.addAll(scan_his_list);
						SaomiaojiluListAdapter.notifyDataSetChanged(dataArrays,false);
						loaded = true;

						break;
					case 400:
						ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}

				break;
			case 1:
				break;
			case 3:
				ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
				break;
			case 4:
				ToastUtil.show(this, getString(R.string.ERROR_PARAM));
				break;
			case -1:
				ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				break;
			default:
				break;
			}

		}
		// Example: a pull-up moves page from 2 to 3. If the reply is blank or not a 200 success,
		// page goes back to 2, so the next pull-up asks for page 3 again. Page 1 is never
		// decremented.
		if(!loaded && page > 1){
			page--;
		}
	};
	
	/**
	 * Rows requested per page. closeWaiting compares hasjiazai against it.
	 */
	private int page_size = 20;
	private int page = 1;
	private List<Map<String, Object>> dataArrays = new ArrayList<Map<String, Object>>();


	private boolean isShowLoading = false;

	public void showWaiting() {

		if (isShowLoading)
			ProgressUtil.show(this, getString(R.string.loading));
	}

	/**
	 * Example: a page returning 12 rows is fewer than 20, so with a non-empty list, load-more is
	 * switched off. An empty list leaves the flag unchanged.
	 */
	public void closeWaiting() {
		saomiaojilu_listview.onPullDownRefreshComplete();
		saomiaojilu_listview.onPullUpRefreshComplete();
		if(hasjiazai < page_size && dataArrays.size() > 0){
			saomiaojilu_listview.setHasMoreData(false);
		}
		ProgressUtil.hide();

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉刷新
		page = 1;
		// Resetting to page 1 makes the callback clear the old rows before adding the new ones.
		scanPartHistory();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上啦加载更多
		page ++;
		// page is advanced before the request, and the callback undoes this if that page fails to
		// load.
		scanPartHistory();
	}
	
	/**
	 * Rows returned by the latest successful page. It starts at 0.
	 */
	int hasjiazai = 0;

	/**
	 * Dialog clicks are received here but do nothing.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}


}
