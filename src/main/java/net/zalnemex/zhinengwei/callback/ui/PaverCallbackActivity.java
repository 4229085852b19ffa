/*
 * Shows one vehicle passed in the intent as the "vclitem" extra, hosts three tabs built from its
 * id, and sends a call-back request guarded by a verification code sent for the user's bound
 * phone. A click on the get-code button checks the first tab's settings, starts a 60-second
 * countdown on that button and asks the server for a code; getVerifyCodeSuccess stores the reply
 * in verfiyCode. A commit click checks the same settings again, compares the typed code with the
 * stored one and posts the request, and callMonitorCallBack reports success. Tab changes update
 * fragmentIndex, which limits both requests to the first tab, and going back to that tab drops the
 * stored code and stops the countdown.
 */
package net.zalnemex.zhinengwei.callback.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.fragment.FragmentTabAdapter;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.bean.CallBackRequestBean;
import net.zalnemex.zhinengwei.callback.control.CallBackControlFactory;
import net.zalnemex.zhinengwei.callback.fragment.BasicInforagment;
import net.zalnemex.zhinengwei.callback.fragment.CallBackFragment;
import net.zalnemex.zhinengwei.callback.fragment.ParameterInfoFragment;
import net.zalnemex.zhinengwei.lockvehicle.bean.VerifyCode;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.utils.CountDownTime;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Implements the tab adapter's listener so OnRgsExtraCheckedChanged is told the index of each
 * newly checked tab.
 */
public class PaverCallbackActivity extends BaseActivity implements FragmentTabAdapter.OnRgsExtraCheckedChangedListener {


    @BindView(R.id.title_img_back)
    ImageView titleImgBack;//左键

    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;//左键大

    @BindView(R.id.title_topbar)
    TextView titleTopbar;//标题


    @BindView(R.id.tv_equipment_name)
    TextView tvEquipmentName;//设备名称

    @BindView(R.id.chb_power)
    CheckBox chbPower;//电源状态

    @BindView(R.id.chb_lock_status)
    CheckBox chbLockStatus;//锁车状态

    @BindView(R.id.tv_c_time)
    TextView tvCTime;//通讯时间

    @BindView(R.id.tv_location)
    TextView tvLocation;//位置

    @BindView(R.id.rb_paver_callback)
    RadioGroup rbPaverCallback;//导航栏

    @BindView(R.id.btn_get_verifycode)
    TextView btnGetVerifycode;//获取验证码

    @BindView(R.id.ed_code)
    EditText edCode;//输入验证码

    @BindView(R.id.btn_clear)
    TextView btnClear;//清除按钮

    @BindView(R.id.btn_commit)
    TextView btnCommit;//提交按钮

    @BindView(R.id.layout_commit)
    LinearLayout layoutCommit;//回叫按钮容器

    @BindView(R.id.fm_content)
    FrameLayout fmContent;
    @BindView(R.id.btn_panel)
    Button btnPanel;
    /**
     * Read once in initData from the system config; the code request uses this token, while
     * callMonitor reads the token again.
     */
    private String acntid, token;
    /**
     * Created on the first code request or the first switch to tab 0, and kept so the tab switch,
     * the reply handler and onDestroy can cancel it.
     */
    private CountDownTime mCountDownTime;//倒计时器
    /**
     * Stays null until showData runs; entry 0 must be the CallBackFragment, since getVerifyCode
     * and callMonitor cast it to read the request settings.
     */
    private List<Fragment> listFrag;
    private FragmentTabAdapter mFragmentTabAdapter;
    Context mContext;
    private VclListItem vclItem;
    /**
     * Index of the selected tab, 0 until the first tab event; it is also passed to the adapter as
     * its starting index.
     */
    private int fragmentIndex;
    /**
     * Set by getVerifyCodeSuccess and cleared when tab 0 is chosen again; checkVerfiyCode treats
     * null or an empty code as "not requested yet".
     */
    private VerifyCode verfiyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paver_callback);
        // Binding must come before initData, which writes into the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    private void initData() {
        titleTopbar.setText(getString(R.string.callback_title));
        acntid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
        Intent intent = getIntent();
        // Without this extra vclItem stays null, showData is skipped, and no tabs or adapter are
        // created.
        if (intent.hasExtra("vclitem")) {
            vclItem = (VclListItem) intent.getSerializableExtra("vclitem");
        }
        if (vclItem != null) {
            showData(vclItem);
        }


    }


    private void showData(VclListItem vcl) {
        tvEquipmentName.setText(vcl.getVcl_no());
        // Assumes the vehicle always carries a position object.
        tvLocation.setText(vcl.getVcl_position().getVcl_des());
        String t = vcl.getVcl_commtime();
        // A null or empty communication time is replaced by a placeholder string.
        if (StringUtils.isEmpty(t)) {
            t = getString(R.string.string_null_value);
        }
        tvCTime.setText(t);
        listFrag = new ArrayList<Fragment>();
        Fragment frag_1 = CallBackFragment.newInstance(vcl.getVcl_id());
        Fragment frag_2 = BasicInforagment.newInstance(vcl.getVcl_id());
        Fragment frag_3 = ParameterInfoFragment.newInstance(vcl.getVcl_id());
        listFrag.add(frag_1);
        listFrag.add(frag_2);
        listFrag.add(frag_3);
        // The adapter ties the three fragments to the radio group and the fm_content container.
        mFragmentTabAdapter = new FragmentTabAdapter(getFragmentManager(), listFrag, R.id.fm_content, rbPaverCallback, fragmentIndex);
        // Checking the first radio button selects the call-back tab; the listener is attached only
        // afterwards.
        RadioButton rb = (RadioButton) rbPaverCallback.getChildAt(0);
        rb.setChecked(true);
        mFragmentTabAdapter.setOnRgsExtraCheckedChangedListener(this);
        // Moves focus to the back-button area so no input field holds focus when the screen opens.
        titleLayoutLeft.setFocusable(true);
        titleLayoutLeft.setFocusableInTouchMode(true);
        titleLayoutLeft.requestFocus();
        titleLayoutLeft.requestFocusFromTouch();

    }

    /**
     * 判断验证码是否正确
     *
     * @return
     */
    private boolean checkVerfiyCode() {
        // Requires an exact, case-sensitive string match: with a stored code "4821", typed "4821 "
        // (trailing space) fails and shows the error toast.
        boolean checkFlag = false;
        if (verfiyCode == null || StringUtils.isEmpty(verfiyCode.getValidcode())) {
            ToastUtil.show(mContext, "请获取验证码!");
            return checkFlag;
        } else {
            checkFlag = edCode.getText().toString().equals(verfiyCode.getValidcode());
        }
        if (!checkFlag) {
            ToastUtil.show(mContext, "验证码错误");
        }
        return checkFlag;
    }

    /**
     * 功能描述: 获取验证码
     */
    private void getVerifyCode() {
        String phone = SystemConfigFactory.getInstance(this).getSystemConfig().getPhoneNumber();
        // Settings are checked only while the call-back tab is shown; the other tabs go straight
        // to the phone check.
        if (fragmentIndex == 0) {
              CallBackRequestBean  mCallBackRequestBean = ((CallBackFragment) (listFrag.get(0))).getData();
              // In model 1 the count must be at least 1, a count of exactly 1 is refused when an
              // interval is set, and a count above 1 needs an interval of at least 1. Count 1 with
              // interval 0 passes, count 1 with interval 5 is refused, and count 3 with interval 0
              // is refused.
              if(mCallBackRequestBean.getModel() == 1){//间隔次数
                   if(mCallBackRequestBean.getCallcount()<1){
                       ToastUtil.show(mContext, "请填写大于0的回叫次数");
                       return;
                   }
                   if(mCallBackRequestBean.getCalltime()>0&&mCallBackRequestBean.getCallcount()==1){
                       ToastUtil.show(mContext, "请填写大于1的回叫次数");
                       return;
                   }
                if(mCallBackRequestBean.getCallcount()>1&&mCallBackRequestBean.getCalltime()<1){
                    ToastUtil.show(mContext, "请填写大于1的回叫间隔");
                    return;
                }
            }else{
                  // Any other model needs between 1 and 53 selected parameter entries in the map.
                  if(mCallBackRequestBean.getMapGroupid()==null||mCallBackRequestBean.getMapGroupid().size()==0){
                      ToastUtil.show(mContext, "请选择至少一个或一组参数");
                      return;
                  }
                  if(mCallBackRequestBean.getMapGroupid()!=null&&mCallBackRequestBean.getMapGroupid().size()>53){
                      ToastUtil.show(mContext, "每次最多回叫53条参数");
                      return;
                  }
            }
        }
        // The phone check comes after the settings checks, so settings errors are shown first.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, "您尚未绑定手机号，请在设置页面填写");
            return;
        }

        // The 60000 ms countdown ticks every 1000 ms and starts before the request is sent;
        // failure replies cancel it in getVerifyCodeSuccess.
        if (mCountDownTime == null) {
            mCountDownTime = new CountDownTime(btnGetVerifycode, 60000L, 1000L);
        }
        mCountDownTime.start();
        // The inner map is turned into a JSON string and nested under "data" of the outer
        // envelope, so the request carries JSON inside a JSON string field.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", acntid);
        map.put("username_phone", phone);
        map.put("valid_type", "1");
        map.put("is_customer", "2");
        map.put("groupid", SystemConfigFactory.getInstance(this).getSystemConfig().getDG_GroupID());
        Map<String, Object> map_all = new HashMap<String, Object>();
        map_all.put("fun", "getValidCode");
        map_all.put("vst", "3");
        map_all.put("ver", "1.2");
        map_all.put("token", token);
        map_all.put("data", JsonUtils.toJson(map));
        String json = JsonUtils.toJson(map_all);
        // The first argument names getVerifyCodeSuccess, the public method that receives the
        // reply, so the two must stay in step.
        LoginControlFactory.getControl().getValidCode("getVerifyCodeSuccess", this, json);

    }

    /**
     * 功能描述: 获取验证码成功返回
     *
     * @param j
     */
    public void getVerifyCodeSuccess(String j) {
        // If the reply does not parse as a success, the countdown is stopped and the server's
        // detail text is shown.
        if (ParseJosnUtil.parseJson(j, this)) {
            verfiyCode = (VerifyCode) ParseJosnUtil.getBean(j, VerifyCode.class);
            // Code 0 leaves the countdown running; codes 1 to 3 cancel it with a message. Any
            // other code does nothing, but the bean is still stored. The timer here exists, since
            // getVerifyCode created it before sending.
            switch (verfiyCode.getResult_code()) {
                case 0://成功
                    break;
                case 1://失败
                    mCountDownTime.onCancel();
                    ToastUtil.show(this, "没有找到该用户");
                    break;
                case 2://失败
                    mCountDownTime.onCancel();
                    ToastUtil.show(this, "该用户没有绑定手机号码");
                    break;
                case 3://失败
                    mCountDownTime.onCancel();
                    ToastUtil.show(this, "该手机号已经存在");
                    break;
            }
        } else {
            if (mCountDownTime != null) {
                mCountDownTime.onCancel();
            }
            ToastUtil.show(this, ParseJosnUtil.getResponseDetail(j));
        }
    }


    /***
     * 等待显示
     */

    public void showWaiting() {
        ProgressUtil.show(this, R.string.loading);
    }

    /**
     * 关闭等待
     */
    public void closeWaiting() {
        ProgressUtil.hide();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates btnGetVerifycode after the activity ends.
        if (mCountDownTime != null) {
            mCountDownTime.onCancel();
        }
        super.onDestroy();
    }


    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
        fragmentIndex = index;
        switch (index) {
            case 0://呼叫监控
                layoutCommit.setVisibility(View.VISIBLE);
                // Going back to tab 0 stops any countdown and forgets the stored code and typed
                // text, so the user must ask for a new code before committing.
                if (mCountDownTime == null) {
                    mCountDownTime = new CountDownTime(btnGetVerifycode, 60000L, 1000L);
                } else {
                    mCountDownTime.onCancel();
                }
                verfiyCode = null;
                edCode.setText("");
                break;
            case 1://基本信息
                // The code and commit row is hidden on the two information tabs.
                layoutCommit.setVisibility(View.GONE);
                break;
            case 2://参数信息
                layoutCommit.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }


    /**
     * All five bound ids route here, and the view id picks the action.
     */
    @OnClick({R.id.title_layout_left, R.id.btn_get_verifycode, R.id.btn_clear, R.id.btn_commit, R.id.btn_panel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.btn_get_verifycode:
                getVerifyCode();
                break;
            case R.id.btn_clear:
                edCode.setText("");
                break;
            case R.id.btn_commit:
                callMonitor();
                break;
            case R.id.btn_panel://面板
                Intent intent_panel = new Intent(mContext, PanelDetailsActivity.class);
                intent_panel.putExtra("vcl_id",vclItem.getVcl_id());
                mContext.startActivity(intent_panel);
                break;
        }
    }

    /**
     * 功能描述:回叫
     */
    private void callMonitor() {
        // Defaults used when the tab is not the call-back tab; mpg_group is sent as an empty
        // string in every case.
        String mode = "1";
        String callcount = "";
        String calltime = "";
        String mpg_group = "";
        List<Map<String, String>> grouplist = new ArrayList<Map<String, String>>();
        //呼叫监控
        if (fragmentIndex == 0) {
             CallBackRequestBean mCallBackRequestBean = ((CallBackFragment) (listFrag.get(0))).getData();
            // The same rules as in getVerifyCode are checked again, since the tab's settings can
            // change after the code was requested.
            if(mCallBackRequestBean.getModel() == 1){//间隔次数
                if(mCallBackRequestBean.getCallcount()<1){
                    ToastUtil.show(mContext, "请填写大于0的回叫次数");
                    return;
                }
                if(mCallBackRequestBean.getCalltime()>0&&mCallBackRequestBean.getCallcount()==1){
                    ToastUtil.show(mContext, "请填写大于1的回叫次数");
                    return;
                }
                if(mCallBackRequestBean.getCallcount()>1&&mCallBackRequestBean.getCalltime()<1){
                    ToastUtil.show(mContext, "请填写大于1的回叫间隔");
                    return;
                }
                mode = "1";
                callcount =  mCallBackRequestBean.getCallcount()+"";
                calltime =  mCallBackRequestBean.getCalltime()+"";
            }else{
                 if(mCallBackRequestBean.getMapGroupid()==null||mCallBackRequestBean.getMapGroupid().size()==0){
                     ToastUtil.show(mContext, "请选择至少一个或一组参数");
                     return;
                 }
                if(mCallBackRequestBean.getMapGroupid()!=null&&mCallBackRequestBean.getMapGroupid().size()>53){
                    ToastUtil.show(mContext, "每次最多回叫53条参数");
                    return;
                }
                // Only the map's values are sent, each wrapped as its own {"mbi_id": value} entry
                // in map iteration order: {"a":"17","b":"22"} becomes
                // [{"mbi_id":"17"},{"mbi_id":"22"}].
                grouplist.clear();
                mode = "2";
                Map<String, String> mGroup = mCallBackRequestBean.getMapGroupid();
                for(String key : mGroup.keySet()){
                    Map<String,String> x = new HashMap<String,String>();
                    x.put("mbi_id",mGroup.get(key));
                    grouplist.add(x);
                }
            }
            // The code is checked only after the settings pass, so settings errors are reported
            // before code errors.
            if(!checkVerfiyCode()){
                return;
            }
            Map<String, Object> data_map = new HashMap<String,Object>();
            data_map.put("vcl_id",vclItem.getVcl_id());
            data_map.put("mode",mode);
            data_map.put("callcount",callcount);
            data_map.put("calltime",calltime);
            data_map.put("mpg_group",mpg_group);
            data_map.put("grouplist",grouplist);
            String token = SystemConfigFactory.getInstance(mContext).getSystemConfig().getToken();
            Map<String, Object> map_all = new HashMap<String, Object>();
            // The function name comes from a string resource, and this request uses version "1.0"
            // where the code request uses "1.2".
            map_all.put("fun", getString(R.string.callMonitor));
            map_all.put("vst", "3");
            map_all.put("ver", "1.0");
            map_all.put("token", token);
            map_all.put("data", JsonUtils.toJson(data_map));
            String json = JsonUtils.toJson(map_all);
            // "callMonitorCallBack" names the public method below that receives the reply.
            CallBackControlFactory.getControl().callMonitor("callMonitorCallBack",this,json);
        }

    }

    /**
     * 功能描述:回叫成功返回数据
     */
    public void  callMonitorCallBack( String j){
        // Only a successful parse produces a message here; a failed one shows nothing from this
        // method.
        if (ParseJosnUtil.parseJson(j, mContext)) {
            ToastUtil.show(mContext, "回叫成功");
        }
    }
}
