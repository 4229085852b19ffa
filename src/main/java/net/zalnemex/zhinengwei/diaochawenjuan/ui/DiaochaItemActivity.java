/*
 * Shows a paged list of the questionnaires for one inv_id, which is read from the JSON in the
 * intentData extra. A pull-down sets page to 1 and a pull-up increments it; both then call
 * initData, which posts a getQuesList request and names getQuestionnaireBack as the listener.
 * getQuestionnaireBack parses the reply, replaces the list on page 1 or appends to it on later
 * pages, and pushes the whole list to the adapter. If nothing loaded, it lowers the page again.
 * Tapping a row opens DiaochawenjuanActivity_ with that row as JSON, and the "填写" button opens it
 * with the url from the last reply.
 */
package net.zalnemex.zhinengwei.diaochawenjuan.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.diaochawenjuan.adpater.DiaochaItemAdapter;
import net.zalnemex.zhinengwei.diaochawenjuan.control.DiaochawenjuanControlFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

public class DiaochaItemActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,View.OnClickListener{
	String userid;
	String token;
	/**
	 * Stays empty unless intentData holds q_inv_id, and is sent as inv_id in each request.
	 */
	String inv_id = "";
	TextView title_topbar,title_tv_menu;
	RelativeLayout title_layout_left;
	PullToRefreshListView wenjuan_list;
	/**
	 * Page numbers are 1-based; the page is raised before a pull-up request and lowered again when
	 * that reply does not load.
	 */
	private int page = 1;
	private int page_size = 20;
	private boolean isShowLoading = false;
	TextView title_tv_right;
	DiaochaItemAdapter wenjuanadapter;
	private String url="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaochaactivity);
		wenjuan_list = (PullToRefreshListView)findViewById(R.id.wenjuan_list);
		title_layout_left=(RelativeLayout)findViewById(R.id.title_layout_left);
		title_topbar=(TextView)findViewById(R.id.title_topbar);
		title_tv_menu=(TextView)findViewById(R.id.title_tv_menu);
		title_tv_right = (TextView)findViewById(R.id.title_tv_right);
		getdataFromParent();
	}
	void getdataFromParent(){
		title_topbar.setText("现场调查问卷");
		title_tv_right.setText("填写");
	    userid=SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token=SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		Intent  intent = getIntent();
		// Expects the intent to carry extras; a blank or missing intentData leaves inv_id empty.
		String str=intent.getExtras().getString("intentData","");
		Map<String,Object> map=new CaseInsensitiveMap();
		if(StringUtils.isNotBlank(str)){
			map=JsonUtils.fromJsonToCaseInsensitiveMap(str);
			inv_id=MapUtils.getString(map, "q_inv_id","");
		}
		wenjuan_list.setPullLoadEnabled(true);
		wenjuan_list.setOnRefreshListener(this);
		// list is still empty here, because field initializers run before onCreate; later changes
		// reach the adapter only through notifyDataSetChanged.
		wenjuanadapter = new DiaochaItemAdapter(this, list);
		wenjuan_list.setAdapter(wenjuanadapter);
		wenjuan_list.setOnItemClickListener(this);
		// Starts a pull-down refresh, which ends in onPullDownToRefresh and loads page 1; onResume
		// repeats this, so each return to the screen reloads from the first page.
		wenjuan_list.doPullRefreshing(true, 500);
		title_layout_left.setOnClickListener(this);
		title_tv_right.setOnClickListener(this);
	}

	public void showWaiting() {
		if (isShowLoading) {
			ProgressUtil.show(this, R.string.loading);
		}
	}

	/**
	 * Ends both refresh animations. If the last page held fewer rows than page_size and the list
	 * is not empty, pull-up is turned off, e.g. with a size of 20 and a 7-row reply, no more pages
	 * are offered.
	 */
	public void closeWaiting() {
		wenjuan_list.onPullDownRefreshComplete();
		wenjuan_list.onPullUpRefreshComplete();
		if (size < page_size&&list.size()>0) {
			wenjuan_list.setHasMoreData(false);
		}
		ProgressUtil.hide();
	}
	/**
	 * 初始化数据
	 */
	public void initData() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid", userid);
		param.put("page_size", page_size);
		param.put("page", page);
		param.put("inv_id", inv_id);
		//参数
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("fun", "getQuesList");
		postData.put("vst", "3");
		postData.put("ver", "1.2");
		postData.put("token", token);
		// The inner parameters are JSON-encoded to a string and placed under "data" in the outer
		// envelope, so the body is JSON nested inside JSON.
		postData.put("data", JsonUtils.toJson (param));
		String json = JsonUtils.toJson(postData);
		// The listener string must match the name of this activity's reply method,
		// getQuestionnaireBack.
		DiaochawenjuanControlFactory.getControl().getQuesList("getQuestionnaireBack", this, JsonUtils
				.toJson(postData));
	}

	@Override
	protected void onResume() {
		super.onResume();
		wenjuan_list.doPullRefreshing(true, 500);
	}
	// 用于保存listView的数据
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	int size=0;
	public void getQuestionnaireBack(String json) {
		boolean loaded = false;
		if (StringUtils.isNotBlank(json)) {
			Map<String, Object> resultMap = JsonUtils
					.fromJsonToCaseInsensitiveMap(json);
			// An outer resultCode of 0 means the request itself succeeded; the server's verdict is
			// read separately from status.code inside resultContent.
			int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
			switch (resultCode) {
			case 0:
				// 获取调查列表的详细信息
				String resultContent = MapUtils.getString(resultMap,
						"resultContent", "");
				if (StringUtils.isNotBlank(resultContent)) {
					Map<String, Object> map = JsonUtils
							.fromJsonToCaseInsensitiveMap(resultContent);
					// A missing status map or code counts as 200, so a reply with no status is
					// handled as a success.
					int status=MapUtils.getIntValue(MapUtils.getMap(map,"status",new HashMap<String, Object>()),"code", 200);
					switch (status){
						case 200:
							Map<String,Object> datamap=MapUtils.getMap(map,"data",new HashMap<String, Object>());
							List<Map<String, Object>> actionPrams =new ArrayList<Map<String,Object>>();
							// If q_list is missing, the empty list is returned; otherwise the
							// value is cast without a check to a list of maps.
							actionPrams=(List<Map<String, Object>>) MapUtils.getObject(datamap, "q_list", actionPrams);
							url=MapUtils.getString(datamap, "url","");
							// Page 1 replaces the rows and later pages append to them.
							if(page==1){
								list.clear();
							}
							// Records how many rows this page held; closeWaiting reads it to
							// decide whether more pages exist.
							size=actionPrams.size();
							list.addAll(actionPrams);
							// With false, the adapter clears its own copy and takes all of list,
							// so it mirrors list rather than gaining only the new rows.
							wenjuanadapter.notifyDataSetChanged(list, false);
							loaded = true;
							break;
						case 400:
							ToastUtil.show(this,getString(R.string.NET_FAIL_PARAM_400));
							break;
						case 401:
							ToastUtil.show(this,getString(R.string.NET_FAIL_TOKEN_401));
							break;
						case 403:
							ToastUtil.show(this,getString(R.string.NET_FAIL_VERIFY_403));
							break;
						case 404:
							ToastUtil.show(this,getString(R.string.NET_FAIL_NOTFOUND_404));
							break;
						case 900:
							ToastUtil.show(this,getString(R.string.NET_FAIL_OTHER_900));
							break;
						case 901:
							ToastUtil.show(this,getString(R.string.NET_FAIL_WORK_901));
							break;
						case 902:
							ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
							break;
						case 903:
							ToastUtil.show(this,getString(R.string.NET_FAIL_PERMISSION_903));
							break;
						default:
							ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
							break;
					}
				}
				break;
			case 4:
				ToastUtil.show(this, getString(R.string.ERROR_PARAM));
				break;
			case 3:
				ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
				break;
			case -1:
				ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				break;

			}
		}
		// A blank reply, a non-zero resultCode, a blank resultContent or a non-200 status all
		// leave loaded false. After a pull-up, the page then steps back so the next pull-up asks
		// for it again, e.g. a failed page 3 sets page to 2 and the next pull-up requests 3.
		if (!loaded && page > 1) {
			page--;
		}
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
		//点击listview传值
		Map<String,Object> map = new HashMap<String, Object>();
		// Positions at or beyond the size of list are ignored.
		if (arg2 < list.size()) {
			map = list.get(arg2);
			Intent intent = DiaochawenjuanActivity_.intent(this).get();
			intent.putExtra("intentData", JsonUtils.toJson(map));
			this.startActivity(intent);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		// Turns pull-up back on, since closeWaiting may have turned it off on the last short page.
		wenjuan_list.setHasMoreData(true);
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		page++;
		initData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_layout_left) {
			finish();
		}
		// Opens the survey page with the url from the last successful reply; before any load it is
		// empty, and the page then stays blank.
		if (v.getId() == R.id.title_tv_right) {
			Intent intent = DiaochawenjuanActivity_.intent(this).get();
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
}
