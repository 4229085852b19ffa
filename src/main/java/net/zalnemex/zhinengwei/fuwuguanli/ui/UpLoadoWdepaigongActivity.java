/*
 * Shows the records waiting to be uploaded in a swipeable pull-to-refresh list and lets the user
 * retry or delete each one. Records are loaded and changed through FuwuguanliControlFactory's
 * control. Each call passes this activity and a method name, and the matching ...Action method
 * parses the JSON reply into dataArray and the adapter. The row status buttons and the swipe menu
 * first store the chosen row in inSetposition and _id, and a dialog then confirms the action, so
 * both fields must be set before removeShuju or updateShuju runs. A registered broadcast receiver
 * reloads the list whenever the upload service reports a status.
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
import com.lee.pullrefresh.ui.PullToRefreshBase;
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
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

/**
 * @Description:上传记录页面
 */
@EActivity(R.layout.activity_upload_wodepaigong)
public class UpLoadoWdepaigongActivity extends BaseActivity implements
        View.OnClickListener, BaseInterface, PullToRefreshBase.OnRefreshListener, SwipeMenuListView.OnMenuItemClickListener {
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.title_topbar)
    TextView title_tobar;
    @ViewById(R.id.title_tv_right)
    TextView title_right;
    /**
     * Rows as parsed from the "select" array. The adapter keeps its own copy, so a change made
     * here reaches the screen only through adapter.notifyDataSetChanged.
     */
    List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
    @ViewById(R.id.uoload_shangchuanrizhi_listview)
    ExPullToRefreshListView uoload_shangchuanrizhi_listview;
    UpLoadwdpgAdapter adapter;
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_left;
    private Dialog netDialog;
    private Dialog upChuanCunDialog;//删除离线存储的上传数据
    /**
     * Store id of the record that the next remove or update call acts on; it stays empty until a
     * row is chosen.
     */
    private String _id = "";
    /**
     * Index into dataArray of the chosen row. removeShujuAction deletes this index, so it must
     * still point at the same row when the delete result arrives.
     */
    private int inSetposition = 0;

    @AfterViews
    public void init() {
        // The receiver is registered here and unregistered in onDestroy, so each creation of the
        // screen is paired with one unregister.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppBroadcastConst.getUploadReceiverFilterActionStr());//*action与接收器相同
        registerReceiver(myBroadcastReceiver, filter);
        title_tv_menu.setText(R.string.fanhui);
        title_tobar.setText(getString(R.string.zhengzaishangchuan));
        getShuju();
        // Dialog for a failed row: as handled in onClick(DialogInterface), its negative button
        // deletes the record and its positive button retries it.
        upChuanCunDialog = DialogUtils.createDialog(UpLoadoWdepaigongActivity.this, this, getString(R.string.chongshi),
                getString(R.string.delete), getString(R.string.tishizhong), getString(R.string.jinxingcaozuo));
        title_left.setOnClickListener(this);

        uoload_shangchuanrizhi_listview.setOnMenuItemClickListener(this);
        // Every row gets the same single red delete item, 80 dp wide. Whether a row can be swiped
        // at all is decided by the adapter's getSwipEnableByPosition.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                Log.d("sunlei", "create");
                createMenu1(menu);
            }

            private void createMenu1(SwipeMenu menu) {
                Log.d("sunlei", "createMenu1");
                SwipeMenuItem item2 = new SwipeMenuItem(
                        getApplicationContext());
                item2.setBackground(new ColorDrawable(ContextCompat.getColor(UpLoadoWdepaigongActivity.this, R.color.as_red)));
                item2.setWidth(CommonUtils.dp2px(UpLoadoWdepaigongActivity.this, 80));
                item2.setTitle(R.string.delete);
                item2.setTitleSize(20);
                item2.setTitleColor(ContextCompat.getColor(UpLoadoWdepaigongActivity.this, android.R.color.white));
                menu.addMenuItem(item2);
            }

        };
// set creator
        uoload_shangchuanrizhi_listview.setMenuCreator(creator);
        // The adapter copies dataArray here, and copies it again on each
        // notifyDataSetChanged(dataArray, false).
        adapter = new UpLoadwdpgAdapter(UpLoadoWdepaigongActivity.this,
                dataArray);
        uoload_shangchuanrizhi_listview.setAdapter(adapter);
    }


    /**
     * Asks the control for the stored upload records, passing the string "getShujuAction", which
     * matches the method below that parses the reply.
     */
    public void getShuju() {
        FuwuguanliControlFactory.getControl().getShuju("getShujuAction", UpLoadoWdepaigongActivity.this);
    }


    /**
     * Expects JSON whose "select" key, matched without regard to case, holds a list of row maps.
     * The new rows replace the old ones: dataArray is cleared first, and notifyDataSetChanged is
     * called with false, which makes the adapter clear its copy too. An empty list shows a no-data
     * toast and still refreshes, so stale rows disappear.
     */
    public void getShujuAction(String str) {
        dataArray.clear();
        Map<String, Object> map = JsonUtils
                .fromJsonToCaseInsensitiveMap(str);
        List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(
                map, "select");
        if (list.size() <= 0) {
            ToastUtil.show(UpLoadoWdepaigongActivity.this, getString(R.string.zanwushuju));
            adapter.notifyDataSetChanged(dataArray, false);
        } else {
            dataArray.addAll(list);
            adapter.notifyDataSetChanged(dataArray, false);
        }

    }

    /**
     * Deletes the record whose id is in _id; the result comes back to removeShujuAction.
     */
    public void removeShuju() {

        FuwuguanliControlFactory.getControl().removeShuju("removeShujuAction", UpLoadoWdepaigongActivity.this, _id);
    }


    /**
     * A "delete" count above zero means success, while a missing key gives -1 and counts as
     * failure. On success only the local row at inSetposition is removed; the list is not reloaded
     * from the store.
     */
    public void removeShujuAction(String str) {
        Map<String, Object> objectMap = JsonUtils
                .fromJsonToCaseInsensitiveMap(str);
        int delete = MapUtils.getInteger(objectMap, "delete", -1);
        if (delete > 0) {
            dataArray.remove(inSetposition);
            adapter.notifyDataSetChanged(dataArray, false);
        } else {
            ToastUtil.show(UpLoadoWdepaigongActivity.this, getString(R.string.shanchushibai));
        }
    }

    /**
     * Requests an update of the record in _id so that it is retried; updateShujuAction handles the
     * reply.
     */
    public void updateShuju() {

        FuwuguanliControlFactory.getControl().updateShuju("updateShujuAction", UpLoadoWdepaigongActivity.this, _id);
    }


    /**
     * A positive "update" value means success: the upload service is told to start, with params
     * {"action":"start"} as a JSON string, and the list is reloaded to show the new state. A
     * missing key counts as -1, which is failure.
     */
    public void updateShujuAction(String str) {
        Map<String, Object> objectMap = JsonUtils
                .fromJsonToCaseInsensitiveMap(str);
        int update = MapUtils.getIntValue(objectMap, "update", -1);
        if (update > 0) {
            Intent intent = new Intent(
                    AppBroadcastConst.getOpenUpLoadServiceFilterActionStr());
            Bundle bundle = new Bundle();
            Map<String , Object> map=new HashMap<>();
            map.put("action", "start");
            bundle.putSerializable("params", ""+ JsonUtils.toJson(map));
            intent.putExtras(bundle);
            sendBroadcast(intent);
            getShuju();
        } else {
            ToastUtil.show(UpLoadoWdepaigongActivity.this, getString(R.string.shangchuanshibai));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. For this dialog, _id
        // and inSetposition were already set by the row button in onClick(View).
        if (dialog == upChuanCunDialog) {

            if (which == -2) {
                removeShuju();

            }
            if (which == -1) {//重试存储的数据
                updateShuju();

            }
        }
        //删除滑动菜单选中的数据
        if (dialog == netDialog) {
            // The swipe path sets only inSetposition, so _id is looked up here from that row
            // before the delete. A row without "_id" gives an empty id.
            if (which == -2) {
                _id = MapUtils.getString(dataArray.get(inSetposition), "_id", "");
                removeShuju();

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Handles both the back area in the title and the status button of each row, which the
        // adapter wires to this listener.
        if (v == title_left) {
            finish();
        }
        if (v.getId() == R.id.wdpg_rizhi_list_chongshi) {
            // The adapter tags each status button with its row position. A missing "upstate"
            // defaults to 10, so only rows in state 1 open the retry/delete dialog.
            inSetposition = (int) v.getTag();
            Map<String, Object> stringObjectMap = dataArray.get(inSetposition);
            _id = MapUtils.getString(stringObjectMap, "_id", "");
            int s_status = MapUtils.getIntValue(stringObjectMap, "upstate", 10);
            if (s_status == 1) {
                upChuanCunDialog.show();
            }

        }

    }

    /**
     * Pull gestures do nothing here; the list refreshes only through getShuju calls.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }


    /**
     * 服务广播，得到提交状态
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        // Any broadcast on the upload action reloads the whole list, not just one row.
        @Override
        public void onReceive(Context context, Intent intent) {

            // 收到上传状态后刷新列表
            getShuju();
        }
    };


    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

        // Index 0 is the only menu item the creator in init adds. A new confirm dialog is built on
        // each swipe, and its negative button makes onClick(DialogInterface) delete the row at
        // this position.
        switch (index) {
            case 0:
                inSetposition = position;
                netDialog = DialogUtils.createDialog(UpLoadoWdepaigongActivity.this, this, getString(R.string.cancel),
                        getString(R.string.ok), getString(R.string.hint), getString(R.string.ok_delete));
                netDialog.show();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void onResume() {
        // Each resume makes sure the upload service is running and then broadcasts a start
        // command, so pending records are sent while this screen is visible.
        super.onResume();
        ((MyApplication) getApplication()).startUpDataService();
        Intent intent = new Intent(
                AppBroadcastConst.getOpenUpLoadServiceFilterActionStr());
        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<>();
        map.put("action", "start");
        bundle.putSerializable("params", "" + JsonUtils.toJson(map));
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    @Override
    public void onPause() {
        // The service is started again on pause as well.
        super.onPause();
        ((MyApplication) getApplication()).startUpDataService();

    }
}
