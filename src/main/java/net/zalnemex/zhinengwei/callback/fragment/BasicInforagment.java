/*
 * Shows a paged list of call-back records for one vcl_id, filtered by a start/end date range and
 * by the spinner's mode. After the view is bound, initView and initData fill in defaults and
 * trigger a pull-down refresh, which resets page to 1 and calls getVclCallMonitorList. That method
 * wraps the filters in a JSON envelope and posts it through CallBackControlFactory, naming
 * getVclCallMonitorListCallBack to take the reply. The callback appends rows to dataList, which is
 * shared with the adapter, and adjusts page and the list's more-data flag. Date picks and spinner
 * changes both funnel back into the same refresh.
 */
package net.zalnemex.zhinengwei.callback.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

/**
 * The fragment is its own date-set and refresh listener, so both pickers and both pull directions
 * call back into this class.
 */
public class BasicInforagment extends Fragment implements DatePickerDialog.OnDateSetListener, PullToRefreshBase.OnRefreshListener {


    @BindView(R.id.et_basic_start)
    EditText etBasicStart;
    @BindView(R.id.et_basic_end)
    EditText etBasicEnd;
    @BindView(R.id.plv_basic)
    PullToRefreshListView plvBasic;
    @BindView(R.id.sp_callback_model)
    Spinner spCallbackModel;
    /**
     * At most one of startDialog and endDialog is non-null at a time; onDateSet checks which is
     * set to tell the two pickers apart.
     */
    private DatePickerDialog startDialog;
    private DatePickerDialog endDialog;

    Unbinder unbinder;

    private String userid = "";
    private String vcl_id = "";
    private String token = "";
    private CallBackParamCommAdapter adapter;
    private int page_size = 20;
    /**
     * page is 1-based: a pull-down resets it to 1, a pull-up raises it, and a failed reply rolls
     * it back by one.
     */
    private int page = 1;
    /**
     * Time of the last accepted start-date pick or shown end-date warning, compared with
     * MIN_CLICK_DELAY_TIME (2000 ms) to throttle them.
     */
    private long lastCilckTime = 0;
    /**
     * The spinner position, 0 or 1; it is sent as "aout" and drives the column labels in
     * updateView.
     */
    private int callbackModel = 0;
    public final static int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<CallBackParamListBean> dataList = new ArrayList<>();
    @BindView(R.id.tv_calltime)
    TextView tvCalltime;
    @BindView(R.id.v_calltime)
    View vCalltime;
    @BindView(R.id.tv_reply_time)
    TextView tvReplyTime;
    @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;

    public BasicInforagment() {
    }

    /**
     * The id stored here is read back in onCreate and again in initData.
     */
    public static BasicInforagment newInstance(String param1) {
        BasicInforagment fragment = new BasicInforagment();
        Bundle args = new Bundle();
        args.putString("vcl_id", param1);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_basic_inforagment, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initData must run after binding, because it writes the default dates into the bound
        // EditTexts and starts the first refresh on plvBasic.
        initData();
    }

    private void initView(){
        // Positions 0 and 1 become callbackModel values, which match the "aout" codes noted in
        // getVclCallMonitorList.
        String[] strings = new String[]{"回叫", "仪表盘"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_callback_model_select_layout, strings);
        adapter.setDropDownViewResource(R.layout.item_callback_model_layout);
        spCallbackModel.setAdapter(adapter);
        spCallbackModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                callbackModel = position;
                // A mode change reloads from page 1 so rows from the two modes are never mixed.
                plvBasic.doPullRefreshing(true,200);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("vcl_id")) {
                vcl_id = bundle.getString("vcl_id");
            }
        }
        userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
        Calendar how = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Start defaults to six days before today, so with end set to today the range spans seven
        // days inclusive; on the 3rd the day becomes -3, which a lenient Calendar resolves into
        // the previous month.
        how.set(Calendar.DAY_OF_MONTH, how.get(Calendar.DAY_OF_MONTH) - 6);
        String str = formatter.format(how.getTime());
        etBasicStart.setText(str);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        str = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        etBasicEnd.setText(str);
        adapter = new CallBackParamCommAdapter(getActivity(), dataList,1);
        plvBasic.setAdapter(adapter);
        plvBasic.setPullLoadEnabled(true);
        plvBasic.setOnRefreshListener(this);
        // This first pull-down refresh runs onPullDownToRefresh, which sends the initial request.
        plvBasic.doPullRefreshing(true, 200);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_basic_start, R.id.iv_basic_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_basic_start:
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 0);
                // Clearing the other dialog makes onDateSet treat the coming pick as belonging to
                // this picker.
                endDialog = null;
                startDialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                startDialog.show();
                break;
            case R.id.iv_basic_end:
                Calendar calendar2 = Calendar.getInstance();
                calendar2.add(Calendar.DAY_OF_MONTH, 0);
                startDialog = null;
                endDialog = new DatePickerDialog(getActivity(), this, calendar2.get(Calendar.YEAR),
                        calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH));
                endDialog.show();
                break;
        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = formatter.format(new Date());

        // A start pick is applied only if more than 2000 ms have passed since lastCilckTime;
        // otherwise it is dropped, since endDialog is already null. The start date is not checked
        // against today or the end date.
        if (startDialog != null) {
            startDialog = null;
            // DatePicker months are 0-based, hence the +1; zero padding keeps the text in the same
            // yyyy-MM-dd form as the default dates.
            String time = String.format("%d-%02d-%02d", view.getYear(), view.getMonth() + 1, view.getDayOfMonth());
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();
            if (currentTime - lastCilckTime > MIN_CLICK_DELAY_TIME) {
                lastCilckTime = currentTime;
                etBasicStart.setText(time);
                plvBasic.doPullRefreshing(true, 200);
                return;
            }
        }

        if (endDialog != null) {
            endDialog = null;
            String time = String.format("%d-%02d-%02d", view.getYear(), view.getMonth() + 1, view.getDayOfMonth());
            int t = DateStringUtils.DateCompare2(time, str);
            // A positive DateCompare2 result is handled as a pick later than today; the pick is
            // always rejected, but the toast is throttled to once per 2000 ms.
            if (t > 0) {
                Calendar calendar1 = Calendar.getInstance();
                long currentTime = calendar1.getTimeInMillis();
                if (currentTime - lastCilckTime > MIN_CLICK_DELAY_TIME) {
                    lastCilckTime = currentTime;
                    ToastUtil.show(getActivity(), "选择日期不能大于当前日期");
                }
                return;
            }

            int t1 = DateStringUtils.DateCompare2(time, etBasicStart.getText().toString());
            // A negative result against the current start text counts as an end before the start
            // and is rejected without throttling.
            if (t1 < 0) {
                ToastUtil.show(getActivity(), "结束日期不能小于开始日期");
                return;
            }
            etBasicEnd.setText(time);
            plvBasic.doPullRefreshing(true, 200);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Back to the first page. The list is cleared before the request so old rows are not mixed
        // with new ones, and pull-up loading is turned on again.
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        plvBasic.setHasMoreData(true);
        getVclCallMonitorList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        // If this page fails, the callback moves page back so the next pull-up asks for the same
        // page again.
        getVclCallMonitorList();
    }

    private void getVclCallMonitorList() {
        Map bodyMap = new HashMap();
        // All filters are strings except page_size and page, which go in as integers.
        bodyMap.put("vcl_id", vcl_id);
        //0-回叫，1-仪表盘
        bodyMap.put("aout", callbackModel+"");
        bodyMap.put("mode", "1");
        //开始时间
        bodyMap.put("starttime", etBasicStart.getText().toString().trim());
        //结束时间
        bodyMap.put("endtime", etBasicEnd.getText().toString().trim());
        bodyMap.put("page_size", page_size);
        bodyMap.put("page", page);

        Map showmap = new HashMap();
        showmap.put("fun", getString(R.string.getVclCallMonitorList));
        showmap.put("vst", "3");
        showmap.put("ver", "1.2");
        showmap.put("token", token);
        // The filter map is serialized on its own and placed as a JSON string under "data", so the
        // body is encoded twice inside the envelope.
        showmap.put("data", JsonUtils.toJson(bodyMap));

        String httpJson = JsonUtils.toJson(showmap);
        // The funcName string is the exact name of the public method below, so the two must be
        // renamed together.
        CallBackControlFactory.getControl().getVclCallMonitorList("getVclCallMonitorListCallBack", this, JsonUtils.toJson(showmap));
    }
    /**
     * On success, the "callList" array is parsed into beans and appended; an empty or missing list
     * ends paging with setHasMoreData(false). On failure, the server detail is shown as a toast
     * and page is rolled back, never below 1.
     */
    public void getVclCallMonitorListCallBack(String result) {
        if (ParseJosnUtil.parseJson(result, getActivity())) {
            List<CallBackParamListBean> list = (List) ParseJosnUtil.getBeanList(result, "callList", CallBackParamListBean.class);
            // Page 1 clears again here, since dataList may have changed while the request was in
            // flight.
            if (page == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(getActivity(), "没有更多数据");
                plvBasic.setHasMoreData(false);
            }
            // Labels and adapter mode are updated only after a successful reply, so they switch
            // together with the new rows.
            updateView();
        } else {
            String s = ParseJosnUtil.getResponseDetail(result);
            ToastUtil.show(getActivity(), s);
            if (page > 1) {
                page--;
            }
        }
        // Both indicators are completed because the request may have come from either pull
        // direction, on success or failure alike.
        plvBasic.onPullDownRefreshComplete();
        plvBasic.onPullUpRefreshComplete();
    }

    private void updateView(){
        // Mode 1 hides the call-time column and its divider and relabels the reply columns; every
        // other value shows the call-back layout.
        if (callbackModel==1){
            tvCalltime.setVisibility(View.GONE);
            vCalltime.setVisibility(View.GONE);
            tvReplyTime.setText("信息时间");
            tvReplyContent.setText("信息内容");
        }else{
            tvCalltime.setVisibility(View.VISIBLE);
            vCalltime.setVisibility(View.VISIBLE);
            tvReplyTime.setText("回复时间");
            tvReplyContent.setText("回复内容");
        }
        // The adapter is told the mode so its rows can follow the same column layout as the
        // header.
        adapter.setCallbackModel(callbackModel);
    }
}
