/*
 * Shows one vehicle's daily lock reports for a date range and reloads them when the range changes.
 * onCreateView reads the user id and token from the system config and the vehicle id from the
 * arguments, then init fills the range with the last seven days and wires the list. Each resume or
 * accepted date pick starts a pull-down refresh, whose callback sends the request through the
 * control; the response reaches getLockReportAction, which refills the shared row list and ends
 * the refresh. Two date dialogs share one onDateSet callback, told apart by which dialog field is
 * still set.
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
import net.zalnemex.zhinengwei.lockvehicle.adapter.CarReportAdapter;
import net.zalnemex.zhinengwei.lockvehicle.control.LockVehicleSettingControlFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

public class CarReportFragment extends Fragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, PullToRefreshBase.OnRefreshListener {

    /**
     * 记录上次点击时间
     */
    private long lastCilckTime = 0;
    /**
     * After a click only one of startDialog and endDialog is non-null: onClick creates one and
     * clears the other, and onDateSet reads and then clears whichever is set to pick the field to
     * update.
     */
    private DatePickerDialog startDialog;
    private DatePickerDialog endDialog;
    /**
     * Throttle window in milliseconds: a start date is taken only if more than 2000 ms passed
     * since the last accepted pick, and the future end-date toast shows at most once per window.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;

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
     * acntid and token are read from the system config in onCreateView; vcl_id comes from the
     * arguments and stays empty when no vcl_id argument was set.
     */
    private String acntid = "";
    private String vcl_id = "";
    private String token = "";
    private boolean isType = true;

    private CarReportAdapter adapter;
    /**
     * The same list object the adapter gets in init, so rows are changed in place and the adapter
     * is notified; assigning a new list would leave the adapter showing the old one.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();

    public static CarReportFragment newInstance(String vclId) {
        CarReportFragment fragment = new CarReportFragment();
        Bundle args = new Bundle();
        args.putString("vcl_id", vclId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_car_report, null);
        ButterKnife.bind(this, view);

        this.acntid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        this.token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("vcl_id")) {
            this.vcl_id = bundle.getString("vcl_id");
        }
        // init must fill both date fields before any refresh, since getLockReport sends their text
        // as the range.
        init();
        initOnClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a pull-down refresh on every resume, which ends in onPullDownToRefresh and
        // reloads the report.
        carportListview.doPullRefreshing(true, 200);
    }

    private void initOnClick() {
        carportStart.setOnClickListener(this);
        carportEnd.setOnClickListener(this);
    }

    private void init() {
        //日期
        String defaultStartDate;
        String defaultEndDate;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Calendar is lenient, so going back past the month start rolls into the previous month:
        // on day 3, DATE becomes -3, six days earlier in the prior month. With today as the end,
        // the range covers seven days.
        c.set(Calendar.DATE, c.get(Calendar.DATE) - 6);
        Date date1 = c.getTime();
        defaultStartDate = sdf.format(date1);
        carportStartedt.setText(defaultStartDate);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        defaultEndDate = sdf2.format(new Date(System.currentTimeMillis()));
        carportEndedt.setText(defaultEndDate);

        adapter = new CarReportAdapter(getActivity(), dataList);
        carportListview.setAdapter(adapter);
        carportListview.setPullLoadEnabled(true);
        carportListview.setOnRefreshListener(this);
    }


    /**
     * 获取日报
     * 参数列表
     * acntid：用户编号
     * vcl_id：车辆id
     * bgndate：开始时间
     * enddate：结束时间
     * vst vst（移动端固定值3）
     * ver 序列号
     */
    private void getLockReport() {
        // Inner request body; the dates are the trimmed field texts, in yyyy-MM-dd form when set
        // by init or onDateSet.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("acntid", this.acntid);
        dataMap.put("vcl_id", this.vcl_id);
        dataMap.put("bgndate", carportStartedt.getText().toString().trim());
        dataMap.put("enddate", carportEndedt.getText().toString().trim());


        // Outer envelope: data holds the inner map already serialized, so it travels as a JSON
        // string inside the outer object, next to the fixed vst and ver values and the token.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("fun", "getLockReport");
        paramMap.put("vst", "3");
        paramMap.put("ver", "1.2");
        paramMap.put("token", this.token);
        paramMap.put("data", JsonUtils.toJson(dataMap));
        String param = JsonUtils.toJson(paramMap);

        // The action name equals the public handler getLockReportAction(String) below and this
        // fragment is the host; keep the two names identical.
        LockVehicleSettingControlFactory.getControl().getLockReport("getLockReportAction", this, JsonUtils.toJson(paramMap));
    }

    /**
     * 	获取日报action
     * @param respString
     */
    public void getLockReportAction(String respString) {
        if (StringUtils.isNotBlank(respString)) {
            // Keys match regardless of case, so resultCode and ResultCode both work.
            Map<String, Object> respMap = JsonUtils.fromJsonToCaseInsensitiveMap(
                    respString);
            String preOkmsg = "";
            // A missing or non-numeric resultCode counts as 0 and takes the normal path.
            switch (MapUtils.getIntValue(respMap, "resultCode", 0)) {
                case 0:// 正常请求 走正常逻辑
                    String resultContent = MapUtils.getString(respMap, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {

                        Map<String, Object> resultContent_respMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                        // 判断请求业务是否正常
                        int statusCode = MapUtils.getIntValue(
                                MapUtils.getMap(resultContent_respMap,
                                        "status", new HashMap<String, Object>()),
                                "code", 200);
                        switch (statusCode) {
                            case 200:

                                // Clearing first makes each success replace the rows; a response
                                // without data.reportlist leaves the list empty.
                                dataList.clear();
                                List<Map<String, Object>> dataL = (List<Map<String, Object>>) MapUtils.getObject(MapUtils.getMap(resultContent_respMap, "data", new CaseInsensitiveMap()), "reportlist", new ArrayList<Map<String, Object>>());

                                dataList.addAll(dataL);
                                adapter.notifyDataSetChanged();
                                break;
                            case 400:
                                preOkmsg = getString(R.string.NET_FAIL_PARAM_400);
                                ToastUtil.show(getActivity(), preOkmsg);
                                break;
                            case 403:
                                preOkmsg = getString(R.string.NET_FAIL_VERIFY_403);
                                ToastUtil.show(getActivity(), preOkmsg);
                                break;
                            case 401:
                                preOkmsg = getString(R.string.NET_FAIL_TOKEN_401);
                                ToastUtil.show(getActivity(), preOkmsg);
                                break;
                            case 404:
                                preOkmsg = getString(R.string.NET_FAIL_NOTFOUND_404);
                                ToastUtil.show(getActivity(), preOkmsg);
                                break;
                            case 901:
                                preOkmsg = getString(R.string.NET_FAIL_WORK_901);
                                ToastUtil.show(getActivity(), preOkmsg);
                                break;
                            case 902:
                                preOkmsg = getString(R.string.NET_FAIL_SYS_902);
                                ToastUtil.show(getActivity(), preOkmsg);
                                break;
                            case 900:
                                preOkmsg = getString(R.string.NET_FAIL_OTHER_900);
                                ToastUtil.show(getActivity(), preOkmsg);
                                break;
                            case 903:
                                preOkmsg = getString(R.string.NET_FAIL_PERMISSION_903);
                                ToastUtil.show(getActivity(), preOkmsg);
                                break;
                            // Unknown status codes get the same message as 902.
                            default:
                                preOkmsg = getString(R.string.NET_FAIL_SYS_902);
                                ToastUtil.show(getActivity(), preOkmsg);
                                break;
                        }
                    }
                    break;
                case 1:// 服务异常 不走正常逻辑
                    break;
                case 3:// 网络异常
                    ToastUtil.show(getActivity(),
                            getString(R.string.ERROR_NETWORK));
                    break;
                case 4:// 参数异常
                    ToastUtil.show(getActivity(),
                            getString(R.string.ERROR_PARAM));
                    break;
                case -1:
                    ToastUtil.show(getActivity(),
                            getString(R.string.NET_FAIL_SYS_902));
                    break;
                default:
                    break;
            }


            // Runs for every non-blank response whatever its codes, ending both refresh indicators
            // and marking that there is nothing more to load.
            carportListview.setHasMoreData(false);
            carportListview.onPullDownRefreshComplete();
            carportListview.onPullUpRefreshComplete();
        }



    }


    /**
     * Shared callback for both dialogs. The date is rebuilt from the picker with its zero-based
     * month, so month index 0 and day 5 become -01-05 after the year; strDate is today in the same
     * form.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        String strDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // Start branch; the dialog field is cleared first so a later callback is not taken for a
        // start pick.
        if (startDialog != null) {
            startDialog = null;
            String date = String.format("%d-%02d-%02d", view.getYear(),
                    view.getMonth() + 1, view.getDayOfMonth());

            long curTime = Calendar.getInstance().getTimeInMillis();
            // A start date inside the window is discarded without a message, and control falls
            // through to the end-date check, which finds no end dialog. The start date is never checked against today or the
            // end date.
            if ((curTime - lastCilckTime) > MIN_CLICK_DELAY_TIME) {
                lastCilckTime = curTime;

                carportStartedt.setText(date);
                carportListview.doPullRefreshing(true, 200);
                return;
            }
        }
        // End branch: the pick must be neither after today nor before the current start text; a
        // rejected pick leaves the end field unchanged and does not reload.
        if (endDialog != null) {
            endDialog = null;
            String date = String.format("%d-%02d-%02d", view.getYear(),
                    view.getMonth() + 1, view.getDayOfMonth());
            // A positive comparison with today rejects the pick either way; the throttle only
            // limits how often the toast appears.
            if (DateStringUtils.DateCompare2(date, strDate) > 0) {
                long curTime = Calendar.getInstance().getTimeInMillis();
                if ((curTime - lastCilckTime) > MIN_CLICK_DELAY_TIME) {
                    lastCilckTime = curTime;
                    ToastUtil.show(getActivity(),
                            "选择日期不能大于当前日期");
                }
                return;
            }
            // This check has no throttle, so its toast shows on every rejected pick.
            if (DateStringUtils.DateCompare2(date, carportStartedt.getText().toString()) < 0) {
                ToastUtil.show(getActivity(),
                        "结束日期不能小于开始日期");
                return;
            }
            carportEndedt.setText(date);
            carportListview.doPullRefreshing(true, 200);


        }


    }


    @Override
    public void onClick(View v) {
        // Both dialogs open on today (days and days1 are 0, so add changes nothing); clearing the
        // other dialog field tells onDateSet which field the pick is for.
        switch (v.getId()) {
            case R.id.carport_start:

                Calendar ca = Calendar.getInstance();
                int days = 0;

                ca.add(Calendar.DATE, days);
                endDialog = null;
                startDialog = new DatePickerDialog(getActivity(), this,
                        ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca
                        .get(Calendar.DATE)
                );
                startDialog.show();

                break;
            case R.id.carport_end:

                Calendar ca1 = Calendar.getInstance();
                int days1 = 0;

                ca1.add(Calendar.DATE, days1);
                startDialog = null;
                endDialog = new DatePickerDialog(getActivity(), this,
                        ca1.get(Calendar.YEAR), ca1.get(Calendar.MONTH), ca1
                        .get(Calendar.DATE));
                endDialog.show();
                break;
            default:
                break;

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The only path that sends the report request; resume and accepted date picks reach it
        // through doPullRefreshing.
        getLockReport();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

}
