/*
 * Shows a pageable, sortable list of vehicles whose subscription can be switched on or off, plus a
 * search dialog for filters. Every list load starts from a pull gesture: onPullDownToRefresh or
 * onPullUpToRefresh sets page and calls getsousuoshebeiList. Its JSON response arrives in
 * sousuoshebeiListCallback, which fills dataArray, and the list adapter holds that same list. The
 * sort headers, the search dialog and the per-row subscribe button change the shared filter, sort
 * or row fields, then trigger a refresh or a setInterest request. The user id and token must be
 * loaded before the first request goes out.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.shebei.adapter.ShebeifactorydingyueListAdapter;
import net.zalnemex.zhinengwei.shebei.adapter.ZhongjundailidianListAdapter;
import net.zalnemex.zhinengwei.shebei.bean.InteresItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Implements both pull-refresh callbacks and one click handler shared by the title, sort-header,
 * search and subscribe views.
 */
@EActivity(R.layout.activity_shebei_guanzhu)
public class ShebeiFactorydingyueActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {


    /**
     * The refresh listener of this list is the activity itself, so every load of vehicle data
     * passes through its pull gestures.
     */
    @ViewById
    PullToRefreshListView shebei_guanzhu_listview;
    // 标题栏
    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    TextView title_topbar;
    @ViewById
    TextView title_tv_menu;
    @ViewById
    TextView title_tv_right;

    DingyuePopupWindow dingyuePopupWindow;
    /**
     * 服务器返回的列表信息
     */
    List<InteresItem> dataArray = new ArrayList<>();
    /**
     * Backs the agent-point spinner, and the spinner's adapter is given this same instance, so the
     * list is changed in place and then notified. After a successful agent query, index 0 is a
     * placeholder entry without a saleid.
     */
    List<Map<String, Object>> AgencyList = new ArrayList<>();


    /***用户Userid**/
    String userId;
    /**
     * Sent in every request envelope together with userId; getdataFromParent reads both once at
     * start-up.
     */
    String token;
    /**
     * Wraps dataArray itself, so any add, clear or change there has to be followed by
     * notifyDataSetChanged.
     */
    private ShebeifactorydingyueListAdapter shebeifactory_dingyueListAdapter;

    //popuwindow 用到的控件
    TextView tv_qubie;
    /**
     * These dialog widgets stay null until showDaterDialog first runs, and the search click reads
     * them from the dialog built there.
     */
    EditText et_starttime;
    Spinner sp_dailidian;
    EditText et_endtime;
    EditText et_username;
    EditText et_jixing;
    EditText et_jihao;
    LinearLayout linearlayout_sousuo;
    /**
     * A 1-based page number sent with each list request; the value 1 makes the callback replace
     * the list instead of appending.
     */
    private int page = 1;
    /**
     * Rows requested per page. It also decides when load-more is switched off and how the next
     * page number is derived.
     */
    private int page_size = 20;
    @ViewById
    RelativeLayout relative_zuoriguzhangcishu;
    @ViewById
    TextView tv_zuoriguzhangcishu;
    @ViewById
    ImageView iv_zuoriguzhangcishu;
    @ViewById
    RelativeLayout relative_zuorixiaoshishu;
    @ViewById
    TextView tv_zuorixiaoshishu;
    @ViewById
    ImageView iv_zuorixiaoshishu;


    /**
     * Search filters copied from the dialog on each search and sent with every later list request;
     * they start as empty strings.
     */
    String worktime_a = "";
    String worktime_b = "";
    String uname = "";
    /**
     * Set by the spinner's selection listener rather than by the search click.
     */
    String saleid = "";
    String vcl_no = "";
    int yesterday_hour = 1;//降序
    int yesterday_fault = 0;//升序
    /**
     * Created in showDaterDialog, and getdailidianList is only called from there, so the adapter
     * exists before the agent list can arrive.
     */
    ZhongjundailidianListAdapter zhongjun_dailidianListAdapter;
    /**
     * Only the subscribe path sets this, so showWaiting shows a progress dialog for that request
     * but not for list loads, which have the pull indicator instead.
     */
    private boolean isShowLoading = false;
    /**
     * Row index of the last subscribe tap; updingyue and its callback both use it to reach the
     * same item.
     */
    Integer dingyue_position;
    int flag = 0;//0：按yesterday_hour排序，1：按yesterday_fault排序
    private int sale_sum = 3;//3默认；0：用户，1：代理点

    /**
     * 初始化页面
     */
    @AfterViews
    void init() {
        // The credentials are read before initView because initView starts the first refresh, and
        // that request sends userId and token.
        getdataFromParent();
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        title_topbar.setText(getString(R.string.shebeiliebiao));
        title_tv_menu.setText(getString(R.string.wodeshebei));
        title_tv_right.setText(getString(R.string.sousuo));
        shebei_guanzhu_listview.setPullRefreshEnabled(true);
        shebei_guanzhu_listview.setPullLoadEnabled(true);
        shebei_guanzhu_listview.setOnRefreshListener(this);
        shebeifactory_dingyueListAdapter = new ShebeifactorydingyueListAdapter(this, dataArray);
        shebei_guanzhu_listview.setAdapter(shebeifactory_dingyueListAdapter);
        dingyuePopupWindow = new DingyuePopupWindow(this);
        dingyuePopupWindow.setOutsideTouchable(true);
        // Starts a pull-down refresh after 500 ms, so the first page is loaded along the same path
        // as a manual refresh.
        shebei_guanzhu_listview.doPullRefreshing(true, 500);
        // sale_sum is only read when the search dialog is built, so reading it after the refresh
        // has started does not affect the first load.
        sale_sum = SystemConfigFactory.getInstance(this).getSystemConfig().sale_sum();
    }

    /**
     * 初始化popuwindow视图
     */
    private void showDaterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_shebeidingyue, null);
        builder.setView(view);
        tv_qubie = (TextView) view.findViewById(R.id.tv_qubie);
        et_starttime = (EditText) view.findViewById(R.id.et_starttime);
        sp_dailidian = (Spinner) view.findViewById(R.id.sp_dailidian);
        et_endtime = (EditText) view.findViewById(R.id.et_endtime);
        et_username = (EditText) view.findViewById(R.id.et_username);
        et_jixing = (EditText) view.findViewById(R.id.et_jixing);
        et_jihao = (EditText) view.findViewById(R.id.et_jihao);
        linearlayout_sousuo = (LinearLayout) view.findViewById(R.id.linearlayout_sousuo);
        zhongjun_dailidianListAdapter = new ZhongjundailidianListAdapter(this, AgencyList);
        sp_dailidian.setAdapter(zhongjun_dailidianListAdapter);
        // The search button is wired here from the dialog's own inflated view.
        linearlayout_sousuo.setOnClickListener(this);
        // sale_sum 0 filters by user name and 1 by agent point. For any other value, such as the
        // default 3, both widgets keep the visibility set in the layout.
        if (sale_sum == 0) {
            tv_qubie.setText(getString(R.string.yonghu));
            et_username.setVisibility(View.VISIBLE);
            sp_dailidian.setVisibility(View.GONE);
        }
        if (sale_sum == 1) {
            // Fetches the agent list on demand; its callback fills AgencyList and notifies the
            // spinner adapter created above.
            getdailidianList();
            tv_qubie.setText(getString(R.string.dailidian));
            et_username.setVisibility(View.GONE);
            sp_dailidian.setVisibility(View.VISIBLE);

        }
        sp_dailidian.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Ignores an index beyond AgencyList. Choosing index 0, the placeholder that has
                // no saleid key, sets saleid to the empty default.
                if (position < AgencyList.size()) {
                    saleid = MapUtils.getString(AgencyList.get(position), "saleid", "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // builder.show() creates and displays the dialog; keeping it lets the title button show it
        // again and the search click dismiss it.
        dialog1 = builder.show();
    }

    /**
     * 返回页面数据信息
     */
    void getdataFromParent() {
        userId = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
    }

    /**
     * 搜索设备界面数据接口
     */
    private void getsousuoshebeiList() {
        // Builds the inner data map, with the work-time range nested under the worktime key.
        Map worktime = new HashMap();
        worktime.put("worktime_a", worktime_a);
        worktime.put("worktime_b", worktime_b);
        Map body2 = new HashMap();
        body2.put("userid", userId);
        body2.put("worktime", worktime);
        body2.put("uname", uname);
        body2.put("saleid", saleid);
        body2.put("vcl_no", vcl_no);
        // Only one sort key is sent. flag 0 sends yesterday_hour and flag 1 sends yesterday_fault,
        // each with its current direction of 1 or 0.
        if (flag == 0) {
            body2.put("yesterday_hour", yesterday_hour);
        } else {
            body2.put("yesterday_fault", yesterday_fault);
        }
        body2.put("page_size", page_size);
        body2.put("page", page);
        // The outer envelope carries the function name, version and token. Its data entry holds
        // the inner map already serialized, so the payload is a JSON string inside JSON.
        Map body1 = new HashMap();
        body1.put("fun", getString(R.string.getInterestList));
        body1.put("vst", "3");
        body1.put("ver", getString(R.string.getInterestList_ver));
        body1.put("token", token);
        body1.put("data", JsonUtils.toJson(body2));
        String param = JsonUtils.toJson(body1);
        // The first argument matches the name of sousuoshebeiListCallback below, which receives
        // the raw response string.
        ShebeiControlFactory.getControl().dingyueshebeiList("sousuoshebeiListCallback", this, param);
    }

    /**
     * Page 1 replaces dataArray and any later page appends to it. When fewer than page_size rows
     * arrive and the list is not empty, load-more is switched off. With page_size 20, a page of 13
     * rows ends paging, a full page of 20 keeps it on, and an empty first result leaves it
     * enabled.
     */
    public void sousuoshebeiListCallback(String arg0) {
        isShowLoading = false;
        // When parseJson rejects the response, the list keeps its current rows and paging state.
        if (ParseJosnUtil.parseJson(arg0, this)) {
            List<InteresItem> dingyueList = (List) ParseJosnUtil.getBeanList(arg0, "vcl_list", InteresItem.class);
            //设置加载更多
            if (page == 1) {
                dataArray.clear();
            }
            dataArray.addAll(dingyueList);
            shebeifactory_dingyueListAdapter.notifyDataSetChanged();
            if (dingyueList.size() < page_size && dataArray.size() > 0) {
                shebei_guanzhu_listview.setHasMoreData(false);
            } else {
                shebei_guanzhu_listview.setHasMoreData(true);
            }
        }
    }

    /**
     * loading显示
     */
    public void showWaiting() {
        if (isShowLoading == true) {
            ProgressUtil.show(this, getString(R.string.loading));
        }
    }

    /**
     * loading消失
     */
    public void closeWaiting() {
        shebei_guanzhu_listview.onPullDownRefreshComplete();
        shebei_guanzhu_listview.onPullUpRefreshComplete();
        ProgressUtil.hide();
    }

    /**
     * 控件点击事件
     *
     * @param v
     */
    @Click({
            R.id.title_layout_left, R.id.title_tv_right, R.id.tv_dingyue,
            R.id.relative_zuorixiaoshishu, R.id.relative_zuoriguzhangcishu, R.id.linearlayout_sousuo, R.id.tv_dingyue
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left:
                finish();
                break;

            case R.id.title_tv_right:
                // After the first time the dialog is shown again rather than rebuilt, so its
                // widgets and AgencyList are not recreated.
                if (dialog1 != null) {
                    dialog1.show();
                } else {
                    showDaterDialog();
                }
                break;

            // Sorting by hours: page goes back to 1, flag selects this key, and the direction
            // flips before the refresh. From the initial 1 with the descending arrow, the first
            // tap sets 0 and shows the ascending arrow.
            case R.id.relative_zuorixiaoshishu:
                page = 1;
                flag = 0;
                if (yesterday_hour == 0) {
                    yesterday_hour = 1;
                    iv_zuorixiaoshishu.setImageResource(R.drawable.jiantou_jiang);
                    shebei_guanzhu_listview.doPullRefreshing(true, 500);
                } else {
                    yesterday_hour = 0;
                    iv_zuorixiaoshishu.setImageResource(R.drawable.jiantou_sheng);
                    shebei_guanzhu_listview.doPullRefreshing(true, 500);
                }
                break;
            // The same toggle for fault counts, using flag 1. yesterday_fault starts at 0, so its
            // first tap switches to 1 and the descending arrow; the hour direction is kept but not
            // sent while flag is 1.
            case R.id.relative_zuoriguzhangcishu:
                page = 1;
                flag = 1;
                if (yesterday_fault == 0) {
                    yesterday_fault = 1;
                    iv_zuoriguzhangcishu.setImageResource(R.drawable.jiantou_jiang);
                    shebei_guanzhu_listview.doPullRefreshing(true, 500);
                } else {
                    yesterday_fault = 0;
                    iv_zuoriguzhangcishu.setImageResource(R.drawable.jiantou_sheng);
                    shebei_guanzhu_listview.doPullRefreshing(true, 500);
                }
                break;
            // Copies the dialog fields into the filter fields; saleid is already set by the
            // spinner. dismiss() hides the dialog without discarding it, so it can be shown again.
            case R.id.linearlayout_sousuo:
                page = 1;
                uname = et_username.getText().toString().trim();
                vcl_no = et_jihao.getText().toString().trim();
                worktime_a = et_starttime.getText().toString().trim();
                worktime_b = et_endtime.getText().toString().trim();
                dialog1.dismiss();
                shebei_guanzhu_listview.doPullRefreshing(true, 500);
                break;
            // The tapped view's tag must be an Integer row position; a tag of any other type
            // throws ClassCastException on the cast.
            case R.id.tv_dingyue:
                if (v.getTag() != null) {
                    dingyue_position = (Integer) v.getTag();
                    isShowLoading = true;
                    updingyue();
                }
                break;

            default:
                break;
        }

    }


    /**
     * 更新车辆取消订阅状态
     */
    private void updingyue() {
        Map worktime = new HashMap();
        worktime.put("worktime_a", worktime_a);
        worktime.put("worktime_b", worktime_b);
        Map body2 = new HashMap();
        body2.put("userid", userId);
        body2.put("woktime", worktime);
        body2.put("is_lock", "");
        body2.put("is_break", "");
        if (dingyue_position < dataArray.size()) {
            body2.put("vcl_id", dataArray.get(dingyue_position).getVcl_id());
            if (dataArray.get(dingyue_position).getIs_interest() == 0) {
                body2.put("is_interest", "1");
            } else {
                body2.put("is_interest", "0");
            }
        }
        Map body1 = new HashMap();
        body1.put("fun", getString(R.string.setInterest));
        body1.put("vst", "3");
        body1.put("ver", getString(R.string.setInterest_ver));
        body1.put("token", token);
        body1.put("data", JsonUtils.toJson(body2));
        String param = JsonUtils.toJson(body1);
        isShowLoading = true;
        ShebeiControlFactory.getControl().upquxiaodingyue("upquxiaodingyueCallback", this, param);
    }

    /**
     * 更新取消订阅状态接口回调信息
     *
     * @param arg0
     */
    public void upquxiaodingyueCallback(String arg0) {
        isShowLoading = false;
        if (ParseJosnUtil.parseJson(arg0, this)) {
            if (dingyue_position < dataArray.size()) {
                if (dataArray.get(dingyue_position).getIs_interest() == 0) {
                    dataArray.get(dingyue_position).setIs_interest(1);
                } else {
                    dataArray.get(dingyue_position).setIs_interest(0);
                }
            }
            shebeifactory_dingyueListAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.setAction(AppBroadcastConst.getActionShebeiliebiaoshuaxin());
            sendBroadcast(intent);
        }
    }

    /**
     * Resets to page 1 and empties the list straight away, so an empty list shows until the
     * response arrives.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        dataArray.clear();
        shebeifactory_dingyueListAdapter.notifyDataSetChanged();
        getsousuoshebeiList();
    }

    /**
     * For example, 40 loaded rows with page_size 20 give page 40 / 20 + 1 = 3.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page follows the rows already loaded, so the callback sees page above 1 and appends.
        page = dataArray.size() / page_size + 1;
        getsousuoshebeiList();
    }


    /**
     * 获取代理点信息列表
     */
    private void getdailidianList() {
        Map body2 = new HashMap();
        body2.put("userid", userId);
        body2.put("query_type", 1);
        Map body1 = new HashMap();
        body1.put("fun", getString(R.string.getAgencyList));
        body1.put("vst", "3");
        body1.put("ver", getString(R.string.getAgencyList_ver));
        body1.put("token", token);
        body1.put("data", JsonUtils.toJson(body2));
        String param = JsonUtils.toJson(body1);
        ShebeiControlFactory.getControl().dingdailidianList("getdailidianListCallback", this, param);
    }

    /**
     * 获取代理点信息列表接口回调信息
     *
     * @param arg0
     */
    public void getdailidianListCallback(String arg0) {
        if (StringUtils.isNotBlank(arg0)) {
            Map callbackMap = JsonUtils.fromJsonToCaseInsensitiveMap(arg0);
            int resultCode = MapUtils.getIntValue(callbackMap, "resultCode", 0);
            switch (resultCode) {
                case -1:// 系统错误
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:// 请求返回内容
                    String resultContent = MapUtils.getString(callbackMap, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map resultContentMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        Map statusmap = MapUtils.getMap(resultContentMap, "status", new HashMap());//code 返回
                        int code = MapUtils.getIntValue(statusmap, "code", 200);//状态信息
                        switch (code) {
                            case 200:// 成功
                                Map datamap = MapUtils.getMap(resultContentMap, "data", new HashMap());
                                List dealer_list = new ArrayList();
                                List sale_list = (List) MapUtils.getObject(datamap, "sale_list");

                                // The placeholder goes first, so spinner index 0 clears the agent
                                // filter and the server's entries start at index 1.
                                AgencyList.clear();
                                Map<String, Object> stringObjectMap = new HashMap<>();
                                stringObjectMap.put("salename", getString(R.string.buxian));
                                AgencyList.add(stringObjectMap);
                                AgencyList.addAll(sale_list);
                                zhongjun_dailidianListAdapter.notifyDataSetChanged(AgencyList, false);
                                break;
                            case 400:// 操作失败
                                ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:// 未授权
                                ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:// 未验证
                                ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:// 未找到
                                ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:// 其他类型错误
                                ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:// 业务错误
                                ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:// 系统错误
                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:// 无权限操作
                                ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            default:
                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                case 1:
                    break;
                case 3:// 网络没有连接
                    ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null until the search title is first pressed; the search click dismisses it, so that click
     * depends on the dialog having been built.
     */
    private Dialog dialog1;


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
