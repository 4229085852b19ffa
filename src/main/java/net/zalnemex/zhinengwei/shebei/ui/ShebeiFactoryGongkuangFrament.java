/*
 * Shows operating analysis for one device over a chosen year-month. init reads the device id from
 * SheBieXiangqingFactoryActivity.loginItem and the user id and token from the system config, then
 * puts the current year-month into dateBtn. initdata sends a request for that month, and
 * getAnalyseListBack fills two outputs: the advice list jianyilist behind lv_jianyi, and one web
 * view per analysis entry in shebei_gongkuang_web. Tapping the date row opens a year-month picker;
 * an accepted choice rewrites dateBtn and requests again. Tapping a web view's enlarge icon opens
 * the matching dataArray entry in FuwuWebViewActivity_.
 */
package net.zalnemex.zhinengwei.shebei.ui;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.DateUtil;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.adapter.ShebeiFactoryGongkuangAdapter;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.shebei.control.ShebeiControlFactory;
import net.zalnemex.zhinengwei.webView.LoadWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.activityfactory_shebeixiangqing_gongkuang)
public class ShebeiFactoryGongkuangFrament extends Fragment implements View.OnClickListener {
    /**
     * Fragment arguments; init requires a "vcl_kind" string in them.
     */
    Bundle bundle;
    private Calendar calendar;
    @ViewById(R.id.dateBtn)
    TextView dateBtn;
    CusDatePicDialog datedialog;
    @ViewById
    TextView empty;
    ShebeiFactoryGongkuangAdapter gongkuangadapter;
    /**
     * Copied from the static SheBieXiangqingFactoryActivity.loginItem, so it reflects whatever
     * that activity last stored.
     */
    VclListItem intentDataMap;
    @ViewById
    LinearLayout layout_empty;
    @ViewById(R.id.linearlayout_gongkuangbiaoti)
    RelativeLayout linearlayout_gongkuangbiaoti;
    @ViewById
    ListView lv_jianyi;
    @ViewById
    LinearLayout shebei_gongkuang_jianyi;
    @ViewById
    LinearLayout shebei_gongkuang_web;
    @ViewById(R.id.title_jihao_zz)
    TextView title_jihao_zz;
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    String token;
    String userid;
    String vcl_id;
    String vcl_kind;
    Map<String, Object> loginMap = new HashMap();
    /**
     * Raw entries of the last analyse_list reply. The index set as tag on each enlarge icon points
     * into this list, so it must be filled in the same order the web views are added.
     */
    List<Map<String, Object>> dataArray = new ArrayList();
    /**
     * Holds at most one device id, which is sent as a list in the request.
     */
    List<String> vcl_list = new ArrayList();
    String date = "";
    /**
     * Advice strings shown by gongkuangadapter. It is cleared and refilled in place, so the
     * adapter keeps working on the same list object.
     */
    List<String> jianyilist = new ArrayList();

    @AfterViews
    public void init() {
        this.intentDataMap = SheBieXiangqingFactoryActivity.loginItem;
        // Cleared first so a repeated init does not send the same id twice. With no loginItem the
        // list stays empty and the request names no device.
        this.vcl_list.clear();
        if (this.intentDataMap != null) {
            this.vcl_id = this.intentDataMap.getVcl_id();
            this.vcl_list.add(this.vcl_id);
        }
        this.userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        this.token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
        this.calendar = Calendar.getInstance();
        // Calendar field 2 is the month counted from 0, so 1 is added; field 1 is the year.
        // January thus shows as year-1 with no leading zero, the same form the picker writes back.
        String str = (this.calendar.get(2) + 1) + "";
        String str2 = this.calendar.get(1) + "";
        this.dateBtn.setText(str2 + "-" + str);
        this.gongkuangadapter = new ShebeiFactoryGongkuangAdapter(getActivity(), this.jianyilist);
        this.lv_jianyi.setAdapter(this.gongkuangadapter);
        // layout_empty is shown in place of the list while the adapter has no rows.
        this.lv_jianyi.setEmptyView(this.layout_empty);
        this.bundle = getArguments();
        // A vcl_kind of "2" hides the advice section; any other value shows it.
        this.vcl_kind = this.bundle.getString("vcl_kind");
        if (this.vcl_kind.equals("2")) {
            this.shebei_gongkuang_jianyi.setVisibility(View.GONE);
        } else {
            this.shebei_gongkuang_jianyi.setVisibility(View.VISIBLE);
        }
        // The click listener is wired before the first request. initdata reads dateBtn, so it must
        // run after the text is set above.
        in();
        initdata();
    }

    public void in() {
        this.linearlayout_gongkuangbiaoti.setOnClickListener(this);
    }

    public void initdata() {
        // Inner payload holds the user, the device list, the month taken from dateBtn, and fixed
        // type and h values. It is serialized to JSON and nested as a string under "data" in the
        // outer envelope, which is then serialized again.
        Map hashMap = new HashMap();
        hashMap.put("userid", this.userid);
        hashMap.put("vcl_list", this.vcl_list);
        hashMap.put("type", Integer.valueOf(1));
        hashMap.put("date", this.dateBtn.getText().toString().trim());
        hashMap.put("h", "200");
        Map hashMap2 = new HashMap();
        hashMap2.put("fun", getString(R.string.getAnalyseList));
        hashMap2.put("vst", "3");
        hashMap2.put("ver", getString(R.string.getAnalyseList_ver));
        hashMap2.put("token", this.token);
        hashMap2.put("data", JsonUtils.toJson(hashMap));
        // The first argument names the callback method below, which receives the reply string.
        ShebeiControlFactory.getControl().getAnalyseList("getAnalyseListBack", this, JsonUtils.toJson(hashMap2));
    }

    public void getAnalyseListBack(String str) {
        // A blank reply is dropped with no message.
        if (StringUtils.isNotBlank(str)) {
            Map fromJsonToCaseInsensitiveMap = JsonUtils.fromJsonToCaseInsensitiveMap(str);
            // A missing resultCode counts as 0, so such a reply takes the success path. Code 1 and
            // any unlisted code return silently.
            switch (MapUtils.getIntValue(fromJsonToCaseInsensitiveMap, "resultCode", 0)) {
                case -1:
                    ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                    return;
                case 0:
                    str = MapUtils.getString(fromJsonToCaseInsensitiveMap, "resultContent", "");
                    if (StringUtils.isNotBlank(str)) {
                        Map fromJsonToCaseInsensitiveMap2 = JsonUtils.fromJsonToCaseInsensitiveMap(str);
                        // The status code defaults to 200 when status or code is absent, so such a
                        // body is treated as success.
                        switch (MapUtils.getIntValue(MapUtils.getMap(fromJsonToCaseInsensitiveMap2, "status", new HashMap()), "code", 200)) {
                            case 200:
                                Map map = MapUtils.getMap(fromJsonToCaseInsensitiveMap2, "data", new HashMap());
                                // dataArray and the web container are both reset before the loop.
                                // This keeps tag i on each icon matching entry i of dataArray.
                                this.dataArray.clear();
                                LoadWebView loadWebView = new LoadWebView();
                                List list = (List) MapUtils.getObject(map, "analyse_list", new ArrayList());
                                new ArrayList();
                                this.jianyilist.clear();
                                this.jianyilist.addAll((List) MapUtils.getObject(map, "analyse_result", new ArrayList()));
                                this.gongkuangadapter.notifyDataSetChanged();
                                // Called after notifyDataSetChanged so the height is computed from
                                // the new rows.
                                CommonUtils.setListViewHeightBasedOnChildren(this.lv_jianyi);
                                this.shebei_gongkuang_web.removeAllViews();
                                this.dataArray.addAll(list);
                                for (int i = 0; i < list.size(); i++) {
                                    // Each entry's analyse_url gets "&h=250" appended, so the URL
                                    // is expected to already carry a query string. A missing URL
                                    // yields only that suffix.
                                    View addView = loadWebView.addView(getActivity(), MapUtils.getString((Map) list.get(i), "analyse_url", "") + "&h=250");
                                    ImageView imageView = (ImageView) addView.findViewById(R.id.view_webview_fangda);
                                    // The tag carries the entry index that onClick uses to look up
                                    // the entry in dataArray.
                                    imageView.setTag(Integer.valueOf(i));
                                    imageView.setOnClickListener(this);
                                    this.shebei_gongkuang_web.addView(addView);
                                }
                                return;
                            case 400:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
                                return;
                            case 401:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                                return;
                            case 403:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                                return;
                            case 404:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
                                return;
                            case 900:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
                                return;
                            case 901:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
                                return;
                            case 902:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                return;
                            case 903:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
                                return;
                            default:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
                                return;
                        }
                    }
                    return;
                case 1:
                    return;
                case 3:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
                    return;
                case 4:
                    ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Shows the progress indicator with the loading text; closeWaiting hides it again.
     */
    public void showWaiting() {
        ProgressUtil.show(getActivity(), R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }

    /**
     * Depth-first search of the view tree that returns the first DatePicker it meets. It returns
     * null for a null root or when there is none.
     */
    private DatePicker findDatePicker(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof DatePicker) {
                return (DatePicker) childAt;
            }
            if (childAt instanceof ViewGroup) {
                DatePicker findDatePicker = findDatePicker((ViewGroup) childAt);
                if (findDatePicker != null) {
                    return findDatePicker;
                }
            }
        }
        return null;
    }

    /**
     * Handles three sources: the date row opens the picker, the back area finishes the activity,
     * and an enlarge icon opens its entry.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.linearlayout_gongkuangbiaoti:
                // Refreshed on each tap so the check in onDateSet compares against the month at
                // tap time.
                this.calendar = Calendar.getInstance();
                // When dateBtn's text parses, the picker starts at that year and month; otherwise
                // it starts at today.
                Date timesss = DateUtil.getnianyue(this.dateBtn.getText().toString().trim());
                if (timesss == null) {
                    this.datedialog = new CusDatePicDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                            // The picker passes a 0-based month. After the increment, picking the
                            // fourth month gives i2 = 4 and the text year-4.
                            i2++;
                            // Only when DateUtil.comparetimess accepts the chosen year-month
                            // against the current one is the text updated and the data reloaded;
                            // otherwise a toast is shown and nothing changes.
                            if (DateUtil.comparetimess(i + "-" + i2, ShebeiFactoryGongkuangFrament.this.calendar.get(1) + "-" + (ShebeiFactoryGongkuangFrament.this.calendar.get(2) + 1))) {
                                ShebeiFactoryGongkuangFrament.this.dateBtn.setText(i + "-" + i2);
                                ShebeiFactoryGongkuangFrament.this.initdata();
                                return;
                            }
                            ToastUtil.show(ShebeiFactoryGongkuangFrament.this.getActivity(), ShebeiFactoryGongkuangFrament.this.getString(R.string.shijianbunengdayudangqianshijian));
                        }
                    }, this.calendar.get(1), this.calendar.get(2), this.calendar.get(5));
                } else {
                    // Date.getYear counts from 1900, so adding 1900 gives the calendar year.
                    // getMonth is already 0-based, as the picker expects.
                    int i = timesss.getYear() + 1900;
                    this.datedialog = new CusDatePicDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                            i2++;
                            if (DateUtil.comparetimess(i + "-" + i2, ShebeiFactoryGongkuangFrament.this.calendar.get(1) + "-" + (ShebeiFactoryGongkuangFrament.this.calendar.get(2) + 1))) {
                                ShebeiFactoryGongkuangFrament.this.dateBtn.setText(i + "-" + i2);
                                ShebeiFactoryGongkuangFrament.this.initdata();
                                return;
                            }
                            ToastUtil.show(ShebeiFactoryGongkuangFrament.this.getActivity(), ShebeiFactoryGongkuangFrament.this.getString(R.string.shijianbunengdayudangqianshijian));
                        }
                    }, i, timesss.getMonth(), 5);
                }
                this.datedialog.show();
                this.datedialog.setTitle(getString(R.string.qingxuanzeriqi));
                // Hide the day column of the picker so only year and month can be chosen
                DatePicker findDatePicker = findDatePicker((ViewGroup) this.datedialog.getWindow().getDecorView());
                // The walk goes to the first child of the picker's first child and takes its third
                // child. Each level is null-checked, so if the picker is laid out differently
                // nothing is hidden and the full picker stays.
                if (!(findDatePicker == null || findDatePicker.getChildAt(0) == null || ((ViewGroup) findDatePicker.getChildAt(0)).getChildAt(0) == null || ((ViewGroup) ((ViewGroup) findDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2) == null)) {
                    ((ViewGroup) ((ViewGroup) findDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.title_layout_left:
                getActivity().finish();
                return;
            case R.id.view_webview_fangda:
                if (view.getTag() != null) {
                    // The tag set in getAnalyseListBack indexes dataArray. The chosen entry is
                    // passed to the web activity as JSON under "intentData".
                    Integer num = (Integer) view.getTag();
                    Map map = (Map) this.dataArray.get(num.intValue());
                    intent = FuwuWebViewActivity_.intent(getActivity()).get();
                    intent.putExtra("intentData", JsonUtils.toJson(map));
                    startActivity(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * DatePickerDialog variant whose title stays fixed while the date changes.
     */
    class CusDatePicDialog extends DatePickerDialog {
        public CusDatePicDialog(Context context, OnDateSetListener onDateSetListener, int i, int i2, int i3) {
            super(context, onDateSetListener, i, i2, i3);
        }

        public void onDateChanged(DatePicker datePicker, int i, int i2, int i3) {
            super.onDateChanged(datePicker, i, i2, i3);
            // Re-applies the fixed title after the superclass handles each change, so the title
            // stays the same while the user scrolls. datedialog is this dialog, since it is
            // assigned before show.
            ShebeiFactoryGongkuangFrament.this.datedialog.setTitle(ShebeiFactoryGongkuangFrament.this.getString(R.string.qingxuanzeriqi));
        }
    }
}
