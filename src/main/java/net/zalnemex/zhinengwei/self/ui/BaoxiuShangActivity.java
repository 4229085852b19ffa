/*
 * Lists locally stored repair records with their upload state and lets the user retry or delete
 * them. Loads, deletes and state updates go through SelfControlFactory's control, which is given a
 * callback name and this activity; the matching *Action method then receives a JSON result. Before
 * a delete or update, _id and inSetposition must be set from the tapped or swiped row. The remove
 * and update methods use _id, and removeShujuAction uses inSetposition. A broadcast receiver
 * reloads the list whenever an upload broadcast arrives.
 */
package net.zalnemex.zhinengwei.self.ui;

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
import net.zalnemex.zhinengwei.self.control.SelfControlFactory;
import net.zalnemex.zhinengwei.self.module.ShangchuanBaoxiuAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

/**
 * 上传报修
 */
@EActivity(R.layout.activity_baoxiushang)
public class BaoxiuShangActivity extends BaseActivity implements View.OnClickListener, BaseInterface, SwipeMenuListView.OnMenuItemClickListener{
	@ViewById(R.id.title_layout_left)
	RelativeLayout title_left;//返回
	@ViewById(R.id.title_topbar)
	TextView title_tobar;//标题
	@ViewById(R.id.title_tv_right)
	TextView title_right;//右边字
	@ViewById(R.id.title_tv_menu)
	TextView title_tv_menu;//菜单文字
	@ViewById(R.id.Baoxiushangchuan_listview)
	ExPullToRefreshListView Baoxiushangchuan_listview;//上拉刷新 下拉刷新查询报修信息列表
	/**
	 * This list is only a source for the adapter, which copies it on every
	 * notifyDataSetChanged(Collection, boolean) call.
	 */
	List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();//存放查询出来的报修的值
	ShangchuanBaoxiuAdapter adapter;
	private Dialog upChuanCunDialog;
	private String _id="";//滑动删除行所对应 要被删除报修信息的id和  上传等操作时 报修信息对应的 id;
	/**
	 * The row index of the record being deleted. removeShujuAction removes this index, so it must
	 * match the row that _id was taken from.
	 */
	private int inSetposition=0;
	@AfterViews
	public void afterViews(){
		// Registered here and unregistered in onDestroy. Each upload broadcast calls getShuju,
		// which replaces the whole list.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(AppBroadcastConst.getUploadReceiverFilterActionStr());
		registerReceiver(myBroadcastReceiver,myIntentFilter);
		title_tv_menu.setText(getString(R.string.goout));
		title_tobar.setText(getString(R.string.up_load));
		adapter=new ShangchuanBaoxiuAdapter(this, dataArray);
		Baoxiushangchuan_listview.setAdapter(adapter);//给listView绑上适配器
		getShuju();
		 // The retry/delete dialog is created once and reused. Its button clicks arrive in
		 // onClick(DialogInterface, int).
		 upChuanCunDialog = DialogUtils.createDialog(this,BaoxiuShangActivity.this, getString(R.string.chongshi), getString(R.string.delete), getString(R.string.tishizhong),getString(R.string.jinxingcaozuo));
		 
		title_left.setOnClickListener(this);
		Baoxiushangchuan_listview.setOnMenuItemClickListener(this);
		// Every swipe menu gets one red delete item, 80dp wide, which becomes index 0 in
		// onMenuItemClick.
		Baoxiushangchuan_listview.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				Log.d("sunlei", "create");
				createMenu1(menu);
			}
			private void createMenu1(SwipeMenu menu) {
                Log.d("sunlei", "createMenu1");
                SwipeMenuItem item1 = new SwipeMenuItem(
                    getApplicationContext());
                item1.setBackground(new ColorDrawable(ContextCompat.getColor(BaoxiuShangActivity.this,R.color.as_red)));
                item1.setWidth(CommonUtils.dp2px(BaoxiuShangActivity.this, 80));
                item1.setTitle(getString(R.string.delete));
                item1.setTitleSize(20);
                item1.setTitleColor(ContextCompat.getColor(BaoxiuShangActivity.this,android.R.color.white));
                menu.addMenuItem(item1);//关联到菜单项上
            }
		});
	}
	
private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			getShuju();
		}
	};
 // 从数据库查询上传的报修信息
public void getShuju(){
	// Passes the callback name "getShujuAction" and this activity. The loaded rows arrive as JSON
	// in getShujuAction.
	SelfControlFactory.getControl().getShuju("getShujuAction", this);
}
public void getShujuAction(String json){
	dataArray.clear();
	Map<String, Object> dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
	// Rows come as a list under the "select" key. An empty list still pushes the now-empty
	// dataArray so the adapter clears, then shows the no-data toast.
	List dataList = (List) MapUtils.getObject(dataMap, "select");
	if(dataList.size()<=0){
		 adapter.notifyDataSetChanged(dataArray, false);
		 ToastUtil.show(BaoxiuShangActivity.this, getString(R.string.zanwushuju));
	}else{
		dataArray.addAll(dataList);
		 adapter.notifyDataSetChanged(dataArray, false);
	}
}
//从数据库删除报修信息
public void removeShuju(){
	SelfControlFactory.getControl().removeShuju("removeShujuAction", this,_id);
}

public void removeShujuAction(String json){
	Map<String, Object> dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
    // A "delete" count above 0 means success, and a missing value reads as -1, which shows the
    // failure toast.
    int delet=MapUtils.getInteger(dataMap, "delete", -1);
	if(delet>0){
		// Removing by index (not by _id) relies on inSetposition still pointing at the same row as
		// when the delete started. The whole array is then pushed to replace the adapter's copy.
		dataArray.remove(inSetposition);
		adapter.notifyDataSetChanged(dataArray, false);
	}else{
		ToastUtil.show(BaoxiuShangActivity.this, getString(R.string.shanchushibai));
	}
}
 //根据id更新上传状态 跟新失败 或出现错误 从新上传
public void updateShuju(){
	SelfControlFactory.getControl().updateShuju("updateShujuAction", this,_id);
}

public void updateShujuAction(String json){
	Map<String, Object> dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
	int code=MapUtils.getIntValue(dataMap, "update",-1);
	// An "update" count above 0 sends a broadcast whose "params" extra is the JSON of
	// {"action":"start"}, then reloads the list. Zero, a negative value or a missing value shows
	// the upload-failure toast.
	if(code>0){
		Intent intent=new Intent(AppBroadcastConst.getOpenUpLoadServiceFilterActionStr());
	    Bundle bundle=new Bundle();
	    Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "start");
		bundle.putSerializable("params",""+JsonUtils.toJson(params));// 上传初始化开始的广播
	    intent.putExtras(bundle);
	    sendBroadcast(intent);
	    getShuju();
	}else{
		ToastUtil.show(BaoxiuShangActivity.this, getString(R.string.shangchuanshibai));
	}
	
}
	@Override
	public void onClick(View v) {
		// The title check has no return, so the id check below still runs for the same view.
		if (v == title_left) {
			finish();
		}
		if (v.getId() == R.id.baoxiu_list_chongshi) {
			int position=(Integer) v.getTag();
			this.inSetposition=position;
			Map<String, Object> maps=dataArray.get(position);
			this._id=MapUtils.getString(maps, "_id", "");
			// A missing upstate reads as 10. Only state 1 opens the retry/delete dialog, so taps
			// on rows in state 0 or 2 do nothing here.
			int upState=MapUtils.getIntValue(maps, "upstate", 10);
			if(upState==1){// 1 上传失败  0 正在上传 2上传错误
				upChuanCunDialog.show();
			}
			}
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both buttons act on the _id and inSetposition set by the status-label tap that opened
		// the dialog: negative deletes the record, positive resets it for upload.
		if (dialog == upChuanCunDialog) {  
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				removeShuju();
			}
			if(which== DialogInterface.BUTTON_POSITIVE){
				updateShuju();
			}
		}
	}
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Index 0 is the only item the menu creator adds. The adapter enables swiping only for
		// rows in upstate "2".
		if(index == 0){//滑动删除
			inSetposition=position;
			this._id=MapUtils.getString(dataArray.get(position), "_id","");
			removeShuju();
		  }
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in afterViews.
		unregisterReceiver(myBroadcastReceiver);
		
	}

	@Override
	protected void onResume() {
		// The upload service is started both on resume and on pause, so it is started again when
		// the user leaves this screen.
		super.onResume();
		MyApplication	application	= (MyApplication) getApplication();
		application.startUpDataService();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication	application	= (MyApplication) getApplication();
		application.startUpDataService();
	}
	
}
