/*
 * Shows what a scanned part QR code resolves to and pages through that part's scan history. The
 * scanned text arrives in erweima. If it has exactly four comma-separated fields,
 * getDataFromparent sets up the pull-to-refresh list, asks for fine location permission and starts
 * a location lookup that reports back to mainHandler as message 7. The handler passes the location
 * and QR text to scanPartQRCode, and its callback fills in the part fields. When a part number
 * comes back, the callback starts a pull-down refresh, which loads the history through
 * scanPartHistory one page at a time. The paging state (page, hasjiazai, Flag_hasjiazai) is shared
 * by the history callback, closeWaiting and the two refresh listeners.
 */
package net.zalnemex.zhinengwei.lingjianyanzheng.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import net.zalnemex.bulb.map.LocationForPosition;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lingjianyanzheng.adapter.SaomiaojiluListAdapter;
import net.zalnemex.zhinengwei.lingjianyanzheng.control.LingjianyanzhengControlFactory;
import net.zalnemex.zhinengwei.utils.PermissionsTool;
import net.zalnemex.zhinengwei.xiaoxi.control.XiaoxiControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_lingjianyanzhengjieguo)
public class LingjianyanzengJieguoActivtity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    TextView title_topbar;
    @ViewById
    TextView title_tv_menu;
    @ViewById
    TextView title_tv_right;
    @ViewById
    RelativeLayout relative_saomiaojilu;
    @ViewById
    TextView tv_lingjianxuliehao, tv_lingjianhao, tv_lingjianmingcheng, tv_lingjianshiyongjixing,
            tv_lishilingjiansaomiaocishu, tv_title;
    @ViewById
    PullToRefreshListView saomiaojilu_listview;
    @ViewById
    LinearLayout LinearLayout_youjieguo;
    @ViewById
    TextView tv_wujieguo;
    /**
     * Filled from the "result" intent extra before init runs. It stays null when the intent has no
     * such extra, and the format check then shows the error toast.
     */
    @Extra("result")
    String erweima;
    /**
     * Created only when the QR text passes the four-field check. The history callback relies on
     * it, and the history is requested only after a successful scan.
     */
    private SaomiaojiluListAdapter SaomiaojiluListAdapter = null;
    // 声明进度条
    private boolean isShowLoading = false;
    // 声明解析集合
    Map<String, Object> dataMap = new HashMap<String, Object>();
    Map<String, Object> resultXiaoxiDatamap = new HashMap<String, Object>();
    /**
     * Backing list handed to the adapter. It is cleared when page 1 arrives and appended to for
     * later pages.
     */
    private List<Map<String, Object>> dataArrays = new ArrayList<Map<String, Object>>();
    /**
     * Page number starting at 1. Pull-up increments it, pull-down resets it to 1, and a failed
     * later page rolls it back.
     */
    private int page = 1;
    private int page_size = 20;
    /**
     * Row count of the most recent history page. closeWaiting compares it with page_size: with
     * page_size 20, a page of 13 rows means there is no more data.
     */
    int hasjiazai = 0;

    /**
     * Stays false until the first history response, so closeWaiting leaves the list's refresh
     * state alone while only the scan request is pending.
     */
    boolean Flag_hasjiazai = false;
    /**
     * serno and erweimabihao are copied from the scan response and later sent as the history
     * request's parameters.
     */
    String userId, token, serno, erweimabihao;
    double vcl_lo;
    double vcl_la;

    @AfterViews
    void init() {
        getDataFromparent();
        initView();
    }

    private void getDataFromparent() {
        // Requires non-empty text that splits into exactly four parts. "a,b,c,d" passes. "a,b,c"
        // only shows the format toast, so no location lookup or request is ever made and the page
        // keeps its titles only.
        if (!TextUtils.isEmpty(erweima) && erweima.split(",").length == 4) {
            userId = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
            token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
            saomiaojilu_listview.setPullLoadEnabled(true);
            saomiaojilu_listview.setOnRefreshListener(this);
            SaomiaojiluListAdapter = new SaomiaojiluListAdapter(this, dataArrays, null);
            saomiaojilu_listview.setAdapter(SaomiaojiluListAdapter);
            // The location lookup starts in both cases; when permission is denied the user first
            // gets a toast.
            PermissionsTool.requestPermiss(new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                    new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] authString, boolean allPermissionStates) {
                            if (!allPermissionStates) {
                                ToastUtil.show(LingjianyanzengJieguoActivtity.this, "没有定位权限");
                            }
                            // The location helper is given message 7 from mainHandler to report
                            // its result, and case 7 in handleMessage is the only place that
                            // handles it.
                            new LocationForPosition(mainHandler.obtainMessage(7), LingjianyanzengJieguoActivtity.this)
                                    .StartMapLocation();
                        }
                    }, this);
        } else {
            ToastUtil.show(this, "二维码格式错误");
        }
    }

    private void initView() {
        title_tv_menu.setText(getString(R.string.lingjiansaoma));
        title_topbar.setText(getString(R.string.chaxunjieguo));
    }

    /**
     * A Handler built with no Looper binds to the thread that creates the activity, the main
     * thread, so the scan request and UI updates start from there.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    int posittion = msg.arg1;
                    // the location result arrives as a JSON string
                    String location = (String) msg.obj;
                    // Uses the erweima field. The location JSON is parsed inside scanPartQRCode.
                    scanPartQRCode(location, erweima);
                    break;
            }
        }
    };

    /**
     * Builds a two-level request: the inner map of user id, QR text and coordinates is
     * JSON-encoded as a string under "data" in the outer envelope. If the location JSON cannot be
     * parsed, an empty map is used and lon/lat are sent as "". The callback is named by the string
     * "scanPartQRCodeCallback", so renaming that method breaks the response path.
     */
    private void scanPartQRCode(String position, String erweima) {
        Map<String, Object> positionMap;
        try {
            positionMap = JsonUtils.fromJsonToCaseInsensitiveMap(position);
        } catch (Exception e) {
            e.printStackTrace();
            positionMap = new HashMap<String, Object>();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        if (erweima != null) {
            map.put("qrcode", erweima);
        } else {
            map.put("qrcode", "");
        }
        map.put("vcl_lo", MapUtils.getString(positionMap,"lon",""));
        map.put("vcl_la", MapUtils.getString(positionMap,"lat",""));
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("fun", getString(R.string.scanPartQRCode));
        data.put("vst", "3");
        data.put("ver", getString(R.string.scanPartQRCode_ver));
        data.put("token", token);
        data.put("data", JsonUtils.toJson(map));
        // Must be set before the request goes out so that showWaiting displays the dialog.
        isShowLoading = true;
        String dataString = JsonUtils.toJson(data);
        Log.e("Scane", JsonUtils.toJson(map));
        LingjianyanzhengControlFactory.getControl().scanPartQRCode("scanPartQRCodeCallback", this,
                dataString);

    }

    /**
     * Nothing happens when dataString is blank. resultCode 4 and 3 show the parameter and network
     * error strings, 0 means resultContent holds the server reply, -1 shows the system failure
     * string, and any other code is silent.
     */
    public void scanPartQRCodeCallback(String dataString) {
        if (StringUtils.isNotBlank(dataString)) {
            Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap(dataString);
            int resultCode = MapUtils.getIntValue(result, "resultCode", 0);
            switch (resultCode) {
                case 4:
                    ToastUtil.show(this, this.getString(R.string.ERROR_PARAM));
                    break;
                case 3:
                    ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                    break;
                case 0:
                    String resultContent = MapUtils.getString(result, "resultContent", "");
                    Log.e("Scane", resultContent);
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> aa = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> statusMap = MapUtils.getMap(aa, "status", new HashMap<String, Object>());
                        // A reply with no status code counts as success (200).
                        int code = MapUtils.getIntValue(statusMap, "code", 200);
                        String detail = MapUtils.getString(statusMap, "detail", "");
                        if (code == 200) {
                            Map<String, Object> dataMap = MapUtils.getMap(aa, "data", new HashMap<String, Object>());
                            String partno = MapUtils.getString(dataMap, "part_no", "");
                            // Both values are kept in fields because scanPartHistory sends them
                            // later.
                            serno = MapUtils.getString(dataMap, "part_no", "");
                            erweimabihao = MapUtils.getString(dataMap, "part_sn", "");
                            if (erweimabihao.isEmpty()) {
                            } else {
                                tv_lingjianxuliehao.setText(erweimabihao);
                            }
                            // An empty part number shows the no-result view, and the history is
                            // never requested.
                            if (partno.isEmpty()) {
                                //无结果
                                tv_wujieguo.setVisibility(View.VISIBLE);
                            } else {
                                //有结果
                                LinearLayout_youjieguo.setVisibility(View.VISIBLE);
                                tv_lingjianhao.setText(partno);
                                // Starts a pull-down refresh with a 500 delay argument. It ends in
                                // onPullDownToRefresh, which loads history page 1.
                                saomiaojilu_listview.doPullRefreshing(true, 500);
                                String part_name = MapUtils.getString(dataMap, "part_name", "");
                                if (part_name.isEmpty()) {
                                } else {
                                    tv_lingjianmingcheng.setText(part_name);
                                }
                                String part_apply_model = MapUtils.getString(dataMap, "part_apply_model", "");
                                if (part_apply_model.isEmpty()) {
                                } else {
                                    tv_lingjianshiyongjixing.setText(part_apply_model);
                                }
                                String scan_count = MapUtils.getString(dataMap, "scan_count", "");
                                if (scan_count.isEmpty()) {
                                } else {
                                    tv_lishilingjiansaomiaocishu.setText(scan_count);
                                }

                            }
                        } else {
                            // The server's detail text wins when present. Otherwise the status
                            // code picks a message string, and unknown codes fall back to the 902
                            // message.
                            if (TextUtils.isEmpty(detail)) {
                                switch (code) {
                                    case 400:
                                        ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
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
                                    default:
                                        ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                        break;
                                }
                            } else {
                                ToastUtil.show(this, detail);
                            }
                        }
                    }
                    break;
                case -1:
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The only click handled is the title bar's left area, which closes the screen.
     */
    @Click({R.id.title_layout_left})
    void clickk(View v) {
        if (v.getId() == R.id.title_layout_left) {
            finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Shows the dialog only while isShowLoading is true, which is the case during the scan request
     * and not during history loads.
     */
    public void showWaiting() {
        if (isShowLoading)
            ProgressUtil.show(this, getString(R.string.loading));
    }

    /**
     * After the first history response, ends both pull states and marks the list as exhausted when
     * the last page was short and the list is not empty. The progress dialog is hidden every time.
     */
    public void closeWaiting() {
        if (Flag_hasjiazai) {
            saomiaojilu_listview.onPullDownRefreshComplete();
            saomiaojilu_listview.onPullUpRefreshComplete();
            if (hasjiazai < page_size && dataArrays.size() > 0) {
                saomiaojilu_listview.setHasMoreData(false);
            }
        }
        ProgressUtil.hide();
    }

    /**
     * page_size and page go into the inner map as numbers, alongside the values taken from the
     * scan. The response is routed by name to scanPartHistoryCallback.
     */
    private void scanPartHistory() {
        isShowLoading = false;
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("qrcode", serno);
        map.put("serno", erweimabihao);
        map.put("page_size", page_size);
        map.put("page", page);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("fun", getString(R.string.scanPartHistory));
        data.put("vst", "3");
        data.put("ver", getString(R.string.scanPartHistory_ver));
        data.put("token", token);
        data.put("data", JsonUtils.toJson(map));
        XiaoxiControlFactory.getControl().Updingyuexiaoxi("scanPartHistoryCallback", this,
                JsonUtils.toJson(data));
    }

    public void scanPartHistoryCallback(String dataString) {
        // Set first so that closeWaiting finishes the refresh state from now on, even when this
        // response fails.
        Flag_hasjiazai = true;
        boolean loaded = false;
        if (StringUtils.isNotBlank(dataString)) {
            Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap(dataString);
            int resultCode = MapUtils.getIntValue(result, "resultCode", 0);
            switch (resultCode) {
                case 4:
                    ToastUtil.show(this, this.getString(R.string.ERROR_PARAM));
                    break;
                case 3:
                    ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                    break;
                case 0:
                    String resultContent = MapUtils.getString(result, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> aa = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> statusMap = MapUtils.getMap(aa, "status", new HashMap<String, Object>());
                        int code = MapUtils.getIntValue(statusMap, "code", 200);
                        String detail = MapUtils.getString(statusMap, "detail", "");
                        if (code == 200) {
                            tv_title.setVisibility(View.VISIBLE);
                            Map<String, Object> dataMap = MapUtils.getMap(aa, "data", new HashMap<String, Object>());
                            String scan_count = MapUtils.getString(dataMap, "scan_count", "");
                            // Shows the total, for example the prefix string, then "5", then the
                            // suffix string. The value is "" if scan_count is missing.
                            title_tv_right.setText(getString(R.string.gongsaomiao)+scan_count+getString(R.string.ci));
                            List<Map<String, Object>> scanHisList = new ArrayList<Map<String, Object>>();
                            // A missing list keeps the empty default, so hasjiazai becomes 0.
                            scanHisList = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "scan_his_list", scanHisList);
                            hasjiazai = scanHisList.size();
                            loaded = true;
                            // Page 1 replaces the rows; every later page adds to them.
                            if (page == 1) {
                                dataArrays.clear();
                            }
                            dataArrays.addAll(scanHisList);
                            SaomiaojiluListAdapter.notifyDataSetChanged(dataArrays, false);
                        } else {
                            if (TextUtils.isEmpty(detail)) {
                                switch (code) {
                                    case 400:
                                        ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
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
                                    default:
                                        ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                        break;
                                }
                            } else {
                                ToastUtil.show(this, detail);
                            }
                        }
                    }
                    break;
                case -1:
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                default:
                    break;
            }

        }
        // A failed later page rolls the counter back so the next pull-up asks for the same page
        // again. For example, a failed page 3 resets page to 2, and the next pull-up requests 3
        // again. Page 1 is never decremented.
        if (!loaded && page > 1) {
            page--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts at page 1, which makes the callback clear the old rows.
        page = 1;
        scanPartHistory();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before the request. The callback undoes this if the page fails to load.
        page++;
        scanPartHistory();
    }
}
