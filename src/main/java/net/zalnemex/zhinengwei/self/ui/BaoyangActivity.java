/*
 * Fetches a list of entries from the server for one vcl_id and returns the tapped entry to the
 * screen that opened this one. afterViews first builds the adapter over maintain_list and reads
 * the user id, token and vcl_id, then getMaintainCycle sends the request. getMaintainCycleAction
 * parses the reply, appends rows to maintain_list and refreshes the adapter. A tap in onItemClick
 * packs the row's maintain_cycle_id and maintain_cycle into a result with code 10 and closes the
 * screen.
 */
package net.zalnemex.zhinengwei.self.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import net.zalnemex.zhinengwei.self.control.SelfControlFactory;
import net.zalnemex.zhinengwei.self.module.BaoyangAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.baoyang_listview)
public class BaoyangActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewById(R.id.title_layout_left)
	RelativeLayout malfun_left;
	@ViewById(R.id.title_topbar)
	TextView malfun_topbar;
	@ViewById(R.id.title_tv_right)
	TextView malfun_right ;
	@ViewById
	XListView BaoyangActivity_listview;
	/**
	 * Built in inSetData over maintain_list itself, so new rows appear only after addAll followed
	 * by notifyDataSetChanged.
	 */
	BaoyangAdapter adapter;
	
	/**
	 * Rows are appended only by getMaintainCycleAction and read by position in onItemClick.
	 */
	List<Map<String, Object>> maintain_list=new ArrayList<Map<String, Object>>();
	
	/**
	 * Stays empty when the starting intent has no extras, and is then sent as an empty string in
	 * the request.
	 */
	private String vcl_id="";
	private String userid = "";
	private String token = "";
	@AfterViews
	public void afterViews() {
		// inSetData must run first, because it sets the userid, token and vcl_id that the request
		// carries and creates the adapter that the reply handler refreshes.
		inSetData();
		getMaintainCycle();		
	}

	private void inSetData() {
		malfun_topbar.setText(getString(R.string.xuanzebaoyang));
		adapter = new BaoyangAdapter(this, maintain_list);
		BaoyangActivity_listview.setAdapter(adapter);
		BaoyangActivity_listview.setOnItemClickListener(this);
		userid = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		// If extras exist but hold no vcl_id key, getStringExtra yields null, so vcl_id becomes
		// null rather than empty.
		if (getIntent().getExtras() != null) {
			vcl_id = getIntent().getStringExtra("vcl_id");
		}
	}

	@Click({ R.id.title_layout_left })
	public void onClick(View v) {
		// Only the back area in the title bar closes the screen; any other view routed here is
		// ignored.
		if (v == malfun_left) {
			finish();
		}
	}
	
	/**
	 * Builds a two-level request: the inner data map (userid, vcl_id) is serialized to a JSON
	 * string and stored under data in the outer map, which is serialized again. The waiting
	 * indicator shown here is hidden at the start of getMaintainCycleAction.
	 */
	public void getMaintainCycle(){
		showWaiting();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("userid", userid);
		data.put("vcl_id", vcl_id);
		Map<String, String> map_json = new HashMap<String, String>();
		map_json.put("fun", "getMaintainCycle");
		map_json.put("vst", "3");
		map_json.put("ver", getString(R.string.banbenhao));
		map_json.put("token", token);
		map_json.put("data", JsonUtils.toJson(data));
		// The first argument is the name of the reply method below, so the two names must change
		// together.
		SelfControlFactory.getControl().getMaintainCycle("getMaintainCycleAction",
				this, JsonUtils.toJson(map_json));
	}
	public void getMaintainCycleAction(String jsonArrayString){
		// Hidden before any checks, so the indicator also closes for blank or failed replies.
		closeWaiting();
		if (StringUtils.isNotBlank(jsonArrayString)) {
			Map dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonArrayString);
			// A missing resultCode reads as 0, so such a reply goes down the success path.
			int resultCode = MapUtils.getIntValue(dataMap, "resultCode", 0);
			switch (resultCode) {
			case -1: //内部错误
				ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				break;
			case 0: //请求成功
				// If resultContent is blank, no message is shown and the list stays as it was.
				String resultContent=MapUtils.getString(dataMap, "resultContent", "");//JSON对象
				if (StringUtils.isNotBlank(resultContent)) {
					Map<String, Object> content=JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					//取到status中的内容
					int code = MapUtils.getIntValue(MapUtils.getMap(content,"status",new HashMap<String, Object>()), "code", 200);
					
					// code comes from content.status.code and defaults to 200, so a resultContent
					// with no status object is handled as success.
					switch (code) {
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
					case 400:
						ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 200:
						// A missing data or maintain_list key leaves cycles null; no rows are
						// added, but the adapter is still refreshed.
						Map<String, Object> data = MapUtils.getMap(content,"data",new HashMap<String, Object>());						
						List<Map<String, Object>> cycles = (List<Map<String, Object>>) MapUtils.getObject(data, "maintain_list");
						
						if (cycles != null) {
							// Rows are appended, not replaced; only afterViews starts the request
							// here, so the list begins empty.
							maintain_list.addAll(cycles);
						}
						adapter.notifyDataSetChanged();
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
					// Any status code not listed shows the same message as 902.
					default:
						ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
						break;
					}				
				}
				break;

			case 3:   //网络异常
				ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
				break;
				
			case 4:  //参数异常
				ToastUtil.show(this, getString(R.string.ERROR_PARAM));
				break;
			// Other resultCode values end with no message.
			default:
				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as the index into maintain_list.
		Map<String, Object> map=maintain_list.get(position);
		
		String bianhao=MapUtils.getString(map, "maintain_cycle_id");
		String neirong=MapUtils.getString(map, "maintain_cycle");
		// The intent only carries extras back; setResult hands them to the caller, and
		// SelfServiceActivity_ is not started here.
		Intent intent = new Intent(this,SelfServiceActivity_.class);
		intent.putExtra("bianhao", bianhao);
		intent.putExtra("neirong", neirong);
		// The caller must match result code 10 to read bianhao and neirong.
		setResult(10, intent);
		finish();
	}
	
	/**
	 * Paired with closeWaiting at the top of getMaintainCycleAction.
	 */
	public void showWaiting() {
		ProgressUtil.show(this);
	}
	public void closeWaiting() {
		ProgressUtil.hide();
	}
}
