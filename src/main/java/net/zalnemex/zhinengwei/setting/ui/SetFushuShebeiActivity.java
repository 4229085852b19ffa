/*
 * initView reads the user id and token from the system config, parses intentData, and copies each
 * vcl_list row into a fresh HashMap that backs the list adapter, so toggling is_select never
 * alters the parsed subuser map. onClick closes the screen, saves, or flips one row. save sends
 * only the vcl_id values of rows whose is_select is 1, wrapped in a request map, to one of two
 * control calls. The reply reaches saveDataBack, which reads resultCode and, when it is 0, a
 * nested status code, then either closes or shows a toast.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import net.zalnemex.zhinengwei.setting.control.SettingControlFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Devices of a sub-account. intentData holds "vcl_list" (rows vcl_num, vcl_id, is_select 0/1):
 * the owner's devices from SetAdditemFushuActivity, or the sub-account row from SetFushuActivity.
 * Each toggle flips is_select; the right title saves: a row with subuserid goes to setDevList, a
 * new phone (initData_shebei) goes to addDriver. Success closes this screen and the add screen.
 */
@EActivity(R.layout.activity_set_fushu_shebei)
public class SetFushuShebeiActivity extends BaseActivity implements View.OnClickListener {

    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_tv_right)
    TextView title_tv_right;
    @ViewById(R.id.fushu_shebei_list)
    ListView fushu_shebei_list;

    @Extra("intentData")
    String intentData;
    @Extra("initData_shebei")
    String initData_shebei;
    @Extra("subuser_type")
    String subuser_type;

    String userid, token;
    /**
     * Stays an empty map when intentData is blank, which gives an empty list and sends save down
     * the addDriver path.
     */
    Map<String, Object> subuser = new HashMap<String, Object>();
    List<Map<String, Object>> dataArrays = new ArrayList<Map<String, Object>>();
    SetFuShuShebeiAdapter adapter;

    @AfterViews
    public void initView() {
        title_tv_menu.setText(R.string.fanhui);
        title_topbar.setText(R.string.sait_count);
        title_tv_right.setText(R.string.baocun);
        userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        if (StringUtils.isNotBlank(intentData)) {
            subuser = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
        }
        dataArrays.clear();
        Object vcl_list = MapUtils.getObject(subuser, "vcl_list");
        if (vcl_list instanceof List) {
            for (Object row : (List<?>) vcl_list) {
                // Each element must be a map: any other element throws ClassCastException, and a
                // null one throws NullPointerException. The copies are plain HashMaps, so key
                // lookups on rows are case-sensitive.
                dataArrays.add(new HashMap<String, Object>((Map<String, Object>) row));
            }
        }
        adapter = new SetFuShuShebeiAdapter(this, dataArrays);
        fushu_shebei_list.setAdapter(adapter);
    }

    @Click({R.id.title_layout_left, R.id.title_tv_right})
    @Override
    public void onClick(View v) {
        if (v == title_layout_left) {
            finish();
        } else if (v == title_tv_right) {
            save();
        } else if (v.getTag() instanceof Integer) {
            // A toggle of the list: its tag is the row position.
            Map<String, Object> row = dataArrays.get((Integer) v.getTag());
            // A missing or 0 value becomes 1, and any other value, such as 1 or 2, becomes 0.
            row.put("is_select", MapUtils.getIntValue(row, "is_select", 0) == 0 ? 1 : 0);
            adapter.notifyDataSetChanged();
        }
    }

    private void save() {
        List<String> vcl_ids = new ArrayList<String>();
        for (Map<String, Object> row : dataArrays) {
            // Only exactly 1 counts: a row loaded with is_select 2 and never toggled is left out.
            if (MapUtils.getIntValue(row, "is_select", 0) == 1) {
                // A selected row that has no vcl_id adds an empty string to the list.
                vcl_ids.add(MapUtils.getString(row, "vcl_id", ""));
            }
        }
        // data is serialized to its own JSON string and put into order, which is then serialized
        // again, so the request carries data as a string inside the outer JSON.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userid", userid);
        data.put("vcl_list", vcl_ids);
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("vst", "3");
        order.put("ver", getString(R.string.banbenhao));
        order.put("token", token);
        String subuserid = MapUtils.getString(subuser, "subuserid", "");
        // A subuserid from intentData marks an existing sub-account; without one, the phone from
        // initData_shebei is used to add a new one.
        if (StringUtils.isNotBlank(subuserid)) {
            data.put("subuserid", subuserid);
            data.put("subuser_type", subuser_type);
            order.put("fun", getString(R.string.setDevList));
            order.put("data", JsonUtils.toJson(data));
            // The first argument matches the name of saveDataBack below; keep the two in step.
            SettingControlFactory.getControl().setDevListData("saveDataBack", this, JsonUtils.toJson(order));
        } else {
            Map<String, Object> newUser = JsonUtils.fromJsonToCaseInsensitiveMap(initData_shebei);
            data.put("sub_user_phone", MapUtils.getString(newUser, "sub_user_phone", ""));
            order.put("fun", getString(R.string.addDriver));
            order.put("data", JsonUtils.toJson(data));
            SettingControlFactory.getControl().addDriverData("saveDataBack", this, JsonUtils.toJson(order));
        }
    }

    public void saveDataBack(String json) {
        // A blank reply shows nothing and leaves the screen open.
        if (StringUtils.isBlank(json)) {
            return;
        }
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        // A missing resultCode counts as 0 and takes the success branch.
        switch (MapUtils.getIntValue(map, "resultCode", 0)) {
            case 0:
                String resultContent = MapUtils.getString(map, "resultContent", "");
                if (StringUtils.isBlank(resultContent)) {
                    break;
                }
                Map<String, Object> content = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                Map<String, Object> status = MapUtils.getMap(content, "status", new HashMap<String, Object>());
                // A missing status code defaults to 200, so a reply with resultCode 0 and a
                // resultContent whose status object is empty counts as a successful save.
                switch (MapUtils.getIntValue(status, "code", 200)) {
                    case 200:
                        ToastUtil.show(this, getString(R.string.baocunchenggong));
                        sendBroadcast(new Intent(SetAdditemFushuActivity.SETING_ACTIVITY_FINISH));
                        // setResult is called before finish so that the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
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
                    case 903:
                        ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
                        break;
                    // Any status code not listed above, for example 500, gets the 902 message.
                    default:
                        ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                        break;
                }
                break;
            case 3:
                ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                break;
            case 4:
                ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                break;
            case -1:
                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                break;
            // Other resultCodes, such as 1 or 2, are ignored and the user sees nothing.
            default:
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }
}
