/*
 * Runs the login screen: it restores remembered credentials and the selected group from the system
 * config, validates the form, and sends a login request whose reply is parsed and routed to a
 * gesture, welcome or main screen. The login button first asks for storage permission. On a first
 * login it logs in directly; otherwise it goes through checkVersion, which logs in only when no
 * update is pending. Replies come back through public handler methods named in each request
 * (afterLoginAction, afterdalidian). These handlers share fields such as systemconfig, userId,
 * token, part_id, DG_Prefix and dataMap. initRefreshWidget must assign systemconfig before any
 * handler reads it.
 */
package net.zalnemex.bulb.androidstandard.shared.login.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dalvik.system.PathClassLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.zalnemex.bulb.androidstandard.shared.R;
import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.shared.login.module.GroupEntity;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.androidstandard.utils.PackageManagerUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.LogShow;
import net.zalnemex.bulb.bases.util.MyImageView;
import net.zalnemex.zhinengwei.utils.PermissionsTool;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.fund.GestureEditActivity;
import net.zalnemex.bulb.fund.GestureVerifyActivity;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.DigestMD5;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.bulb.welcome.WelcomeActivity;
import net.zalnemex.myplatform.appupdater.receiver.ApkInstallReceiver;
import net.zalnemex.myplatform.appupdater.updater.Updater;
import net.zalnemex.myplatform.appupdater.updater.UpdaterConfig;
import net.zalnemex.myplatform.presenter.UpdaterPresenter;
import net.zalnemex.myplatform.view.DiaLogActivity;
import net.zalnemex.myplatform.view.IUpdaterView;
import net.zalnemex.ui.SpinnerPop;
import net.zalnemex.zhinengwei.control.AppCommonControl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

/**
 * 登录界面
 */
@EActivity(resName = "activity_login_new")
public class LoginActivity extends BaseActivity implements IUpdaterView {
    /**
     * The click handler picks its branch by comparing the clicked view with these bound fields by
     * identity.
     */
    @ViewById(resName = "login_btn_login")
    public Button btnLogin;
    @ViewById(resName = "login_txt_password")
    EditText txtPassword;
    @ViewById(resName = "login_check_autologin")
    CheckBox cbAutologin;
    @ViewById(resName = "login_check_rememberpassword")
    CheckBox cbRememberpassword;
    @ViewById(resName = "login_txt_username")
    EditText txtUsername;
    @ViewById(resName = "login_text_wjpassword")
    TextView wjpassword;
    @ViewById(resName = "login_touxiangtupian")
    MyImageView touxiangtupian;
    @ViewById(resName = "login_yinsi")
    TextView yinsi;
    @ViewById(resName = "tv_dailidian")
    TextView tv_dailidian;
    @ViewById(resName = "login_text_xinuresname")
    TextView xinuresname;
    /**
     * Built by checkVersionCallBack when the server reports a newer version.
     */
    private Dialog versionDialog;
    /**
     * onClick(DialogInterface, int) compares the dialog against this field; a positive click opens
     * the reset-password screen.
     */
    private Dialog pwdgDialog;
    @ViewById(resName = "login_fuwu")
    TextView fuwu;

    private static String logTag = "LoginActivity";
    /**
     * Comes from the chosen group in the popup or from the saved config. WriteToFile saves it back
     * together with the group name and ID.
     */
    private String DG_Prefix;
    /**
     * Filled from the "url" key of the version reply and opened by update(). It is null when the
     * reply has no url.
     */
    private String fuwuqiurl = "";
    /**
     * The no-network dialog; its negative button opens the wireless settings from
     * onClick(DialogInterface, int).
     */
    private Dialog netDialog;
    /**
     * Restored from the config when the password is remembered and replaced by the login reply. It
     * is sent with the version check and handed to the password screens, so it can still be null
     * before either has happened.
     */
    private String userId;
    private String part_id;
    private String imagepath;
    /**
     * Null until a login reply sets it; the register screen receives whatever value it holds.
     */
    private String token;
    /**
     * Starts at 0, so the first back press always falls outside the 3000 ms window and only shows
     * the exit toast.
     */
    private long mExitTime = 0;
    private ISystemConfig systemconfig;
    /**
     * onActivityResult matches this code to know the user is back from the unknown-sources
     * settings page.
     */
    private static int RequestCodeRequestInstallPackages = 1;
    /**
     * Read from the launching intent's extras, and 0 when absent. The value 2 forces the
     * gesture-edit screen after a successful login.
     */
    private int shouji = 0;
    /**
     * When this equals 1, a back press outside the exit window finishes the screen without the
     * toast.
     */
    private int set = 0;
    private String exitStr = "";
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * this activity exists.
     */
    ApkInstallReceiver receiver;
    /**
     * Holds the "data" object of the last successful login reply; its JSON is passed to whichever
     * screen opens next.
     */
    Map<String, Object> dataMap = null;
    ChuliPhoto vhuliphotopath = new ChuliPhoto(LoginActivity.this);
    /**
     * Created only in checkVersion; onActivityResult and showUploadFunList use it, so they depend
     * on checkVersion having run first.
     */
    private UpdaterPresenter mPersenter;
    PathClassLoader loader;

    /**
     * Returns null until initRefreshWidget or login() assigns the config, and every click and
     * reply handler depends on that.
     */
    public ISystemConfig getSystemconfig() {
        return systemconfig;
    }

    public void setSystemconfig(ISystemConfig systemconfig) {
        this.systemconfig = systemconfig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver listens for DOWNLOAD_COMPLETE broadcasts for the whole life of the
        // activity; onDestroy must undo this registration.
        super.onCreate(savedInstanceState);
        //广播
        receiver = new ApkInstallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onCreate having registered it.
        unregisterReceiver(receiver);
    }

    @AfterViews
    public void afterContentView() {
        // Builds a class loader over a fixed APK path, with this activity's own loader as its
        // parent.
        loader = new PathClassLoader("/data/app/net.zalnemex.zhinengwei.Zhinengwei.apk", getClassLoader());
        initRefreshWidget();
        initSetData();
    }

    @Click(resName = {"login_btn_login", "login_text_wjpassword", "login_text_xinuresname", "login_fuwu", "login_yinsi", "tv_dailidian"})
    public void onClick(View v) {
        if (v == btnLogin) {

            // All login work runs inside the permission callback. If storage is refused, the toast
            // below is the only effect.
            PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsTool.PerMissionCallBack() {
                @Override
                public void permissIsPass(String[] require, boolean result) {
                    if (result) {
                        hintKbTwo();    // 隐藏输入法
                        // These trimmed values are used only for validation here;
                        // beforeLoginAction reads the fields again itself.
                        String username = txtUsername.getText().toString().trim();
                        String password = txtPassword.getText().toString().trim();
                        // A blank username shows a toast and moves focus to that field, then
                        // stops. A blank password is handled the same way next.
                        if (StringUtils.isBlank(username)) {
                            ToastUtil.show(LoginActivity.this, LoginActivity.this.getString(R.string.input_uusername));
                            txtUsername.setFocusable(true);
                            txtUsername.setFocusableInTouchMode(true);
                            txtUsername.requestFocus();
                            return;
                        }
                        if (StringUtils.isBlank(password)) {
                            txtPassword.setFocusable(true);
                            txtPassword.setFocusableInTouchMode(true);
                            txtPassword.requestFocus();
                            ToastUtil.show(LoginActivity.this, LoginActivity.this.getString(R.string.login_pass));
                            return;
                        }
                        if (StringUtils.isBlank(username) && StringUtils.isBlank(password)) {
                            ToastUtil.show(LoginActivity.this, LoginActivity.this.getString(R.string.login_ursnamepass));
                            return;
                        }
                        // 不是第一次则直接进行版本检查，是第一次则进行登录
                        if (getSystemconfig().isFirstLogin()) {
                            beforeLoginAction();
                        } else {
                            checkVersion();

                        }
                        // These flags are stored at the moment of the click, whatever the login
                        // result turns out to be. Auto-login also sets remember-password, the same
                        // coupling that onCheckedChanged keeps for the boxes.
                        if (cbRememberpassword.isChecked()) {
                            clickCbRpwd();
                        } else {
                            getSystemconfig().setRememberPassword(false);
                        }
                        if (cbAutologin.isChecked()) {
                            clickCbRpwd();
                            clickCbAutoLogin();
                        } else {
                            getSystemconfig().setAutoLogin(false);
                        }
                    } else {
                        ToastUtil.show(LoginActivity.this, "操作失败，请授予存储权限");
                    }
                }
            }, this);

        }
        if (v == wjpassword) {
            // The typed password and the current userId go to the phone-check screen, and this
            // screen closes.
            String old_pwd = this.txtPassword.getText().toString();
            Intent intent = new Intent(LoginActivity.this, CheckTelActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("old_pwd", old_pwd);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        if (v == xinuresname) {
            // The registration screen receives the last login token (null before any login here),
            // and this screen finishes.
            Intent intent = new Intent(LoginActivity.this, RegisterActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            intent.putExtras(bundle);
            startActivity(intent);

            finish();
        }
        if (v == fuwu) {
            // The terms and privacy screens open without finishing, so back returns to the form.
            startActivity(new Intent(LoginActivity.this, FuwuXieActivity1.class));

        }
        if (v == yinsi) {
            startActivity(new Intent(LoginActivity.this, YinsiActivity1.class));
        }
        if (v == tv_dailidian) {
            getdalidian();
        }
    }

    /**
     * Requests the group list with a progress spinner that afterdalidian hides. Without a network
     * it shows netDialog instead, with this activity as the listener that opens settings.
     */
    private void getdalidian() {
        if (CommonUtils.isNetConn(this)) {
            ProgressUtil.show(this, this.getString(R.string.loading));
            // The string names the public afterdalidian method below, which receives the reply
            // text.
            LoginControlFactory.getControl().groups("afterdalidian", LoginActivity.this);
        } else {
            //网络不可用时弹出对话框
            netDialog = DialogUtils.createDialog(this, this, getString(R.string.login_cancel), getString(R.string.login_Settings), getString(R.string.login_Lost_tone), getString(R.string.login_tone_content));
            netDialog.show();
        }
    }

    /**
     * Parses a two-level reply: an outer resultCode, which counts as 0 when missing, and a
     * resultContent JSON string holding a "List" array of group maps. Code 1 and codes not listed
     * produce no message.
     */
    public void afterdalidian(final String stringResult) {
        ProgressUtil.hide();
        if (StringUtils.isNotBlank(stringResult)) {
            // A blank reply does nothing beyond hiding the spinner.
            Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap(stringResult);
            int resultCodeNum = MapUtils.getIntValue(result, "resultCode", 0);
            switch (resultCodeNum) {
                case -1:
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:
                    String contentJson1 = MapUtils.getString(result, "resultContent", "");
                    if (StringUtils.isNotBlank(contentJson1)) {
                        Map<String, Object> contentMap = JsonUtils.fromJsonToCaseInsensitiveMap(contentJson1);
                        List<GroupEntity> urlList = new ArrayList<>();
                        // A missing or non-list "List" entry leaves urlList empty, and the popup
                        // still opens with no rows.
                        if (contentMap.get("List") instanceof List) {
                            final List<Map<String, String>> listMap = (List<Map<String, String>>) contentMap.get("List");
                            for (int i = 0; i < listMap.size(); i++) {
                                Map<String, String> map = listMap.get(i);
                                GroupEntity legendEntity = new GroupEntity();
                                // Keys missing from a row become empty strings, so each row still
                                // yields a GroupEntity.
                                legendEntity.setDG_GroupID(MapUtils.getString(map, "DG_GroupID", ""));
                                legendEntity.setDG_Name(MapUtils.getString(map, "DG_Name", ""));
                                legendEntity.setDG_Prefix(MapUtils.getString(map, "DG_Prefix", ""));
                                legendEntity.setDG_CompanyName(MapUtils.getString(map, "DG_CompanyName", ""));
                                legendEntity.setDG_Password(MapUtils.getString(map, "DG_Password", ""));
                                urlList.add(legendEntity);
                            }
                        }
                        // The popup is as wide as tv_dailidian. Picking a row puts its name in the
                        // text, its group ID in the tag and its prefix in DG_Prefix, which is
                        // exactly what WriteToFile saves later.
                        SpinnerPop spinnerPop = new SpinnerPop(this, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (parent.getAdapter().getItem(position) instanceof GroupEntity) {
                                    GroupEntity legendEntity = (GroupEntity) parent.getAdapter().getItem(position);
                                    tv_dailidian.setText(legendEntity.getDG_Name());
                                    tv_dailidian.setTag(legendEntity.getDG_GroupID());
                                    DG_Prefix = legendEntity.getDG_Prefix();
                                }
                            }
                        }, tv_dailidian.getWidth());
                        spinnerPop.addAll(urlList);
                        spinnerPop.show(tv_dailidian);
                    }
                    break;
                case 1:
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

    private void clickCbAutoLogin() {
        getSystemconfig().setAutoLogin(true);
    }

    private void clickCbRpwd() {
        getSystemconfig().setRememberPassword(true);
    }

    /**
     * Called only after a successful login. It clears the first-login flag, so the next button
     * press goes through checkVersion. Empty name or password values leave the stored ones
     * unchanged. The group is saved only when tv_dailidian has both non-blank text and a tag.
     */
    private void WriteToFile() {
        getSystemconfig().setFirstLogin(false);
        String uname = txtUsername.getText().toString().trim();
        String upwd = txtPassword.getText().toString().trim();
        if (StringUtils.isNotEmpty(uname)) {
            getSystemconfig().setUserName(uname);
        }
        if (StringUtils.isNotEmpty(upwd)) {
            getSystemconfig().setPassword(upwd);
        }
        if (StringUtils.isNotEmpty(tv_dailidian.getText().toString().trim()) && tv_dailidian.getTag() != null) {
            getSystemconfig().setDG_CompanyName(tv_dailidian.getText().toString().trim());
            getSystemconfig().setDG_GroupID(tv_dailidian.getTag().toString());
            getSystemconfig().setDG_Prefix(DG_Prefix);
        }
    }

    /**
     * 判断是否是第一次登录
     */
    private void checkFirstLogin() {
        if (getSystemconfig().isFirstLogin()) {
            getSystemconfig().setFirstLogin(true);
        }
    }

    /**
     * 记住密码
     */
    private void checkRememberPassword() {
        // Fills the form from the saved config only when remember-password is on.
        if (getSystemconfig().isRememberPassword()) {
            txtUsername.setText(getSystemconfig().getUserName());
            txtPassword.setText(getSystemconfig().getPassword());
            DG_Prefix = getSystemconfig().getDG_Prefix();
        }
    }

    /**
     * Builds the login request: a case-insensitive map with uid, the MD5 of the password, platform
     * "ad", the device model, the OS release, the app type and the version name. That map is
     * embedded as a JSON string in the "data" field of an envelope {fun:"login", vst:"3", ver,
     * token:"", data}, so data is JSON encoded twice.
     */
    private void beforeLoginAction() {
        if (CommonUtils.isNetConn(this)) {
            ProgressUtil.show(this, this.getString(R.string.loading));
            String strUname = txtUsername.getText().toString();
            String strUpwd = txtPassword.getText().toString();

            // This check is needed because the version-check paths reach this method without the
            // button's validation, for example from the automatic login() at startup. It hides the
            // spinner shown just above.
            if (StringUtils.isBlank(strUname) || StringUtils.isBlank(strUpwd)) {
                ProgressUtil.hide();
                return;
            }

            String model = android.os.Build.MODEL;

            String verision = android.os.Build.VERSION.RELEASE;


            Map<String, Object> cMap = new CaseInsensitiveMap();
            // Only the digest of the password leaves the device; the plain text stays in the
            // field.
            String md5pwd = DigestMD5.md5(strUpwd);
            cMap.put("uid", strUname);
            cMap.put("pwd", md5pwd);
            cMap.put("platform", "ad");
            cMap.put("model", model);
            cMap.put("sys_ver", verision);
            cMap.put("app_type", AppCommonControl.getAppType());
            cMap.put("version", CommonUtils.getVersionName(this));
            Map<String, Object> params = new HashMap<>();
            params.put("fun", "login");
            params.put("vst", "3");
            params.put("ver", getString(R.string.banbenhao));
            params.put("token", "");
            params.put("data", JsonUtils.toJson(cMap));
            String jsonstr = JsonUtils.toJson(params);
            // The reply is handed back by name to the public afterLoginAction method.
            LoginControlFactory.getControl().loginAction("afterLoginAction", this, jsonstr);
        } else {
            //网络不可用时弹出对话框
            netDialog = DialogUtils.createDialog(this, this, getString(R.string.login_cancel), getString(R.string.login_Settings), getString(R.string.login_Lost_tone), getString(R.string.login_tone_content));
            netDialog.show();
        }
    }

    /**
     * Two layers of status: the outer resultCode counts as 0 when missing and means a reply
     * arrived. Inside resultContent, status.code counts as 200 when missing. Only 200 reaches the
     * login logic; every other inner code maps to a string resource, and unknown codes fall back
     * to the 902 message.
     */
    public void afterLoginAction(final String stringResult) {
        ProgressUtil.hide();
        if (StringUtils.isNotBlank(stringResult)) {

            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(stringResult);
            int resultCode = MapUtils.getIntValue(map, "resultCode", 0);
            switch (resultCode) {
                case -1:
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:
                    String contentJson = MapUtils.getString(map, "resultContent", "");
                    if (StringUtils.isNotBlank(contentJson)) {
                        Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap(contentJson);
                        Map<String, Object> status = MapUtils.getMap(result, "status", new HashMap<String, Object>());
                        int codeNum = MapUtils.getIntValue(status, "code", 200);
                        switch (codeNum) {
                            case 200:
                                dataMap = MapUtils.getMap(result, "data", new HashMap<String, Object>());
                                // With no default given, a missing login_result reads as 0, which
                                // leads to the failure toasts further down.
                                int loginres = MapUtils.getIntValue(dataMap, "login_result");

                                token = MapUtils.getString(dataMap, "token", "");
                                userId = MapUtils.getString(dataMap, "userid", "");
                                part_id = MapUtils.getString(dataMap, "part_id", "");
                                List<String> funlist = new ArrayList<String>();
                                // Falls back to an empty list when fun_list is absent, so the role
                                // loops below simply find nothing.
                                funlist = (List<String>) MapUtils.getObject(dataMap, "fun_list", funlist);
                                //1.商家
                                String merchantFun = "502";
                                //2.维修店
                                String repairShopFun = "505";
                                //3.配件
                                String partsFun = "506";
                                //5.厂商
                                String makerFun = "507";
                                // 6.载重车维修站
                                String truckStationFun = "508";

                                // 角色没有对应的功能权限时按普通用户处理
                                boolean vvv = false;
                                // A role is kept only when fun_list contains its function code.
                                // Role 2 also accepts 503 or 504. Example: part_id "3" with
                                // fun_list ["502"] matches nothing and becomes "1"; part_id "2"
                                // with ["504"] stays "2". Any other non-blank role, such as "7",
                                // also becomes "1", while an empty part_id stays empty.
                                if (part_id.equals("2")) {
                                    for (int i = 0; i < funlist.size(); i++) {
                                        if (funlist.get(i).equals(merchantFun) || funlist.get(i).equals("503") || funlist.get(i).equals("504")) {
                                            part_id = "2";
                                            vvv = true;
                                        }
                                    }
                                } else if (part_id.equals("3")) {
                                    for (int i = 0; i < funlist.size(); i++) {
                                        if (funlist.get(i).equals(repairShopFun)) {
                                            part_id = "3";
                                            vvv = true;
                                        }

                                    }
                                } else if (part_id.equals("4")) {
                                    for (int i = 0; i < funlist.size(); i++) {
                                        if (funlist.get(i).equals(partsFun)) {
                                            part_id = "4";
                                            vvv = true;
                                        }

                                    }
                                } else if (part_id.equals("5")) {
                                    for (int i = 0; i < funlist.size(); i++) {
                                        if (funlist.get(i).equals(makerFun)) {
                                            part_id = "5";
                                            vvv = true;
                                        }
                                    }
                                } else if (part_id.equals("6")) {
                                    for (int i = 0; i < funlist.size(); i++) {
                                        if (funlist.get(i).equals(truckStationFun)) {
                                            part_id = "6";
                                            vvv = true;
                                        }
                                    }
                                }

                                if (vvv == false && StringUtils.isNotBlank(part_id)) {
                                    part_id = "1";
                                }

                                String user_phone = MapUtils.getString(dataMap, "user_phone");
                                String nickname = MapUtils.getString(dataMap, "nickname");
                                String nickUname = MapUtils.getString(dataMap, "uname");
                                String my_saleid = MapUtils.getString(dataMap, "my_saleid");
                                String groupId = MapUtils.getString(dataMap, "GroupId");
                                int Sale_sum = MapUtils.getIntValue(dataMap, "sale_sum");


                                // On success the session fields are stored before any navigation,
                                // because the next screens read them from the config.
                                if (loginres == 1) {
                                    getSystemconfig().setUserId(userId);
                                    getSystemconfig().setToken(token);
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setPhoneNumber(user_phone);
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setNikName(nickname);
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setPartID(part_id);
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setMysaleid(my_saleid);
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setDian(false);
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setuname(nickUname);
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setSale_sum(Sale_sum);
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setDG_GroupID(groupId);
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setjsonResult(JsonUtils.toJson(dataMap));
                                    SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setDG_GroupID(groupId);
                                    // Push and the gesture lock are switched on first; the gesture
                                    // check below turns the lock off again when no gesture is set.
                                    getSystemconfig().setPushState(true);
                                    getSystemconfig().setGestureLockState(true);
                                    String pwd_arg = MapUtils.getString(dataMap, "pwd_expire");
                                    imagepath = MapUtils.getString(dataMap, "user_img");

                                    if (StringUtils.isNotBlank(imagepath)) {
                                        // Shows the user_img avatar through the ChuliPhoto helper
                                        // only when the reply includes one.
                                        vhuliphotopath.DisplayImage(imagepath, touxiangtupian, false, 1);
                                    }
                                    // When pwd_expire is "0" the toast is shown and break leaves
                                    // the inner switch. That skips WriteToFile and all navigation,
                                    // so the user stays here and the first-login flag is
                                    // unchanged.
                                    if (StringUtils.isNotBlank(pwd_arg)) {
                                        Integer.parseInt(pwd_arg);
                                        if (pwd_arg.equals("0")) {
                                            ToastUtil.show(this, getString(R.string.login_password));
                                            break;
                                        }
                                    }
                                    try {
                                        // A blank or "0" gesture turns the gesture lock off, and
                                        // any other value turns it on; the raw value is then
                                        // stored as the gesture password.
                                        String gesture = MapUtils.getString(dataMap, "gesture");
                                        if (StringUtils.isBlank(gesture) || gesture.equals("0")) {
                                            SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setshoushiChecked(false);
                                            getSystemconfig().setGestureLockState(false);
                                        }
                                        if (StringUtils.isNotBlank(gesture) && !gesture.equals("0")) {
                                            SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().setshoushiChecked(true);
                                            getSystemconfig().setGestureLockState(true);
                                        }
                                        getSystemconfig().setGesturePwd(gesture);
                                        // Must run before any screen is started, so that the saved
                                        // credentials and group are in place when the next screen
                                        // reads them.
                                        WriteToFile();// 将用户信息等写入
                                        // Because && binds tighter than ||, the edit screen opens
                                        // when the stored gesture password is empty while the lock
                                        // is on, or whenever shouji is 2, whatever the gesture.
                                        if (StringUtils.equals("", getSystemconfig().getGesturePwd()) && getSystemconfig().getGestureLockState() || (shouji == 2)) {
                                            Intent intent = new Intent(this, GestureEditActivity.class);
                                            intent.putExtra("intentData", JsonUtils.toJson(dataMap));
                                            intent.putExtra("old_pwd", txtPassword.getText().toString());
                                            startActivity(intent);
                                            finish();
                                        } else if (StringUtils.isNotBlank(gesture) && !gesture.equals("0")) {
                                            Intent intent = new Intent(this, GestureVerifyActivity.class);
                                            intent.putExtra("intentData", JsonUtils.toJson(dataMap));
                                            intent.putExtra("old_pwd", txtPassword.getText().toString());
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // 进入下一个页面
                                            if (StringUtils.isBlank(part_id)) {
                                                Intent intent = new Intent(this, WelcomeActivity.class);
                                                intent.putExtra("intentData", JsonUtils.toJson(dataMap));
                                                intent.putExtra("old_pwd", txtPassword.getText().toString());
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                ComponentName componentName = new ComponentName(AppCommonControl.appPackageStr(this), AppCommonControl.appMainActivityStr(this));
                                                Intent intent = new Intent();
                                                intent.putExtra("intentData", JsonUtils.toJson(dataMap));
                                                intent.putExtra("old_pwd", txtPassword.getText().toString());
                                                intent.setComponent(componentName);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }


                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        ToastUtil.show(LoginActivity.this, getString(R.string.login_failure));
                                    }


                                }
                                // For a failed login, a non-blank pwd_expire means the password
                                // has expired; otherwise the username or password is wrong. A
                                // login_result other than 0 or 1 shows nothing.
                                if (loginres == 0) {
                                    String defalte = MapUtils.getString(dataMap, "pwd_expire");
                                    if (StringUtils.isNotBlank(defalte)) {

                                        ToastUtil.show(this, "登录失败，密码已过期");

                                    } else {
                                        ToastUtil.show(this, "账户名或密码错误，请重新输入");
                                    }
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
                            default:
                                ToastUtil.show(LoginActivity.this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                // Outer code 1 and codes not listed show nothing; 3 and 4 map to the network and
                // parameter messages.
                case 1:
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

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        if (CommonUtils.isNetConn(LoginActivity.this)) {
            ProgressUtil.show(LoginActivity.this, R.string.loading);
            Map<String, Object> data = new HashMap<>();
            data.put("userid", userId);
            data.put("version", CommonUtils.getVersionName(LoginActivity.this));
            data.put("platform", "ad");
            data.put("app_type", AppCommonControl.appType);
            Map<String, Object> params = new HashMap<>();
            params.put("fun", "checkVersion");
            params.put("vst", "3");
            params.put("ver", getString(R.string.banbenhao));
            params.put("token", "");
            params.put("data", JsonUtils.toJson(data));
            String jsonstr = JsonUtils.toJson(params);
            String apiaddr = getString(R.string.apiaddr);
            mPersenter = new UpdaterPresenter(this, this);
            // The presenter receives the params map together with the API address read from
            // resources.
            String result = mPersenter.checkVersion(LoginActivity.this, apiaddr, params);
            ProgressUtil.hide();
            if (StringUtils.isNotEmpty(result)) {
                // From API 26 the app needs the install-unknown-apps permission. Without it, a
                // dialog whose positive button (which == -1, DialogInterface.BUTTON_POSITIVE)
                // opens the settings page, and onActivityResult resumes the update when the user
                // returns with RESULT_OK.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                    if (!hasInstallPermission) {
                        //未打开允许安装位置来源开关
                        Dialog dialog = DialogUtils.createDialog(LoginActivity.this, new BaseInterface() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == -1) {
                                    startInstallPermissionSettingActivity();
                                }
                            }
                        }, "提示", "请允许安装未知应用权限");
                        dialog.show();
                    } else {
                        //执行版本更新
                        mPersenter.showUploadFunList();
                        LogShow.i("版本更新", "提示版本更新");
                    }
                } else {
                    //执行版本更新
                    mPersenter.showUploadFunList();
                    LogShow.i("版本更新", "提示版本更新");
                }
                Intent intentInstall = new Intent(
                        android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName()));
            } else {
                // No update pending, so login goes ahead right away.
                beforeLoginAction();
                LogShow.i("版本更新", "走登录");
            }
        } else {
            //网络不可用时弹出对话框
            netDialog = DialogUtils.createDialog(LoginActivity.this, LoginActivity.this, LoginActivity.this.getString(R.string.login_cancel), LoginActivity.this.getString(R.string.login_Settings), LoginActivity.this.getString(R.string.login_Lost_tone), LoginActivity.this.getString(R.string.login_tone_content));
            netDialog.show();
        }
    }


    /**
     * Handles a version reply. A blank reply shows a server-failure toast and logs in anyway. In a
     * 200 reply, the "version" string is the new version shown to the user and "constraint" counts
     * as -2 when missing. A missing version string or constraint -2 skips the dialog and logs in.
     */
    public void checkVersionCallBack(final String stringResult) {
        ProgressUtil.hide();
        if (StringUtils.isBlank(stringResult)) {
            Toast toast = Toast.makeText(LoginActivity.this, getString(R.string.login_server_failed), Toast.LENGTH_LONG);
            toast.show();
            beforeLoginAction();
            return;
        }
        if (StringUtils.isNotBlank(stringResult)) {
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(stringResult);
            int resultCode = MapUtils.getIntValue(map, "resultCode", 0);
            switch (resultCode) {
                case -1:
                    ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:
                    String contentJson = MapUtils.getString(map, "resultContent", "");
                    if (StringUtils.isNotBlank(contentJson)) {
                        Map<String, Object> result = JsonUtils.fromJsonToCaseInsensitiveMap(contentJson);
                        Map<String, Object> status = MapUtils.getMap(result, "status", new HashMap<String, Object>());
                        int codeNum = MapUtils.getIntValue(status, "code", 200);
                        switch (codeNum) {
                            case 200:
                                // This local dataMap hides the field of the same name, so the
                                // stored login data is not touched here.
                                Map<String, Object> dataMap = MapUtils.getMap(result, "data", new HashMap<String, Object>());
                                String version = loadLocalVersion();
                                Log.d(logTag, version);
                                String url_download = MapUtils.getString(dataMap, "version", "");
                                String msg = MapUtils.getString(dataMap, "whats_new", "");
                                int contraint = MapUtils.getIntValue(dataMap, "constraint", -2);
                                // Saved for update(); null when the reply has no url key.
                                fuwuqiurl = MapUtils.getString(dataMap, "url");
                                if (StringUtils.isNotEmpty(url_download)) {
                                    if (contraint == -2) {
                                        beforeLoginAction();
                                    } else {
                                        // Constraint 0 builds the dialog with both an update and a
                                        // cancel label. Any other value, such as 1, builds it
                                        // without the cancel label.
                                        if (contraint == 0) {
                                            // 可提示用户下载，也可不提示用户下载
                                            versionDialog = DialogUtils.createDialog(LoginActivity.this, LoginActivity.this, LoginActivity.this.getString(R.string.login_update), LoginActivity.this.getString(R.string.login_cancel), LoginActivity.this.getString(R.string.login_lv), LoginActivity.this.getString(R.string.login_newversion) + url_download + LoginActivity.this.getString(R.string.login_iflv));

                                        } else {
                                            // 强制用户下载
                                            versionDialog = DialogUtils.createDialog(LoginActivity.this, LoginActivity.this, LoginActivity.this.getString(R.string.login_lv), LoginActivity.this.getString(R.string.login_update), LoginActivity.this.getString(R.string.login_newversion) + url_download + LoginActivity.this.getString(R.string.login_iflv));
                                        }
                                        versionDialog.show();
                                    }
                                } else {
                                    beforeLoginAction();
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
                            default:
                                ToastUtil.show(LoginActivity.this, getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                    break;
                case 1:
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

    /**
     * Opens the saved download URL in another app. Any exception, such as no app able to open it
     * or a null URL, ends in the parse-failure toast.
     */
    private void update() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fuwuqiurl)));
        } catch (Exception ex) {
            ToastUtil.show(this, "地址解析失败！");
        }
    }

    /**
     * 获得客户端的版本信息
     */
    public String loadLocalVersion() {
        // The version name comes from PackageManagerUtils and is only logged by
        // checkVersionCallBack.
        String localVersion = PackageManagerUtils.getInstance(this).getVersionName();
        Log.d(logTag, "Get the client version information");
        return localVersion;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((dialog == pwdgDialog) && (which == DialogInterface.BUTTON_POSITIVE)) {
            String old_pwd = this.txtPassword.getText().toString();
            Intent intent = new Intent(LoginActivity.this, ResetpasswordActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("old_pwd", old_pwd);
            bundle.putString("fanhuizhi", "1");
            intent.putExtras(bundle);
            startActivity(intent);
            dialog.dismiss();
        }
        if (dialog == netDialog && which == DialogInterface.BUTTON_NEGATIVE) {
            // Above API 10 the standard wireless-settings action is used; older systems get an
            // explicit settings component. Request code 55 is not handled in onActivityResult, so
            // the return from settings does nothing more here.
            if (Build.VERSION.SDK_INT > 10) {
                startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 55);
            } else {
                Intent intent = new Intent();
                // 可以都直接到网络设置界面
                ComponentName component = new ComponentName("com.android.settings",
                        "com.android.settings.WirelessSettings");
                intent.setComponent(component);
                intent.setAction("android.intent.action.VIEW");
                startActivityForResult(intent, 55);
            }
        }
    }

    @CheckedChange(resName = {"login_check_autologin", "login_check_rememberpassword"})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == cbAutologin) {
            // 自动登录前先判断是否勾选了“记住密码”,若未勾选，则自动勾选
            if (cbAutologin.isChecked()) {
                if (!cbRememberpassword.isChecked()) {
                    cbRememberpassword.setChecked(true);
                }
            }
        }
        if (buttonView == cbRememberpassword) {
            // 如果取消“记住密码”，则同时取消“自动登录”
            if (!cbRememberpassword.isChecked()) {
                if (cbAutologin.isChecked()) {
                    cbAutologin.setChecked(false);
                }
            }
        }
    }

    private void login() {
        // Reloads the config and checks the version only when a user ID was saved earlier.
        // Otherwise nothing happens until the button is pressed.
        setSystemconfig(SystemConfigFactory.getInstance(this).getSystemConfig());
        if (StringUtils.isNotEmpty(getSystemconfig().getUserId())) {
            checkVersion();
        }
    }

    public void initSetContentView() {
        setContentView(R.layout.activity_ceshi);
    }

    public void initGetDataFromParent() {
    }

    public void initSetData() {
        // Reads the back-press toast text. The registration link is visible only when the app type
        // is 1.
        exitStr = this.getResources().getString(R.string.login_exit);
        if (AppCommonControl.appType == 1) {
            xinuresname.setVisibility(View.VISIBLE);
        } else {
            xinuresname.setVisibility(View.GONE);
        }

        // The timer fires at once on its own thread. The message it sends makes the handler run
        // login() on the thread that created the handler, where the dialogs and views are touched.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final Message message = handler.obtainMessage();
                message.sendToTarget();
            }
        }, 0);

    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to that thread's looper, the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 已保存用户时检查版本
            login();
        }
    };


    /**
     * Sets the config reference that every other method reads. With remember-password on, it fills
     * the form, the group tag and DG_Prefix so WriteToFile can save the group again, and loads the
     * avatar from the saved path. A file that cannot be decoded yields null and keeps the default
     * image.
     */
    public void initRefreshWidget() {
        setSystemconfig(SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig());
        if (getSystemconfig().isRememberPassword()) {
            txtUsername.setText(getSystemconfig().getUserName());
            txtPassword.setText(getSystemconfig().getPassword());
            tv_dailidian.setTag(getSystemconfig().getDG_GroupID());
            tv_dailidian.setText(getSystemconfig().getDG_CompanyName());
            DG_Prefix = getSystemconfig().getDG_Prefix();

            userId = getSystemconfig().getUserId();
            imagepath = SystemConfigFactory.getInstance(LoginActivity.this).getSystemConfig().getImagPath();
            cbRememberpassword.setChecked(true);
            if (!imagepath.isEmpty()) {
                Bitmap bmp = BitmapFactory.decodeFile(imagepath);
                if (bmp != null) {
                    touxiangtupian.setImageBitmap(bmp);
                }
            }
        }
        if (getIntent().getExtras() != null) {
            shouji = getIntent().getExtras().getInt("shouji");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mExitTime) > 3000) {
                if (set != 1) {
                    Toast.makeText(LoginActivity.this, exitStr, Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            } else {
                clearActivity();
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * 隐藏输入法
     *
     */
    private void hintKbTwo() {
        // Hides the keyboard only when a focused view with a window token exists; HIDE_NOT_ALWAYS
        // leaves a keyboard the user opened explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 下载apk
     *
     * @param url 文件地址
     */
    public void download(String url) {
        // Downloads through the Updater library with media scanning on; the install receiver
        // registered in onCreate hears the download-complete broadcast.
        ToastUtil.show(this, "正在下载，请注意通知栏信息...");
        UpdaterConfig config = new UpdaterConfig.Builder(this)
                .setTitle("智能威")
                .setDescription(getString(R.string.system_download_description))
                .setFileUrl(url)
                .setCanMediaScanner(true)
                .build();
        Updater.get(this).showLog(true).download(config);
    }

    @Override
    public void selectUpload(int listType) {

    }

    @Override
    public void showUploadFunList(String funModel) {
        DiaLogActivity activity = new DiaLogActivity(this, mPersenter, funModel, new DiaLogActivity.onUpdateSelectListener() {
            @Override
            public void UpdateSelectListener(boolean code) {
                if (!code) {
                    beforeLoginAction();
                }
            }
        });
        activity.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, RequestCodeRequestInstallPackages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the install-permission page resumes the update; any other
        // result leaves the screen as it is.
        if (requestCode == RequestCodeRequestInstallPackages) {
            if (resultCode == Activity.RESULT_OK) {
                mPersenter.showUploadFunList();
                LogShow.i("版本更新", "提示版本更新");
            }
        }
    }

    /**
     * Empty hook; this screen shows progress through ProgressUtil directly.
     */
    public void showWaiting() {

    }

    public void closeWaiting() {

    }

    public void initBindWidget() {

    }

    public void initSetListener() {

    }
}
