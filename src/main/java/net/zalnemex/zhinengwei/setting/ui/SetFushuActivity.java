/*
 * Shows the current user's sub-accounts in a swipe list. initView sends a getSubUserList request,
 * and subUserListDataBack copies the returned subuser_list into dataArrays, binds the adapter and
 * adds a swipe delete item. Swiping delete on a row whose activate is 0 stores the row and its
 * position and opens a confirm dialog. The dialog's negative button sends deleteSubUser, and
 * deleteSubUserDataBack removes the stored position. Tapping a row opens the device screen with
 * that row as JSON, and the title's right text opens the add screen. initView also runs on every
 * resume, so the list reloads whenever the screen comes back.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.bases.xlistView.XItemScrollListView;
import net.zalnemex.bulb.bases.xlistView.swipemenulistview.SwipeMenu;
import net.zalnemex.bulb.bases.xlistView.swipemenulistview.SwipeMenuCreator;
import net.zalnemex.bulb.bases.xlistView.swipemenulistview.SwipeMenuItem;
import net.zalnemex.bulb.bases.xlistView.swipemenulistview.SwipeMenuListView;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.setting.control.SettingControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_fushu) 
public class SetFushuActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener, XItemScrollListView.IXListViewListener, AdapterView.OnItemClickListener{

	@ViewById(R.id.title_tv_menu)
	TextView title_tv_menu;
	@ViewById(R.id.title_topbar)
	TextView title_topbar;
	@ViewById(R.id.title_layout_left)
	RelativeLayout title_layout_left;

	@ViewById(R.id.sait_list)
	XItemScrollListView sait_list;
	@ViewById(R.id.title_tv_right)
	TextView title_tv_right;
	
	/**
	 * A new adapter is created on every successful list load.
	 */
	SetFushuAdapter saitadapter;
	List<Map<String,Object>> data_fushu;
	/**
	 * The list the adapter reads. It is cleared and refilled on each load and shrunk in place on
	 * delete, so the adapter always sees the current rows.
	 */
	List<Map<String,Object>> dataArrays = new ArrayList<Map<String,Object>>();
	/**
	 * Only mapData is initialised here. It holds the row picked by a delete swipe and is also sent
	 * as "initData" to the add screen, so that screen gets an empty map until a swipe happens.
	 */
	Map<String,Object> dataMap,mapData = new HashMap<String, Object>();
	String userid ,token;
	/**
	 * index is the last tapped row. postionset is the row waiting for delete confirmation, and
	 * deleteSubUserDataBack removes that position.
	 */
	int index,postionset ;
	private Dialog netDialog;
	Map<String,Object> mapdata;
	/**
	 * Runs once the views are bound and again in onResume. It builds the request envelope with
	 * fun, vst "3", ver, token and data, where data holds only the userid.
	 */
	@AfterViews
	public void initView(){
		title_topbar.setText(R.string.sait_count);
		title_tv_menu.setText(R.string.fanhui);
		title_tv_right.setText(R.string.set_sait_add);
		userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(this)
				.getSystemConfig().getToken();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("userid", userid);
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("fun", getString(R.string.getSubUserList));
		order.put("vst", "3");
		order.put("ver", getString(R.string.getSubUserList_ver));
		order.put("token", token);
		// The data map is nested as a JSON string inside the outer JSON rather than as an object.
		order.put("data", JsonUtils.toJson(data));
		// Passes the name of subUserListDataBack together with this activity to the control, which
		// sends the request.
		SettingControlFactory.getControl().subUserListData(
				"subUserListDataBack", this,
				JsonUtils.toJson(order));
	}
	//附属账号查询
	public void subUserListDataBack(String json) {
		// Reads two levels of status. The outer resultCode is 0 for a reply to parse, 3 for a
		// network error, 4 for a parameter error and -1 for a system error, while 1 shows nothing.
		// The inner status.code sits inside resultContent, which is itself a JSON string. A
		// missing code defaults to 0 or 200 respectively, so a reply without a status is treated
		// as success. A blank json does nothing.
		Map<String, Object> map;
		if (StringUtils.isNotBlank(json)) {
			map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
			switch (MapUtils.getIntValue(map, "resultCode", 0)) {
			case 0:
				String resultContent = MapUtils.getString(map, "resultContent",
						"");
				if (StringUtils.isNotBlank(resultContent)) {
					Map<String, Object> resultContentmap = JsonUtils
							.fromJsonToCaseInsensitiveMap(resultContent);
					Map<String, Object> statusmap = MapUtils.getMap(
							resultContentmap, "status",
							new HashMap<String, Object>());

					switch (MapUtils.getIntValue(statusmap, "code", 200)) {
					case 200:
						dataMap = new HashMap<String, Object>();
						dataMap= MapUtils.getMap(resultContentmap, "data", new HashMap<String, Object>());
						data_fushu = new ArrayList<Map<String, Object>>();
						// A missing subuser_list yields an empty list and therefore an empty
						// screen. The cast is unchecked, so the elements must be maps for the
						// adapter to work.
						data_fushu =(List<Map<String,Object>>) MapUtils. getObject(dataMap,"subuser_list",new ArrayList<Map<String,Object>>());
						if (data_fushu != null) {
							// Refills the same list object instead of replacing it, so the list
							// removal in deleteSubUserDataBack stays in step with the adapter.
							dataArrays.clear();
							dataArrays.addAll(data_fushu);
							saitadapter = new SetFushuAdapter(this, dataArrays);
							sait_list.setAdapter(saitadapter,true);
							sait_list.setOnItemClickListener(this);
							sait_list.setOnMenuItemClickListener(this);
							// Every swipe menu gets exactly one item, the delete item, which
							// therefore sits at index 0 as onMenuItemClick expects.
							sait_list.setMenuCreator(new SwipeMenuCreator() {
								@Override
								public void create(SwipeMenu menu) {
									Log.d("menulog", "create");
									createMenu1(menu);
								}

								private void createMenu1(SwipeMenu menu) {
									SwipeMenuItem item1 = new SwipeMenuItem(
											getApplicationContext());

									item1.setBackground(new ColorDrawable(ContextCompat.getColor(SetFushuActivity.this
									                        , R.color.as_red)));
									// The width is given as 80 dp and converted to pixels for the
									// current screen density.
									item1.setWidth(CommonUtils.dp2px(SetFushuActivity.this, 80));
									item1.setIcon(R.drawable.ic_launcher);
									item1.setTitle(R.string.delete);
									item1.setTitleSize(20);
									item1.setTitleColor(getResources().getColor(
											android.R.color.white));
									menu.addMenuItem(item1);
								}

							});
						}else {
							Toast.makeText(this, getString(R.string.zanwushuju),Toast.LENGTH_LONG).show();
						}
						
						break;
					case 400:
						ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(this,
								getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						ToastUtil
								.show(this, getString(R.string.NET_FAIL_SYS_902));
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
	
	}
	
	@Click({R.id.title_layout_left,R.id.title_tv_right})
	public void onclick(View v){
		// The back area closes the screen. The right text opens the add screen and passes mapData,
		// the last row swiped for delete, as "initData".
		switch (v.getId()) {
		case R.id.title_layout_left:
			finish();
			break;
		case R.id.title_tv_right:
			Intent setadditemFushu = SetAdditemFushuActivity_.intent(this).get();
			setadditemFushu.putExtra("initData", JsonUtils.toJson(mapData));
			startActivity(setadditemFushu);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Index 0 is the only menu item. Only rows with activate equal to 0 may be deleted; any
		// other value just shows a toast.
		if (index == 0) {
			// 删除
			mapData = dataArrays.get(position);
			postionset = position;
			// mapData and postionset are captured before the dialog opens, because the dialog
			// callback and the delete reply both read them later.
			if(MapUtils.getInteger(mapData, "activate") == 0){
				netDialog = DialogUtils.createDialog(this,
						this, getString(R.string.cancel),
						getString(R.string.ok), getString(R.string.hint),
						getString(R.string.ok_delete));
				netDialog.show();
			}else{
				Toast.makeText(this, getString(R.string.jihuozhanghao),Toast.LENGTH_LONG).show();
			}
			
		}
		return false;
	}
	//删除
	  public void deleteSubUserDataBack(String json) {
		  // Uses the same two-level status handling as subUserListDataBack. On 200 it removes row
		  // postionset, which is correct only if dataArrays was not reloaded between the swipe and
		  // the reply.
		  Map<String, Object>map;
			if (StringUtils.isNotBlank(json)) {
				map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
				switch (MapUtils.getIntValue(map, "resultCode", 0)) {
				case 0:
					String resultContent = MapUtils.getString(map,
							"resultContent", "");
					if (StringUtils.isNotBlank(resultContent)) {
						Map<String, Object> resultContentmap = JsonUtils
								.fromJsonToCaseInsensitiveMap(resultContent);
						
						Map<String, Object> statusmap = MapUtils.getMap(
								resultContentmap, "status",
								new HashMap<String, Object>());
						switch (MapUtils.getIntValue(statusmap, "code", 200)) {
						case 200:
							
							dataArrays.remove(postionset);
							saitadapter.notifyDataSetChanged();
							break;
						case 400:
							ToastUtil.show(this,getString(R.string.NET_FAIL_PARAM_400));
							break;
						case 401:
							ToastUtil.show(this,
									getString(R.string.NET_FAIL_TOKEN_401));
							break;
						case 403:
							ToastUtil.show(this,
									getString(R.string.NET_FAIL_VERIFY_403));
							break;
						case 404:
							ToastUtil.show(this,
									getString(R.string.NET_FAIL_NOTFOUND_404));
							break;
						case 900:
							ToastUtil.show(this,
									getString(R.string.NET_FAIL_OTHER_900));
							break;
						case 901:
							ToastUtil.show(this,
									getString(R.string.NET_FAIL_WORK_901));
							break;
						case 902:
							ToastUtil.show(this,
									getString(R.string.NET_FAIL_SYS_902));
							break;
						case 903:
							ToastUtil.show(this,
									getString(R.string.NET_FAIL_PERMISSION_903));
							break;
						default:
							ToastUtil.show(this,
									getString(R.string.NET_FAIL_SYS_902));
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
		}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Sends the tapped row as JSON in "intentData" and its subuser_type as a String extra. The
		// activity is started with request code 3.
		mapdata = new HashMap<String, Object>();
		mapdata = dataArrays.get(position);
		index = position;
		Intent intent = new Intent();
		intent.setClass(this, SetFushuShebeiActivity_.class);
		intent.putExtra("intentData", JsonUtils.toJson(mapdata));
		intent.putExtra("subuser_type", (String) dataArrays.get(position).get("subuser_type"));
		startActivityForResult(intent, 3);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to the parent; the list is reloaded by onResume instead.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Pull-to-refresh and load-more do nothing; reloading happens only through initView.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reacts only to netDialog. The delete request goes out only on BUTTON_NEGATIVE; any other
		// button sends nothing.
		if (dialog == netDialog) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				Map<String, Object> deletedata = new HashMap<String, Object>();
				deletedata.put("userid", userid);
				// subuserid comes from the row stored at swipe time, not from the current
				// selection.
				deletedata.put("subuserid", MapUtils.getString(mapData, "subuserid"));
				Map<String, Object> deleteorder = new HashMap<String, Object>();
				deleteorder.put("fun", getString(R.string.deleteSubUser));
				deleteorder.put("vst", "3");
				deleteorder.put("ver", getString(R.string.deleteSubUser_ver));
				deleteorder.put("token", token);
				deleteorder.put("data", JsonUtils.toJson(deletedata));
				SettingControlFactory.getControl().deleteSubUserData(
						"deleteSubUserDataBack", this,
						JsonUtils.toJson(deleteorder));
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list on every return to the screen, so a sub-account added in the add screen
		// appears when the user comes back.
		initView();
	}

	public void showWaiting() {
		ProgressUtil.show(this, R.string.loading);

	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

}
