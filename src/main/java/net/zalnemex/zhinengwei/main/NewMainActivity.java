/*
 * Hosts the four-tab main screen shown after login. onCreate binds the views, then initData reads
 * the stored login JSON: it picks the start tab and part id, turns the fun_list array into the
 * shared lock map and home menu list, reads the password-expiry days and may register the device
 * for push. initView has to run after that, because it picks the third tab's fragment from the
 * home list. The push-registration reply comes back through handler into regPushMsgAction, and
 * each tab change reported by the adapter adds a status-bar spacer view.
 */
package net.zalnemex.zhinengwei.main;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.control.AppCommonControl;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodepgFragment_;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PaiGongFragment_;
import net.zalnemex.zhinengwei.main.fragment.HomeFragment;
import net.zalnemex.zhinengwei.main.fragment.MineFragment;
import net.zalnemex.zhinengwei.shebei.ui.MyFactoryShebeiFragment_;
import net.zalnemex.zhinengwei.utils.ConstUtil;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;

/**
 * Implements the adapter's listener so that tab switches reach OnRgsExtraCheckedChanged.
 */
public class NewMainActivity extends BaseActivity implements FragmentTabAdapter.OnRgsExtraCheckedChangedListener {
    @BindView(R.id.main_tabs_rg)
    RadioGroup mainTabsRg;
    @BindView(R.id.main_tab_three)
    RadioButton main_tab_three;

    @BindView(R.id.main_tab_content)
    FrameLayout mainTabContent;

    private Dialog pwdDialog;  //密码过期,修改密码需要的提示框

    /**
     * A "fragmentindex" extra overrides this value in initData and in onNewIntent.
     */
    private int mFragmentIndex = 0;     //用来标记显示默认显示fragment中的哪个

    /**
     * Days until the password expires, read from pwd_expire in the login JSON; 0 when the key is
     * absent, and 0 shows no dialog.
     */
    private int daoqi = -1;

    /**
     * Read from today_sign in the login JSON and forced to 1 when ConstUtil.QIANDAO is set.
     */
    private int today_sign = -1;
    List<Fragment> listFrag;
    FragmentTabAdapter adapter;
    Context mContext;

    @Override
    public void onResume() {
        super.onResume();

        //启动上传文件服务
        ((MyApplication) getApplication()).startUpDataService();

        // Besides starting the service through the application, each resume broadcasts on the
        // upload-service action with a "params" extra holding the JSON text {"action":"start"}.
        Intent intent = new Intent(AppBroadcastConst.getOpenUpLoadServiceFilterActionStr());
        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<>();
        map.put("action", "start");
        bundle.putSerializable("params", "" + JsonUtils.toJson(map));
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        //启动上传文件服务
        ((MyApplication) getApplication()).startUpDataService();
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    private String loginmessage = "";   //存储登录返回信息

    /**
     * Maps function ids to slot numbers; built in initFunList and copied into
     * MyApplication.mmLockMap.
     */
    private Map<String, Integer> mLockMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Binding must come before initView, which reads main_tab_three and mainTabsRg.
        ButterKnife.bind(this);
        mContext = this;

        //针对状态栏和虚拟导航的背景问题
        setStatusBarView(0);

        // initData fills MyApplication.homeFunlist, which initView then reads, so this order
        // matters.
        initData();
        initView();
    }

    //处理消息的handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // regPushMsg passes a message from this handler to the login control, and the reply
            // arrives here with obj expected to be the response JSON String.
            String result = (String) msg.obj;
            // 处理推送注册结果
            regPushMsgAction(result);
        }
    };

    private void initData() {
        Intent lastIntent = getIntent();
        // An incoming "fragmentindex" extra replaces the default first tab.
        if (lastIntent != null && lastIntent.hasExtra("fragmentindex")) {
            mFragmentIndex = lastIntent.getIntExtra("fragmentindex", 0);
        }
        // Stored login reply JSON; initFunList and the expiry fields below both parse it, so it
        // must be loaded first.
        loginmessage = SystemConfigFactory.getInstance(mContext).getSystemConfig().getjsonResult();

        setSystemconfig(SystemConfigFactory.getInstance(this).getSystemConfig());

        // A temporary part id of 0 or more wins over the configured one and is then reset to -1,
        // so it applies to a single launch; e.g. temp 7 gives part_id "7", and the next launch
        // uses getPartID().
        if (AppCommonControl.getTempPartId() < 0) {
            part_id = getSystemconfig().getPartID();
        } else {
            part_id = AppCommonControl.getTempPartId() + "";
            AppCommonControl.setTempPartId(-1);
        }

        initFunList();

        // 友盟测试登录统计
        MobclickAgent.setDebugMode(true);

        Map<String, Object> backMap01 = new HashMap<>();
        // Keys missing from the login JSON give 0 through MapUtils.getIntValue.
        Map<String, Object> backMap03 = JsonUtils.fromJsonToCaseInsensitiveMap(loginmessage);
        // 密码过期时间
        daoqi = MapUtils.getIntValue(backMap03, "pwd_expire", 0);
        today_sign = MapUtils.getIntValue(backMap03, "today_sign", 0);

        // Push registration and enabling are skipped when XIAOXITAG is "1"; the enable callback
        // only logs on success.
        if (!ConstUtil.XIAOXITAG.equals("1")) {
            regPushMsg(ConstUtil.PUSH_DEVICETOKEN);
            // 开启推送
            PushAgent.getInstance(mContext).enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    Log.d("NewMainActivity", "开启推送");
                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }

        if (ConstUtil.QIANDAO) {
            today_sign = 1;
        }

        // Runs after daoqi has been read, since the dialog depends on it.
        Dialog();
    }

    /**
     * Part id picked in initData, either the one-shot temporary id or the configured one.
     */
    private String part_id;

    //初始化功能菜单
    private void initFunList() {
        // A missing "fun_list" key yields an empty list, which leaves both shared collections
        // below empty.
        Map backMap = JsonUtils.fromJsonToHashMap(loginmessage);
        // 存储功能菜单
        List funList = (List) MapUtils.getObject(backMap,"fun_list",new ArrayList());
        mLockMap = new HashedMap();
        List<String> mHomeFunList = new ArrayList<>();

        // Each entry must be a String. Paired ids share a slot: 531 and 537 both map to 0, and so
        // on up to 536 and 542 mapping to 5, while 543 and 544 take 6 and 7. Any other id is
        // ignored by this loop.
        for (int i = 0; i < funList.size(); i++) {
            String funId = (String) funList.get(i);
            switch (funId) {
                case "531":
                case "537":
                    mLockMap.put(funId, 0);
                    break;
                case "532":
                case "538":
                    mLockMap.put(funId, 1);
                    break;
                case "533":
                case "539":
                    mLockMap.put(funId, 2);
                    break;
                case "534":
                case "540":
                    mLockMap.put(funId, 3);
                    break;
                case "535":
                case "541":
                    mLockMap.put(funId, 4);
                    break;
                case "536":
                case "542":
                    mLockMap.put(funId, 5);
                    break;
                case "543":
                    mLockMap.put(funId, 6);
                    break;
                case "544":
                    mLockMap.put(funId, 7);
                    break;
                default:
            }
        }

        // The home list order is fixed by these checks, not by fun_list order: a fun_list of [504,
        // 506] gives a home list of [506, 504].
        if (funList.contains("506")) {
            mHomeFunList.add("506");
        }
        if (funList.contains("530")) {
            mHomeFunList.add("530");
        }
        if (funList.contains("505")) {
            mHomeFunList.add("505");
        }
        if (funList.contains("508")) {
            mHomeFunList.add("508");
        }
        // 客户报修
        if (funList.contains("502")) {
            mHomeFunList.add("502");
        }
        // 服务管理
        if (funList.contains("503")) {
            mHomeFunList.add("503");
        }
        if (funList.contains("504")) {
            mHomeFunList.add("504");
        }

        // 存储服务菜单权限
        MyApplication.mmLockMap.clear();
        // Clear followed by putAll replaces any entries left from an earlier login.
        MyApplication.mmLockMap.putAll(mLockMap);

        // 存储主页绑定菜单
        MyApplication.homeFunlist.clear();
        // initView reads this list right after, to choose the third tab.
        MyApplication.homeFunlist.addAll(mHomeFunList);
    }

    private void initView() {
        // Tab order is HomeFragment, MyFactoryShebeiFragment_, the third tab, then MineFragment;
        // it has to line up with the RadioButton order in mainTabsRg, because onNewIntent checks
        // the child at the same index.
        listFrag = new ArrayList<>();
        listFrag.add(new HomeFragment());
        listFrag.add(new MyFactoryShebeiFragment_());
        // With 502 present, the third tab shows PaiGongFragment_. Otherwise it shows
        // FuWuguanliWodepgFragment_, and 503 is dropped from the shared home list, so later
        // readers of that list no longer see it.
        if (MyApplication.homeFunlist.contains("502")) {
            listFrag.add(new PaiGongFragment_());
            main_tab_three.setText("服务派工");
        } else {
            listFrag.add(new FuWuguanliWodepgFragment_());
            MyApplication.homeFunlist.remove("503");
            main_tab_three.setText("我的派工");
        }
        listFrag.add(new MineFragment());
        // The adapter starts on mFragmentIndex and reports tab switches back to this activity.
        adapter = new FragmentTabAdapter(getFragmentManager(),
                listFrag, R.id.main_tab_content, mainTabsRg, mFragmentIndex);
        adapter.setOnRgsExtraCheckedChangedListener(this);
    }


    /**
     * 重写onNewIntent，用来显示不同Fragment
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.hasExtra("fragmentindex")) {
            // Checking the button lets the RadioGroup switch tabs; the index must be a valid child
            // position of mainTabsRg holding a RadioButton, or the lookup or cast fails.
            mFragmentIndex = intent.getIntExtra("fragmentindex", 0);
            ((RadioButton) mainTabsRg.getChildAt(mFragmentIndex)).setChecked(true);
        }
    }

    /**
     * 密码过期提示框
     */
    private void Dialog() {
        // Shown when daoqi is at most 15 and not 0; e.g. 10 shows a message built from login_time
        // + 10 + login_day, while 0 (also the default when pwd_expire is missing) shows nothing.
        if (daoqi <= 15 && daoqi != 0) {
            pwdDialog = DialogUtils.createDialog(this,getString(R.string.login_changepassword), getString(R.string.login_cancel), getString(R.string.login_expire), getString(R.string.login_time) + daoqi + getString(R.string.login_day));
            pwdDialog.show();

        }
    }

    /**
     * Dialog 点击监听
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only clicks on the expiry dialog are handled. BUTTON1 opens the reset screen with the
        // stored password as "old_pwd" and "fanhuizhi" set to 1, while BUTTON2 only dismisses the
        // dialog.
        if (dialog == pwdDialog) {
            // 点击了更改密码
            if (which == DialogInterface.BUTTON1) {
                String oldpws;
                ISystemConfig SystemConfig = SystemConfigFactory.getInstance(this).getSystemConfig();
                oldpws = SystemConfig.getPassword();
                Intent intent = new Intent(this, ResetpasswordActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("old_pwd", oldpws);
                bundle.putInt("fanhuizhi",1);
                intent.putExtras(bundle);
                startActivity(intent);
                dialog.dismiss();
            }
            //点击了取消
            if (which == DialogInterface.BUTTON2) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int viewId) {
        // Called on every tab change reported by the adapter.
        setStatusBarView(viewId);
    }


    private void setStatusBarView(int viewId) {
        //针对透明状态栏和虚拟导航栏
        Window window = getWindow();
        // Makes the status bar translucent and places a transparent view of the status bar's
        // height at the top of the decor view; each call adds another such view.
        ViewGroup rootView = (ViewGroup) window.getDecorView();
        View mainContent = new View(window.getContext());
        int statusHeight = getStatusBarHeight(window.getContext());
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, statusHeight);
        lp.gravity = Gravity.TOP;

        mainContent.setLayoutParams(lp);
        mainContent.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTransparent));

        ViewGroup parent = rootView;
        parent.addView(mainContent);
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; if the lookup returns no id, the
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private ISystemConfig systemconfig;

    public ISystemConfig getSystemconfig() {
        return systemconfig;
    }

    public void setSystemconfig(ISystemConfig systemconfig) {
        this.systemconfig = systemconfig;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // A back press within 3000 ms of the last toast exits. For example, a press at time t
            // shows the toast, and a second press at t+2000 calls BaseActivity.clearActivity and
            // finishes. A second press at t+4000 would show the toast again instead.
            if ((System.currentTimeMillis() - mExitTime) > 3000) {
                Toast.makeText(this, getResources().getString(R.string.login_exit), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                BaseActivity.clearActivity();
                finish();
            }
            // The back key-down is consumed in both branches, so only other keys and actions reach
            // super.
            return true;

        }
        return super.dispatchKeyEvent(event);

    }

    public void showWaiting() {
    }

    public void closeWaiting() {

    }

    //注册推送服务
    public void regPushMsg(String device_token) {
        // The request is an envelope of fun, vst, ver and token plus "data", which holds the
        // userid/channel_id map already turned into JSON text, so data sits as a string inside the
        // outer JSON.
        String user_id = SystemConfigFactory.getInstance(mContext).getSystemConfig().getUserId();
        String request_token = SystemConfigFactory.getInstance(mContext).getSystemConfig().getToken();

        Map<String, Object> iDeviceTokenBean = new HashMap<String, Object>();
        iDeviceTokenBean.put("userid", user_id);
        iDeviceTokenBean.put("channel_id", device_token);

        Map<String, Object> iDeviceTokenResultBean = new HashMap<String, Object>();
        iDeviceTokenResultBean.put("fun", "regPushMsg");
        iDeviceTokenResultBean.put("vst", "3");
        iDeviceTokenResultBean.put("ver", "1.0.0");
        iDeviceTokenResultBean.put("token", request_token);
        iDeviceTokenResultBean.put("data", JsonUtils.toJson(iDeviceTokenBean));


        String iDeviceTokenResultJson = JsonUtils.toJson(iDeviceTokenResultBean);

        // The reply is delivered through a message from handler and ends up in regPushMsgAction.
        LoginControlFactory.getControl().regPushMsg(
                mContext,
                handler.obtainMessage(),
                iDeviceTokenResultJson);

    }

    public void regPushMsgAction(String obj) {

        Log.e("result", "result===" + obj);

        Map backMap = JsonUtils.fromJsonToCaseInsensitiveMap(obj);
        int iResultCode = MapUtils.getIntValue(backMap, "resultCode", 0);
        // Any nonzero resultCode stops here without logging; a missing one counts as 0 and
        // continues.
        if (iResultCode != 0) {
            return;
        }
        String resultContent = MapUtils.getString(backMap, "resultContent", "");

        if (StringUtils.isNotBlank(resultContent)) {
            Map resultContentMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
            Map StatusMap = MapUtils.getMap(resultContentMap, "status", new HashMap());
            Map DataMap = MapUtils.getMap(resultContentMap, "data", new HashMap());
            // A missing status map or code defaults to 200 and is logged as success; a blank
            // resultContent logs nothing at all.
            int iCode = MapUtils.getIntValue(StatusMap, "code", 200);
            if (iCode != 200) {
                Log.e("NewM_regPushMsgAction", "推送注册失败");
                return;
            } else {
                Log.i("NewM_regPushMsgAction", "推送注册成功");
            }
        }
    }
}
