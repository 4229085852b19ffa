/*
 * Runs a search screen that sends the typed text, with paging fields, to a remote lookup and shows
 * the returned rows in a pull-to-refresh list. Tapping search checks the text, hides the keyboard
 * and starts a pull-down refresh. onPullDownToRefresh resets page to 1, and getshebeiList posts
 * the request with getshebeiListCallback named as the receiver of the reply. The callback fills
 * dataArray, which the adapter also holds, and stores the reply's row count in hasjiazai for
 * closeWaiting. Tapping a row returns it as JSON with result code 8 and closes the screen.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.AddanjiansousuoListAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_paigongsousuo)
public class AddanjianSousuoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener,AdapterView.OnItemClickListener, View.OnClickListener{
	@ViewById TextView tv_search;
	@ViewById PullToRefreshListView listview;
	@ViewById RelativeLayout title_layout_left;
	@ViewById TextView title_tv_right,title_topbar, title_tv_menu;
	@ViewById EditText et_searchname;
	
	AddanjiansousuoListAdapter adapter ;
	String token,userId;
	
	/**
	 * Holds the rows shown by the list and is the same instance given to the adapter in init. The
	 * callback clears it only when page is 1, so later pages are appended.
	 */
	List<Map<String, Object>> dataArray = new ArrayList<Map<String,Object>>();
	/**
	 * Holds the 1-based page number sent with each request. Pull-down resets it to 1 and pull-up
	 * increments it.
	 */
	private int page = 1;
	private int page_size = 20;
	/**
	 * Holds the row count of the most recent successful reply; closeWaiting compares it with
	 * page_size to decide whether more pages exist.
	 */
	int hasjiazai = 0;
	
	@AfterViews
	public void afterViews(){
		getdataFromParent();
		init();
	}
	
	void getdataFromParent(){
		userId = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
	}
	
	private void init(){

		title_tv_menu.setText(getString(R.string.fanhui));
		title_tv_right.setVisibility(View.GONE);
		title_topbar.setText(getString(R.string.sousuo));
		adapter = new AddanjiansousuoListAdapter(this,dataArray);
		// Pull-up loading is turned off, and searches are started through pull-down refresh.
		listview.setPullLoadEnabled(false);
		listview.setOnRefreshListener(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}
	
	@SuppressWarnings("unchecked")
	private void getshebeiList(){
		Map<String, Object> data = new HashMap<String, Object>();
		// The search fields go into their own JSON string, which is then nested as the "data"
		// value of the outer request. For example, text " abc " on page 1 is sent as input_text
		// "abc" with page_size 20 and page 1.
		data.put("input_text",et_searchname.getText().toString().trim());
		data.put("userid",userId);
		data.put("page_size",page_size);
		data.put("page",page);
		String dataJson = JsonUtils.toJson(data);

		Map<String,Object> param = new HashMap<String,Object>();
		param.put("fun", getString(R.string.searchVcl_No));
		param.put("vst","3");
		param.put("ver",getString(R.string.searchVcl_No_ver));
		param.put("token", token);
		param.put("data", dataJson);
		// Passes the reply method by name as a string, together with this activity and the
		// serialised outer map.
		FuwuguanliControlFactory.getControl().getshebeiList("getshebeiListCallback", this, JsonUtils.toJson(param));
	}
	
	@SuppressWarnings("unchecked")
	public void getshebeiListCallback(String string){
		if(StringUtils.isNotBlank(string)){
			Map<String,Object> respMap = JsonUtils.fromJsonToCaseInsensitiveMap(string);
			int resultCode = MapUtils.getIntValue(respMap, "resultCode", 0);
			switch (resultCode) {
			case -1:
				ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
				break;
			case 0:
				String resultContent = MapUtils.getString(respMap, "resultContent", "");
				if(StringUtils.isNotBlank(resultContent)){
					Map<String,Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					int code = MapUtils.getIntValue(MapUtils.getMap(map, "status", new HashMap<String, Object>()), "code", 200);
					switch (code) {
					case 200:
						Map<String, Object> oDto = MapUtils.getMap(map, "data", new HashMap<String,Object>());
						
						List<Map<String, Object>> newlist = new ArrayList<Map<String, Object>>();
						newlist = (List<Map<String, Object>>) MapUtils.getObject(oDto, "vcl_list", new ArrayList<Map<String, Object>>());
						// A missing vcl_list yields an empty list, which on page 1 clears the
						// shown rows. A reply with 7 rows sets hasjiazai to 7.
						hasjiazai = newlist.size();
						if(page == 1){
							dataArray.clear();
						}
						dataArray.addAll(newlist);
						adapter.notifyDataSetChanged(dataArray,false);
						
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
			case 1:
				
				break;
			case 3:
				ToastUtil.show(this,getString(R.string.ERROR_NETWORK));
				break;
			case 4:
				ToastUtil.show(this,getString(R.string.ERROR_PARAM));
				break;
			default:
				break;
			}
		}
	}

	@Override
	@Click({R.id.tv_search, R.id.title_layout_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_layout_left:
			finish();
			break;
		case R.id.tv_search:
			// Blank or whitespace-only text shows a toast and sends no request.
			if(StringUtils.isEmpty(et_searchname.getText().toString().trim())){
				Toast.makeText(AddanjianSousuoActivity.this, getString(R.string.sousuobunengweikong), 1000).show();
				return;
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   

			if(imm != null){   
			      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); 
			}    
			
			// Hands the adapter a fresh empty list; dataArray itself keeps its rows until the
			// page-1 reply clears it.
			adapter.notifyDataSetChanged(new ArrayList<Map<String,Object>>(),false);
			// Starts a pull-down refresh from code, which reaches onPullDownToRefresh and
			// therefore a page-1 request.
			listview.doPullRefreshing(true, 500);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page =1;
		getshebeiList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Advances the page before the request, so the reply is appended to the existing rows
		// instead of replacing them.
		page ++;
		getshebeiList();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long i) {
		if(position<dataArray.size()){
			Intent mIntent = new Intent();
			mIntent.putExtra("data", JsonUtils.toJson(dataArray.get(position)));
			// Gives the caller the chosen row as JSON under the "data" extra, with result code 8.
			setResult(8, mIntent);
			finish();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	/**
	 * Ends both refresh indicators. If the last reply held fewer than page_size rows and at least
	 * one row is shown, the list is marked as having no more data; for example, 7 < 20 with 7 rows
	 * shown sets it. An empty list leaves the flag unchanged.
	 */
	public void closeWaiting() {
		listview.onPullUpRefreshComplete();
		listview.onPullDownRefreshComplete();
		if(hasjiazai<page_size&&dataArray.size()>0){
			listview.setHasMoreData(false);	//没有更多数据
		}
		
	}

	public void showWaiting() {
		
	}
	
}
