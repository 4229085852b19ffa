/*
 * Fragment that shows a yearly analysis for one device: a list of suggestion strings plus one
 * embedded web view per analysis entry. initView reads the device id from the static
 * SheBieXiangqingFactoryActivity.loginItem and the user id and token from system config, sets a
 * default "lastYear-year" range on dateBtn and calls initdata to send a getAnalyseList request.
 * The response arrives in getAnalyseListBack, which refills jianyilist and dataArray and rebuilds
 * the web views. The text of dateBtn is the shared state between these steps: initdata and the
 * range dialog both split it on '-', and a valid new range triggers another request.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.util.DateUtil;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.adapter.ShebeiFactoryGongkuangAdapter;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;
import net.zalnemex.zhinengwei.webView.LoadWebView;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class YearFragment extends Fragment implements View.OnClickListener{
    Map<String, Object> loginMap = new HashMap<String, Object>();
    // 日历
    private Calendar calendar;
    /**
     * Dialog whose title CusDatePicDialog.onDateChanged resets; the shown code never assigns it.
     */
    CusDatePicDialog datedialog;
    @BindView(R.id.dateBtn)
    TextView dateBtn;
    @BindView(R.id.linearlayout_gongkuangbiaoti)
    RelativeLayout linearlayoutGongkuangbiaoti;
    @BindView(R.id.view)
    View view;

    /**
     * Same list instance handed to gongkuangadapter, so the callback clears and refills it instead
     * of replacing it.
     */
    List<String> jianyilist = new ArrayList<>();
    @BindView(R.id.lv_jianyi)
    ListView lvJianyi;
    ShebeiFactoryGongkuangAdapter gongkuangadapter;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.shebei_gongkuang_jianyi)
    LinearLayout shebeiGongkuangJianyi;
    @BindView(R.id.shebei_gongkuang_web)
    LinearLayout shebeiGongkuangWeb;

    @BindView(R.id.sc)
    ScrollView sc;
    String vcl_kind;
    String vcl_id;
    String token;

    String userid;
    /**
     * Index j holds the analysis entry whose magnify icon carries tag j; onClick uses this to find
     * the entry.
     */
    List<Map<String,Object>> dataArray = new ArrayList<Map<String,Object>>();
    /**
     * Holds at most one device id; it stays empty when loginItem is null and is still sent that
     * way.
     */
    List<String> vcl_list = new ArrayList<String>();
    VclListItem intentDataMap;
    String date = "";
    Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fields are bound before initView because initView uses
        // them at once.
        View view = inflater.inflate(R.layout.activityfactory_shebeixiangqing_gongkuang,null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }



    /**
     * 初始化界面
     */
    private void initView() {
        // Read from a static field of the detail activity each time the view is created.
        intentDataMap =SheBieXiangqingFactoryActivity.loginItem;
        // Cleared first so recreating the view does not append the id a second time.
        vcl_list.clear();
        if(intentDataMap!=null){
            vcl_id = intentDataMap.getVcl_id();
            vcl_list.add(vcl_id);
        }
        userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();

        calendar = Calendar.getInstance();
        String month = (calendar.get(Calendar.MONTH) + 1) + "";//月份是从0 ~ 11
        String lastYear = (calendar.get(Calendar.YEAR)-1)+"";
        String year = calendar.get(Calendar.YEAR)+"";
        // Example: in 2024 the label reads "2023-2024", which initdata later splits into begin and
        // end years.
        dateBtn.setText(lastYear+"-"+year);
        gongkuangadapter = new ShebeiFactoryGongkuangAdapter(getActivity(),jianyilist);
        lvJianyi.setAdapter(gongkuangadapter);
        // layoutEmpty shows in place of the list when the adapter has no items.
        lvJianyi.setEmptyView(layoutEmpty);

        bundle = getArguments();
        // The fragment must be created with arguments holding "vcl_kind"; a missing bundle or key
        // throws NullPointerException here or on the next line.
        vcl_kind = bundle.getString("vcl_kind");
        // Kind "2" hides the suggestion section; any other value shows it.
        if(vcl_kind.equals("2")){
            shebeiGongkuangJianyi.setVisibility(View.GONE);
        }else{
            shebeiGongkuangJianyi.setVisibility(View.VISIBLE);
        }
        initOnClick();
        // The request goes out last, after the adapter exists, because the callback writes into
        // gongkuangadapter.
        initdata();
    }



    public void initOnClick(){
        linearlayoutGongkuangbiaoti.setOnClickListener(this);
    }

    public void initdata(){
        String strData = dateBtn.getText().toString().trim();
        // Example: "2023-2024" gives begin "2023" and end "2024"; text without a '-' fails at
        // str[1].
        String [] str = strData.split("-");
        String strbegin = str[0];
        String strend = str[1];
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("userid",userid);
        map.put("vcl_list",vcl_list);
        map.put("type","3");
        // Sent as "2023,2024" for that example.
        map.put("date",strbegin+","+strend);
        map.put("h","200");

        Map<String,Object> strRequestMap = new HashMap<String, Object>();
        // The outer envelope carries the function name, token and the inner map as a JSON string,
        // so the payload is encoded twice.
        strRequestMap.put("fun",getString(R.string.getAnalyseList));
        strRequestMap.put("vst","3");
        strRequestMap.put("ver","1.2");
        strRequestMap.put("token", token);
        strRequestMap.put("data", JsonUtils.toJson(map));
        String jsonstr = JsonUtils.toJson(strRequestMap);
        // The string names the callback method below that receives the response; it must stay in
        // step with that method's name.
        ShebeiControlFactory.getControl().
                getAnalyseList("getAnalyseListBack", this, JsonUtils.toJson(strRequestMap));
    }

    public void getAnalyseListBack(String back){
        // A blank response is ignored with no message.
        if (StringUtils.isNotBlank(back)) {
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(back);
            // A missing resultCode counts as 0 and takes the success path.
            int resultCode = MapUtils.getIntValue(map, "resultCode", 0);
            switch (resultCode) {
                case -1:
                    ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:// 返回状态码 ：0 无异常
                    String data = MapUtils.getString(map, "resultContent", "");
                    if (StringUtils.isNotBlank(data)) {
                        Map<String, Object> spcContentMap = JsonUtils.fromJsonToCaseInsensitiveMap(data);
                        Map<String, Object> statusMap = MapUtils.getMap(spcContentMap, "status", new HashMap<String, Object>());
                        // Inside a success, a missing status code counts as 200.
                        int code = MapUtils.getIntValue(statusMap, "code", 200);
                        switch (code) {
                            case 200:
                                Map<String, Object> contentMap = MapUtils.getMap(spcContentMap, "data", new HashMap<String, Object>());
                                // dataArray is rebuilt from the same analyse_list as the web
                                // views, keeping tag indexes aligned.
                                dataArray.clear();
                                LoadWebView loadWebView = new LoadWebView();
                                List<Map<String,Object>> analyse_list = new ArrayList<Map<String,Object>>();
                                // Missing "analyse_list" or "analyse_result" keys yield empty
                                // lists, so the page simply clears.
                                analyse_list = (List<Map<String,Object>>) MapUtils.getObject(contentMap,"analyse_list",new ArrayList<Map<String,Object>>());
                                List<String> analyse_result = new ArrayList<>();
                                analyse_result = (List<String>) MapUtils.getObject(contentMap,"analyse_result",new ArrayList<String>() );
                                jianyilist.clear();
                                jianyilist.addAll(analyse_result);
                                gongkuangadapter.notifyDataSetChanged();
                                // Recomputes the list height after the adapter update so every
                                // suggestion row is measured.
                                setListViewHeightBasedOnChildren(lvJianyi);
                                // Old web views are removed first, so a new range replaces the
                                // charts instead of stacking them.
                                shebeiGongkuangWeb.removeAllViews();

                                dataArray.addAll(analyse_list);
                                for (int j = 0; j < analyse_list.size(); j++) {
                                    String brandname = MapUtils.getString(analyse_list.get(j), "analyse_title", "");
                                    // Example: a URL "…?id=5" becomes "…?id=5&h=250"; the suffix
                                    // is appended as is.
                                    View view = loadWebView.addView(getActivity(),MapUtils.getString(analyse_list.get(j),"analyse_url","") + "&h=" + 250);
                                    ImageView view_webview_fangda =(ImageView)view.findViewById(R.id.view_webview_fangda);
                                    // The tag is the entry's index in dataArray, read back in
                                    // onClick.
                                    view_webview_fangda.setTag(j);
                                    view_webview_fangda.setOnClickListener(this);
                                    shebeiGongkuangWeb.addView(view);
                                }
                                break;

                            case 400: // 返回400，参数错误
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401: // 返回401，Token认证失败
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403: // 返回403，无权访问
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404: // 返回404，未找到
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900: // 返回900，其他异常
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901: // 返回901，工单异常
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902: // 返回902，系统异常
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903: // 返回903，权限不足
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            default:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                // Code 1 and unknown codes end silently with no message.
                case 1:
                    break;
                case 3:// 返回状态码 ：3 联接异常
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
                    break;
                case 4:// 返回状态码 ：4参数错误
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Depth-first search over the view tree returning the first DatePicker found, or null for a
     * null group or none at all.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(
            View view) {
        switch (view.getId()){
            case R.id.linearlayout_gongkuangbiaoti:
                // Refreshed to now so the range check and the dialog's initial month and day use
                // today.
                calendar = Calendar.getInstance();

                String strData = dateBtn.getText().toString().trim();
                String [] str = strData.split("-");
                String strbegin = str[0];
                String strend = str[1];
                // Each year string is parsed to a Date; getYear() counts from 1900, hence the
                // +1900 below.
                Date d = DateUtil.getnian(strbegin);
                Date e = DateUtil.getnian(strend);
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(getActivity(), 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker, int endYear, int endMonthOfYear,
                                          int endDayOfMonth) {
                        // Rule: start before the current year, end not after it, start not after
                        // end. Example in 2024: 2022-2024 passes; 2024-2024 fails because start is
                        // not before 2024; 2023-2022 fails.
                        if(startYear<calendar.get(Calendar.YEAR)&&(endYear)<=calendar.get(Calendar.YEAR)&&startYear<=endYear){
                            dateBtn.setText(startYear+"-"+endYear);
                            initdata();
                        }else{
                            ToastUtil.show(getActivity(), "年份区间显示不正确");
                        }
                    }

                }, (d.getYear()+1900),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),(e.getYear()+1900),false);
                dialog.show();

                break;
            case R.id.title_layout_left:
                getActivity().finish();
                break;
            case R.id.view_webview_fangda:
                // Views without a tag are ignored; only magnify icons receive one.
                if(view.getTag()!=null){
                    Integer tag = (Integer)view.getTag();
                    // The whole entry, not just its URL, is serialized and passed on as
                    // "intentData".
                    Map<String,Object> map = dataArray.get(tag);
                    Intent intent1 = FuwuWebViewActivity_.intent(getActivity()).get();
                    intent1.putExtra("intentData", JsonUtils.toJson(map));
                    startActivity(intent1);
                }
                break;
        }
    }
    /**
     * Sets the list's height to the sum of its item heights plus the dividers between them, so it
     * can show every row inside the ScrollView. Example: three 40px rows with a 2px divider give
     * 120 + 2*2 = 124; an empty adapter gives 0 because max(0, -1) is 0.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs measures each row as unspecified, so it takes its natural
            // size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        // Margins are raw pixels, not density-independent units.
        mlp.setMargins(10, 10, 10, 10);
    }

    /**
     * 显示等待对话框
     */
    public void showWaiting(){
        ProgressUtil.show(getActivity(), R.string.loading);
    }

    /**
     * 关闭等待对话框
     */
    public void closeWaiting(){
        ProgressUtil.hide();
    }

    /**
     * Date dialog that resets the title to a fixed prompt on every date change, replacing the
     * default title update.
     */
    class CusDatePicDialog extends DatePickerDialog{

        public CusDatePicDialog(Context context, OnDateSetListener callBack,
                                int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);

        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            // Sets the title on the outer datedialog field, not on this dialog instance.
            datedialog.setTitle(getString(R.string.qingxuanzeriqi));
        }

    }

}
