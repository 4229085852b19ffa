/*
 * Lists questionnaires page by page in a pull-to-refresh list and opens the chosen one. A
 * pull-down resets page to 1 and a pull-up advances it; both call initData, which wraps the user
 * id, page and page size in a JSON request for the control layer, naming getQuestionnaireBack as
 * the reply handler. That handler unpacks two layers of result codes, then either replaces or
 * extends the shared list that the adapter displays, or shows an error toast and steps page back.
 * closeWaiting ends the refresh animations and turns off loading more once a page comes back
 * short.
 */
package net.zalnemex.zhinengwei.diaochawenjuan.ui;

import android.app.Fragment;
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
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.diaochawenjuan.adpater.DiaochawenjuanAdapter;
import net.zalnemex.zhinengwei.diaochawenjuan.control.DiaochawenjuanControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.activity_diaochawenjuan)
public class DiaochawenjuanFragment extends Fragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
	@ViewById
	PullToRefreshListView wenjuan_list;
	@ViewById
	RelativeLayout title_layout_left;
	@ViewById
	TextView title_topbar;
	@ViewById
	TextView title_tv_menu;
	DiaochawenjuanAdapter wenjuanadapter;
	String token;
	String userid;
	/**
	 * One-based page number sent with each request; changed before the request and undone by the
	 * callback if nothing loads.
	 */
	private int page = 1;
	private int page_size = 20;
	private boolean isShowLoading = false;
	/**
	 * Same list object handed to the adapter, so it is cleared and appended in place rather than
	 * replaced.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Number of items in the last successfully loaded page; closeWaiting compares it with
	 * page_size.
	 */
	int size = 0;

	@AfterViews
	void ini() {

		getdataFromParent();

	}

	/**
	 * 功能描述:初始化UI控件
	 * 
	 */
	void getdataFromParent() {
		title_tv_menu.setText(R.string.menu);
		title_topbar.setText(R.string.diaochawenjuan);
		// User id and token are read once here and reused by every later request.
		userid = SystemConfigFactory.getInstance(getActivity())
				.getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig()
				.getToken();
		wenjuan_list.setPullLoadEnabled(true);
		wenjuan_list.setOnRefreshListener(this);

		wenjuanadapter = new DiaochawenjuanAdapter(this, list);

		wenjuan_list.setAdapter(wenjuanadapter);
		wenjuan_list.setOnItemClickListener(this);
		wenjuan_list.doPullRefreshing(true, 500);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for a fresh pull-down each time the fragment resumes, so returning from a
		// questionnaire reloads from page 1.
		wenjuan_list.doPullRefreshing(true, 500);
	}

	/**
	 * 功能描述:发送查询调查问卷请求
	 * 
	 */
	public void initData() {
		Map data = new HashMap();
		data.put("userid", userid);
		data.put("page_size", page_size);
		data.put("page", page);

		Map requestMap = new HashMap();
		requestMap.put("fun", getString(R.string.getQuestionnaire));
		requestMap.put("vst", "3");
		requestMap.put("ver", "1.2");
		requestMap.put("token", token);
		// The paging data is serialized to a JSON string and nested inside the outer JSON request
		// as the "data" value.
		requestMap.put("data", JsonUtils.toJson(data));

		// The string argument names the getQuestionnaireBack method below; keep the two in step.
		DiaochawenjuanControlFactory.getControl().getQuestionnaire(
				"getQuestionnaireBack", this, JsonUtils.toJson(requestMap));

	}

	/**
	 * 功能描述:查询调查问卷回调
	 * 
	 * @param result
	 *            请求json结果
	 */
	public void getQuestionnaireBack(String result) {
		boolean loaded = false;
		if (StringUtils.isNotBlank(result)) {
			Map resultInfo = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			// A missing resultCode defaults to 0 and counts as success; any unlisted code, such as
			// 5, falls through with no toast.
			int resultCode = MapUtils.getIntValue(resultInfo, "resultCode", 0);
			switch (resultCode) {
			case -1:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
				break;
			case 0:
				String resultContent = MapUtils.getString(resultInfo,
						"resultContent", "");

				if (StringUtils.isNotBlank(resultContent)) {
					Map resultInfo2 = JsonUtils
							.fromJsonToCaseInsensitiveMap(resultContent);
					Map states = MapUtils.getMap(resultInfo2, "status",
							new HashMap());
					// A missing status code defaults to 200. For example,
					// {"status":{"code":200},"data":{"q_list":[a,b]}} appends a and b.
					int dx = MapUtils.getIntValue(states, "code", 200);
					switch (dx) {
					case 200:
						Map datas = MapUtils
								.getMap(resultInfo2, "data", new HashMap());
						List<Map<String, Object>> temlist = new ArrayList<Map<String, Object>>();
						// Unchecked cast; with no q_list the empty temlist is kept, so size
						// becomes 0.
						temlist =(List<Map<String, Object>>) MapUtils.getObject(datas, "q_list", temlist);
						// Page 1 replaces the list; later pages append to it.
						if (page == 1) {
							list.clear();
						}
						size = temlist.size();
						list.addAll(temlist);
						wenjuanadapter.notifyDataSetChanged(list,false);
						loaded = true;
						break;
					case 900:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_SYS_902));
						break;
						case 903:
							ToastUtil.show(getActivity(),
									getString(R.string.NET_FAIL_PERMISSION_903));
							break;
					case 400:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					default:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
				break;
			case 3:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
				break;
			case 4:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;

			}
		}
		// Example: a pull-up raised page from 2 to 3 and the reply failed, so page returns to 2
		// and the next pull-up asks for 3 again. Page 1 is never lowered.
		if (!loaded && page > 1) {
			page = page - 1;
		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> info = new HashMap();
		// Positions past the end of the data list are ignored.
		if (position < list.size()) {
			info = list.get(position);
			Intent intent;
			// q_type 3 opens DiaochaItemActivity; any other value, or a missing one, opens
			// DiaochawenjuanActivity_. Both receive the whole item as JSON under "intentData".
			if (MapUtils.getIntValue(info, "q_type", 0) == 3) {
				intent = new Intent(getActivity(), DiaochaItemActivity.class);
			} else {
				intent = DiaochawenjuanActivity_.intent(getActivity()).get();
			}
			intent.putExtra("intentData", JsonUtils.toJson(info));
			startActivity(intent);
		}

	}

	@Click({ R.id.title_layout_left })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.title_layout_left:
			getActivity().finish();
			break;

		}
	}

	/**
	 * 功能描述:控制网络等待中进度条
	 * 
	 */
	public void showWaiting() {
		if (isShowLoading)
			ProgressUtil.show(getActivity(), R.string.loading);
	}

	/**
	 * 功能描述:控制网络等待中进度条
	 * 
	 */
	public void closeWaiting() {

		// Both refresh states are ended because this method does not know whether a pull-down or a
		// pull-up was running.
		wenjuan_list.onPullDownRefreshComplete();
		wenjuan_list.onPullUpRefreshComplete();
		// Example: page_size 20 and a page of 7 items disables further loading; an empty list
		// leaves the flag unchanged.
		if (size < page_size && list.size() > 0) {
			wenjuan_list.setHasMoreData(false);
		}
		ProgressUtil.hide();
	}

	/**
	 * 功能描述:下拉刷新
	 * 
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		// Re-enables load-more, which closeWaiting may have turned off for a previous short page.
		wenjuan_list.setHasMoreData(true);
		initData();

	}

	/**
	 * 功能描述:上拉刷新
	 * 
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		page = page + 1;
		initData();
	}
}
