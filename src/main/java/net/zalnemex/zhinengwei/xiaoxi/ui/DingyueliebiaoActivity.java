/*
 * Once the views exist, init reads the JSON string extra, collects the name of each map entry in
 * its msg_type_list array and shows those names in a plain list. It also sets the back and
 * subscription texts in the title bar, and the title bar's left area finishes the screen. The
 * views and the extra are filled in by the underscored subclass before init runs.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;

/**
 * 订阅列表: the message types of the message centre's last getMsgTypeList data (extra
 * "resultXiaoxiDatamap", JSON; "null" before the first answer), one row per msg_type_list entry
 * showing its msg_type_name.
 */
@EActivity(R.layout.activity_dingyueliebiao)
public class DingyueliebiaoActivity extends Activity {
    @ViewById
    RelativeLayout title_layout_left;
    @ViewById
    TextView title_tv_menu;
    @ViewById
    TextView title_topbar;
    @ViewById
    ListView dingyue_listview;

    @Extra("resultXiaoxiDatamap")
    String resultXiaoxiDatamap;

    @AfterViews
    void init() {
        title_tv_menu.setText(getString(R.string.fanhui));
        title_topbar.setText(getString(R.string.dingyue));
        List<String> names = new ArrayList<>();
        Map<String, Object> data = null;
        // A parse failure is swallowed and data stays null; MapUtils.getObject then returns null,
        // so no rows are added.
        try {
            data = JsonUtils.fromJsonToCaseInsensitiveMap(resultXiaoxiDatamap);
        } catch (RuntimeException e) {
            // "null": the message centre had no answer yet, so the list stays empty
        }
        Object types = MapUtils.getObject(data, "msg_type_list");
        // A missing or non-list msg_type_list gives an empty list. Entries that are not maps are
        // skipped, and an entry without msg_type_name gives an empty row.
        if (types instanceof List) {
            for (Object o : (List<?>) types) {
                if (o instanceof Map) {
                    names.add(MapUtils.getString((Map<?, ?>) o, "msg_type_name", ""));
                }
            }
        }
        dingyue_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Click(R.id.title_layout_left)
    void onBack() {
        finish();
    }
}
