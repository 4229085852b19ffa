/*
 * Lists stored dispatch records waiting to upload. A swipe deletes a record, and a dialog offers
 * retry or delete. getShuju passes the callback name getShujuAction and this activity to the
 * control from FuwuguanliControlFactory; the JSON result refills dataArray. removeShuju and
 * updateShuju follow the same pattern with their own callback names. onClick and onMenuItemClick
 * first store the chosen row's position and _id; the requests and their callbacks read these back,
 * so the pair must stay unchanged until the callback runs. An upload broadcast reloads the list,
 * and the upload service is started on both resume and pause.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.swipemenulistview.SwipeMenu;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuCreator;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuItem;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuListView;
import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.PaigongdaishangchuanAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

/**
 * 服务管理  我的派工  派工待上传：左侧返回，左滑删除，中间重试
 */


@EActivity(R.layout.activity_paigongdaishangchuan)
public class PaigongdaishangchuanActivity extends BaseActivity implements
		View.OnClickListener, BaseInterface, SwipeMenuListView.OnMenuItemClickListener {

	/**
	 * Bound to the view whose id matches the field name.
	 */
	@ViewById
	ExPullToRefreshListView Baoxiushangchuan_listview;


	@ViewById(R.id.title_layout_left)
	RelativeLayout title_left;

	@ViewById(R.id.title_tv_right)
	TextView title_right;

	@ViewById(R.id.title_topbar)
	TextView title_tobar;

	@ViewById(R.id.title_tv_menu)
	TextView title_tv_menu;

	PaigongdaishangchuanAdapter adapter;

	/**
	 * Rows shown by the adapter, one map per record. Each map's _id and upstate keys drive the
	 * click handlers, and the adapter is built on this same list object.
	 */
	List<Map<String, Object>> dataArray = new ArrayList<>();
	private Dialog upChuanCunDialog;
	/**
	 * _id and inSetposition hold the row picked last; removeShuju, updateShuju and
	 * removeShujuAction all read them.
	 */
	private String _id = "";
	private int inSetposition = 0;

	@AfterViews
	public void afterViews() {

		title_tv_menu.setText(getString(R.string.fanhui));
		title_tobar.setText(getString(R.string.zhengzaishangchuan));

		// Any broadcast with the upload action reloads the list; this registration is paired with
		// unregisterReceiver in onDestroy.
		IntentFilter intentFilter = new IntentFilter(AppBroadcastConst.getUploadReceiverFilterActionStr());
		registerReceiver(myBroadcastReceiver, intentFilter);
		/**
		 * listview item 的删除点击事件
		 */
		Baoxiushangchuan_listview.setOnMenuItemClickListener(this);
		// 创建菜单项
		Baoxiushangchuan_listview.setMenuCreator(new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				Log.d("devuser", "create");
				createMenu1(menu);
			}

			// Each swiped row gets a single red Delete item, 80dp wide, with white 30-size title
			// text.
			private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				item1.setBackground(new ColorDrawable(ContextCompat.getColor(PaigongdaishangchuanActivity.this, R.color.as_red)));
				// set item width
				item1.setWidth(CommonUtils.dp2px(PaigongdaishangchuanActivity.this,80));
				// set item title
				item1.setTitle(getResources().getString(R.string.delete));
				// set item title fontsize
				item1.setTitleSize(30);
				// set item title font color
				item1.setTitleColor(ContextCompat.getColor(PaigongdaishangchuanActivity.this, android.R.color.white));
				// add to menu
				menu.addMenuItem(item1);
			}
		});
		// The adapter receives dataArray itself, and the callbacks refill this list before
		// notifying the adapter.
		adapter = new PaigongdaishangchuanAdapter(this, dataArray);
		Baoxiushangchuan_listview.setAdapter(adapter);
		getShuju();
		// One dialog serves both actions. onClick(DialogInterface, int) treats its positive button
		// as retry and its negative button as delete.
		upChuanCunDialog = DialogUtils.createDialog(this, this, getString(R.string.chongshi), getString(R.string.delete), getString(R.string.tishizhong), getString(R.string.jinxingcaozuo));

		title_left.setOnClickListener(this);
	}

	@Override
	public void onResume(){
		super.onResume();
		((MyApplication)getApplication()).startUpDataService();
	}

	@Override
	public void onPause(){
		super.onPause();
		((MyApplication)getApplication()).startUpDataService();
	}

	public void getShuju() {

		// Passes the name of the callback method, getShujuAction, together with this activity as
		// its target.
		FuwuguanliControlFactory.getControl().getpaigongShuju("getShujuAction", this);
	}
	public void getShujuAction(String json){
		dataArray.clear();
		// Rows come from the "select" entry of the JSON, looked up case-insensitively.
		List<Map<String, Object>> classList = (List<Map<String, Object>>) MapUtils.getObject(JsonUtils.fromJsonToCaseInsensitiveMap(json), "select");
		// On an empty result the list stays cleared and a no-data toast is shown. The adapter is
		// still notified so that old rows disappear.
		if(classList.size() <= 0){
			ToastUtil.show(this,  getString(R.string.zanwushuju));
			adapter.notifyDataSetChanged(dataArray, false);
		}else {
			dataArray.addAll(classList);
			adapter.notifyDataSetChanged(dataArray, false);
		}

	}



	public void removeShuju() {
		FuwuguanliControlFactory.getControl().removepaigong("removeShujuAction", this,_id);
	}

	public void removeShujuAction(String json){
		// A "delete" count above zero means success; a missing key yields -1, which shows the
		// failure toast. Example: {"delete":1} removes the row at inSetposition.
		int delete = MapUtils.getInteger(JsonUtils.fromJsonToCaseInsensitiveMap(json), "delete", -1);
		if(delete>0){
			// Removal uses the stored position, which must still point at the row whose _id was
			// sent.
			dataArray.remove(inSetposition);
			adapter.notifyDataSetChanged(dataArray, false);
		}else {
			ToastUtil.show(PaigongdaishangchuanActivity.this,  getString(R.string.shanchushibai));
		}
	}

	public void updateShuju() {
		FuwuguanliControlFactory.getControl().updatepaigong("updateShujuAction", this,_id);
	}
	public void updateShujuAction(String json){
		// As with delete, a missing "update" key defaults to -1 and counts as failure.
		if(MapUtils.getIntValue(JsonUtils.fromJsonToCaseInsensitiveMap(json), "update", -1)>0){
			// On success, a broadcast asks the upload service to start. It carries the params map
			// as a JSON string under "params", and the list is then reloaded.
			Intent openRepairUpLoadIntent = new Intent(AppBroadcastConst.getOpenUpLoadServiceFilterActionStr());
			Bundle bundle2 = new Bundle();
			Map params2 = new HashMap();
			params2.put("action", "start");
			params2.put("type", "AddanjianweixiuActivity");
			bundle2.putSerializable("params", "" + JsonUtils.toJson(params2));
			openRepairUpLoadIntent.putExtras(bundle2);
			sendBroadcast(openRepairUpLoadIntent);
			getShuju();
		}else {
			ToastUtil.show(PaigongdaishangchuanActivity.this,  getString(R.string.shangchuanshibai));
		}
	}

	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getShuju();
		}
	};

	@Override
	public void onClick(View v) {
		// The title's left area closes the screen; other views fall through to the id check below.
		if (v == title_left) {
			finish();
		}


		if(v.getId()==R.id.tv_chongshi){
			// The retry view's tag must hold its row position as an Integer. Only rows with
			// upstate 1 open the dialog; a missing upstate reads as 10, so nothing happens.
			inSetposition = (int) v.getTag();
			Map<String, Object> stringObjectMap = dataArray.get(inSetposition);
			_id = MapUtils.getString(stringObjectMap, "_id", "");
			int upstate = MapUtils.getIntValue(stringObjectMap, "upstate", 10);
			if(upstate==1){
				upChuanCunDialog.show();
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Only the upload dialog is handled; other dialogs and any other button are ignored.
		if(dialogInterface == upChuanCunDialog){
			if(i ==Dialog.BUTTON_NEGATIVE){
				//点击删除
				removeShuju();
			}
			if(i ==Dialog.BUTTON_POSITIVE){
				//点击重试
				updateShuju();
			}

		}

	}

	/**
	 * listview item的删除点击事件
	 * @param position Adapter position
	 * @param menu     SwipeMenu
	 * @param index    pressed item index
	 */
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

		// Swipe delete acts directly, without the dialog, and only for rows with upstate 2; rows
		// in any other state are left as they are.
		inSetposition = position;
		Map<String, Object> stringObjectMap = dataArray.get(position);
		_id = MapUtils.getString(stringObjectMap, "_id", "");
		int upstate = MapUtils.getIntValue(stringObjectMap, "upstate", 10);
		if(upstate==2){
			removeShuju();
		}
		return false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that afterViews registered.
		unregisterReceiver(myBroadcastReceiver);
	}
}
