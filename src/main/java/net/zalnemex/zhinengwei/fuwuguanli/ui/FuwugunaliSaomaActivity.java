/*
 * Shows the result of scanning a part's QR code and, optionally, that part's paged scan history,
 * then returns the part to the calling screen. Once views are bound, the QR string from the intent
 * is checked for exactly four comma-separated fields. Location permission is requested, and a
 * location fix is posted to mainHandler as message 7. That handler splits out part_no and
 * serialNum, sends the scan request with the fix's coordinates and starts a pull-down refresh,
 * which loads history page 1. Both requests answer through public callbacks on the main thread,
 * which fill the detail views and the shared dataArrays list, while showWaiting/closeWaiting drive
 * the progress dialog and the list's refresh state.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import net.zalnemex.zhinengwei.utils.PermissionsTool;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.map.LocationForPosition;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FuWuGuanLiSaoMaoPart;
import net.zalnemex.zhinengwei.lingjianyanzheng.adapter.SaomiaojiluListAdapter;
import net.zalnemex.zhinengwei.lingjianyanzheng.control.LingjianyanzhengControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_fuwuguanlisaoma)
public class FuwugunaliSaomaActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener{
    @ViewById
    View layout_lishilingjiansaomiaocishu, llCusHeader;
    @ViewById
    LinearLayout LinearLayout_youjieguo;
    @ViewById
    TextView tv_wujieguo, tv_title;
    @ViewById
    PullToRefreshListView saomiaojilu_listview;
    // 历史记录
    private SaomiaojiluListAdapter SaomiaojiluListAdapter;
    @ViewById
    RelativeLayout relative_saomiaojilu, title_layout_left;
    @ViewById
    TextView title_tv_menu, title_topbar, title_tv_right;
    @ViewById
    TextView tv_lingjianhao, tv_lingjianmingcheng, tv_shiYongJiXing, tv_lishilingjiansaomiaocishu, tv_lishilingjianshiyongcishu;
    @Extra("result")
    String erweima;
    String qrCodeContent, userId, serialNum, token, part_no;
    FuWuGuanLiSaoMaoPart qrCodeData;
    /**
     * 来源页面类型
     */
    @Extra("code")
    int code;
    /**
     * Bound to the same "result" extra as erweima, so both fields receive the identical scanned
     * string.
     */
    @Extra("result")
    String result;
    double vcl_lo, vcl_la;

    /**
     * When true, the history list is set up and loaded after each scan; when false, pull refresh
     * and load are disabled and the history adapter is never created.
     */
    @Extra("canShowPartsQrcodeLog")
    boolean canShowPartsQrcodeLog = true;
    /**
     * Read by showWaiting: scanPartQRCode sets it true so the scan shows a progress dialog, and
     * scanPartHistory sets it false so paging the list does not.
     */
    private boolean isShowLoading = false;
    Map<String, Object> dataMap = new HashMap<>();
    Map<String, Object> resultXiaoxiDatamap = new HashMap<>();
    /**
     * The same list instance is handed to the adapter's constructor, so clearing or appending here
     * changes what the adapter holds.
     */
    private List<Map<String, Object>> dataArrays = new ArrayList<>();// 存放数据
    private int page = 1;
    private int page_size = 20;
    /**
     * Number of rows in the last history page received; closeWaiting compares it with page_size to
     * decide whether more pages exist.
     */
    int hasjiazai = 0;
    /**
     * Stays false until the first history response arrives, so closeWaiting does not touch the
     * list's refresh state before any history request has run.
     */
    boolean Flag_hasjiazai = false;

    /**
     * Receives only the message obtained for LocationForPosition in getDataFromparent; msg.obj is
     * expected to carry the location result as a JSON string.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                try {
                    // getDataFromparent has already required four fields, e.g. "a,b,c,d" gives
                    // part_no "c" and serialNum "d"; the third field, not the whole string, later
                    // serves as the history lookup key.
                    String[] arr = erweima.split(",");
                    part_no = arr[2];
                    serialNum = arr[3];
                    // The fourth field can end with a line break from the scanner, and it is
                    // removed so the serial number sent as serno and set on the part matches.
                    if (serialNum.contains("\r\n")) {
                        serialNum = serialNum.replace("\r\n", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If splitting fails, part_no becomes empty so the history request still sends
                    // a string.
                    part_no = "";
                }
                int flag = msg.arg1;
                String qrCodeResultData = (String) msg.obj;
                // The scan request is sent only once a location result has arrived, because its
                // coordinates are part of the request.
                scanPartQRCode(qrCodeResultData, erweima);
                if (canShowPartsQrcodeLog) {
                    // Programmatically starts a pull-down refresh, which calls onPullDownToRefresh
                    // and loads history page 1 for the part_no set above.
                    saomiaojilu_listview.doPullRefreshing(true, 50);
                }
            }
        }

    };

    @AfterViews
    void init() {
        // Extras and user settings are read before the title texts are set; the scan itself waits
        // for the location callback.
        getDataFromparent();
        initView();

    }

    /**
     * 获取上一个activity传递的参数
     */
    private void getDataFromparent() {
        // 二维码扫描数据
        if (!TextUtils.isEmpty(erweima) && erweima.split(",").length == 4) {
            // User id and token are read once here and reused by both scanPartQRCode and
            // scanPartHistory.
            userId = SystemConfigFactory.getInstance(FuwugunaliSaomaActivity.this).getSystemConfig().getUserId();
            token = SystemConfigFactory.getInstance(FuwugunaliSaomaActivity.this).getSystemConfig().getToken();
            // 请求定位权限
            String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION};
            // Permission is requested before locating; the callback starts location either way, so
            // a denial only adds a toast.
            PermissionsTool.requestPermiss(permissions, new PermissionsTool.PerMissionCallBack() {
                @Override
                public void permissIsPass(String[] result, boolean resultFlag) {
                    // Without permission, the location result may lack coordinates; scanPartQRCode
                    // then sends empty "vcl_lo"/"vcl_la" values.
                    if (!resultFlag) {
                        ToastUtil.show(FuwugunaliSaomaActivity.this, "没有定位权限");
                    }
                    // Message 7 from mainHandler is handed to the locator, which is expected to
                    // fill obj and send it back to handleMessage.
                    LocationForPosition lfp = new LocationForPosition(FuwugunaliSaomaActivity.this.mainHandler.obtainMessage(7), FuwugunaliSaomaActivity.this);
                    lfp.StartMapLocation();
                }
            }, FuwugunaliSaomaActivity.this);
            // llCusHeader is detached from its layout parent before it goes to the adapter,
            // because an Android view can belong to only one parent at a time.
            if (canShowPartsQrcodeLog) {
                ((ViewGroup) llCusHeader.getParent()).removeView(llCusHeader);
                saomiaojilu_listview.setPullLoadEnabled(true);
                saomiaojilu_listview.setOnRefreshListener(this);
                SaomiaojiluListAdapter = new SaomiaojiluListAdapter(FuwugunaliSaomaActivity.this, dataArrays, llCusHeader);
                saomiaojilu_listview.setAdapter(SaomiaojiluListAdapter);
                layout_lishilingjiansaomiaocishu.setVisibility(View.VISIBLE);
            } else {
                // With the history off, both pull gestures are disabled so onPullDownToRefresh and
                // onPullUpToRefresh never call into the missing adapter.
                saomiaojilu_listview.setPullRefreshEnabled(false);
                saomiaojilu_listview.setPullLoadEnabled(false);
                layout_lishilingjiansaomiaocishu.setVisibility(View.GONE);
            }


        } else {
            // With a malformed code, nothing else runs: no location, no scan, no list setup, and
            // qrCodeData stays null, so the confirm button just closes the screen.
            ToastUtil.show(FuwugunaliSaomaActivity.this, "二维码格式错误");
        }

    }

    private void initView() {
        title_tv_menu.setText(getString(R.string.lingjiansaoma));
        title_topbar.setText(getString(R.string.chaxunjieguo));
        title_tv_right.setText(getString(R.string.ok));
    }


    /**
     * 根据qrcode扫描零件
     */
    private void scanPartQRCode(String locationData, String qrcode) {
        Map<String, Object> map1 = null;
        try {
            // Invalid or null location JSON falls back to an empty map, so the request is still
            // sent with empty coordinates.
            map1 = JsonUtils.fromJsonToCaseInsensitiveMap(locationData);
        } catch (Exception e) {
            e.printStackTrace();
            map1 = new HashMap<String, Object>();
        }
        Map<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("userid", userId);//用户ID
        // qrCodeContent keeps the exact string sent, with null normalised to an empty string.
        if (qrcode != null) {
            requestParamMap.put("qrcode", qrcode);
            qrCodeContent = qrcode;
        } else {
            requestParamMap.put("qrcode", "");
            qrCodeContent = "";
        }
        // Reads the "lon" and "lat" keys case-insensitively from the location map and sends them
        // as vcl_lo and vcl_la.
        requestParamMap.put("vcl_lo", MapUtils.getString(map1, "lon", ""));
        requestParamMap.put("vcl_la", MapUtils.getString(map1, "lat", ""));
        Map<String, Object> composeParamMap = new HashMap<>();
        composeParamMap.put("fun", getString(R.string.scanPartQRCode));
        composeParamMap.put("vst", "3");
        composeParamMap.put("ver", getString(R.string.scanPartQRCode_ver));
        composeParamMap.put("token", token);
        // The business parameters are serialised to a JSON string and nested as the "data" value
        // inside the outer JSON envelope, which also carries the function name, version and token.
        composeParamMap.put("data", JsonUtils.toJson(requestParamMap));
        // Set just before the request so that showWaiting displays the progress dialog for this
        // call.
        isShowLoading = true;
        String requestJson = JsonUtils.toJson(composeParamMap);
        // The callback is named by a string together with this activity, so the string must keep
        // matching the public method scanPartQRCodeCallback.
        LingjianyanzhengControlFactory.getControl().scanPartQRCode("scanPartQRCodeCallback", this, requestJson);
    }

    /**
     * Decodes the scan response in two layers: the outer resultCode selects the transport outcome,
     * and on 0 the inner resultContent JSON carries status.code and data; a blank response is
     * ignored.
     */
    public void scanPartQRCodeCallback(final String result) {
        if (StringUtils.isNotBlank(result)) {
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
            // A missing resultCode reads as 0 and is handled as success.
            int resultCode = MapUtils.getIntValue(map, "resultCode", 0);
            switch (resultCode) {
                case 4:
                    ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.ERROR_PARAM));
                    break;
                case 3:
                    ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.ERROR_NETWORK));
                    break;
                // resultCode 1 is deliberately left without any message.
                case 1:

                    break;
                case 0:
                    String content = MapUtils.getString(map, "resultContent", "");
                    if (StringUtils.isNotBlank(content)) {
                        Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(content);
                        Map<String, Object> statusMap = MapUtils.getMap(resultMap, "status", new HashMap<String, Object>());
                        // A missing status code defaults to 200, so content without a status block
                        // is parsed as data.
                        int statusCode = MapUtils.getIntValue(statusMap, "code", 200);
                        String statusDesc = MapUtils.getString(statusMap, "detail", "");
                        switch (statusCode) {
                            case 200://有数据返回
                                // The serial number from the QR string replaces whatever serial
                                // came in the response data.
                                qrCodeData = FuWuGuanLiSaoMaoPart.parseFromMap(MapUtils.getMap(resultMap, "data", new HashMap<String, Object>()));
                                qrCodeData.setPartSn(serialNum);
                                title_tv_right.setVisibility(View.VISIBLE);
                                // A response without a part number shows the no-result text and
                                // returns early, which also skips the adapter refresh below.
                                if (qrCodeData == null || TextUtils.isEmpty(qrCodeData.getPartNo())) {
                                    tv_wujieguo.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    findViewById(R.id.LinearLayout_youjieguo).setVisibility(View.VISIBLE);
                                    tv_lingjianhao.setText(qrCodeData.getPartNo());
                                    tv_lingjianmingcheng.setText(qrCodeData.getPartName());
                                    tv_shiYongJiXing.setText(qrCodeData.getPartApplyModel());
                                    tv_lishilingjiansaomiaocishu.setText(qrCodeData.getScanCount());
                                    tv_lishilingjianshiyongcishu.setText(qrCodeData.getPartUseTimes());
                                    // Only for source type 3, a part already used elsewhere
                                    // triggers a notice; a non-numeric use count parses as 0 and
                                    // shows nothing, e.g. "2" shows the notice with 2 uses.
                                    if (code == 3) {
                                        int t = 0;
                                        try {
                                            t = Integer.parseInt(qrCodeData.getPartUseTimes());
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // The dialog's click handler does nothing, so the notice
                                        // only informs and never blocks confirming the part.
                                        if (t > 0) {
                                            DialogUtils.createDialog(this, new BaseInterface() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    }, getString(R.string.ok), getString(R.string.hint), "该零件已在其它工单中使用" + qrCodeData.getPartUseTimes() + "次")
                                                    .show();
                                        }
                                    }
                                    break;
                                }
                            // Any non-200 status prefers the server's detail text; otherwise known
                            // codes map to fixed messages, and unknown codes reuse the 902
                            // system-error message.
                            default:
                                if (!TextUtils.isEmpty(statusDesc)) {
                                    ToastUtil.show(FuwugunaliSaomaActivity.this, statusDesc);
                                } else {
                                    switch (statusCode) {
                                        case 400:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_PARAM_400));
                                            break;
                                        case 401:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
                                            break;
                                        case 403:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
                                            break;
                                        case 404:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
                                            break;
                                        case 900:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_OTHER_900));
                                            break;
                                        case 901:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_WORK_901));
                                            break;
                                        case 902:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                                            break;
                                        case 903:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
                                            break;
                                        default:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                                            break;
                                    }

                                }
                                break;
                        }
                        // 未显示历史记录时列表适配器未创建
                        if (SaomiaojiluListAdapter != null) {
                            // The null check covers the case where canShowPartsQrcodeLog was false
                            // and the adapter was never created.
                            SaomiaojiluListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // resultCode -1 is reported with the same system-error text as status 902.
                case -1:
                    ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The left title area always closes the screen; the right "ok" button returns the scanned part
     * only when one was found.
     */
    @Click({R.id.title_layout_left, R.id.title_tv_right})
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.title_tv_right:
                // With no scan result at all, for example a malformed code or a failed request,
                // the screen closes without calling setResult.
                if (qrCodeData != null) {
                    if (TextUtils.isEmpty(qrCodeData.getPartNo())) {
                        Toast.makeText(FuwugunaliSaomaActivity.this, R.string.wusaomiaojieguo, Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent;
                        // Source types 1 and 2 build intents aimed at their review screens, but
                        // the intent only carries the result back through setResult; types 3 and
                        // others use an empty intent.
                        switch (code) {
                            case 1:
                                intent = FuWuguanliRizhishenheActivity_.intent(this).get();
                                break;
                            case 2:
                                intent = FuWuguanliRizhishenheyiwanchengActivity_.intent(this).get();
                                break;
                            case 3:
                                intent = new Intent();
                                break;
                            default:
                                intent = new Intent();
                                break;
                        }
                        // Putting qrCodeData as an extra requires FuWuGuanLiSaoMaoPart to be
                        // Parcelable or Serializable.
                        intent.putExtra("part", qrCodeData);
                        intent.putExtra("part1", "part1");
                        intent.putExtra("part_sn", "part1");
                        // Callers receive the part with result code 1, which they must check
                        // instead of RESULT_OK.
                        setResult(1, intent);
                        this.finish();
                    }
                } else {
                    finish();
                }
                break;

        }

    }

    /**
     * Shows progress only when isShowLoading is set, which in this class means only the scan
     * request.
     */
    public void showWaiting() {
        if (isShowLoading) {
            ProgressUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.loading));
        }
    }

    public void closeWaiting() {
        // Runs only after a history response has set Flag_hasjiazai; it ends both the pull-down
        // and pull-up animations whatever the outcome.
        if (Flag_hasjiazai) {
            saomiaojilu_listview.onPullDownRefreshComplete();
            saomiaojilu_listview.onPullUpRefreshComplete();
            // A short page means the end: with page_size 20, a page of 7 rows and a non-empty list
            // turns off further pull-up loading; an empty first page leaves it on.
            if (hasjiazai < page_size && dataArrays.size() > 0) {
                saomiaojilu_listview.setHasMoreData(false);
            }
        }
        // The progress dialog is hidden unconditionally, even if showWaiting never showed it.
        ProgressUtil.hide();
    }

    /**
     * 零件历史扫描记录
     */
    private void scanPartHistory() {
        // History pages load without a progress dialog; the list's own refresh indicator shows
        // activity instead.
        isShowLoading = false;
        Map<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("userid", userId);//用户ID
        // The history is looked up by part_no, the third field of the QR string, not by the full
        // code, with the current page and page_size.
        requestParamMap.put("qrcode", part_no);
        requestParamMap.put("page_size", page_size);//每页的数量
        requestParamMap.put("page", page);
        // The local copy shadows the field, so this sends the cleaned serial number set in
        // handleMessage.
        String serialNum = this.serialNum;
        requestParamMap.put("serno", serialNum);
        Map<String, Object> composeParamMap = new HashMap<>();
        composeParamMap.put("fun", getString(R.string.scanPartHistory));
        composeParamMap.put("vst", "3");
        composeParamMap.put("ver", getString(R.string.scanPartHistory_ver));
        composeParamMap.put("token", token);
        composeParamMap.put("data", JsonUtils.toJson(requestParamMap));
        String requestJson = JsonUtils.toJson(composeParamMap);
        LingjianyanzhengControlFactory.getControl().scanHistory("scanPartHistoryCallback", this, requestJson);
    }

    /**
     * Marks that a history response has arrived, even if it is blank, so the next closeWaiting
     * updates the list's refresh state.
     */
    public void scanPartHistoryCallback(String result) {
        Flag_hasjiazai = true;
        if (StringUtils.isNotBlank(result)) {
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
            int resultCode = MapUtils.getIntValue(map, "resultCode", 0);
            switch (resultCode) {
                case 4:
                    ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.ERROR_PARAM));
                    break;
                case 3:
                    ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.ERROR_NETWORK));
                    break;
                case 1:

                    break;
                case 0:
                    String content = MapUtils.getString(map, "resultContent", "");
                    if (StringUtils.isNotBlank(content)) {
                        Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(content);
                        Map<String, Object> statusMap = MapUtils.getMap(resultMap, "status", new HashMap<String, Object>());
                        int statusCode = MapUtils.getIntValue(statusMap, "code", 200);
                        String statusDesc = MapUtils.getString(statusMap, "detail", "");
                        switch (statusCode) {
                            case 200://有数据返回
                                tv_title.setVisibility(View.VISIBLE);
                                Map<String, Object> data = MapUtils.getMap(resultMap, "data", new HashMap<String, Object>());
                                List<Map<String, Object>> rows = new ArrayList<>();
                                // A missing "scan_his_list" falls back to the empty list, so
                                // hasjiazai becomes 0 and nothing is appended.
                                rows = (List<Map<String, Object>>) MapUtils.getObject(data, "scan_his_list", rows);
                                hasjiazai = rows.size();
                                // Page 1 replaces the list, while later pages append; e.g. page 2
                                // with 20 rows brings a list of 20 to 40.
                                if (page == 1) {
                                    // 如果是第一次刷新加载，清空集合
                                    dataArrays.clear();
                                }
                                dataArrays.addAll(rows);

                                // The adapter is non-null here because history requests only start
                                // from the refresh listener, which is set together with the
                                // adapter.
                                SaomiaojiluListAdapter.notifyDataSetChanged(dataArrays, false);
                                break;
                            default:
                                if (!TextUtils.isEmpty(statusDesc)) {
                                    ToastUtil.show(FuwugunaliSaomaActivity.this, statusDesc);
                                } else {
                                    switch (statusCode) {
                                        case 400:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_PARAM_400));
                                            break;
                                        case 401:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
                                            break;
                                        case 403:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
                                            break;
                                        case 404:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
                                            break;
                                        case 900:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_OTHER_900));
                                            break;
                                        case 901:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_WORK_901));
                                            break;
                                        case 902:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                                            break;
                                        case 903:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
                                            break;
                                        default:
                                            ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                                            break;
                                    }

                                }
                                break;
                        }

                    }
                    break;
                case -1:
                    ToastUtil.show(FuwugunaliSaomaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from page 1, so the callback clears old rows before adding the
        // new ones.
        page = 1;
        scanPartHistory();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up requests the next page, and the callback appends its rows to dataArrays.
        page++;
        scanPartHistory();
    }
}
