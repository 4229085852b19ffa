/*
 * Loads and displays the progress entries of one work order in a pull-to-refresh list. afterViews
 * gathers the request inputs: work_order_id from the activity intent's "data" JSON, the user id
 * and token from the system config, and sort_type from the arguments. It then sets up the adapter
 * and triggers a refresh. Either pull direction calls getWorkOrderProgress, which wraps these
 * values in a JSON envelope and hands it to the control object together with the name of the
 * result method. getWorkOrderProgressAction replaces dataArray on success, or shows a toast chosen
 * by the error code.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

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
import net.zalnemex.zhinengwei.dashline.DashlineCommonAdapter;
import net.zalnemex.zhinengwei.dashline.PingjiaResult;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.activity_fuwugl_shijianzhou)
public class FuWuguanlishijianzhouFragment extends Fragment implements
		DashlineCommonAdapter.DashlineCommonAdapterInterface, PullToRefreshBase.OnRefreshListener {

	@ViewById(R.id.shijianzhou_listView)
	public PullToRefreshListView shijianzhou_listView;

	private DashlineCommonAdapter adapter;
	/**
	 * Shared with the adapter through checkState, and its contents are replaced on each successful
	 * response.
	 */
	List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
	Map<String, Object> mapdata = new HashMap<String, Object>();
	String userid = "";
	String token = "";
	String work_order_id = "";
	/**
	 * Defaults to "1". Only the value "0" makes checkState receive false.
	 */
	String sort_type = "1";
	Map<String, Object> dataMap = new HashMap<String, Object>();

	@AfterViews
	public void afterViews() {
		// The "data" extra is parsed as JSON into a case-insensitive map, so the work_order_id key
		// matches regardless of case.
		dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(getActivity()
				.getIntent().getStringExtra("data"));
		work_order_id = MapUtils.getString(dataMap, "work_order_id");
		userid = SystemConfigFactory.getInstance(getActivity())
				.getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(getActivity())
				.getSystemConfig().getToken();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Falls back to "1" when the arguments bundle has no sort_type.
			sort_type = bundle.getString("sort_type", "1");
		}

		this.shijianzhou_listView.setPullLoadEnabled(true);
		this.shijianzhou_listView.setOnRefreshListener(this);
		this.adapter = new DashlineCommonAdapter(getActivity());
		this.adapter.setIDashlineAdapterInterface(this);
		this.shijianzhou_listView.setDividerHeight(0);
		this.shijianzhou_listView.setAdapter(this.adapter);
		// The first load goes through the refresh listener registered above instead of a direct
		// call to getWorkOrderProgress.
		this.shijianzhou_listView.doPullRefreshing(true, 500);
	}

	/**
	 * @param OrderStaus
	 *            排序
	 */
	public void Shunxu(String OrderStaus) {
		// Only "0" and "1" change the order and trigger a refresh, and any other value is ignored.
		// For example, Shunxu("0") sets sort_type to "0" and reloads, after which checkState
		// receives false.
		if (OrderStaus.equals("0")) {
			sort_type = "0";
			this.shijianzhou_listView.doPullRefreshing(true, 500);
		}
		if (OrderStaus.equals("1")) {
			sort_type = "1";
			this.shijianzhou_listView.doPullRefreshing(true, 500);
		}
	}

	/**
	 * 获得工单处理进度列表API
	 */
	public void getWorkOrderProgress() {
		// This local map shadows the field of the same name. It is serialized to a JSON string and
		// nested under "data" inside the envelope.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("userid", this.userid);
		dataMap.put("work_order_id", work_order_id);
		dataMap.put("sort_type", sort_type);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fun", "getWorkOrderProgress");
		paramMap.put("vst", "3");
		paramMap.put("ver", "1.2");
		paramMap.put("token", this.token);
		paramMap.put("data", JsonUtils.toJson(dataMap));

		String params = JsonUtils.toJson(paramMap);
		// The callback is named by string, so "getWorkOrderProgressAction" must keep matching the
		// method below for the reply to be delivered.
		KehubaoxiuControlFactory.getControl().getWorkOrderProgress(
				"getWorkOrderProgressAction", this, params);
	}

	public void getWorkOrderProgressAction(String result) {
		// A blank result is dropped without any message.
		if (StringUtils.isNotBlank(result)) {
			Map appResult = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			// There are two status levels: resultCode from the envelope, then status.code inside
			// resultContent. A missing resultCode reads as 0, and a missing status code reads as
			// 200, so a reply without a status object is treated as success.
			int resultCode = MapUtils.getIntValue(appResult, "resultCode", 0);
			switch (resultCode) {
			case 0:
				String resultContent = MapUtils.getString(appResult, "resultContent", "");
				// With resultCode 0 but blank content, neither the list nor a toast is updated.
				if (StringUtils.isNotBlank(resultContent)) {
					Map recevieMap = JsonUtils
							.fromJsonToCaseInsensitiveMap(resultContent);
					Map statusMap = MapUtils.getMap(recevieMap, "status",
							new HashMap());
					int code = MapUtils.getIntValue(statusMap, "code",
							200);
					switch (code) {
					case 200:
						// The list is cleared before adding, so each success replaces the entries
						// instead of appending. A missing progress_list yields an empty list.
						dataArray.clear();
						Map dataMap = MapUtils.getMap(recevieMap, "data",
								new HashMap());
						List list = (List) MapUtils.getObject(dataMap,
								"progress_list", new ArrayList());
						dataArray.addAll(list);
						// The second argument of checkState is true for every sort_type except
						// "0", so sort_type "1" gives true.
						adapter.notifyDataSetChanged(adapter.checkState(dataArray,!sort_type.equals("0")), false);
						break;

					case 400:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 403:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 401:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 902:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_SYS_902));
						break;
					case 901:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_WORK_901));
						break;
					case 903:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					case 900:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_OTHER_900));
						break;
					// Unrecognized status codes show the same message as 902.
					default:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_SYS_902));
						break;
					}
					break;
				}
				break;
			case 3:
				ToastUtil.show(getActivity(),
						getString(R.string.ERROR_NETWORK));
				break;

			case -1:
				ToastUtil.show(getActivity(),
						getString(R.string.NET_FAIL_SYS_902));
				break;

			// resultCode values not listed here, such as 2, show nothing.
			case 4:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;
			}

		}
	}

	@Override
	public void fuwuOnClick(View data) {

	}

	@Override
	public void pingjiaResult(PingjiaResult PingjiaResult) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getWorkOrderProgress();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getWorkOrderProgress();
		// Refreshes the adapter from the entries already in dataArray, independently of the
		// request just sent.
		adapter.notifyDataSetChanged(adapter.checkState(dataArray,!sort_type.equals("0")), false);
	}

	/**
	 * showWaiting displays the loading dialog only while this flag is true.
	 */
	private boolean isShowLoading = false;

	public void showWaiting() {
		if (isShowLoading) {
			ProgressUtil.show(getActivity(), R.string.loading);
		}
	}

	/**
	 * Ends both pull directions, hides the dialog, and marks the list as having no more data.
	 */
	public void closeWaiting() {
		shijianzhou_listView.onPullDownRefreshComplete();
		this.shijianzhou_listView.onPullUpRefreshComplete();
		ProgressUtil.hide();
		this.shijianzhou_listView.setHasMoreData(false);
	}

	

}
