/*
 * Hosts the app's main screen: it reads the stored login JSON and a part code, places the matching
 * feature fragment in the content frame, and wraps the content in a left sliding menu. onCreate
 * pulls the password-expiry day count and today's sign-in flag from that JSON, then setupViews
 * builds the layout and shows a sign-in toast or a password-expiry dialog. A broadcast asking the
 * upload service to start is sent from onCreate, unless ConstUtil.XIAOXITAG is "1", and again on
 * every onResume. The back key either closes the open menu or, when pressed twice within three
 * seconds, clears the activity stack and finishes. Other screens can swap in the
 * service-management fragment through intentwodepaigong.
 */
package net.zalnemex.zhinengwei.main;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.control.AppCommonControl;
import net.zalnemex.zhinengwei.diaochawenjuan.ui.DiaochawenjuanFragment_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliFragment;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliFragment_;
import net.zalnemex.zhinengwei.gongkuang.ui.GongkuangtongjiFragment_;
import net.zalnemex.zhinengwei.lingjianyanzheng.ui.MipcaCaptureFragment;
import net.zalnemex.zhinengwei.main.fragment.LeftMenuFragment;
import net.zalnemex.zhinengwei.shebei.ui.MyFactoryShebeiFragment_;
import net.zalnemex.zhinengwei.utils.ConstUtil;
import net.zalnemex.zhinengwei.xiaoxi.ui.XiaoxizhongxinFragment;
import net.zalnemex.zhinengwei.xiaoxi.ui.XiaoxizhongxinFragment_;

import org.apache.commons.collections.MapUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private final String mPageName = "主体页面";
    /**
     * Code "1" to "6" that picks the first fragment in initSlideMenu; any other value, including
     * this empty default, leaves content_frame without a fragment.
     */
    private String part_id = "";
    private String loginmessage = "";
    /**
     * Days from the login JSON's pwd_expire entry, read in onCreate before setupViews uses it to
     * decide on the expiry dialog.
     */
    private int daoqi = -1;
    SlidingMenu sm;
    GetChildOnClick getChildOnClick;
    //系统参数接口
    private ISystemConfig systemconfig;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    /**
     * Sign-in flag from the login JSON; 0, which is also the value when the key is missing,
     * triggers the sign-in reminder.
     */
    private int today_sign = -1;
    Map<String, Object> loginMap = new HashMap<String, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        systemconfig = SystemConfigFactory.getInstance(this).getSystemConfig();
        loginmessage = systemconfig.getjsonResult();
        // A non-negative temporary part id wins over the stored one and is reset to -1 right away,
        // so it is used for this one creation only.
        if (AppCommonControl.getTempPartId() < 0) {
            part_id = systemconfig.getPartID();
        } else {
            part_id = AppCommonControl.getTempPartId() + "";
            AppCommonControl.setTempPartId(-1);
        }
        Map<String, Object> loginMap = new HashMap<String, Object>();
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(loginmessage);
        //读取未签到信息
        daoqi = MapUtils.getIntValue(map, "pwd_expire", 0);
        today_sign = MapUtils.getIntValue(map, "today_sign", 0);
        setupViews();
        MobclickAgent.setDebugMode(true);
        // The upload-start broadcast is skipped here when XIAOXITAG is "1", but onResume sends the
        // same message regardless of that flag.
        if (!ConstUtil.XIAOXITAG.equals("1")) {
            Intent intent = new Intent(AppBroadcastConst
                    .getOpenUpLoadServiceFilterActionStr());
            Bundle bundle = new Bundle();
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("action", "start");
            // The params extra is the JSON text {"action":"start"}, stored as a String through
            // putSerializable.
            bundle.putSerializable("params", "" + JsonUtils.toJson(map1));
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(mPageName, "onResume");
        MobclickAgent.onResume(getApplication());       //统计时长
        ((MyApplication) getApplication()).startUpDataService();

        // 上传数据开启
        Intent intent = new Intent(AppBroadcastConst
                .getOpenUpLoadServiceFilterActionStr());
        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "start");
        bundle.putSerializable("params", "" + JsonUtils.toJson(map));
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(mPageName, "onPause");
        MobclickAgent.onPause(getApplication());
        ((MyApplication) getApplication()).startUpDataService();

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(mPageName, "onRestart");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(mPageName, "onNewIntent");
        // An intent without extras is ignored, so getIntent keeps returning the previous one.
        if (intent.getExtras() != null) {
            setIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        Log.e(mPageName, "onDestroy");
        super.onDestroy();
    }

    private void setupViews() {
        // The layout is set before initSlideMenu, which places fragments into content_frame and
        // attaches the sliding menu to the activity's content.
        setContentView(R.layout.activityfragment_main_slidemenu_layout);
        initSlideMenu();       //初始化左侧菜单
        // When the QIANDAO constant is set, the sign-in state is forced to 1, so the reminder
        // below is never shown.
        if (ConstUtil.QIANDAO) {
            today_sign = 1;
        }
        if (today_sign == 0) {//签到失败提示，还可继续操作
            ToastUtil.show(this, "今天没有签到,请签到！");
        }
        Dialog();
    }

    /**
     * 弹出密码过期提示
     **/
    private void Dialog() {
        // A pwd_expire of 10 shows the dialog with 10 in its day text, while 0 or a missing key
        // shows nothing; values of 16 or more skip it, and any negative value passes the test.
        if (daoqi <= 15 && daoqi != 0) {
            pwdDialog = DialogUtils.createDialog(this, getString(R.string.login_changepassword),
                    getString(R.string.login_cancel), getString(R.string.login_expire), getString(R.string.login_time) + daoqi + getString(R.string.login_day));
            pwdDialog.show();
        }
    }


    /**
     * 根据点击的tab显示正文内容
     *
     */
    private void initSlideMenu() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Parts 2 and 5 also receive the raw login JSON under "intentData"; the other parts get
        // their fragment without arguments.
        if (part_id.equals("1")) {    //1 设备管理请求值
            Fragment page1 = new MyFactoryShebeiFragment_();
            transaction.replace(R.id.content_frame, page1).commit();
        } else if (part_id.equals("2")) {
            Bundle bundle = new Bundle();
            FuWuguanliFragment page2 = new FuWuguanliFragment_();
            bundle.putString("intentData", loginmessage);
            page2.setArguments(bundle);
            transaction.replace(R.id.content_frame, page2).commit();
        } else if (part_id.equals("3")) {
            Fragment page3 = new MipcaCaptureFragment();
            transaction.replace(R.id.content_frame, page3).commit();
        } else if (part_id.equals("4")) {
            Fragment page4 = new GongkuangtongjiFragment_();
            transaction.replace(R.id.content_frame, page4).commit();
        } else if (part_id.equals("5")) {
            Bundle bundle = new Bundle();
            XiaoxizhongxinFragment page5 = new XiaoxizhongxinFragment_();
            bundle.putString("intentData", loginmessage);
            page5.setArguments(bundle);
            transaction.replace(R.id.content_frame, page5).commit();
        } else if (part_id.equals("6")) {
            Fragment page6 = new DiaochawenjuanFragment_();
            transaction.replace(R.id.content_frame, page6).commit();
        }


        // configure the SlidingMenu
        sm = new SlidingMenu(this);
        sm.setMode(SlidingMenu.LEFT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        sm.setMenu(R.layout.left_menu_frame);
        getFragmentManager().beginTransaction().replace(R.id.left_menu_frame, new LeftMenuFragment()).commit();
    }

    public void setSlidingMenu(boolean enabled) {
        sm.setSlidingEnabled(enabled);
    }

    public void showLeftMenu() {
        sm.toggle();
    }

    /**
     * Returns the menu view's isShown result, which reflects the visibility of the view and its
     * ancestors rather than whether the menu is slid open.
     */
    public boolean isshowing() {
        if (sm.isShown()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled and consumed by returning true; the
        // matching key-up and every other key go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (sm.isMenuShowing()) {
                sm.toggle();
            } else {
                // A press at 10000 ms with mExitTime 0 shows the toast and stores 10000; a second
                // press at 12000 ms is within 3000 ms and exits, but one at 14000 ms would show
                // the toast again.
                if ((System.currentTimeMillis() - mExitTime) > 3000) {// 大于3秒
                    Toast.makeText(this,
                            getResources().getString(R.string.login_exit),
                            Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    BaseActivity.clearActivity();
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    public ISystemConfig getSystemconfig() {
        return systemconfig;
    }

    public void setSystemconfig(ISystemConfig systemconfig) {
        this.systemconfig = systemconfig;
    }

    public interface GetChildOnClick {
        void childOnClick(View v);
    }

    public void setGetChildOnClick(GetChildOnClick childOnClick) {
        this.getChildOnClick = childOnClick;
    }


    /**
     * 我的设备－－指派
     *
     * @param result
     */
    public void intentwodepaigong(String result) {
        // Replaces the content with a new service-management fragment carrying the result under
        // "wodeshebei" along with the login JSON; the transaction is not added to the back stack.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        FuWuguanliFragment page2 = new FuWuguanliFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("wodeshebei", result);
        bundle.putString("intentData", loginmessage);
        page2.setArguments(bundle);
        transaction.replace(R.id.content_frame, page2);
        transaction.commit();
    }

    private Dialog pwdDialog;//修改密码提示
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the password dialog is handled here: the positive button opens the reset-password
        // screen with the stored password as old_pwd and fanhuizhi set to 1, and both buttons
        // dismiss it.
        if (dialog == pwdDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {//去修改密码
                String pwd1 = SystemConfigFactory.getInstance(this).getSystemConfig().getPassword();
                Intent intent = new Intent(this, ResetpasswordActivity_.class);
                final Bundle b = new Bundle();
                b.putString("old_pwd", pwd1);
                b.putInt("fanhuizhi", 1);
                intent.putExtras(b);
                startActivity(intent);//跳转密码修改页面
                dialog.dismiss();
            }
            if (which == DialogInterface.BUTTON_NEGATIVE) {//取消按钮
                dialog.dismiss();
            }
        }
    }

    public void showWaiting() {

    }

    public void closeWaiting() {

    }

    @Override
    public void onClick(View v) {

    }
}
