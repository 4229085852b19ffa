/*
 * Shows one vehicle's lock records for a date range and reloads them when the range changes.
 * onCreateView reads the account id and token from the system config and the vehicle id from the
 * arguments. It then fills the two date fields with a seven-day window ending today and wires up
 * the list and the two picker icons. Every load goes through the pull-down handler, which builds
 * the request from the date fields and hands it to the lock-vehicle control. That control is given
 * this fragment and the name getLockRecordAction, which parses the reply into the list.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.util.DateStringUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lockvehicle.adapter.LockRecordAdapter;
import net.zalnemex.zhinengwei.lockvehicle.control.LockVehicleSettingControlFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

/**
 * 锁车记录
 */
public class LockRecordFragment extends Fragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener,
        PullToRefreshBase.OnRefreshListener {

    /**
     * These view fields are left non-private because LockRecordFragment_ViewBinding assigns them
     * directly during ButterKnife.bind.
     */
    @BindView(R.id.carport_startedt)
    EditText carportStartedt;
    @BindView(R.id.carport_start)
    ImageView carportStart;
    @BindView(R.id.carport_endedt)
    EditText carportEndedt;
    @BindView(R.id.carport_end)
    ImageView carportEnd;
    @BindView(R.id.carport_listview)
    PullToRefreshListView carportListview;
    @BindView(R.id.activity_car_report)
    LinearLayout activityCarReport;

    /**
     * At most one of these is set at a time, and onDateSet uses whichever is non-null to decide
     * which date field the result belongs to, clearing it afterwards.
     */
    private DatePickerDialog startDialog;
    private DatePickerDialog endDialog;
    /**
     * These stay empty strings until onCreateView fills them, and every request sends them as they
     * are.
     */
    private String acntid = "";
    private String vcl_id = "";
    private String token = "";

    /**
     * Milliseconds; lastCilckTime is shared by start-date selection and the future end-date
     * warning, so either one can suppress the other within this window.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastCilckTime = 0;
    private boolean isType = true;
    /**
     * Cleared and refilled in place and never reassigned, so the instance given to the adapter
     * keeps matching what is shown.
     */
    private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    private LockRecordAdapter adapter;

    /**
     * The vehicle id goes into the arguments Bundle so it is still available when the framework
     * recreates the fragment through the empty constructor.
     */
    public static LockRecordFragment newInstance(String vcl_id) {
        LockRecordFragment fragment = new LockRecordFragment();
        Bundle args = new Bundle();
        args.putString("vcl_id", vcl_id);
        fragment.setArguments(args);
        return fragment;
    }

    public LockRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_car_report, null);
        ButterKnife.bind(this, view);
        acntid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
        Bundle bundle = getArguments();
        // With no arguments or no "vcl_id" key, vcl_id stays "" and is still sent in the request.
        if (bundle != null) {
            if (bundle.containsKey("vcl_id")) {
                vcl_id = bundle.getString("vcl_id");
            }
        }
        adapter = new LockRecordAdapter(getActivity(), dataList);
        carportListview.setAdapter(adapter);
        // init writes to the bound date fields and the list, so it must run after
        // ButterKnife.bind.
        init();
        initOnClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground starts a refresh, so the list is reloaded from the current
        // date fields.
        carportListview.doPullRefreshing(true, 200);
    }

    // 点击事件
    private void initOnClick() {
        carportStart.setOnClickListener(this);
        carportEnd.setOnClickListener(this);
    }

    // 初始化事件
    private void init() {
        // 初始化开始结束时间
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The lenient Calendar lets the day go below 1. For example, on March 3 the day becomes
        // -3, which rolls back to February 25. Together with today as the end date, this gives a
        // seven-day window.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 6);
        String str = sdf.format(calendar.getTime());
        carportStartedt.setText(str);

        // 初始化当前系统时间
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sysTime = sdf.format(new Date(System.currentTimeMillis()));
        carportEndedt.setText(sysTime);

        adapter = new LockRecordAdapter(getActivity(), dataList);
        carportListview.setAdapter(adapter);
        carportListview.setPullLoadEnabled(true);
        // The registered listener's onPullDownToRefresh is what sends the request.
        carportListview.setOnRefreshListener(this);
    }

    /**
     * 接口调用
     */
    private void getLockRecord() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("acntid", acntid);
        dataMap.put("vcl_id", vcl_id);
        // The dates are read from the text fields in the yyyy-MM-dd form that init and onDateSet
        // write.
        dataMap.put("bgndate", carportStartedt.getText().toString().trim());
        dataMap.put("enddate", carportEndedt.getText().toString().trim());

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("fun", "getLockRecord");
        paramMap.put("vst", "3");
        paramMap.put("ver", "1.2");
        paramMap.put("token", token);
        // The inner map is serialised first and nested as a JSON string under "data" inside the
        // outer envelope.
        paramMap.put("data", JsonUtils.toJson(dataMap));
        // The fragment and the name "getLockRecordAction" are passed along, and the reply is
        // handled by the method of that name below.
        LockVehicleSettingControlFactory.getControl().getLockRecord("getLockRecordAction", this, JsonUtils.toJson(paramMap));
    }

    /**
     * Two layers are parsed. resultCode on the outer map decides whether a server reply arrived at
     * all. status.code inside resultContent then decides whether the records can be used.
     */
    public void getLockRecordAction(String value) {
        if (StringUtils.isNotBlank(value)) {
            Map resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(value);
            // A missing resultCode counts as 0, meaning a reply was received. Codes other than -1,
            // 0, 1, 3 and 4 show nothing.
            int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
            switch (resultCode) {
                case -1:
                    ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:
                    String resultContext = MapUtils.getString(resultMap, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContext)) {
                        Map resultData = JsonUtils.fromJsonToCaseInsensitiveMap(resultContext);
                        Map<String, Object> statusMap = MapUtils.getMap(resultData, "status", new HashMap<String, Object>());
                        // A missing status or code defaults to 200, so the reply is treated as
                        // success and whatever records are present get loaded.
                        int code = MapUtils.getIntValue(statusMap, "code", 200);
                        switch (code) {
                            case 200:
                                // The list is cleared only on success, so any error toast leaves
                                // the previous rows on screen.
                                dataList.clear();
                                Map<String, Object> contentMap = MapUtils.getMap(resultData, "data", new CaseInsensitiveMap());
                                // A missing "recordlist" gives an empty list, which empties the
                                // table.
                                List<Map<String, Object>> recordList = (List<Map<String, Object>>) MapUtils.getObject(contentMap, "recordlist", new ArrayList<Map<String, Object>>());
                                dataList.addAll(recordList);
                                adapter.notifyDataSetChanged();
                                break;
                            case 401:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 404:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 400:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 403:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 900:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 902:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 901:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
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
                case 1:
                    // Code 1 neither shows a toast nor changes the list.
                    break;
                case 4:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
                    break;
                case 3:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
                    break;
            }
            // This runs for every non-blank reply, whatever the code, to mark that there are no
            // further pages and stop both refresh indicators. A blank reply skips it.
            carportListview.setHasMoreData(false);
            carportListview.onPullDownRefreshComplete();
            carportListview.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Both pickers open on today's date, not on the date already in the field.
        switch (v.getId()) {
            case R.id.carport_start:
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 0);
                // a cancelled end picker must not take this result
                endDialog = null;
                startDialog = new DatePickerDialog(getActivity(), LockRecordFragment.this,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                startDialog.show();
                break;
            case R.id.carport_end:
                cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 0);
                // a cancelled start picker must not take this result
                startDialog = null;
                endDialog = new DatePickerDialog(getActivity(), LockRecordFragment.this,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                endDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Today is formatted as yyyy-MM-dd so it can be compared with the picked end date.
        SimpleDateFormat sysTimeSdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String sysTime = sysTimeSdf1.format(new Date());
        if (startDialog != null) {
            startDialog = null;
            // DatePicker months count from zero, so month index 0 and day 5 become "-01-05". The
            // zero padding keeps the same shape as the text written by init.
            String upTime = String.format("%d-%02d-%02d", view.getYear(),
                    view.getMonth() + 1, view.getDayOfMonth());
            Calendar calendar = Calendar.getInstance();
            long currentClickTime = calendar.getTimeInMillis();
            // A start date picked within 2000 ms of the last accepted pick or warning is ignored.
            // Control then reaches the end branch, which does nothing because onClick cleared
            // endDialog.
            if (currentClickTime - lastCilckTime > MIN_CLICK_DELAY_TIME) {
                lastCilckTime = currentClickTime;
                carportStartedt.setText(upTime);
                carportListview.doPullRefreshing(true, 200);
                return;
            }
        }
        if (endDialog != null) {
            endDialog = null;
            String nowTime = String.format("%d-%02d-%02d", view.getYear(),
                    view.getMonth() + 1, view.getDayOfMonth());
            // An end date after today is always rejected, but the toast appears at most once per
            // 2000 ms.
            if (DateStringUtils.DateCompare2(nowTime, sysTime) > 0) {
                Calendar calendar = Calendar.getInstance();
                long currentClickTime = calendar.getTimeInMillis();
                if (currentClickTime - lastCilckTime > MIN_CLICK_DELAY_TIME) {
                    lastCilckTime = currentClickTime;
                    ToastUtil.show(getActivity(), "选择日期不能大于当前日期");
                }
                return;
            }
            // The end date is compared against the start field's current text, and an earlier date
            // is rejected.
            if (DateStringUtils.DateCompare2(nowTime, carportStartedt.getText().toString()) < 0) {
                ToastUtil.show(getActivity(), "结束日期不能小于开始日期");
                return;
            }
            carportEndedt.setText(nowTime);
            carportListview.doPullRefreshing(true, 200);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // This is the only place the request is sent, whether the refresh was started by a
        // gesture, onResume or a date change.
        getLockRecord();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
