/*
 * Shows a paged, pull-to-refresh list of one vehicle's parameter records for a date range picked
 * with two date dialogs. The vehicle id comes from the fragment arguments. The start field
 * defaults to six days before today and the end field to today, then a first refresh is started.
 * Pull-down resets to page 1 and pull-up advances the page; both build a request from the two date
 * fields and hand it to the callback control. The control answers through
 * getVclCallMonitorListCallBack, which replaces or appends rows in the shared dataList behind the
 * adapter and steps the page back when a request fails.
 */
package net.zalnemex.zhinengwei.callback.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import net.zalnemex.zhinengwei.callback.adapter.CallBackParamCommAdapter;
import net.zalnemex.zhinengwei.callback.bean.CallBackParamListBean;
import net.zalnemex.zhinengwei.callback.control.CallBackControlFactory;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.apache.commons.lang.StringUtils;

/**
 * The fragment is the listener for both date dialogs and for list refreshes, so onDateSet must
 * tell the two dialogs apart by their DatePicker.
 */
public class ParameterInfoFragment extends Fragment implements DatePickerDialog.OnDateSetListener, PullToRefreshBase.OnRefreshListener {
    //两次点击屏幕的间隔时间
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    @BindView(R.id.et_param_start)
    EditText etParamStart;
    @BindView(R.id.et_param_end)
    EditText etParamEnd;
    @BindView(R.id.plv_param)
    PullToRefreshListView plvParam;
    private CallBackParamCommAdapter adapter;
    private String userid = "";
    private String vcl_id = "";
    private String token = "";
    private int page_size = 20;
    /**
     * One-based page number: pull-down sets it to 1, pull-up adds 1, and a failed later page takes
     * 1 back off.
     */
    private int page = 1;
    /**
     * These dialog references are kept only so onDateSet can tell which picker fired; each is set
     * to null once its date is handled.
     */
    private DatePickerDialog startDialog;
    private DatePickerDialog endDialog;

    /**
     * Shared by the start-date check and the throttle on the future-end-date toast, so either one
     * restarts the 2000 ms window.
     */
    private long lastCilckTime = 0;

    Unbinder unbinder;
    /**
     * The adapter is given this same list instance, so the list is changed in place and each
     * change is followed by notifyDataSetChanged.
     */
    private List<CallBackParamListBean> dataList = new ArrayList<>();

    public ParameterInfoFragment() {
    }


    /***
     *
     * @param vclID
     * @result ParameterInfoFragment
     */
    public static ParameterInfoFragment newInstance(String vclID) {
        // Stores the vehicle id under the "vcl_id" key that onCreate and initData read back.
        ParameterInfoFragment fragment = new ParameterInfoFragment();
        Bundle args = new Bundle();
        args.putString("vcl_id", vclID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vcl_id = getArguments().getString("vcl_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parameter_info, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; the bound fields are
        // null before this call and after unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding because initData writes to the bound date fields and list.
        initData();
    }

    /**
     * @param
     * @return void
     * @description adapter适配
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("vcl_id")) {
            // Repeats the onCreate lookup; if the key is absent, vcl_id keeps its earlier value.
            vcl_id = arguments.getString("vcl_id");
        }
        userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        // This token is sent with every list request.
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
        //获取日期
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Day-of-month minus 6 relies on Calendar rolling into the previous month, e.g. on the
        // 3rd, after a 28-day month, the start becomes the 25th, giving seven days including
        // today.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 6);
        String today = format.format(c.getTime());
        etParamStart.setText(today);

        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        etParamEnd.setText(endDate);
        adapter = new CallBackParamCommAdapter(getActivity(), dataList, 2);
        plvParam.setAdapter(adapter);

        // Enables pull-up loading so onPullUpToRefresh can fetch later pages.
        plvParam.setPullLoadEnabled(true);
        plvParam.setOnRefreshListener(this);
        // Starts the first refresh; the same call follows each accepted date change.
        plvParam.doPullRefreshing(true, 200);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the list callback checks plvParam for null, so a response that
        // arrives after this is dropped.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_param_end, R.id.iv_param_start})
    public void onViewClicked(View view) {
        // 获取日历文件
        Calendar c;
        // Both dialogs open on today's date, whatever the field currently holds, and both report
        // to this fragment's onDateSet.
        switch (view.getId()) {
            case R.id.iv_param_end:
                // 获取日历文件
                c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 0);
                endDialog = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                endDialog.show();
                break;
            case R.id.iv_param_start:
                // 获取日历文件
                c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 0);
                startDialog = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                startDialog.show();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        //重新改变时间，设置日期
        if (startDialog != null && view == startDialog.getDatePicker()) {
            startDialog = null;
            // DatePicker months are zero-based, hence +1; e.g. month 0, day 5 gives "-01-05",
            // matching the yyyy-MM-dd field format.
            String time = String.format("%d-%02d-%02d",
                    view.getYear(),
                    view.getMonth() + 1, view.getDayOfMonth());
            long nowTime = Calendar.getInstance().getTimeInMillis();
            // The start date is applied only if more than 2000 ms have passed since the last
            // accepted pick; otherwise the start branch ends without changing the field.
            if ((nowTime - lastCilckTime) > MIN_CLICK_DELAY_TIME) {
                lastCilckTime = nowTime;
                etParamStart.setText(time);
                plvParam.doPullRefreshing(true, 200);
                return;
            }
        }
        if (endDialog != null && view == endDialog.getDatePicker()) {
            endDialog = null;
            String time = String.format("%d-%02d-%02d",
                    view.getYear(),
                    view.getMonth() + 1, view.getDayOfMonth());
            // A positive result means the picked end date is after today; the end field stays
            // unchanged and the toast is throttled by the same 2000 ms window.
            if (DateStringUtils.DateCompare2(time, today) > 0) {
                long nowTime = Calendar.getInstance().getTimeInMillis();
                if ((nowTime - lastCilckTime) > MIN_CLICK_DELAY_TIME) {
                    lastCilckTime = nowTime;
                    ToastUtil.show(getActivity(), "选择日期不能大于当前日期");
                }
                return;
            }
            // The end date may equal the start date but may not come before it, so the requested
            // range stays in order.
            if (DateStringUtils.DateCompare2(time, etParamStart.getText().toString()) < 0) {
                ToastUtil.show(getActivity(), "结束日期不能小于开始日期");
                return;
            }
            etParamEnd.setText(time);
            plvParam.doPullRefreshing(true, 200);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Re-enables loading more, because an earlier empty page may have turned it off.
        page = 1;
        plvParam.setHasMoreData(true);
        getVclCallMonitorList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request; the callback steps it back if the request
        // fails.
        page = page + 1;
        getVclCallMonitorList();
    }

    /**
     * @param
     * @return void
     * @description 网络请求
     */
    private void getVclCallMonitorList() {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("vcl_id", vcl_id);
        dataMap.put("mode", "2");
        dataMap.put("aout", 0);
        // The dates are read from the fields at request time, so a changed date takes effect on
        // the next refresh.
        dataMap.put("starttime", etParamStart.getText().toString().trim());
        dataMap.put("endtime", etParamEnd.getText().toString().trim());
        dataMap.put("page_size", page_size);
        dataMap.put("page", page);
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("fun", getString(R.string.getVclCallMonitorList));
        paramMap.put("vst", "3");
        paramMap.put("ver", "1.2");
        paramMap.put("token", token);
        // The query map is serialized to a JSON string and nested under "data" in the outer
        // envelope, so "data" is sent as a string value.
        paramMap.put("data", JsonUtils.toJson(dataMap));
        String jsonString = JsonUtils.toJson(paramMap);
        // The response is delivered to the method named by this string on this fragment, so that
        // callback's name must stay in step with it.
        CallBackControlFactory.getControl().getVclCallMonitorList("getVclCallMonitorListCallBack", this, JsonUtils.toJson(paramMap));
    }

    /**
     * Relies on page still holding the value used for the request to decide between replacing and
     * appending.
     */
    public void getVclCallMonitorListCallBack(String json) {
        if (plvParam == null) {
            return;
        }
        if (ParseJosnUtil.parseJson(json, getActivity())) {
            List<CallBackParamListBean> beans = (List) ParseJosnUtil.getBeanList(json, "callList", CallBackParamListBean.class);
            // Page 1 replaces the list: clearing first stops a refresh from appending onto the old
            // rows.
            if (page == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            // An empty or missing page stops paging: loading more stays off until the next
            // pull-down.
            if (beans != null && beans.size() > 0) {
                dataList.addAll(beans);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(getActivity(), "没有更多数据");
                plvParam.setHasMoreData(false);
            }
        } else {
            // A failed later page steps back so the next pull-up asks for the same page again;
            // page 1 never drops below 1.
            if (page > 1) {
                page = page - 1;
            }
            String message = ParseJosnUtil.getResponseDetail(json);
            if (StringUtils.isEmpty(message)) {
            }
            ToastUtil.show(getActivity(), message);
        }
        // Both completion calls run whichever gesture started the request, so the refresh
        // indicator stops in both cases.
        plvParam.onPullDownRefreshComplete();
        plvParam.onPullUpRefreshComplete();
    }
}
