/*
 * Shows the gesture-password setting screen: a toggle that turns the gesture lock on or off and a
 * row for resetting the gesture, both driven by the shoushiChecked flag in the system config.
 * initview reads the user id, the token and the "intentData" extra, then sets the toggle and row
 * from the flag. Turning the toggle on opens GestureEditActivity. Turning it off sends a
 * setGesture request with gesture 0, and setGestureCallBack clears the flag only on status 200
 * before realigning the view with the flag.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.fund.GestureEditActivity;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EActivity(R.layout.activity_set_shoushipassword)
public class SetShoushipasswordActivity extends BaseActivity {

    @ViewById(R.id.title_layout_left)
    RelativeLayout title_layout_left;
    @ViewById(R.id.title_tv_menu)
    TextView title_tv_menu;
    @ViewById(R.id.title_topbar)
    TextView title_topbar;
    @ViewById(R.id.setting_on)
    ToggleButton setting_on;
    @ViewById(R.id.set_shoushi_chongzhi)
    RelativeLayout set_shoushi_chongzhi;
    int state ;
    /**
     * Copy of the "intentData" extra read in initview and forwarded unchanged to
     * GestureEditActivity from both the reset row and the toggle.
     */
    String shoushishuju;
    String userid;
    String token;
    /**
     * Filled from the same extra by the subclass's injectExtras_, but this class reads
     * shoushishuju instead.
     */
    @Extra("intentData")
    String intentData;
    /**
     * Mirror of the stored flag. It is reloaded from the config in onResume and after every
     * setGesture reply, so the stored flag decides what is shown.
     */
    boolean CHECKED=true;
    @AfterViews
    public void initview(){
        this.title_tv_menu.setText(R.string.fanhui);
        this.title_topbar.setText(R.string.set_shoushi_password);
        userid = SystemConfigFactory.getInstance(this).getSystemConfig()
                .getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        // Without extras, shoushishuju stays null and GestureEditActivity is sent a null
        // intentData.
        if(getIntent().getExtras() != null){
            //获取数据
            Bundle bundle=getIntent().getExtras();
            shoushishuju=bundle.getString("intentData");
        }
        // The stored flag, not any earlier state of the toggle, decides whether the reset row is
        // visible.
        if (SystemConfigFactory.getInstance(this).getSystemConfig()
                .getshoushiChecked()) {
            set_shoushi_chongzhi.setVisibility(View.VISIBLE);
            setting_on.setChecked(true);
        } else {
            set_shoushi_chongzhi.setVisibility(View.GONE);
            setting_on.setChecked(false);
        }
    }

    @Click(resName = { "title_layout_left","setting_on","set_shoushi_chongzhi"})
    public void onclik(View v) {

        switch (v.getId()) {

            case R.id.title_layout_left:
                this.finish();
                break;
            case R.id.set_shoushi_chongzhi:
                Intent intent = new Intent(SetShoushipasswordActivity.this,GestureEditActivity.class);
                intent.putExtra("set", 1);
                intent.putExtra("intentData", shoushishuju);
                startActivity(intent);
                break;
            case R.id.setting_on:
                // The branch follows the stored flag rather than the toggle's state after the tap.
                // With the flag on, the row is hidden at once and the request is sent, but the
                // flag itself changes only when the reply reports status 200.
                if (SystemConfigFactory.getInstance(this).getSystemConfig()
                        .getshoushiChecked()) {
                    CHECKED=false;
                    set_shoushi_chongzhi.setVisibility(View.GONE);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userid", userid);
                    map.put("gesture", 0);
                    Map<String, Object> m1 = new HashMap<String, Object>();
                    m1.put("fun", getString(R.string.setGesture));
                    m1.put("vst", "3");
                    m1.put("ver", getString(R.string.setGesture_ver));
                    m1.put("token", token);
                    // Unlike the phone-number request, the data map is first turned into a JSON
                    // string, so the envelope carries it as a string value inside the outer JSON.
                    m1.put("data", JsonUtils.toJson(map));
                    // setGestureCallBack is named by a string matching the method below and is
                    // passed together with this activity.
                    LoginControlFactory.getControl().setGesture(
                            "setGestureCallBack", this, JsonUtils.toJson(m1));
                } else {
                    // Enabling leaves the stored flag as it is; this path only shows the row and
                    // opens GestureEditActivity with the same extras as the reset row.
                    CHECKED=true;
                    set_shoushi_chongzhi.setVisibility(View.VISIBLE);
                    Intent intent1 = new Intent(SetShoushipasswordActivity.this,GestureEditActivity.class);
                    intent1.putExtra("set", 1);
                    intent1.putExtra("intentData", shoushishuju);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * 网络请求提示框
     */
    public void showWaiting() {
        ProgressUtil.show(SetShoushipasswordActivity.this, R.string.loading);
    }

    /**
     * 网络请求提示框
     */
    public void closeWaiting() {
        ProgressUtil.hide();
    }
    public void setGestureCallBack(String param) {
        // The waiting indicator is closed first, for every reply including a blank one.
        closeWaiting();
        // With the flag on, a tap turns the toggle off and hides the row. If the reply is
        // resultCode 0 with status code 401, a token toast shows, the flag stays true, and the
        // lines at the end check the toggle and show the row again. A blank param skips parsing
        // but still ends with that resync.
        if (StringUtils.isNotBlank(param)) {
            Map<String, Object> resultMap = JsonUtils
                    .fromJsonToCaseInsensitiveMap(param);
            int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
            switch (resultCode) {
                case 0:
                    String resultContent = MapUtils.getString(resultMap,
                            "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> resultContentMap = JsonUtils
                                .fromJsonToCaseInsensitiveMap(resultContent);
                        Map<String, Object> eesultStatusMap = MapUtils
                                .getMap(resultContentMap, "status",
                                        new HashMap<String, Object>());
                        // A reply with no status object defaults to 200, so it counts as success
                        // and clears the flag.
                        int resultStatusCode = MapUtils.getIntValue(
                                eesultStatusMap, "code", 200);
                        switch (resultStatusCode) {
                            case 200:
                                // The only place in this class that writes the stored flag; every
                                // other outcome leaves it as it was.
                                SystemConfigFactory.getInstance(this).getSystemConfig().setshoushiChecked(false);
                                break;
                            case 400:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            // Codes not listed show the 902 system-failure text.
                            default:
                                ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                // resultCode 1 and unlisted values show nothing, and the flag still drives the
                // resync below.
                case 1:
                    break;
                case 3:
                    ToastUtil.show(this,getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(this,getString(R.string.ERROR_PARAM));
                    break;
                case -1:
                    ToastUtil.show(this,getString(R.string.NET_FAIL_SYS_902));
                    break;
                default:
                    break;
            }
        }
        // The toggle and the reset row follow the stored flag after every reply.
        CHECKED = SystemConfigFactory.getInstance(this).getSystemConfig().getshoushiChecked();
        setting_on.setChecked(CHECKED);
        set_shoushi_chongzhi.setVisibility(CHECKED ? View.VISIBLE : View.GONE);
    }
    /**
     * Re-syncs the toggle and row from the stored flag on every resume, overriding what the click
     * handler set. This reverts the display after an abandoned gesture setup; the turn-off reply
     * does the same after a failed turn-off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CHECKED=SystemConfigFactory.getInstance(this).getSystemConfig().getshoushiChecked();
        if (CHECKED) {
            set_shoushi_chongzhi.setVisibility(View.VISIBLE);
            setting_on.setChecked(true);
        } else {
            set_shoushi_chongzhi.setVisibility(View.GONE);
            setting_on.setChecked(false);
        }
    }

    /**
     * No dialog is created on this screen, so this dialog callback has nothing to handle.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
