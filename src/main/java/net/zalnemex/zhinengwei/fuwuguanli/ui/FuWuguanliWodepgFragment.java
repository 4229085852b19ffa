/*
 * Shows the current user's dispatched work orders in a pull-to-refresh list, 20 rows per page, and
 * fetches a second data set after every list reply to decide whether the plus button is shown. Row
 * buttons do one of three things: open a call dialog, open a quotation screen, or start a location
 * fix. The location result arrives on mainHandler and then either opens the work-order detail
 * screen (when chufa is 1) or submits a status change with the coordinates through upchufa. The
 * fields work_order_id, vcl_id, mPosition, w_status and chufa carry state from the tap, through
 * the dialog and permission callback, to the location result, so they must be set before the fix
 * is started. Network replies come back by method name to the callbacks passed to
 * FuwuguanliControlFactory's control. Three things reload page 1: onResume, a broadcast receiver
 * registered in init and removed in onDestroy, and a successful status change.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.map.LocationForPosition;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliWodepgFragmentAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PreQuotationActivity;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.zhinengwei.utils.PermissionsTool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.activity_fuwugl_wodepg_fragment)
public class FuWuguanliWodepgFragment extends Fragment implements PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener, View.OnClickListener, BaseInterface {

    Map<String, Object> intentDataMap = new HashMap<>();
    /**
     * The top bar texts are set once in init from string resources.
     */
    @ViewById
    TextView title_topbars, title_tv_menus;
    // 返回  我的派工title
    @ViewById(R.id.title_layout_lefts)
    RelativeLayout title_layout_left;
    /**
     * Container for the status-bar spacer that setStatusBarHight rebuilds.
     */
    @ViewById
    LinearLayout ll_status_bar;
    // 加号
    @ViewById
    ImageView title_iv_right;
    //  我的派工adater
    FuWuguanliWodepgFragmentAdapter wodepaigongadpater;
    /**
     * Its refresh listener is this fragment, so pull-down and pull-up both end in initData.
     */
    @ViewById
    PullToRefreshListView wodepaigong_list;
    // 定位
    LocationForPosition location;
    /**
     * Backing rows shared with the adapter. Page 1 replaces the contents and later pages append.
     * Row buttons index into this list through their view tags.
     */
    List<Map<String, Object>> dataArray = new ArrayList<>();
    private String userid;
    private String token;
    /**
     * One-based page number sent with each list request. Pull-up raises it before the request, and
     * a failed load lowers it again.
     */
    private int page = 1;
    /**
     * Row count of the latest list reply, which closeWaiting compares with page_size to stop
     * further pull-up loading.
     */
    private int size = 0;
    /**
     * Page length sent to the server and used as the full-page threshold in closeWaiting.
     */
    private int page_size = 20;
    private String userphone;
    private String xianchangphone;
    /**
     * The dialogs are kept so that onClick(DialogInterface, int) can tell, by identity, which
     * confirmation was answered.
     */
    private Dialog tel_dialog, phone_dialog, mChufadialog, mDaodadialog;
    /**
     * When 1, the next location result opens the detail screen instead of submitting a status. It
     * is set by the tianxie button and reset to 0 only when the current user is found in the row's
     * servicer_list.
     */
    int chufa = 0;
    private String work_order_id, vcl_id;// 出发/到达操作的工单号
    private String date;

    /**
     * Handler Action
     */
    private static final int IF_SCAN_QR_CODE_SUCCESS = 7;
    /**
     * Status sent by upchufa: "1" after the chufa confirmation, "2" after the daoda confirmation,
     * and "" for the tianxie flow.
     */
    private String w_status;
    /**
     * Filled from the location result; adrr is cut to 30 characters before upload.
     */
    private String longitude, latitude, adrr;
    /**
     * Row index stored at tap time and read again when the location result arrives, so it indexes
     * dataArray as it stands at that moment.
     */
    private int mPosition;
    /**
     * showWaiting only shows the progress spinner when this is true.
     */
    private boolean isShowLoading = false;
    /**
     * 定位结果回调
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == IF_SCAN_QR_CODE_SUCCESS is acted on; any other message is ignored.
            switch (msg.what) {
                case IF_SCAN_QR_CODE_SUCCESS:
                    int type = msg.arg1;
                    // obj must be the location result as a JSON string, or the cast fails.
                    String resultContent = (String) msg.obj;
                    scanPartQRCode(resultContent);
            }
        }
    };
    /**
     * @AfterViews 注解要求此方法必须在所有的View都加载完毕后才执行
     */
    @AfterViews
    public void init() {

        // The back control is hidden unless the application's homeFunlist contains "502".
        if (!MyApplication.homeFunlist.contains("502"))
            title_layout_left.setVisibility(View.GONE);
        title_tv_menus.setText(R.string.fanhui);
        title_topbars.setText(R.string.wodepg);
        // The user id and token are read once here and reused by every request this fragment
        // sends.
        userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
        in();
        // The receiver is registered on the host activity; onDestroy removes it from the same
        // activity.
        IntentFilter intentFilter = new IntentFilter(AppBroadcastConst.getUploadReceiverFilterActionStr());
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
        // Enables pull-up loading, which leads to onPullUpToRefresh and the next page.
        wodepaigong_list.setPullLoadEnabled(true);
        wodepaigong_list.setOnRefreshListener(this);
        // The adapter receives this fragment along with the shared list. The row-button cases in
        // onClick expect each button's tag to be its position in dataArray.
        wodepaigongadpater = new FuWuguanliWodepgFragmentAdapter(this, dataArray);
        wodepaigong_list.setAdapter(wodepaigongadpater);
        // Starts a pull-down refresh after a 500 ms delay, which runs onPullDownToRefresh and
        // loads page 1.
        wodepaigong_list.doPullRefreshing(true, 500);
    }

    public void in() {
        wodepaigong_list.setOnItemClickListener(this);
        title_layout_left.setOnClickListener(this);
        title_iv_right.setOnClickListener(this);
        // Inserts a spacer the height of the status bar at the top of the layout.
        setStatusBarHight();
    }

    /**
     * 获取我的派工工单列表
     */
    public void initData() {
        // Request body: is_mine is 1, every search and sort field is blank, and paging comes from
        // the page and page_size fields at call time.
        Map inData = new HashMap<>();
        inData.put("userid", userid);
        inData.put("service_id", "");
        inData.put("work_order_id", "");
        inData.put("is_mine", 1);

        Map searchMap = new HashMap<>();
        searchMap.put("uname", "");
        searchMap.put("saleid", "");
        searchMap.put("user_phone", "");
        searchMap.put("vcl_no", "");
        searchMap.put("service_type", "");
        searchMap.put("mttr_a", "");
        searchMap.put("mttr_b", "");
        searchMap.put("w_status", "");
        searchMap.put("s_date_a", "");
        searchMap.put("s_date_b", "");
        inData.put("search", searchMap);

        Map sortMap = new HashMap<>();
        sortMap.put("s_type", "");
        sortMap.put("s_mttr", "");
        sortMap.put("s_status", "");
        sortMap.put("s_date", "");
        inData.put("sort", sortMap);

        inData.put("page_size", page_size);
        inData.put("page", page);

        Map param = new HashMap<>();
        // The envelope names the remote function from a string resource and adds vst, ver and the
        // session token.
        param.put("fun", getString(R.string.getWorkOrderList));
        param.put("vst", "3");
        param.put("ver", "1.2");
        param.put("token", token);

        // inData is serialized to a string before being placed in param, and param is serialized
        // again, so "data" travels as a JSON string nested inside JSON.
        param.put("data", JsonUtils.toJson(inData));
        // The control calls back the method named "getWorkLogListDataBack" on this fragment with
        // the raw reply.
        FuwuguanliControlFactory.getControl().getWorkOrderList(
                "getWorkLogListDataBack", this, JsonUtils.toJson(param));
    }

    /**
     * 工单列表回调
     */
    public void getWorkLogListDataBack(String result) {
        // Stays false on every path except a successful list load; it drives the page rollback
        // below.
        boolean loaded = false;
        if (StringUtils.isNotBlank(result)) {
            Map retMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
            // The outer resultCode defaults to 0 when the key is missing. Values -1, 3 and 4 show
            // toasts, 1 is silent, and any other value does nothing.
            int resultCode = MapUtils.getIntValue(retMap, "resultCode", 0);
            switch (resultCode) {
                case 0:
                    String resultContent = MapUtils.getString(retMap, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map resultContentMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map status = MapUtils.getMap(resultContentMap, "status", new HashMap());
                        // A reply body with no status object defaults to code 200 and is handled
                        // as success. The listed failure codes map to toast string resources, and
                        // unknown codes reuse the 902 message.
                        int code = MapUtils.getIntValue(status, "code", 200);
                        switch (code) {
                            case 200:
                                Map dataContentMap = MapUtils.getMap(resultContentMap, "data", new HashMap());
                                List<Map<String, Object>> listMap = new ArrayList<>();
                                // The server's work_order_list replaces the empty list made on the
                                // line above. Its row maps are appended to dataArray as they are.
                                listMap = (List<Map<String, Object>>) MapUtils.getObject(dataContentMap, "work_order_list");
                                // Example: page 1 returns 20 rows, so dataArray holds 20; page 2
                                // then returns 7, so dataArray holds 27 and size is 7.
                                if (page == 1) {
                                    dataArray.clear();
                                }
                                size = listMap.size();
                                dataArray.addAll(listMap);
                                wodepaigongadpater.notifyDataSetChanged(dataArray, false);
                                loaded = true;
                                break;
                            case 400:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            default:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                case -1:
                    ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 1:

                    break;
                case 3:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
                    break;
            }
        }
        // Undoes the increment from onPullUpToRefresh when loading fails. Example: pull-up moves
        // page from 2 to 3, the reply fails, and page returns to 2, so the next pull-up asks for
        // page 3 again. Page 1 is never lowered.
        if (!loaded && page > 1) {
            page = page - 1;
        }
        // The plus-button data is requested after every list reply, whether or not the load
        // succeeded.
        getShuju();
    }

    /**
     * The spinner is shown only while isShowLoading is true.
     */
    public void showWaiting() {
        if (isShowLoading) {
            ProgressUtil.show(getActivity(), R.string.loading);
        }
    }

    public void closeWaiting() {
        // Both pull directions are marked complete whichever one started the request.
        wodepaigong_list.onPullDownRefreshComplete();
        wodepaigong_list.onPullUpRefreshComplete();
        // Example with page_size 20: a last reply of 7 rows and a non-empty list sets
        // no-more-data. An empty list leaves pull-up enabled.
        if (size < page_size && dataArray.size() > 0)
            wodepaigong_list.setHasMoreData(false);
        ProgressUtil.hide();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row map is serialized whole into the detail screen's "initentDatas" extra.
        Map<String, Object> selectItem = dataArray.get(position);

        // The order-level status, used only together with w_finish in the third history branch.
        int status = MapUtils.getIntValue(selectItem, "w_status");
        List<Map<String, Object>> listMap = new ArrayList<>();
        listMap = (List<Map<String, Object>>) MapUtils.getObject(selectItem, "servicer_list");
        String userid = SystemConfigFactory.getInstance(
                getActivity()).getSystemConfig().getUserId();
        // Scans servicer_list for the current user's entry. The first matching entry that
        // satisfies a branch opens the detail screen and returns. If no branch matches, the tap
        // does nothing.
        for (int i = 0; i < listMap.size(); i++) {
            String userid1 = MapUtils.getString(listMap.get(i), "user_id", "");
            if (userid1.equals(userid)) {
                int servicer_work_order_status = MapUtils.getIntValue(listMap.get(i), "servicer_work_order_status");
                String in_history = MapUtils.getString(listMap.get(i), "in_history", "");
                int is_main_servicer = MapUtils.getIntValue(listMap.get(i), "is_main_servicer");
                // For history entries (in_history "1"), lishi is 1 and initent is chosen as
                // follows: servicer status 1 gives 2; status 2 gives 3; status 3, or order status
                // 4 with w_finish "1", gives 1 (because && binds tighter than ||). Example:
                // servicer status 3 gives initent 1. If none of these match, the is_main_servicer
                // branches below decide.
                if (in_history.equals("1")) {
                    if (servicer_work_order_status == 1 && servicer_work_order_status != 5) {
                        Intent intent = FuWuguanliWodePaiGongActivity_.intent(getActivity()).get();
                        intent.putExtra("initentDatas",
                                JsonUtils.toJson(selectItem));
                        intent.putExtra("initentData", "1");
                        intent.putExtra("lishi", 1);
                        intent.putExtra("initent", 2);
                        startActivity(intent);
                        return;
                    } else if (servicer_work_order_status != 5 && servicer_work_order_status == 2) {
                        Intent intent = FuWuguanliWodePaiGongActivity_.intent(getActivity()).get();
                        intent.putExtra("initentDatas",
                                JsonUtils.toJson(selectItem));
                        intent.putExtra("initentData", "1");
                        intent.putExtra("lishi", 1);
                        intent.putExtra("initent", 3);
                        startActivity(intent);
                        return;
                    } else if (servicer_work_order_status != 5 && servicer_work_order_status == 3
                            || (status == 4 && MapUtils.getString(selectItem, "w_finish", "").equals("1"))) {
                        Intent intent = FuWuguanliWodePaiGongActivity_.intent(getActivity()).get();
                        intent.putExtra("initentDatas",
                                JsonUtils.toJson(selectItem));
                        intent.putExtra("initentData", "1");
                        intent.putExtra("lishi", 1);
                        intent.putExtra("initent", 1);
                        startActivity(intent);
                        return;
                    } else if (is_main_servicer == 0) {
                        // A non-main servicer (is_main_servicer 0) whose own status is 4 or 5
                        // opens with initent 2. Any other status falls through, and nothing opens.
                        if (servicer_work_order_status == 5 || servicer_work_order_status == 4) {
                            Intent intent = FuWuguanliWodePaiGongActivity_.intent(getActivity()).get();
                            intent.putExtra("initentDatas",
                                    JsonUtils.toJson(selectItem));
                            intent.putExtra("initentData", "1");
                            intent.putExtra("lishi", 1);
                            intent.putExtra("initent", 2);
                            startActivity(intent);
                            return;
                        }
                    } else {
                        // Main servicer whose status is not 1, 2 or 3: only status 4 or 5 together
                        // with an order w_finish of "0" opens the screen, with initent 2.
                        if (MapUtils.getString(selectItem, "w_finish", "") != null) {
                            if (servicer_work_order_status == 5 && MapUtils.getString(selectItem, "w_finish", "").equals("0")) {
                                Intent intent = FuWuguanliWodePaiGongActivity_.intent(getActivity()).get();
                                intent.putExtra("initentDatas",
                                        JsonUtils.toJson(selectItem));
                                intent.putExtra("initentData", "1");
                                intent.putExtra("lishi", 1);
                                intent.putExtra("initent", 2);
                                startActivity(intent);
                                return;
                            } else if (servicer_work_order_status == 4 && MapUtils.getString(selectItem, "w_finish", "").equals("0")) {
                                Intent intent = FuWuguanliWodePaiGongActivity_.intent(getActivity()).get();
                                intent.putExtra("initentDatas",
                                        JsonUtils.toJson(selectItem));
                                intent.putExtra("initentData", "1");
                                intent.putExtra("lishi", 1);
                                intent.putExtra("initent", 2);
                                startActivity(intent);
                                return;
                            }
                        }
                    }
                } else {
                    // Entries not in history always open with lishi 0 and initent 4, whatever
                    // their status.
                    Intent intent = FuWuguanliWodePaiGongActivity_.intent(getActivity()).get();
                    intent.putExtra("initentDatas",
                            JsonUtils.toJson(selectItem));
                    intent.putExtra("initentData", "1");
                    intent.putExtra("lishi", 0);
                    intent.putExtra("initent", 4);
                    startActivity(intent);
                    return;
                }
            }
        }
    }

    /***
     * 各种点击事件
     */
    @Override
    public void onClick(View v) {
        // Row buttons carry their row index in the view tag; the title buttons are matched by id
        // alone.
        switch (v.getId()) {
            // The number is kept in userphone so that the dialog callback can dial it later.
            case R.id.wodepg_userphone_img:
                if (v.getTag() != null) {
                    int position = (Integer) v.getTag();
                    Map<String, Object> listMap = dataArray.get(position);
                    userphone = (String) listMap.get("user_phone");
                    // Button presses on this dialog come back to onClick(DialogInterface, int),
                    // which matches it against tel_dialog.
                    tel_dialog = DialogUtils.createDialog(getActivity(), this,
                            getString(R.string.ok), getString(R.string.cancel),
                            getString(R.string.shifouhujiao), userphone);
                    tel_dialog.show();
                }
                break;
            case R.id.xingqing_img_daoda:
                if (v.getId() == R.id.xingqing_img_daoda) {
                    if (v.getTag() != null) {
                        // Stores the row index, order id and vehicle id before confirming. Among
                        // the row cases, only this one checks the index against the list size.
                        int position = mPosition = (Integer) v.getTag();
                        if (position < dataArray.size()) {
                            work_order_id = (String) dataArray.get(position).get("work_order_id");
                            vcl_id = (String) dataArray.get(position).get("vcl_id");
                            mDaodadialog = DialogUtils.createDialog(getActivity(), this,
                                    getString(R.string.ok), getString(R.string.cancel),
                                    getString(R.string.tishizhong), getString(R.string.querendaoda));
                            mDaodadialog.show();
                        }
                    }
                }

                break;
            case R.id.xingqing_img_chufa:
                if (v.getId() == R.id.xingqing_img_chufa) {
                    if (v.getTag() != null) {
                        // Same preparation as daoda. The confirmation sets w_status to "1" and
                        // then starts a location fix that leads to upchufa.
                        int position = mPosition = (Integer) v.getTag();
                        work_order_id = (String) dataArray.get(position).get("work_order_id");
                        vcl_id = (String) dataArray.get(position).get("vcl_id");
                        mChufadialog = DialogUtils.createDialog(getActivity(), this,
                                getString(R.string.ok), getString(R.string.cancel),
                                getString(R.string.tishizhong), getString(R.string.querenchufa));
                        mChufadialog.show();
                    }
                }

                break;
            case R.id.xingqing_img_tianxie:
                if (v.getId() == R.id.xingqing_img_tianxie) {
                    if (v.getTag() != null) {
                        // The tianxie path skips confirmation. It sets chufa to 1 so that the
                        // location result opens the detail screen with coordinates instead of
                        // submitting a status.
                        int position = mPosition = (Integer) v.getTag();
                        w_status = "";
                        chufa = 1;
                        PermissionsTool.requestPermiss(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                new PermissionsTool.PerMissionCallBack() {
                                    @Override
                                    public void permissIsPass(String[] permissions, boolean isPass) {
                                        // A denied permission only shows a toast; the location
                                        // request is still started.
                                        if (!isPass) {
                                            ToastUtil.show(getActivity(), "没有定位权限");
                                        }
                                        // The helper is given a message with what
                                        // IF_SCAN_QR_CODE_SUCCESS, so its result reaches
                                        // mainHandler and then scanPartQRCode.
                                        location = new LocationForPosition(mainHandler
                                                .obtainMessage(IF_SCAN_QR_CODE_SUCCESS),
                                                getActivity().getApplicationContext());
                                        location.StartMapLocation();
                                    }
                                }, (BaseActivity) getActivity());
                    }
                }
                break;
            case R.id.xingqing_img_yubao:
                // Opens the quotation screen with the whole row serialized as "office"; an index
                // past the end of the list is ignored.
                int position = (Integer) v.getTag();
                if (position >= dataArray.size()) {
                    break;
                }
                Map<String, Object> map = dataArray.get(position);

                String w_finish = MapUtils.getString(map, "w_finish", "");
                Intent intent = new Intent(getActivity(), PreQuotationActivity.class);
                intent.putExtra("office", JsonUtils.toJson(map));
                startActivity(intent);
                break;
            case R.id.fuwuguanli_img_xianchangdianhua:
                if (v.getTag() != null) {
                    int position1 = (Integer) v.getTag();
                    Map<String, Object> listMap = dataArray.get(position1);
                    // The on-site number is kept separately from userphone so that each dialog
                    // dials its own number.
                    xianchangphone = (String) listMap.get("locale_phone");
                    phone_dialog = DialogUtils.createDialog(getActivity(), this,
                            getString(R.string.ok), getString(R.string.cancel),
                            getString(R.string.shifouhujiao), xianchangphone);
                    phone_dialog.show();
                }
                break;
            // 加号
            case R.id.title_iv_right:
                // This button's visibility is set by getShujuAction.
                startActivity(UpLoadoWdepaigongActivity_.intent(getActivity())
                        .get());
                break;
            case R.id.title_layout_lefts:
                // Closes the host activity rather than removing the fragment.
                getActivity().finish();
                break;

        }

    }

    /**
     * DialogInterface 其他点击事件
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button dials userphone directly with ACTION_CALL. Android requires the
        // CALL_PHONE permission for this intent.
        if (dialog == tel_dialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // 拨打电话界面
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + userphone));
                startActivity(intent);
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                tel_dialog.dismiss();
            }
        }
        // Same handling for the on-site number dialog, using xianchangphone.
        if (dialog == phone_dialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // 拨打电话界面
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + xianchangphone));
                startActivity(intent);
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                phone_dialog.dismiss();
            }
        }
        if (dialog == mChufadialog) {
            if (which == Dialog.BUTTON_POSITIVE) {
                // Order id and vehicle id were read when the button was tapped. "1" is the status
                // sent for the chufa confirmation.
                w_status = "1";
                PermissionsTool.requestPermiss(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new PermissionsTool.PerMissionCallBack() {
                            @Override
                            public void permissIsPass(String[] permissions, boolean isPass) {
                                if (!isPass) {
                                    ToastUtil.show(getActivity(), "没有定位权限");
                                }
                                location = new LocationForPosition(mainHandler
                                        .obtainMessage(IF_SCAN_QR_CODE_SUCCESS),
                                        getActivity().getApplicationContext());
                                location.StartMapLocation();
                            }
                        }, (BaseActivity) getActivity());
            } else if (which == Dialog.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
        // Daoda confirmation sends status "2" through the same location path. The result is
        // submitted only while chufa is 0.
        if (dialog == mDaodadialog) {
            if (which == Dialog.BUTTON_POSITIVE) {
                w_status = "2";
                PermissionsTool.requestPermiss(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new PermissionsTool.PerMissionCallBack() {
                            @Override
                            public void permissIsPass(String[] permissions, boolean isPass) {
                                if (!isPass) {
                                    ToastUtil.show(getActivity(), "没有定位权限");
                                }
                                location = new LocationForPosition(mainHandler
                                        .obtainMessage(IF_SCAN_QR_CODE_SUCCESS),
                                        getActivity().getApplicationContext());
                                location.StartMapLocation();
                            }
                        }, (BaseActivity) getActivity());
            } else if (which == Dialog.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Reads everything from fields: order and vehicle ids from the tapped row, w_status from the
     * confirmation, and coordinates and address from the last location result. The request
     * therefore reflects whatever those fields hold when the location arrives.
     */
    public void upchufa() {
        Map inDatas = new HashMap<>();
        inDatas.put("userid", userid);
        inDatas.put("work_order_id", work_order_id);
        inDatas.put("w_status", w_status);
        inDatas.put("vcl_lo", longitude);
        inDatas.put("vcl_la", latitude);
        inDatas.put("vcl_id", vcl_id);
        // Null passes through unchanged. Example: a 45-character address is sent as its first 30
        // characters.
        if (adrr != null && adrr.length() > 30) {
            adrr = adrr.substring(0, 30);
        }
        inDatas.put("vcl_des", adrr);
        inDatas.put("loc_source", "0");
        Map param = new HashMap<>();
        param.put("fun", getString(R.string.setWorkStatus));
        param.put("vst", "3");
        param.put("ver", getString(R.string.setWorkStatus_ver));
        param.put("token", token);
        param.put("data", JsonUtils.toJson(inDatas));
        String datas = JsonUtils.toJson(param);
        // The reply goes to setWorkStatusDataBack by name. The payload is serialized with the same
        // double encoding as the list request.
        FuwuguanliControlFactory.getControl().setWorkStatus("setWorkStatusDataBack", this, JsonUtils.toJson(param));
    }

    /**
     * Parses the reply with the same envelope and code rules as getWorkLogListDataBack. Failures
     * only show a toast and leave the list as it is.
     */
    public void setWorkStatusDataBack(String result) {
        if (StringUtils.isNotBlank(result)) {
            Map retMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
            int resultCode = MapUtils.getIntValue(retMap, "resultCode", 0);
            switch (resultCode) {
                case 0:
                    String resultContent = MapUtils.getString(retMap, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map resultContentMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map status = MapUtils.getMap(resultContentMap, "status", new HashMap());
                        int code = MapUtils.getIntValue(status, "code", 200);
                        switch (code) {
                            case 200:
                                Toast.makeText(getActivity(), R.string.biangeng, Toast.LENGTH_LONG).show();
                                // On success the list is refreshed from page 1, so the changed
                                // status shows up.
                                wodepaigong_list.doPullRefreshing(true, 500);
                                break;
                            case 400:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            default:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                case -1:
                    ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 1:

                    break;
                case 3:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from page 1, so getWorkLogListDataBack clears dataArray before
        // adding rows.
        page = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the request; getWorkLogListDataBack lowers it back if the load
        // fails.
        page = page + 1;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, for example from the detail or quotation screen, reloads
        // page 1.
        wodepaigong_list.doPullRefreshing(true, 500);
    }

    /**
     * 获取数据，决定加号是否显示
     **/
    public void getShuju() {
        // The control calls back "getShujuAction" on this fragment with the raw reply.
        FuwuguanliControlFactory.getControl().getShuju("getShujuAction", this);
    }

    public void getShujuAction(String result) {
        // A blank reply gives a null map. MapUtils.getObject returns null for a null map, so the
        // plus button is hidden.
        Map jsonMap = StringUtils.isNotBlank(result) ? JsonUtils.fromJsonToCaseInsensitiveMap(result) : null;
        List<Map<String, Object>> schemeList = (List<Map<String, Object>>) MapUtils.getObject(jsonMap, "select");
        // The plus button shows only when the reply's "select" list has at least one entry.
        if (schemeList != null && schemeList.size() > 0) {
            title_iv_right.setVisibility(View.VISIBLE);
        } else {
            title_iv_right.setVisibility(View.GONE);
        }
    }

    /***
     * 收到上传广播后刷新列表
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the upload action reloads the list from page 1.
            wodepaigong_list.doPullRefreshing(true, 500);
        }
    };

    /***
     * 处理定位结果：填写时跳转详情页，否则提交出发/到达状态
     */
    private void scanPartQRCode(String addr) {
        // Parses the location result. A parse failure falls back to an empty map, which leaves
        // latitude, longitude and adrr null.
        Map map;
        try {
            map = JsonUtils.fromJsonToCaseInsensitiveMap(addr);
        } catch (Exception e) {
            e.printStackTrace();
            map = new HashMap();
        }
        latitude = MapUtils.getString(map, "lat");
        longitude = MapUtils.getString(map, "lon");
        adrr = MapUtils.getString(map, "addr");
        // The tianxie flow finds the current user's servicer entry in the remembered row. Both
        // branches open the detail screen with initent 1 and the coordinates, and set lishi to 1
        // only for history entries. If the user is not found, nothing opens and chufa stays 1.
        if (chufa == 1) {
            List<Map<String, Object>> listMap = new ArrayList<>();
            listMap = (List<Map<String, Object>>) MapUtils.getObject(dataArray.get(mPosition), "servicer_list");
            String userid = SystemConfigFactory.getInstance(
                    getActivity()).getSystemConfig().getUserId();
            for (int i = 0; i < listMap.size(); i++) {
                String userid1 = MapUtils.getString(listMap.get(i), "user_id", "");
                if (userid1.equals(userid)) {
                    String in_history = MapUtils.getString(listMap.get(i), "in_history", "");
                    if (in_history.equals("1")) {
                        Intent intent = FuWuguanliWodePaiGongActivity_.intent(getActivity()).get();
                        intent.putExtra("lo", longitude);
                        intent.putExtra("la", latitude);
                        intent.putExtra("initentDatas",
                                JsonUtils.toJson(dataArray.get(mPosition)));
                        intent.putExtra("initentData", "1");
                        intent.putExtra("lishi", 1);
                        intent.putExtra("initent", 1);
                        // chufa is cleared before leaving, so a later chufa or daoda confirmation
                        // submits its status instead of opening this screen.
                        chufa = 0;
                        startActivity(intent);
                        break;
                    } else {
                        Intent intent = FuWuguanliWodePaiGongActivity_.intent(getActivity()).get();
                        intent.putExtra("lo", longitude);
                        intent.putExtra("la", latitude);
                        intent.putExtra("initentDatas",
                                JsonUtils.toJson(dataArray.get(mPosition)));
                        intent.putExtra("initentData", "1");
                        intent.putExtra("lishi", 0);
                        intent.putExtra("initent", 1);
                        chufa = 0;
                        startActivity(intent);
                        break;
                    }
                }
            }


        } else {
            // The chufa and daoda confirmations reach this branch and submit the status with the
            // coordinates just read.
            upchufa();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; the host activity must still be attached for this
        // call.
        getActivity().unregisterReceiver(myBroadcastReceiver);
    }

    /***
     * 设置状态栏高度
     */
    private void setStatusBarHight() {
        // The spacer is the status bar's height and transparent, pinned to the top of
        // ll_status_bar.
        int statusBerHigh = CommonUtils.getStatusBarHeight(getActivity());
        View statusBarView = new View(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, statusBerHigh);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTransparent));
        // Earlier children are removed first, so repeated calls leave a single spacer.
        ll_status_bar.removeAllViews();
        ll_status_bar.addView(statusBarView);
    }
}
