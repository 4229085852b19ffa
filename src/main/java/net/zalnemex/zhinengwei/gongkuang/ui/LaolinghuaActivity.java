/*
 * Shows a statistics chart inside an embedded web view, with a help page reached from the title
 * bar. After the views are bound, setData fills the title and reads user id, token, sale count and
 * sale id from the system config. It then calls getStatisticChartsUrl, which shows a progress
 * indicator and sends the request. getStatisticChartsUrlAction receives the reply, hides the
 * indicator and maps error codes to toasts. On success it stores the help address and adds a web
 * view for the chart address.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.control.GongkuangControlFactory;
import net.zalnemex.zhinengwei.webView.StatisticsWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：销售年龄化
 *
 */
@EActivity(R.layout.activity_laolinghua)
public class LaolinghuaActivity extends BaseActivity {
    /**
     * Filled from the system config in setData before the request is built; empty strings until
     * then.
     */
    String userid = "";
    String token = "";
    String my_saleid = "";
    String diyinian = "";
    String diernian = "";
    String disannian = "";
    String disinian = "";
    String diwunian = "";
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.title_tv_right)
    TextView title_tv_right;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.laoling_webview)
    LinearLayout webview;

    /**
     * The default of 10 is replaced by the configured value in setData.
     */
    int sale_sum = 10;
    /**
     * Set only by a successful reply; until then the help button passes an empty address.
     */
    String help_url = "";
    String toparname = "";

    /**
     * Runs once the annotated views are bound, so the title views are usable here. The request
     * must come after the config reads because it copies those fields into its body.
     */
    @AfterViews
    public void setData() {
        title_tv_menu.setText(getString(R.string.fanhui));
        title_tv_right.setText(getString(R.string.bangzhu));
        String name = getIntent().getStringExtra("name");
        title_topbar.setText(name);
        userid = SystemConfigFactory.getInstance(LaolinghuaActivity.this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(LaolinghuaActivity.this).getSystemConfig().getToken();
        sale_sum = SystemConfigFactory.getInstance(LaolinghuaActivity.this).getSystemConfig().sale_sum();
        my_saleid = SystemConfigFactory.getInstance(LaolinghuaActivity.this).getSystemConfig().getMysaleid();
        toparname = getIntent().getStringExtra("name");
        //请求数据
        getStatisticChartsUrl();

    }

    /**
     * Bound to both the back area and the help text; comparing view identity picks the action.
     */
    @Click({R.id.title_layout_left, R.id.title_tv_right})
    public void onClick(View v) {
        if (v == title_layout_left) {
            finish();
        }
        if (v == title_tv_right) {
            Intent intent = new Intent(this, BangzhuActivity.class);
            intent.putExtra("toparname", toparname);
            intent.putExtra("help_url", help_url);
            startActivity(intent);
        }
    }

    /**
     * 功能描述：获取统计图表地址和使用说明页地址
     */
    public void getStatisticChartsUrl() {
        // getStatisticChartsUrlAction hides this indicator as its first step on every reply, a
        // blank one included.
        showWaiting();
        String vst = "3";
        //设置KEY
        String fun = "getStatisticChartsUrl";
        String ver = getString(R.string.banbenhao);
        // The key is the same text as the name of the reply handler below.
        String key = "getStatisticChartsUrlAction";

        // Chart filters: s_type is 0 and every list or string filter is empty, so only user, sale
        // count and sale id carry values.
        Map<String, Object> obj = new HashMap<String, Object>();
        obj.put("userid", userid);
        obj.put("sale_sum", sale_sum);
        obj.put("my_saleid", my_saleid);
        obj.put("s_type", 0);
        obj.put("s_year", new ArrayList<String>());
        obj.put("s_angle", "");
        obj.put("s_region", new ArrayList<String>());
        obj.put("s_month", "");
        obj.put("s_vcl_type", new ArrayList<String>());
        obj.put("work_type", new ArrayList<String>());
        obj.put("saleid", new ArrayList<String>());
        obj.put("is_work", new ArrayList<String>());
        //转化为JSON编码
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("fun", fun);
        param.put("vst", vst);
        param.put("ver", ver);
        param.put("token", token);
        // The filter map becomes a JSON string nested under "data", so the body is JSON inside
        // JSON. It is wrapped with the function name, vst, the app version and the token.
        param.put("data", JsonUtils.toJson(obj));
        String json = JsonUtils.toJson(param);
        //访问数据
        GongkuangControlFactory.getControl().getStatisticChartsUrl(key, LaolinghuaActivity.this, json);
    }

    /**
     * Checks two layers of status: the outer resultCode, then status.code inside resultContent,
     * which is parsed as its own JSON. A missing resultCode counts as 0 and a missing status.code
     * as 200, so a reply lacking both goes straight to the success path.
     */
    public void getStatisticChartsUrlAction(String json) {
        closeWaiting();

        if (StringUtils.isBlank(json)) {
            return;
        }
        Map<String, Object> jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        int iReturn = MapUtils.getIntValue(jsonMap, "resultCode", 0);

        switch (iReturn) {
            case -1:
                ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                break;
            case 0://调用成功
                String strJSON = MapUtils.getString(jsonMap, "resultContent", "");
                // A blank resultContent on success does nothing: no toast and no chart.
                if (StringUtils.isNotBlank(strJSON)) {
                    Map<String, Object> jsonDataMap = JsonUtils.fromJsonToCaseInsensitiveMap(strJSON);
                    Map<String, Object> statusMap = MapUtils.getMap(jsonDataMap, "status", new HashMap<String, Object>());
                    int code = MapUtils.getIntValue(statusMap, "code", 200);
                    switch (code) {
                        case 200://请求成功
                            Map<String, Object> dataMap = MapUtils.getMap(jsonDataMap, "data", new HashMap<String, Object>());
                            StatisticsWebView webViewPic = new StatisticsWebView();
                            // Both returned addresses get the suffix &H=100% appended before use.
                            String url = MapUtils.getString(dataMap, "charts_url") + "&H=100%";
                            Log.d("url", url);
                            help_url = MapUtils.getString(dataMap, "help_url") + "&H=100%";
                            Log.d("-------help_url------", help_url);
                            // The new web view is added to the container without removing any
                            // earlier children.
                            View view2 = webViewPic.addView(LaolinghuaActivity.this, url);
                            webview.addView(view2);
                            break;
                        case 403://签名验证不通过
                            ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
                            break;
                        case 401://token为空
                            ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
                            break;
                        case 900://其他错误
                            ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_OTHER_900));
                            break;
                        case 901://业务错误
                            ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_WORK_901));
                            break;
                        case 902://系统错误
                            ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                            break;
                        case 903://权限错误
                            ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
                            break;
                        case 400://请求参数错误
                            ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_PARAM_400));
                            break;
                        case 404://请求地址错误
                            ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
                            break;
                        default:
                            ToastUtil.show(LaolinghuaActivity.this, getString(R.string.NET_FAIL_SYS_902));
                            break;
                    }
                }
                break;
            // Codes 1, 2, 9 and any unlisted code end silently; of the outer codes, only -1, 3 and
            // 4 show a toast.
            case 1://本地异常
                break;
            case 2://访问异常
                break;
            case 3://解析异常
                ToastUtil.show(LaolinghuaActivity.this, getString(R.string.ERROR_NETWORK));
                break;
            case 4://参数异常
                ToastUtil.show(LaolinghuaActivity.this, getString(R.string.ERROR_PARAM));
                break;
            case 9:
                break;
            default:
                break;
        }
    }

    /**
     * Progress indicator wrappers; closeWaiting is the first step of the reply handler.
     */
    public void showWaiting() {
        ProgressUtil.show(this);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }

    /**
     * Dialog button callback declared by BaseActivity; nothing to do on this screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
