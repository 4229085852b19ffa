/*
 * An Android screen that loads the work-log list for one work order and shows it in a list view.
 * Once the views are bound, init reads the user id and token from the system config, parses the
 * incoming JSON extra and attaches the adapter. It then calls initData, which sends the request.
 * The reply comes back as a JSON string to getWorkLogDataBack, which unwraps an outer resultCode
 * and then an inner status code. On success it shows either the empty-state text or the rows.
 * Tapping a row sends that entry to LishiRizhiContentActivity_, and the left title layout closes
 * the screen.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import net.zalnemex.zhinengwei.fuwuguanli.adapter.LishirizhiAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_lishirizhi)
public class FuwugunaliLiShirizhiActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    // 历史日志列表
    @ViewById
    ListView lishirizhi_list;
    // 跳转判断
    @Extra
    int lishirizhi;
    /**
     * Filled in init from the system config and sent as the userid field inside the request's data
     * payload.
     */
    public String userid = "";
    /**
     * Sent at the top level of the request envelope, beside fun, vst and ver, not inside data.
     */
    public String token = "";
    /**
     * Goes into the request payload and is forwarded to the detail screen under the key
     * work_order_ids.
     */
    @Extra
    String work_order_id;
    LishirizhiAdapter adapter;
    /**
     * Rows that onItemClick indexes by position; the success branch of the callback replaces this
     * reference with the parsed work_log_list.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    Map<String, Object> dataMap;
    /**
     * Parsed from initentDatas in init and passed on, re-serialized, to the detail screen.
     */
    Map<String, Object> datas = new HashMap<>();
    @Extra
    String initentDatas;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById
    TextView title_tv_menu;
    @ViewById
    RelativeLayout title_layout_left;
    // 无数据
    @ViewById
    TextView wushuju;

    @AfterViews
    public void init() {
        AllActivity.mActivity.add(this);
        title_topbar.setText(getString(R.string.lishirizhiliebiao));
        userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        // Keys of the parsed map are matched case-insensitively.
        datas = JsonUtils.fromJsonToCaseInsensitiveMap(initentDatas);
        adapter = new LishirizhiAdapter(this, list);
        lishirizhi_list.setAdapter(adapter);
        title_layout_left.setOnClickListener(this);
        lishirizhi_list.setOnItemClickListener(this);
        adapter = new LishirizhiAdapter(this, list);
        lishirizhi_list.setAdapter(adapter);
        // The request is sent last, so the adapter and listeners are in place before any reply
        // arrives.
        initData();
    }

    /**
     * Builds a two-level request: userid and work_order_id are serialized to a JSON string stored
     * as the data field of an outer map. That map also carries fun, vst "3", ver and token, and
     * the whole map is serialized again.
     */
    public void initData() {
        Map<String, Object> datas = new HashMap<>();
        datas.put("userid", userid);
        datas.put("work_order_id", work_order_id);
        Map<String, Object> map = new HashMap<>();
        map.put("fun", getString(R.string.getWorkLogList));
        map.put("vst", "3");
        map.put("ver", getString(R.string.getWorkLogList_ver));
        map.put("token", token);
        map.put("data", JsonUtils.toJson(datas));
        // The string matches the name of the getWorkLogDataBack method below, so the two must stay
        // in step.
        FuwuguanliControlFactory.getControl().getWorkLogList("getWorkLogDataBack",
            this, JsonUtils.toJson(map));

    }

    /**
     * Does nothing for a blank message. A missing resultCode counts as 0, the normal-reply path. 1
     * does nothing, -1 shows the system-failure toast, 3 and 4 show network and parameter errors,
     * and any other value is silently ignored.
     */
    @SuppressWarnings({ "unchecked" })
    public void getWorkLogDataBack(String msg) {
        if (StringUtils.isNotBlank(msg)) {
            Map<String, Object> onlyMap = JsonUtils.fromJsonToCaseInsensitiveMap(msg);
            int resultCode = MapUtils.getIntValue(onlyMap, "resultCode", 0);
            switch (resultCode) {
                case 1:
                    break;
                case -1:
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:
                    // resultContent holds the server reply as a second JSON string that must be
                    // parsed again; if it is blank, no message is shown.
                    String resultContent = MapUtils.getString(onlyMap, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> resultMap = JsonUtils
                            .fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> status = MapUtils.getMap(resultMap, "status", new HashMap<String, Object>());
                        // A missing status object or code counts as 200, so a reply holding only
                        // data is still treated as success.
                        int code = MapUtils.getIntValue(status, "code", 200);
                        switch (code) {
                            case 200:
                                dataMap = new HashMap<>();
                                dataMap = MapUtils
                                    .getMap(resultMap, "data", new HashMap<String, Object>());
                                // The unchecked cast expects work_log_list to be an array of
                                // objects; if the key is missing, the list is empty, so a reply of
                                // {"data":{}} shows the empty-state text.
                                list = (List<Map<String, Object>>) MapUtils.getObject(
                                    dataMap, "work_log_list", new ArrayList<Map<String, Object>>());
                                if (list.size() == 0) {
                                    wushuju.setText(getString(R.string.wulishirizhi));
                                    wushuju.setVisibility(View.VISIBLE);
                                } else {
                                    wushuju.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged(list, false);
                                }
                                break;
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
                            // Any status code not listed above shows the same message as 902.
                            default:

                                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                case 3:
                    ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left title layout is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        // The position indexes the list field, so that field must hold the rows the adapter is
        // showing.
        Map<String, Object> map = list.get(position);
        Intent intent = LishiRizhiContentActivity_.intent(this).get();
        // The whole row map goes out as JSON under log_id, and the lishirizhi flag is passed
        // through unchanged.
        intent.putExtra("log_id", JsonUtils.toJson(map));
        intent.putExtra("initentDatas", JsonUtils.toJson(datas));
        intent.putExtra("lishirizhi", lishirizhi);
        intent.putExtra("work_order_ids", work_order_id);
        startActivity(intent);
    }

    /**
     * Shows the progress indicator with the loading text; closeWaiting hides it through
     * ProgressUtil.hide.
     */
    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
