/*
 * Drives a screen for setting lock or unlock rules on one vehicle and for viewing its records and
 * reports. The vehicle comes either as JSON in the launching intent or from a getLockVclList
 * lookup by vcl_no. Both paths end in initData, which fills the header, requests the current
 * setting summary and builds four tab fragments. Committing a rule is a fixed sequence:
 * getVerifyCode starts a 60-second countdown and requests a code. setVclLock then checks the
 * selection and the typed code before showing a confirmation dialog, and its positive button runs
 * doVclLock. Each request is a JSON envelope whose reply goes to the public method of the same
 * name as the tag passed with it.
 */
package net.zalnemex.zhinengwei.lockvehicle.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.lockvehicle.bean.LockSetDetail;
import net.zalnemex.zhinengwei.lockvehicle.bean.Lockset;
import net.zalnemex.zhinengwei.lockvehicle.bean.VehilcleItem;
import net.zalnemex.zhinengwei.lockvehicle.bean.VerifyCode;
import net.zalnemex.zhinengwei.lockvehicle.control.LockVehicleSettingControlFactory;
import net.zalnemex.zhinengwei.utils.CountDownTime;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;

/**
 * 锁车设置页面
 */
public class LockVehicleSettingActivity extends BaseActivity implements View.OnClickListener,
    FragmentTabAdapter.OnRgsExtraCheckedChangedListener{

    /**
     * Tag passed with the getVclDetail request; its text equals the name of the public handler
     * getVclDetailSuccess.
     */
    private final String GETVCLDETAILSUCCESS="getVclDetailSuccess";
    private static final String SETVCLLOCKSUCCESS="setVclLockSuccess";
    private final String GETLOCKVCLLISTSUCCESS="getLockVclListSuccess";
    /**
     * Index of the selected tab: 0 lock settings, 1 unlock settings, 2 lock records, 3 car report,
     * matching the order of listFrag.
     */
    private int fragmentIndex;
    private TextView tvTitle;
    private TextView tvLeft;
    private FragmentTabAdapter mFragmentTabAdapter;
    private List<Fragment> listFrag;
    private RadioGroup rgSelected;
    private RelativeLayout title_layout_left;
    private TextView activity_lock_vehicle_setting_tv_title;
    private TextView activity_lock_vehicle_setting_tv_c_time;//通讯时间
    private TextView activity_lock_vehicle_setting_tv_location;
    private TextView activity_lock_vehicle_setting_tv_workhours;//工作小时数
    private TextView activity_lock_vehicle_setting_tv_signal_status;//信号状态
    private CheckBox chb_power;
    private CheckBox chb_lock_status;
    private TextView activity_lock_vehicle_setting_tv_setting_status;
    private LinearLayout layout_commit;//显示验证码和提交的区域
    private TextView btn_get_verifycode;//获取验证码
    private EditText ed_code;//输入验证码
    private TextView btn_clear;//取消设置
    private TextView btn_commit;//提交设置
    private String acntid;//用户ID
    private String token;
    private String lockAuthority;//判断用户是否有该机型锁或解锁权限
    /**
     * Set in initData from the first character of vcl_software: '3' gives 2, any other character
     * gives 1; stays 0 when vcl_software is empty.
     */
    private int velType;//车机类型
    private VehilcleItem vehilcleItem;
    private int curStatus;
    private CountDownTime mCountDownTime;
    /**
     * Reply from the last code request; set to null after every commit or tab change so a new code
     * is needed each time.
     */
    private VerifyCode verfiyCode;
    /**
     * Selection read from the active settings fragment by setVclLock and sent later by doVclLock
     * once the dialog is confirmed.
     */
    private Map<Integer, LockSetDetail> lockSetDetail;
    /**
     * The confirmation dialog from setVclLock; onClick(DialogInterface, int) acts only on this
     * instance.
     */
    private Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_vehicle_setting);
        intiData();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates btn_get_verifycode after the screen is
        // closed.
        if (mCountDownTime != null) {
            mCountDownTime.onCancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_layout_left:
            finish();
            break;
        case R.id.btn_get_verifycode:
            getVerifyCode();
            break;

        case R.id.btn_clear:
            // Clears only the inputs of the active settings tab; on tabs 2 and 3 nothing is
            // cleared, and the commit area is hidden there.
            if(listFrag != null && fragmentIndex == 0){
                ((LockSettingFragment)listFrag.get(0)).clearData();
            }else if(listFrag != null && fragmentIndex == 1){
                ((UnLockSettingFragment)listFrag.get(1)).clearData();
            }
            break;
        case R.id.btn_commit:
            setVclLock();
            break;
        default:
            break;
        }
    }

    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
        // Stored for every tab so setVclLock, btn_clear and setVclLockSuccess know which settings
        // fragment is active.
        fragmentIndex=index;
        if (index == 0 || index==1) {
            layout_commit.setVisibility(View.VISIBLE);
            // Switching between settings tabs discards any pending code: the countdown is created
            // on first use or cancelled, and the stored reply and typed text are cleared.
            if (mCountDownTime == null) {
                mCountDownTime = new CountDownTime(btn_get_verifycode, 1000 * 60, 1000);
            }else {
                mCountDownTime.onCancel();
            }
            verfiyCode=null;
            ed_code.setText("");
        }else {
            // Indexes other than 0 to 3 only update fragmentIndex and leave the commit area as it
            // was.
            if (index==2 || index == 3) {
                layout_commit.setVisibility(View.GONE);
            }
        }

    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other dialogs are ignored; a positive press sends the rule before dismissing, a negative
        // press only dismisses.
        if (dialog == mDialog) {
          switch (which) {  
          case DialogInterface.BUTTON_POSITIVE:  
              doVclLock();
              dialog.dismiss();  
            break;  
          case DialogInterface.BUTTON_NEGATIVE:  
              dialog.dismiss();  
            break;  
        }  
        }
    }
    /**
     * 初始化数据
     */
    private void intiData() {
        // User id and token go into every request envelope built below, so they are read before
        // any request is sent.
        acntid=SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token=SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        title_layout_left=(RelativeLayout) findViewById(R.id.title_layout_left);
        tvLeft = (TextView) findViewById(R.id.title_tv_menu);
        tvTitle = (TextView) findViewById(R.id.title_topbar);
        rgSelected=(RadioGroup) findViewById(R.id.activity_lock_vehicle_setting_rg);
        activity_lock_vehicle_setting_tv_title=(TextView) findViewById(R.id.activity_lock_vehicle_setting_tv_title);
        activity_lock_vehicle_setting_tv_c_time=(TextView) findViewById(R.id.activity_lock_vehicle_setting_tv_c_time);
        activity_lock_vehicle_setting_tv_location=(TextView) findViewById(R.id.activity_lock_vehicle_setting_tv_location);
        activity_lock_vehicle_setting_tv_workhours=(TextView) findViewById(R.id.activity_lock_vehicle_setting_tv_workhours);
        activity_lock_vehicle_setting_tv_signal_status=(TextView) findViewById(R.id.activity_lock_vehicle_setting_tv_signal_status);
        activity_lock_vehicle_setting_tv_setting_status=(TextView) findViewById(R.id.activity_lock_vehicle_setting_tv_setting_status);
        chb_power=(CheckBox) findViewById(R.id.chb_power);
        chb_lock_status=(CheckBox) findViewById(R.id.chb_lock_status);
        activity_lock_vehicle_setting_tv_setting_status=(TextView) findViewById(R.id.activity_lock_vehicle_setting_tv_setting_status);
        //显示验证码和提交的区域
        layout_commit=(LinearLayout) findViewById(R.id.layout_commit);
        btn_get_verifycode=(TextView) findViewById(R.id.btn_get_verifycode);
        ed_code=(EditText) findViewById(R.id.ed_code);
        btn_clear=(TextView) findViewById(R.id.btn_clear);
        btn_commit=(TextView) findViewById(R.id.btn_commit);

        tvLeft.setText(R.string.string_lock_vehicle_setting_activity_wodeshebei);
        tvTitle.setText(R.string.string_lock_vehicle_setting_activity_title);
        title_layout_left.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_get_verifycode.setOnClickListener(this);

        // Runs last because showData may call initData, which writes into the views found above.
        showData();
    }
    /*
     * ------------------------------------------------发送网络请求---------------------------------------------------------
     */
    private void getVclDetail(){
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("acntid", acntid);
        dataMap.put("vcl_id", vehilcleItem.getVcl_id());

        // Every request uses the same envelope: fun names the server function, vst and ver are
        // fixed, and data holds the arguments already serialized to a JSON string, so they are
        // encoded twice.
        Map<String, Object> parm = new HashedMap();
        parm.put("fun", "getVclDetail");// 调用接口名称
        parm.put("vst", "3");
        parm.put("ver", "1.2");
        parm.put("token", token);
        parm.put("data", JsonUtils.toJson(dataMap));
        String jsonParm = JsonUtils.toJson(parm);
        LockVehicleSettingControlFactory.getControl().getVclDetail(GETVCLDETAILSUCCESS, LockVehicleSettingActivity.this, jsonParm);
    }
    public void getVclDetailSuccess(String result) {
        // parseJson decides success; on a failed reply the setting status text is left unchanged.
        if (ParseJosnUtil.parseJson(result, LockVehicleSettingActivity.this)) {
            Lockset lockset=(Lockset) ParseJosnUtil.getBean(result, Lockset.class);
            if (lockset!=null&&lockset.getLockset()!=null) {
                activity_lock_vehicle_setting_tv_setting_status.setText("");
                // The summary is split on the full-width comma and each part is put on its own
                // line, so "A，B" becomes "A\nB\n"; a missing lockset shows "未设置".
                String[] lockSettings=lockset.getLockset().split("，");
                StringBuilder sb=new StringBuilder();
                for (int i = 0; i < lockSettings.length; i++) {
                    sb.append(lockSettings[i]).append("\n");
                }
                activity_lock_vehicle_setting_tv_setting_status.setText(sb);
            }else {
                activity_lock_vehicle_setting_tv_setting_status.setText("未设置");
            }

        }

    }
    private void setVclLock(){
        // Without a terminal software value no rule can be sent, so the check happens before any
        // selection or code check.
        if (vehilcleItem == null || StringUtils.isEmpty(vehilcleItem.getVcl_software())) {
            ToastUtil.show(this, "请检查该设备是否有终端");
            return;
        }
        // Cleared first so that a failed check leaves no earlier selection for doVclLock to send.
        lockSetDetail=null;
        String title="请先选择锁车/解车类型";
        // Picks the map from the settings fragment of the active tab; on tabs 2 and 3 it stays
        // null and the generic prompt below is shown.
        switch (fragmentIndex) {
        case 0:
            title="请先选择锁车类型";
            lockSetDetail=((LockSettingFragment)listFrag.get(0)).getLockList();
            break;
        case 1:
            title="请先选择解车类型";
            lockSetDetail=((UnLockSettingFragment)listFrag.get(1)).getUnLockList();
            break;
        default:
            break;
        }
        if (lockSetDetail==null||lockSetDetail.size()==0) {
            ToastUtil.show(this,title);
            return;
        }
        // The typed code is checked before the dialog appears, so a confirmed dialog always sends
        // a rule with a matching code.
        if (!checkVerfiyCode()) {
            return;
        }
        String prompt="";
        // The default branch uses the lock prompt, but it is never reached, because tabs other
        // than 0 and 1 already returned with an empty selection.
        switch (fragmentIndex) {
        case 0:
            prompt=getString(R.string.string_lock_vehicle_setting_activity_lock_tips);
            break;
        case 1:
            prompt=getString(R.string.string_lock_vehicle_setting_activity_unlock_tips);
            break;
        default:
            prompt=getString(R.string.string_lock_vehicle_setting_activity_lock_tips);
            break;
        }
        mDialog=DialogUtils.createDialog(LockVehicleSettingActivity.this , getString(R.string.string_button_ok) , getString(R.string.string_button_cancle) , "提示" , prompt);
        mDialog.show();

    }
    /**
     * Sends the selection stored by setVclLock; it runs only from the positive dialog button.
     */
    private void doVclLock(){
        List<Map<String, Object>> lockList = new ArrayList<Map<String, Object>>();

        
        List<LockSetDetail> lockValue=new ArrayList<LockSetDetail>();
        // Entries are sent in the key-set iteration order of the map the fragment returned, one
        // locklist item per entry.
        for (Integer key:lockSetDetail.keySet()) {
            lockValue.add(lockSetDetail.get(key));
        }
        for (int i = 0; i < lockValue.size(); i++) {
            Map<String, Object> mlockkey = new HashedMap();
            mlockkey.put("locktype", lockValue.get(i).getLocktype());
            mlockkey.put("locktypedetail", lockValue.get(i).getLocktypedetail());
            mlockkey.put("lockpara", lockValue.get(i).getLockpara());
            mlockkey.put("locklo", lockValue.get(i).getLocklo());
            mlockkey.put("lockla", lockValue.get(i).getLockla());
            lockList.add(mlockkey);
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("acntid", acntid);
        dataMap.put("vcl_id", vehilcleItem.getVcl_id());
        dataMap.put("software", vehilcleItem.getVcl_software());
        dataMap.put("locklist", lockList);

        Map<String, Object> parm = new HashedMap();
        parm.put("fun", "setVclLock");
        parm.put("vst", "3");
        parm.put("ver", "1.2");
        parm.put("token", token);
        parm.put("data", JsonUtils.toJson(dataMap));
        String jsonParm = JsonUtils.toJson(parm);
        // The reply arrives in setVclLockSuccess; the lines after this run without waiting for it.
        LockVehicleSettingControlFactory.getControl().setVclLock(SETVCLLOCKSUCCESS, LockVehicleSettingActivity.this, jsonParm);
        // The countdown exists here, since a stored code only comes from getVerifyCode, which
        // creates it. Cancelling it and clearing the code forces a fresh code for the next commit.
        mCountDownTime.onCancel();
        verfiyCode=null;
        ed_code.setText("");
    }
    public void setVclLockSuccess(String result) {
        if (ParseJosnUtil.parseJson(result, LockVehicleSettingActivity.this)) {
            // The server detail text is shown when present; otherwise a fixed success message is
            // used.
            String info= ParseJosnUtil.getResponseDetail(result);
            ToastUtil.show(this, StringUtils.isEmpty(info)?"设置成功":info);
            // On success the active tab's inputs are cleared and the summary is fetched again, so
            // the status text shows the new rule.
            if (fragmentIndex == 0) {
                ((LockSettingFragment)listFrag.get(0)).clearData();
            }else if (fragmentIndex == 1) {
                ((UnLockSettingFragment)listFrag.get(1)).clearData();
            }
            getVclDetail();
        } else {
            String info= ParseJosnUtil.getResponseDetail(result);
            ToastUtil.show(this, StringUtils.isEmpty(info)?"设置失败":info);
        }
    }
    private void getVerifyCode() {
        // A code is sent to the bound phone number, so without one no request or countdown starts.
        String phone = SystemConfigFactory.getInstance(this).getSystemConfig().getPhoneNumber();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, "您尚未绑定手机号，请在设置页面填写");
            return;
        }

        // The countdown may already exist from a tab switch; otherwise it is made here with a
        // 60000 ms length (1000 * 60) and a 1000 ms tick on btn_get_verifycode.
        if (mCountDownTime == null) {
            mCountDownTime = new CountDownTime(btn_get_verifycode, 1000 * 60, 1000);
        }

        // Started before the request is sent; reply handlers cancel it when the code could not be
        // issued.
        mCountDownTime.start();

        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("userid", acntid);
        dataMap.put("username_phone", phone);
        dataMap.put("valid_type", "1");
        dataMap.put("is_customer", "2");
        dataMap.put("groupid", SystemConfigFactory.getInstance(this).getSystemConfig().getDG_GroupID());

        // fun 值为接口名称 ver接口版本号 ;
        // data 中为 实际参数
        Map<String, Object> parm = new HashMap<String, Object>();
        parm.put("fun", "getValidCode");
        parm.put("vst", "3");
        parm.put("ver", "1.2");
        parm.put("token", token);
        parm.put("data", JsonUtils.toJson(dataMap));
        String jsonParm = JsonUtils.toJson(parm);

        // The reply goes to getVerifyCodeSuccess; the tag is passed as a literal rather than a
        // field.
        LoginControlFactory.getControl().getValidCode("getVerifyCodeSuccess", this, jsonParm);
    }
    public void getVerifyCodeSuccess(String result) {
        if (ParseJosnUtil.parseJson(result, this)) {
            // The reply is kept whatever result_code says; checkVerfiyCode later only looks at its
            // validcode.
            verfiyCode = (VerifyCode) ParseJosnUtil.getBean(result, VerifyCode.class);

            // Code 0 keeps the countdown running; codes 1 to 3 cancel it and show the reason; any
            // other code does nothing more.
            switch (verfiyCode.getResult_code()) {
            case 0:// 获取成功
                break;
            case 1:// 没有找到该用户
                mCountDownTime.onCancel();
                ToastUtil.show(this, "没有找到该用户");
                break;
            case 2:// 未绑定手机号
                mCountDownTime.onCancel();
                ToastUtil.show(this, "该用户没有绑定手机号码");
                break;
            case 3:// 手机号已存在
                mCountDownTime.onCancel();
                ToastUtil.show(this, "该手机号已经存在");
                break;
            default:
                break;
            }

        } else {
            // On a failed reply the button is freed at once, and the server detail is shown, or a
            // default daily-limit message when the detail is empty.
            mCountDownTime.onCancel();
            String info = ParseJosnUtil.getResponseDetail(result);
            ToastUtil.show(this, StringUtils.isEmpty(info) ? "当天已达到获取验证码的上限" : info);
        }
    }

    /*
     * ------------------------------------------------逻辑代码---------------------------------------------------------
     */
    private void showData() {
        Intent intent=getIntent();
        if (intent!=null) {
            // getIntExtra's default of 1 is used only if the key exists but holds no int.
            if (intent.hasExtra("status")) {
                curStatus=intent.getIntExtra("status", 1);
            }
            // Permission data comes from the intent or, when absent, from the application-wide map
            // serialized to JSON; it is passed to both settings fragments.
            if (intent.hasExtra("mlockmap")) {
                lockAuthority = intent.getStringExtra("mlockmap");
            }else {
                lockAuthority = JsonUtils.toJson(MyApplication.mmLockMap);
            }
            // The extra holds the vehicle as JSON text. That same text is passed to initData as
            // vcl_id, just as getLockVclListSuccess passes the serialized vehicle.
            if (intent.hasExtra("vclitem")) {
                String vcl_id=intent.getStringExtra("vclitem");
                vehilcleItem = (VehilcleItem) ParseJosnUtil.JsontoBean(vcl_id, VehilcleItem.class);
                initData(vcl_id);
            }else {
                // Without a vehicle in the intent, the vehicle is looked up by the vcl_no extra
                // and initData runs later from getLockVclListSuccess.
                getLockVclList();
            }
        }
    }
    /**
     * Header views are filled only when the vehicle is present. The detail request and fragment
     * creation follow, and velType must be set before the fragments are built.
     */
    private void initData(String vcl_id){
        if (vehilcleItem != null) {

            activity_lock_vehicle_setting_tv_title.setText(vehilcleItem.getVcl_no() );
            activity_lock_vehicle_setting_tv_location.setText(vehilcleItem.getVcl_pstn() );
            activity_lock_vehicle_setting_tv_workhours.setText(vehilcleItem.getVcl_worktime() );
            String time=vehilcleItem.getVcl_commtime();
            if(StringUtils.isEmpty(time)){
                time=getString(R.string.string_null_value);
            }
            activity_lock_vehicle_setting_tv_c_time.setText(time);
            String signal = vehilcleItem.getVcl_signal();
            if (StringUtils.isNotEmpty(signal)) {
                // Mapping of the signal value: 255 means communication failure, 21 to 31 strong,
                // 13 to 20 medium, 7 to 12 weak, anything else the null text. For example, "18"
                // shows medium. Integer.parseInt throws NumberFormatException on text that is not
                // a whole number.
                int signalInt = Integer.parseInt(signal);
                if (signalInt == 255) {// 通讯失败
                    activity_lock_vehicle_setting_tv_signal_status.setText(R.string.activity_lock_vehicle_setting_communicate_error);
                } else if (signalInt <= 31 && signalInt >= 21) {// 信号强
                    activity_lock_vehicle_setting_tv_signal_status.setText(R.string.activity_lock_vehicle_setting_single_strong);
                } else if (signalInt <= 20 && signalInt >= 13) {// 信号中
                    activity_lock_vehicle_setting_tv_signal_status.setText(R.string.activity_lock_vehicle_setting_single_mid);
                } else if (signalInt <= 12 && signalInt >= 7) {// 信号弱
                    activity_lock_vehicle_setting_tv_signal_status.setText(R.string.activity_lock_vehicle_setting_single_weak);
                } else {// 无信号
                    activity_lock_vehicle_setting_tv_signal_status.setText(R.string.string_null_value);
                }
            } else {
                activity_lock_vehicle_setting_tv_signal_status.setText(R.string.string_null_value);
            }
            
            String vcl_software = vehilcleItem.getVcl_software();
            if (StringUtils.isNotEmpty(vcl_software)) {
                // For example, software "3xxx" gives velType 2 and "1xxx" gives 1.
                char flag=vcl_software.charAt(0);
                if (flag=='3') {
                    velType=2;
                }else {
                    velType=1;
                }
            }
            getVclDetail();
        }
        // Checked only when the vehicle reports exactly 1 for ACC or lock state.
        chb_power.setChecked(vehilcleItem.getVcl_engon()==1);//ACC状态
        chb_lock_status.setChecked(vehilcleItem.getVcl_lock()==1);//锁定状态
        // Insertion order fixes the tab indexes: lock 0, unlock 1, record 2, report 3. It must
        // match the casts in onClick, setVclLock and setVclLockSuccess.
        listFrag=new ArrayList<Fragment>();
        
        LockSettingFragment lockSettingFragment=LockSettingFragment.newInstance(velType,vcl_id,lockAuthority);
        CarReportFragment carReportFragment=CarReportFragment.newInstance(vehilcleItem.getVcl_id());
        LockRecordFragment lockRecordFragment=LockRecordFragment.newInstance(vehilcleItem.getVcl_id());
        UnLockSettingFragment unLockSettingFragment=UnLockSettingFragment.newInstance(velType, lockAuthority);
        listFrag.add(lockSettingFragment);
        listFrag.add(unLockSettingFragment);
        listFrag.add(lockRecordFragment);
        listFrag.add(carReportFragment);
        mFragmentTabAdapter=new FragmentTabAdapter(getFragmentManager(), listFrag, R.id.fm_content, rgSelected, fragmentIndex);
        // Checking the first radio button selects the lock settings tab, matching the initial
        // fragmentIndex of 0.
        RadioButton  rdoButton =(RadioButton) rgSelected.getChildAt(0);
        rdoButton.setChecked(true);
        mFragmentTabAdapter.setOnRgsExtraCheckedChangedListener(this);
        // Focus is moved to the title bar so that the code field does not start with focus.
        title_layout_left.setFocusable(true);  
        title_layout_left.setFocusableInTouchMode(true);  
        title_layout_left.requestFocus();  
        title_layout_left.requestFocusFromTouch();  
    }
    private boolean checkVerfiyCode(){

        // Fails when no code reply has arrived or it carries no code.
        if (verfiyCode == null || StringUtils.isEmpty(verfiyCode.getValidcode())) {
            ToastUtil.show(LockVehicleSettingActivity.this, "请获取验证码!");
            return false;
        }
        String inputVerfiyCode = ed_code.getText().toString();

        // Exact, case-sensitive comparison with no trimming, so "1234 " does not match "1234".
        boolean isVerfiy = inputVerfiyCode.equals(verfiyCode.getValidcode());
        if (!isVerfiy) {
            ToastUtil.show(LockVehicleSettingActivity.this, "验证码错误");
        }
        return isVerfiy;
    }
    /**
     * Public show and hide for the shared progress indicator, shown with the loading text.
     */
    public void showWaiting() {
        ProgressUtil.show(this , R.string.loading);
    }
    public void closeWaiting() {
        ProgressUtil.hide();
    }
    private void getLockVclList(){
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("acntid", acntid);
        // Filters are left empty except vcl_no and lockstate 3; only page 1 with up to 20 results
        // is requested.
        dataMap.put("vcl_no", getIntent().getStringExtra("vcl_no"));// the vehicle a push message names
        dataMap.put("clntname", "");
        dataMap.put("worktime_beg", "");
        dataMap.put("worktime_end", "");
        dataMap.put("lockstate", 3);
        dataMap.put("page_size", 20);
        dataMap.put("page", 1);

        Map<String, Object> parm = new HashedMap();
        parm.put("fun", "getLockVclList");// 调用接口名称
        parm.put("vst", "3");
        parm.put("ver", "1.2");
        parm.put("token", token);
        parm.put("data", JsonUtils.toJson(dataMap));
        String jsonParm = JsonUtils.toJson(parm);
        LockVehicleSettingControlFactory.getControl().getLockVclList(GETLOCKVCLLISTSUCCESS, LockVehicleSettingActivity.this, jsonParm);
    }
    /**
     * On success with a non-empty vcl_list, only the first vehicle is used; it is serialized back
     * to JSON so initData gets the same form as the intent path. An empty list or a failed reply
     * leaves the screen without tabs.
     */
    public void getLockVclListSuccess(String result) {
        if (ParseJosnUtil.parseJson(result, this)) {
            List<VehilcleItem> vehilcleItemList = (List<VehilcleItem>) ParseJosnUtil.getBeanList(result, "vcl_list", VehilcleItem.class);
            if(vehilcleItemList!=null&&vehilcleItemList.size()>0){
                vehilcleItem=vehilcleItemList.get(0);
                initData(JsonUtils.toJson(vehilcleItem));
            }
        }
    }
}
