/*
 * Screen for picking a fault category and describing the fault, which returns both to the caller.
 * On start the spinner is filled with the fixed guzhangTypeKeys array. If the "guzhang" extra
 * holds JSON, its "fault_part" preselects the matching entry and "fault_content" fills the text
 * box. Spinner selections update type, and the confirm button in the title returns that index and
 * the trimmed text with result code 3.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.MessageType.guzhangTypeKeys;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * @Description: 故障选择
 */
@EActivity(R.layout.activity_wdpg_guzhang)
public class WdpgGuzhangXuanzedActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener {
    @ViewById
    Spinner paigong_rizhishenhe_fadongji;
    @ViewById
    TextView title_tv_right;

    @ViewById
    EditText paigong_rizhisheneh_fadongji_context;
    /**
     * Incoming JSON with "fault_part" and "fault_content", read without regard to case.
     * onItemSelected later overwrites it with the text of the chosen entry.
     */
    @Extra("guzhang")
    String guzhang;

    /**
     * Index of the selected entry in guzhangTypeKeyslist; it stays 0 until onItemSelected runs.
     */
    int type;
    String type_guzhang;
    /**
     * The order here is the spinner order, so the index returned as "result" refers to this array;
     * reordering it changes what callers receive.
     */
    public static guzhangTypeKeys[] guzhangTypeKeyslist = {
            guzhangTypeKeys.Dianqixitong_Noti,
            guzhangTypeKeys.Donglichuanshu_Noti,
            guzhangTypeKeys.Fadongji_Noti,
            guzhangTypeKeys.Huizhuanxitong_Noti,
            guzhangTypeKeys.Kongtiaoxitong_Noti,
            guzhangTypeKeys.Ranyouxitong_Noti,
            guzhangTypeKeys.Shangbugongzuoxitong_Noti,
            guzhangTypeKeys.Yeya_Noti,
            guzhangTypeKeys.Zhuangxianghedipan_Noti,
            guzhangTypeKeys.Qita_Noti};

    @AfterViews
    public void initdata() {
        title_tv_right.setText(R.string.ok);
        add_spdata(paigong_rizhishenhe_fadongji, guzhangTypeKeyslist);
        Map<String, Object> json = new HashMap<String, Object>();
        // An empty or null extra leaves the map empty, so nothing is preselected and the text box
        // gets null.
        if (StringUtils.isNotEmpty(guzhang)) {
            json = JsonUtils.fromJsonToCaseInsensitiveMap(guzhang);
        }
        // Compares each key's getName with "fault_part". A missing value is null, equals then
        // returns false for every key, and the spinner stays on its first entry.
        for (int i = 0; i < guzhangTypeKeyslist.length; i++) {
            if (guzhangTypeKeyslist[i].getName().equals(MapUtils.getString(json, "fault_part"))) {
                paigong_rizhishenhe_fadongji.setSelection(i);
            }
        }
        paigong_rizhisheneh_fadongji_context.setText(MapUtils.getString(json,
                "fault_content"));
        // The listener is attached only after the preselection.
        paigong_rizhishenhe_fadongji.setOnItemSelectedListener(this);
    }


    /**
     * ArrayAdapter shows each key by its toString.
     */
    private void add_spdata(Spinner sp, guzhangTypeKeys[] gzk) {
        ArrayAdapter<guzhangTypeKeys> a = new ArrayAdapter<guzhangTypeKeys>(this,
                android.R.layout.simple_spinner_item, gzk);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp.setAdapter(a);
    }

    @Click({R.id.title_tv_right})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_tv_right:
                Intent intent = new Intent();
                // "result" is the array index and "result_type" the typed text: choosing the third
                // entry and typing " leak " returns 2 and "leak".
                intent.putExtra("result", type);
                intent.putExtra("result_type", paigong_rizhisheneh_fadongji_context.getText().toString().trim());
                setResult(3, intent);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        guzhang = paigong_rizhishenhe_fadongji.getSelectedItem().toString();
        // guzhang takes the selected key's toString, and type takes its position in the array.
        type = paigong_rizhishenhe_fadongji.getSelectedItemPosition();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Dialog clicks need no handling on this screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }


}
