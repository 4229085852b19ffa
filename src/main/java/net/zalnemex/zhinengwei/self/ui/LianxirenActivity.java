/*
 * Fetches a list of entries for the signed-in user and returns the tapped entry's locale_contacts
 * and locale_phone to the screen that opened this one. afterViews builds the adapter over
 * contacts_list, reads the user id, token and baoyang extra, sends the request, then attaches the
 * item listener. getContactsListAction appends rows and refreshes the adapter. onItemClick chooses
 * result code 7 or 8 from baoyang and closes the screen.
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
import net.zalnemex.zhinengwei.self.module.LianxirenAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.lianxiren_listview)
public class LianxirenActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewById(R.id.title_layout_left)
	RelativeLayout malfun_left;
	@ViewById(R.id.title_topbar)
	TextView malfun_topbar;
	@ViewById(R.id.title_tv_right)
	TextView malfun_right ;
	@ViewById
	XListView LianxirenActivity_listview;
	/**
	 * Created over contacts_list itself, so rows appear only after addAll followed by
	 * notifyDataSetChanged.
	 */
	LianxirenAdapter adapter;
	
	String userId = "";
	String token = "";
	/**
	 * Decides the result code in onItemClick: "1" gives 7 and "2" gives 8.
	 */
	String baoyang="";
	/**
	 * Filled only by getContactsListAction and indexed by position on a tap.
	 */
	List<Map<String, Object>> contacts_list=new ArrayList<Map<String, Object>>();
	List<String> list=new ArrayList<String>();

	@AfterViews
	public void afterViews() {
		inSetData();
		getContactsList();
		// The item listener is set after the request call; taps read contacts_list, which only the
		// reply handler fills.
		LianxirenActivity_listview.setOnItemClickListener(this);
	}

	private void inSetData() {
		malfun_topbar.setText(getString(R.string.xuanzelianxiren));
		adapter = new LianxirenAdapter(this, contacts_list);
		LianxirenActivity_listview.setAdapter(adapter);
		userId = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		// baoyang is read from the extras bundle, so the screen expects to be started with that
		// extra.
		baoyang=getIntent().getExtras().getString("baoyang");
	}

	/**
	 * Both the back area and the right title text are routed here, but only malfun_left closes the
	 * screen; a tap on the right text has no effect.
	 */
	@Click({ R.id.title_layout_left, R.id.title_tv_right})
	public void Click(View v) {
		if (v == malfun_left) {
			finish();
		} 
		
	}

	/**
	 * Same two-level envelope as BaoyangActivity.getMaintainCycle: data holds only userid, is
	 * serialized to a JSON string and placed under data in the outer map, and the outer map is
	 * serialized again.
	 */
	public void getContactsList(){
		showWaiting();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("userid", userId);
		Map<String, String> map_json = new HashMap<String, String>();
		map_json.put("fun", "getContactsList");
		map_json.put("vst", "3");
		map_json.put("ver", getString(R.string.banbenhao));
		map_json.put("token", token);
		map_json.put("data", JsonUtils.toJson(data));
		
		// The first argument names getContactsListAction, so both names must change together.
		SelfControlFactory.getControl().getContactsList("getContactsListAction",
				this, JsonUtils.toJson(map_json));		
	}
	public void getContactsListAction(String jsonArrayString){
		// Closed first, so the indicator also goes away for blank and error replies.
		closeWaiting();
		if (StringUtils.isNotBlank(jsonArrayString)) {
			Map dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonArrayString);
			// A missing resultCode reads as 0, so such a reply is handled as success.
			int resultCode = MapUtils.getIntValue(dataMap, "resultCode", 0);
			switch (resultCode) {
			case -1: //内部错误
				ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				break;
			case 0: //请求成功
				String resultContent=MapUtils.getString(dataMap, "resultContent", "");//JSON对象
				if (StringUtils.isNotBlank(resultContent)) {
					Map<String, Object> content=JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					//取到status中的内容
					int code = MapUtils.getIntValue(MapUtils.getMap(content,"status",new HashMap<String, Object>()), "code", 200);
					
					// code comes from content.status.code and defaults to 200, so a resultContent
					// with no status object is processed as success.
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
						// data and contacts_list fall back to an empty map and an empty list, so a
						// reply without them adds no rows but still refreshes.
						Map data = MapUtils.getMap(content,"data",new HashMap());
						List<Map<String, Object>> contacts_list1 = new ArrayList();
						contacts_list1 = (List) MapUtils.getObject(
								data, "contacts_list", new ArrayList());
						
						// Rows are appended to existing ones; only afterViews starts the request,
						// so the list begins empty.
						contacts_list.addAll(contacts_list1);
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
					default:
						ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
						break;
					}				
				}
				// A blank resultContent ends here with no message.
				break;

			case 3:   //网络异常
				ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
				break;
				
			case 4:  //参数异常
				ToastUtil.show(this, getString(R.string.ERROR_PARAM));
				break;
			// Unlisted resultCode values end with no message.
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
		// position indexes contacts_list directly.
		Map<String, Object> map=contacts_list.get(position);
		
		String xingming=MapUtils.getString(map, "locale_contacts");
		String dianhua=MapUtils.getString(map, "locale_phone");
		// For any baoyang other than "1" or "2", the tap does nothing and the screen stays open.
		if(baoyang.equals("1")){
		// The intent only carries extras back; setResult does not start SelfServiceActivity_.
		Intent intent = new Intent(this,SelfServiceActivity_.class);
		intent.putExtra("xingming", xingming);
		intent.putExtra("dianhua", dianhua);
		// The caller tells the two flows apart by result code 7 versus 8; both carry xingming and
		// dianhua.
		setResult(7, intent);
		finish();
		}
		if(baoyang.equals("2")){
			Intent intent = new Intent(this,SelfServiceActivity_.class);
			intent.putExtra("xingming", xingming);
			intent.putExtra("dianhua", dianhua);
			setResult(8, intent);
			finish();
		}
	}
	/**
	 * Paired with closeWaiting at the top of getContactsListAction.
	 */
	public void showWaiting() {
		ProgressUtil.show(this);
	}
	public void closeWaiting() {
		ProgressUtil.hide();
	}
}
