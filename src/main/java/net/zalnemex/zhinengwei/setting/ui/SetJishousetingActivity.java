/*
 * Asks the server for the current user's driver list and shows each returned vehicle as a two-line
 * row, with vcl_num on top and the driver text below. initView installs a SimpleAdapter over the
 * rows field, then sends a getDriverList order through SettingControlFactory, naming
 * driverDataBack as the callback. driverDataBack decodes the reply in two layers, first resultCode
 * and then status.code, rebuilds rows on success and shows a toast for each known error code.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
 * 机手设置: the owner's machines (getDriverList, data.vcl_list) with the driver (机手) each one has,
 * or 暂无分配机手信息 when none is assigned. initData is the login data map.
 */
@EActivity(R.layout.activity_set_jishouseting)
public class SetJishousetingActivity extends BaseActivity {

    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.jishou_list)
    ListView jishou_list;

    @Extra("initData")
    String initData;

    /**
     * Shared with the adapter, which reads this same list; rows are changed in place and the
     * adapter is told afterwards, so reassigning the field would leave the list view showing the
     * old list.
     */
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

    @AfterViews
    public void initView() {
        title_tv_menu.setText(R.string.set);
        title_topbar.setText(R.string.modA_jishouseting);
        // Maps each row's vcl_num and driver keys onto text1 and text2 of the platform two-line
        // item.
        jishou_list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"vcl_num", "driver"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The data part is serialized on its own and put into the order as a JSON string, so the
        // order JSON carries it nested as text.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userid", SystemConfigFactory.getInstance(this).getSystemConfig().getUserId());
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("fun", getString(R.string.getDriverList));
        order.put("vst", "3");
        order.put("ver", getString(R.string.getDriverList_ver));
        order.put("token", SystemConfigFactory.getInstance(this).getSystemConfig().getToken());
        order.put("data", JsonUtils.toJson(data));
        // The first argument names the callback; it matches the public method driverDataBack
        // below, so both must change together.
        SettingControlFactory.getControl().driverData("driverDataBack", this, JsonUtils.toJson(order));
    }

    @Click(R.id.title_layout_left)
    public void onclick(View v) {
        finish();
    }

    public void driverDataBack(String json) {
        // Blank replies are dropped with no message, and rows keep their old contents.
        if (StringUtils.isBlank(json)) {
            return;
        }
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        // Keys are matched ignoring case; a missing resultCode counts as 0 and a missing
        // status.code as 200, so a reply lacking both is handled as success.
        switch (MapUtils.getIntValue(map, "resultCode", 0)) {
            case 0:
                String resultContent = MapUtils.getString(map, "resultContent", "");
                if (StringUtils.isBlank(resultContent)) {
                    break;
                }
                Map<String, Object> content = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                Map<String, Object> status = MapUtils.getMap(content, "status", new HashMap<String, Object>());
                switch (MapUtils.getIntValue(status, "code", 200)) {
                    case 200:
                        Map<String, Object> result = MapUtils.getMap(content, "data", new HashMap<String, Object>());
                        Object vcl_list = MapUtils.getObject(result, "vcl_list");
                        // Rows are cleared only on status 200; every error path leaves the
                        // previous list on screen.
                        rows.clear();
                        // When vcl_list is absent or not a JSON array, the list ends empty and the
                        // no-data toast shows. For example, an entry with vcl_num A1 and a blank
                        // driver gives a row A1 with the zanwufenpeijishouxinxi text; driver X
                        // with driver_phone P gives the jishou text followed by X, a space and P.
                        if (vcl_list instanceof List) {
                            for (Object o : (List<?>) vcl_list) {
                                Map<String, Object> vcl = (Map<String, Object>) o;
                                Map<String, Object> row = new HashMap<String, Object>();
                                row.put("vcl_num", MapUtils.getString(vcl, "vcl_num", ""));
                                String driver = MapUtils.getString(vcl, "driver", "");
                                row.put("driver", StringUtils.isBlank(driver)
                                        ? getString(R.string.zanwufenpeijishouxinxi)
                                        : getString(R.string.jishou) + driver + " " + MapUtils.getString(vcl, "driver_phone", ""));
                                rows.add(row);
                            }
                        }
                        if (rows.isEmpty()) {
                            ToastUtil.show(this, getString(R.string.zanwushuju));
                        }
                        ((SimpleAdapter) jishou_list.getAdapter()).notifyDataSetChanged();
                        break;
                    case 401:
                        ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
                        break;
                    case 903:
                        ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
                        break;
                    default:
                        ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                        break;
                }
                break;
            // Codes 3, 4 and -1 show fixed messages; any other resultCode is ignored with no
            // feedback.
            case 3:
                ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
                break;
            case 4:
                ToastUtil.show(this, getString(R.string.ERROR_PARAM));
                break;
            case -1:
                ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                break;
            default:
                break;
        }
    }

    /**
     * Dialog button callbacks do nothing on this screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Shows the shared progress indicator with the loading text; closeWaiting hides it.
     */
    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }
}
