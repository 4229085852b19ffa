/*
 * A user profile screen that shows the stored nickname, avatar, phone, version, login counts,
 * level and sign-in streak, and turns taps into editor screens, server requests and dialogs. Data
 * comes from the stored system config and a cached JSON login result read in initData. Editor
 * screens return through onActivityResult, dialog buttons through onClick, and server replies
 * through callbacks named by string (userImgDataBack, logoutAction, userSignAction). The sign-in
 * flow is chained: a throttled tap, a location permission check, a location lookup, mainHandler,
 * the userSign request, then userSignAction, which may show the animated popup.
 */
package net.zalnemex.zhinengwei.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.androidstandard.utils.PackageManagerUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.MyImageView;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DataCleanManager;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.map.LocationForPosition;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.myplatform.presenter.UpdaterPresenter;
import net.zalnemex.myplatform.view.DiaLogActivity;
import net.zalnemex.myplatform.view.IUpdaterView;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.control.AppCommonControl;
import net.zalnemex.zhinengwei.grade.GradeDetailsActivity;
import net.zalnemex.zhinengwei.setting.control.SettingControlFactory;
import net.zalnemex.zhinengwei.setting.ui.AboutActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetFushuActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetJishousetingActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetNiknameActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetPhoneChangActivity_;
import net.zalnemex.zhinengwei.setting.ui.SetShoushipasswordActivity_;
import net.zalnemex.zhinengwei.test.CanlendarActivity;
import net.zalnemex.zhinengwei.utils.ConstUtil;
import net.zalnemex.zhinengwei.utils.PermissionsTool;
import net.zalnemex.zhinengwei.utils.base.CutImage;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The fragment is both the dialog click listener (BaseInterface) and the updater view, so each
 * dialog built with DialogUtils and this fragment reports its buttons to onClick here.
 */
public class MineFragment extends Fragment implements BaseInterface, IUpdaterView {
    @BindView(R.id.head_image)
    MyImageView headImage;//头像
    @BindView(R.id.tv_nikname)
    TextView tvNikname;//昵称
    @BindView(R.id.set_update_ruanjian_verson)
    TextView setUpdateRuanjianVerson;//版本号
    @BindView(R.id.tv_dianhua)
    TextView tvDianhua;//电话
    @BindView(R.id.tv_login_day)
    TextView tvLoginDay;//登录天数
    @BindView(R.id.tv_dengji)
    TextView tv_dengji;//等级
    @BindView(R.id.set_shoushi_on)
    TextView setShoushiOn;//手势设置
    @BindView(R.id.tv_qiandao)
    TextView tv_qiandao;//签到
    @BindView(R.id.relative_qiandao)
    RelativeLayout relative_qiandao;//签到布局
    /**
     * Created fresh on each checkVersion call and handed to DiaLogActivity in showUploadFunList;
     * it stays null until the version row has been tapped with a network connection.
     */
    private UpdaterPresenter mPersenter;
    private String userid;// userid
    private String token;
    private String photopath; //图片路径
    /**
     * Filled by checkVersionCallBack from the reply's url field and read by update when the user
     * accepts the version dialog.
     */
    private String fuwuqiurl = "";//从服务器上面拿到的下载路径
    /**
     * 对话框
     */
    private android.app.Dialog upImageDialog, netDialog, versionDialog, isExitlog;
    Unbinder unbinder;
    /**
     * Case-insensitive map parsed from the cached login JSON; it is serialized back to JSON and
     * passed to the password, gesture and driver-setting screens.
     */
    private Map<String, Object> mapdata;
    /**
     * The counters stay 0 when the cached JSON lacks the key or holds something that is not a
     * number, because MapUtils.getIntValue falls back to 0.
     */
    private int login_times = 0;
    private int series_login = 0;
    private int level = 0;
    /**
     * Time of the last accepted sign-in tap in epoch milliseconds; it starts at 0, so the first
     * tap always passes the throttle.
     */
    private long lastCilckTime = 0;
    /**
     * Milliseconds that must strictly pass between accepted sign-in taps; a gap of exactly 2000 is
     * still rejected.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    Animation animation;
    View view;
    TextView first;
    PopupWindow window;
    /**
     * Current sign-in streak; userSignAction compares the server's streak with it to decide
     * whether this tap was a new sign-in.
     */
    private int series_sign = 0;
    private String part_id;

    /**
     * Broadcast action string that onResume adds to an IntentFilter.
     */
    public static String SETING_ACTIVITY_FINISH = "NET.ZALNEMEX.zhinengweiuser.SETTING.SETINGACTIVITY";

    /**
     * Factory with no arguments; all state is loaded later from the system config in
     * onViewCreated.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; the @BindView fields
        // must not be touched after that.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before initView, because initView formats the counters that initData
        // reads from mapdata.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads userid, token and the cached login JSON once per view creation; later requests
        // reuse these values, so a changed token only takes effect when the view is rebuilt.
        userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
        token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
        String initForm = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getjsonResult();
        // The case-insensitive map lets keys such as login_times match the stored JSON whatever
        // their letter case.
        mapdata = JsonUtils.fromJsonToCaseInsensitiveMap(initForm);
        login_times = MapUtils.getIntValue(mapdata, "login_times");
        series_login = MapUtils.getIntValue(mapdata, "series_login");
        // series_sign is given an explicit default of 0, the same value getIntValue would return
        // without one.
        series_sign = MapUtils.getIntValue(mapdata, "series_sign", 0);
        level = MapUtils.getIntValue(mapdata, "level");
    }

    /**
     * 初始化ui
     */
    private void initView() {
        // The avatar source dialog takes its rows from R.array.hobby; onClick indexes that same
        // array with the tapped position to find the chosen text.
        upImageDialog = DialogUtils.createDialog(getActivity(), MineFragment.this, R.array.hobby);
        //昵称
        String nikmane = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getNikName();
        tvNikname.setText(nikmane);
        //头像
        String headImag = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getImagPath();
        // A blank stored path shows the default avatar drawable as the background; otherwise the
        // file is decoded straight from the stored path.
        if (StringUtils.isBlank(headImag)) {
            headImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.morentouxiang));
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(headImag);
            headImage.setImageBitmap(bitmap);
        }

        //版本号
        String versionName = PackageManagerUtils.getInstance(getActivity()).getVersionName();
        setUpdateRuanjianVerson.setText(versionName);
        String toString = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getPhoneNumber();
        tvDianhua.setText(toString);
        // For login_times 12 and series_login 3 this shows 这是您第12次登录（连续登录3天）.
        tvLoginDay.setText(String.format("这是您第%d次登录（连续登录%d天）", login_times, series_login));
        tv_dengji.setText(level + "");
        // The streak is shown as the number followed by the R.string.tian suffix; userSignAction
        // rewrites it the same way after a new sign-in.
        tv_qiandao.setText(series_sign + getString(R.string.tian));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings created in onCreateView so the fragment holds no views
        // after they are destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_modify_psw, R.id.ll_nikname, R.id.rl_gesture_psw, R.id.rl_phone_number, R.id.head_image
            , R.id.rl_subsidiary_account, R.id.rl_clean_cache, R.id.rl_driver_setting, R.id.setting_about, R.id.relative_qiandao
            , R.id.exit_but, R.id.rl_version_num, R.id.ll_grade})
    public void onViewClicked(View view) {

        // Each listed view id opens a screen, shows a dialog or starts a request; results come
        // back later through onActivityResult, onClick or the named callbacks.
        switch (view.getId()) {
            case R.id.rl_modify_psw://修改登录密码
                //登录密码
                String password = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getPassword();
                Intent intent = ResetpasswordActivity_.intent(getActivity()).get();
                // The password screen gets the flag 1, the cached login JSON and the stored
                // password as old_pwd.
                intent.putExtra("initpassword", "1");
                intent.putExtra("initData", JsonUtils.toJson(mapdata));
                intent.putExtra("old_pwd", password);
                startActivity(intent);
                break;
            case R.id.ll_nikname://昵称
                String nikname = tvNikname.getText().toString();
                Intent intent1 = new Intent(getActivity(), SetNiknameActivity_.class);
                if (nikname != "") {
                    intent1.putExtra("niknames", nikname);
                } else {
                    intent1.putExtra("niknames", "");
                }
                // Request code 1 pairs with the nickname branch of onActivityResult, which only
                // accepts result code 1.
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_gesture_psw://手势密码
                Intent intent2 = SetShoushipasswordActivity_.intent(this).get();
                intent2.putExtra("intentData", JsonUtils.toJson(mapdata));
                startActivity(intent2);
                break;
            case R.id.rl_phone_number://电话
                startActivity(SetPhoneChangActivity_.intent(MineFragment.this).get());
                break;
            case R.id.head_image://头像
                //申请多个权限
                PermissionsTool.requestPermiss(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                    @Override
                    public void permissIsPass(String[] permissions, boolean perMission) {
                        // The avatar dialog opens only when the callback reports every requested
                        // permission granted; otherwise a toast is shown and nothing else happens.
                        if (perMission) {
                            upImageDialog.show();
                        } else {
                            ToastUtil.show(getActivity(), "操作失败，没有相机权限");
                        }
                    }
                }, (BaseActivity) getActivity());
                break;
            case R.id.rl_subsidiary_account://子帐号
                startActivity(SetFushuActivity_.intent(this).get());
                break;
            case R.id.rl_clean_cache://清理缓存
                Toast.makeText(getActivity(), "清除缓存完成.", Toast.LENGTH_LONG).show();
                break;
            case R.id.rl_driver_setting://设置
                Intent intent3 = SetJishousetingActivity_.intent(this).get();
                intent3.putExtra("initData", JsonUtils.toJson(mapdata));
                startActivity(intent3);
                break;
            case R.id.setting_about://关于
                startActivity(new Intent(getActivity(), AboutActivity_.class));
                break;
            case R.id.relative_qiandao://签到
                //两次点击时间控制
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Example: a tap at 10000 ms passes (10000 − 0 > 2000) and is recorded; a tap at
                // 11500 ms is dropped (1500 is not more than 2000); a tap at 12001 ms passes.
                if (currentTime - lastCilckTime > MIN_CLICK_DELAY_TIME) {
                    lastCilckTime = currentTime;
                    // The location result is posted through a message obtained from mainHandler,
                    // so scanPartQRCode runs on the handler's thread and sends the sign-in
                    // request.
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] permissions, boolean perMission) {
                            if (!perMission) {
                                ToastUtil.show(getActivity(), "没有定位权限");
                            }
                            //定位结果主线程Handler
                            new LocationForPosition(mainHandler.obtainMessage(), getActivity()).StartMapLocation();
                        }
                    }, (BaseActivity) getActivity());
                }
                break;
            case R.id.exit_but://退出登陆
                // Builds a new confirmation dialog on every tap; onClick recognises it by
                // comparing the dialog against isExitlog.
                isExitlog = DialogUtils.createDialog(getActivity(), MineFragment.this, getString(R.string.cancel), getString(R.string.ok), getString(R.string.hint), getString(R.string.exit_ok));
                isExitlog.show();
                break;
            case R.id.rl_version_num://版本号
                // checkVersion shows the network dialog when offline, which is why onClick handles
                // netDialog.
                checkVersion();
                break;
            case R.id.ll_grade:
                startActivity(new Intent(getActivity(), GradeDetailsActivity.class));
                break;
        }
    }

    public void showWaiting() {
        ProgressUtil.show(getActivity());
    }

    public void closeWaiting() {
        ProgressUtil.hide();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which values are DialogInterface button constants: -1 is BUTTON_POSITIVE and -2 is
        // BUTTON_NEGATIVE. The dialogs are told apart by identity, so each field must hold the
        // instance that was shown.
        if (dialog == netDialog && which == -2) {// ---无网络
            // On API levels above 10 the wireless settings action is used; on older ones the
            // settings component is named explicitly. Both start with request code 55.
            if (Build.VERSION.SDK_INT > 10) {// sdk版本大于10时直接打开无线设置
                startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 55);
            } else {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                intent.setComponent(comp);
                intent.setAction("android.intent.action.VIEW");
                startActivityForResult(intent, 55);
            }
        }
        // BUTTON_POSITIVE opens the download URL through update and BUTTON_NEGATIVE just
        // dismisses.
        if (dialog == versionDialog) {
            if (which == -1) {
                update();
            }
            if (which == -2) {
                dialog.dismiss();
            }
        }
        //修改头像
        if (dialog == upImageDialog) {
            // which is the tapped row index into R.array.hobby, and the literal texts below must
            // match that array's entries or neither branch runs.
            String value = getResources().getStringArray(R.array.hobby)[which];

            if (value.equals("手机拍摄")) {
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File fileUri = new File(Environment.getExternalStorageDirectory(),
                        "warnimage.jpg");
                Uri pictureUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    pictureUri = FileProvider.getUriForFile(getActivity(), "net.zalnemex.zhinengwei.fileProvider", fileUri);
                } else {
                    pictureUri = Uri.fromFile(fileUri);
                }
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                // Request code 5 is the camera capture branch in onActivityResult.
                startActivityForResult(intentCamera, 5);
            }
            if (value.equals("手机相册")) {
                Intent intentFromGallery = new Intent();
                // 设置文件类型
                intentFromGallery.setType("image/*");
                intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 6 is the gallery branch in onActivityResult.
                startActivityForResult(intentFromGallery, 6);
            }
            // The return keeps an avatar dialog click from reaching the exit dialog check below.
            return;
        }
        // BUTTON_POSITIVE only dismisses; BUTTON_NEGATIVE starts logout, whose reply arrives in
        // logoutAction.
        if (dialog == isExitlog) {
            if (which == -1) {
                isExitlog.dismiss();
            }
            if (which == -2) {
                this.logout();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //手机拍照的结果
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            // The camera branch takes its path from ChuliPhoto.getPhotopath(), then both photo
            // branches send it as JSON {"photopath": ...} to CutImage with request code 2.
            String camera_path = ChuliPhoto.getPhotopath();
            this.photopath = camera_path;
            Intent intent = new Intent(getActivity(), CutImage.class);
            Map intentMap = new HashMap();
            intentMap.put("photopath", photopath);
            String hookmac = JsonUtils.toJson(intentMap);
            intent.putExtra("intentData", hookmac);
            startActivityForResult(intent, 2);

        }
        //手机相册的结果
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            // The gallery path is resolved by ChuliPhoto from the returned intent data before it
            // goes to the crop screen.
            String phoneqatha = ChuliPhoto.getPhotoPath(getActivity(), data);
            this.photopath = phoneqatha;
            Intent intent = new Intent(getActivity(), CutImage.class);
            Map intentMap = new HashMap();
            intentMap.put("photopath", photopath);
            String hookmac = JsonUtils.toJson(intentMap);
            intent.putExtra("intentData", hookmac);
            startActivityForResult(intent, 2);
        }
        //修改昵称
        if (requestCode == 1 && resultCode == 1) {
            // The nickname screen returns result code 1 with the new name under "result"; only the
            // label is updated here.
            Bundle extras = data.getExtras();
            String niknames = extras.getString("result");
            tvNikname.setText(niknames);
        }
//裁剪头像返回过来
        if (resultCode == 2 && requestCode == 2) {
            // The crop screen answers with result code 2 and the cropped file path under
            // "result_photo"; any exception in this block, such as missing extras, is swallowed.
            try {
                Bundle extras = data.getExtras();
                String photopath = extras.getString("result_photo");
                this.photopath = photopath;
                Bitmap decodeFile = BitmapFactory.decodeFile(photopath);
                headImage.setImageBitmap(decodeFile);
                // The upload runs only for a non-empty path, although the decoded bitmap is shown
                // first either way.
                if (StringUtils.isNotEmpty(photopath)) {
                    Map map = new HashMap();
                    map.put("userid", userid);
                    Map testCaseMap = new HashMap();
                    testCaseMap.put("fun", this.getString(R.string.setUserImg));
                    testCaseMap.put("vst", "3");
                    testCaseMap.put("ver", this.getString(R.string.setUserImg_ver));
                    testCaseMap.put("token", token);
                    testCaseMap.put("data", JsonUtils.toJson(map));
                    testCaseMap.put("img", photopath);
                    // The request envelope carries fun, vst 3, ver, token, the JSON data with
                    // userid, and img holding the file path; the reply comes back to
                    // userImgDataBack by name.
                    SettingControlFactory.getControl().setUserImgData("userImgDataBack", this, JsonUtils.toJson(testCaseMap));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 设置头像
     *
     * @param result
     */
    public void userImgDataBack(String result) {
        // A blank reply is ignored. Otherwise the outer resultCode is read first (0 when missing),
        // and only code 0 goes on to parse resultContent.
        if (StringUtils.isNotBlank(result)) {
            Map<String, Object> resultMap = JsonUtils
                    .fromJsonToCaseInsensitiveMap(result);

            // Outer codes: 0 means a reply was received, 3 network unavailable, 4 parameter error,
            // -1 system error, and 1 shows nothing; any other value also shows nothing.
            int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);

            switch (resultCode) {
                case 0: {
                    String resultContent = MapUtils.getString(resultMap, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> resultContentList = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);

                        Map<String, Object> status = MapUtils.getMap(resultContentList, "status", new HashMap<String, Object>());
                        // A missing status map or code counts as 200, so a resultContent without
                        // status is treated as success.
                        int code = MapUtils.getIntValue(status, "code", 200);
                        switch (code) {
                            case 200:
                                // Only on success is the new path saved to the system config, so
                                // initView and onResume load the uploaded avatar from then on.
                                SystemConfigFactory.getInstance(getActivity()).getSystemConfig().setImagPath(photopath);
                                Bitmap bitmap = BitmapFactory.decodeFile(photopath);
                                headImage.setImageBitmap(bitmap);
                                Toast.makeText(getActivity(), this.getString(R.string.upload_ok), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent();
                                // Sends the image-change action from AppBroadcastConst so that
                                // registered receivers can refresh the avatar.
                                intent.setAction(AppBroadcastConst.getimagechangeReceiverFilterActionStr());
                                getActivity().sendBroadcast(intent);
                                break;
                            case 400:
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403:
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404:
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:// 其它问题(抛出所有未登记的异常)
                                ToastUtil.show(getActivity(), this
                                        .getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901:
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:// 902：数据服务系统错误
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903: // 903:一般需求，安全性验证
                                ToastUtil.show(getActivity(), this
                                        .getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            default:
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }
                }
                break;
                // Cases 3, 4, 1 and -1 are the outer result codes and are handled only when the
                // reply was not parsed as code 0.
                case 3:
                    ToastUtil.show(getActivity(), this.getString(R.string.ERROR_NETWORK));
                    break;
                case 4:
                    ToastUtil.show(getActivity(), this.getString(R.string.ERROR_PARAM));
                    break;
                case 1:
                    break;
                case -1:
                    ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes the gesture switch label, avatar and phone each time the fragment resumes,
        // picking up changes made in the editor activities.
        super.onResume();
        //开关
        if (SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getshoushiChecked()) {
            setShoushiOn.setText(getResources().getString(R.string.on));
        } else {
            setShoushiOn.setText(getResources().getString(R.string.off));
        }
        //头像
        String headImage_nextjishou = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getImagPath();
        // A path that decodes to no bitmap, such as a blank one, sets a null image, leaving only
        // the background drawable set in initView.
        Bitmap bitmap = BitmapFactory.decodeFile(headImage_nextjishou);
        headImage.setImageBitmap(bitmap);
        //电话号码
        String phonenumKer = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getPhoneNumber();
        tvDianhua.setText(phonenumKer);

        IntentFilter it = new IntentFilter();
        it.addAction(SETING_ACTIVITY_FINISH);
    }

    @Override
    public void selectUpload(int item) {

    }

    @Override
    public void showUploadFunList(String body) {
        // Shows the update dialog built from body, with the presenter created in checkVersion.
        new DiaLogActivity(getActivity(), mPersenter, body, null).show();
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // --版本更新（本地版本、服务器版本）
        Map<String, Object> testCaseMap;
        Map<String, Object> map;
        String ip;// 地址
        // When online, the check request is built and sent through a new UpdaterPresenter; when
        // offline, the network dialog is shown instead, and its settings button is handled in
        // onClick.
        if (CommonUtils.isNetConn(getActivity())) {
            // 判断网络连接
            map = new HashMap<String, Object>();
            map.put("userid", userid);
            map.put("version", CommonUtils.getVersionName(getActivity()));
            // The platform value ad and the app type from AppCommonControl identify the client to
            // the version service.
            map.put("platform", "ad");
            map.put("app_type", AppCommonControl.appType);

            testCaseMap = new HashMap<String, Object>();
            testCaseMap.put("fun", this.getString(R.string.checkVersion));
            testCaseMap.put("vst", "3");
            testCaseMap.put("ver", this.getString(R.string.checkVersion_ver));
            testCaseMap.put("token", token);
            testCaseMap.put("data", JsonUtils.toJson(map));
            ip = this.getString(R.string.apiaddr);
            mPersenter = new UpdaterPresenter(getActivity(), this);
            String checkVersion = mPersenter.checkVersion(getActivity(), ip, testCaseMap);
            // A non-empty string from the presenter means an update list is available; an empty
            // one shows the already-latest toast.
            if (StringUtils.isNotEmpty(checkVersion)) {
                mPersenter.showUploadFunList();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.yijingzuixinbanben), Toast.LENGTH_LONG).show();
            }
        } else {
            //没有网络时显示设置网络的dialog框
            netDialog = DialogUtils.createDialog(getActivity(), this,
                    getString(R.string.login_cancel),
                    getString(R.string.login_Settings),
                    getString(R.string.login_Lost_tone),
                    getString(R.string.login_tone_content));
            netDialog.show();
        }
    }

    /**
     * 检查返回版本号
     *
     * @param result
     */
    public void checkVersionCallBack(String result) {
        // A blank reply means the server could not be reached. The second check below is always
        // true once past this return.
        if (StringUtils.isBlank(result)) {
            Toast.makeText(getActivity(), getString(R.string.server_notconnection), Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isNotBlank(result)) {
            //--转换--
            Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
            int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
            // Any outer resultCode other than 0 returns silently here, unlike the other callbacks,
            // which toast for 3, 4 and -1.
            if (resultCode != 0) {
                return;
            }
            String resultContent = MapUtils.getString(resultMap, "resultContent", "");
            if (StringUtils.isNotBlank(resultContent)) {
                //-转换--
                Map<String, Object> resultContentList = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
                Map<String, Object> status = MapUtils.getMap(resultContentList, "status", new HashMap<String, Object>());
                // A missing status code is treated as 200, so the reply's data map is read.
                int code = MapUtils.getIntValue(status, "code", 200);
                switch (code) {
                    case 200:
                        Map<String, Object> data = MapUtils.getMap(resultContentList, "data", new HashMap<String, Object>());
                        // The local version comes from PackageManagerUtils, while the dialog text
                        // below uses CommonUtils.getVersionName; the equality test uses only the
                        // former.
                        String version = loadLocalVersion();// 得到本地版本号
                        String version1 = MapUtils.getString(data, "version", "");
                        MapUtils.getString(data, "whats_new");
                        int constraint = MapUtils.getIntValue(data, "constraint");
                        this.fuwuqiurl = MapUtils.getString(data, "url");
                        if (StringUtils.isNotEmpty(version1)) {
                            // Versions are compared as exact strings, so 1.2 and 1.2.0 count as
                            // different and lead to the update prompt.
                            if (version.equals(version1)) {
                                versionDialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.affirm), getString(R.string.login_version) + CommonUtils.getVersionName(getActivity()) + getString(R.string.login_versions));
                                versionDialog.show();
                            } else {
                                // constraint 0 builds the dialog with update and cancel labels;
                                // any other value uses the overload without the cancel label. Both
                                // store the dialog in versionDialog so onClick can match it.
                                if (constraint == 0) {
                                    versionDialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.login_update), getString(R.string.login_cancel), getString(R.string.login_lv), getString(R.string.login_newversion) + version1 + getString(R.string.login_iflv));
                                } else {
                                    versionDialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.login_lv), getString(R.string.login_update), getString(R.string.login_newversion) + version1 + getString(R.string.login_iflv));
                                }
                                versionDialog.show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.yijingzuixinbanben), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 400:
                        ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_PARAM_400));
                        break;
                    case 401:
                        ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                        break;
                    case 403:
                        ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                        break;
                    case 404:
                        ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_NOTFOUND_404));
                        break;
                    case 900:
                        ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_OTHER_900));
                        break;
                    case 901:
                        ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_WORK_901));
                        break;
                    case 902:
                        ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                        break;
                    case 903:
                        ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_PERMISSION_903));
                        break;
                    default:
                        ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                        break;
                }
            }
        }
    }


    private void update() {
        try {
            // Opens fuwuqiurl with a VIEW intent; any exception, such as a null url from the reply
            // or no app for the URI, shows the parse-failed toast.
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(fuwuqiurl));
            startActivity(viewIntent);
        } catch (Exception e) {
            ToastUtil.show(getActivity(), "地址解析失败！");
        }
    }

    /*
     * 获取版本号名称
     */
    public String loadLocalVersion() {
        String localVersion;
        // Reads the installed version name on each call, with nothing cached.
        localVersion = PackageManagerUtils.getInstance(getActivity())
                .getVersionName();
        return localVersion;
    }

    /**
     * @Description 退出登录
     * @Method_Name logout
     */
    public void logout() {
        // The data section holds only userid; the token goes in the outer envelope, as in the
        // other requests.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);

        Map<String, Object> testCaseMap = new HashMap<String, Object>();
        testCaseMap.put("fun", this.getString(R.string.logout));
        testCaseMap.put("vst", "3");
        testCaseMap.put("ver", this.getString(R.string.logout_ver));
        testCaseMap.put("token", token);
        testCaseMap.put("data", JsonUtils.toJson(map));
        // The reply is delivered to logoutAction, named by string with this fragment as the
        // target.
        LoginControlFactory.getControl().logout("logoutAction", this, JsonUtils.toJson(testCaseMap));
    }

    public void logoutAction(String result) {
        // -判断请求是否成功
        if (StringUtils.isNotBlank(result)) {
            Map<String, Object> resultMap = JsonUtils
                    .fromJsonToCaseInsensitiveMap(result);
            int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);
            // Outer codes follow the same scheme as userImgDataBack; only status 200 inside a code
            // 0 reply clears local data in loginout.
            switch (resultCode) {
                case -1:
                    ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                    break;
                case 0:// 成功
                    String resultContent = MapUtils.getString(resultMap, "resultContent", "");
                    if (StringUtils.isNotBlank(resultContent)) {
                        Map<String, Object> resultContentList = JsonUtils
                                .fromJsonToCaseInsensitiveMap(resultContent);

                        Map<String, Object> status = MapUtils.getMap(resultContentList, "status", new HashMap<String, Object>());
                        int code = MapUtils.getIntValue(status, "code", 200);
                        switch (code) {
                            case 200:// 200：处理成功
                                // Local data is cleared only after the server confirms logout;
                                // every failure leaves the session in place and shows a toast.
                                loginout();
                                break;
                            case 400:// 400：传入参数缺失
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_PARAM_400));
                                break;
                            case 401: // 令牌过期或无效(需要重新登录)
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                                break;
                            case 403: // 登录验证失败
                                ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                                break;
                            case 404: //404：接口不存在
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_NOTFOUND_404));
                                break;
                            case 900:// 其它问题(抛出所有未登记的异常)
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_OTHER_900));
                                break;
                            case 901: // 901:已知业务问题(工作流错误)
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_WORK_901));
                                break;
                            case 902:// 902：数据服务系统错误
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                                break;
                            case 903: // 903:一般需求，安全性验证
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_PERMISSION_903));
                                break;
                            default:
                                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                                break;
                        }
                    }

                    break;

                case 1:
                    //--------接口错误
                    break;

                case 3:// 网络不可用
                    ToastUtil.show(getActivity(), this.getString(R.string.ERROR_NETWORK));
                    break;

                case 4:// 参数错误
                    ToastUtil.show(getActivity(), this.getString(R.string.ERROR_PARAM));
                    break;
            }
        }
    }

    public void userSignAction(String result) {
        // The reply is parsed without a blank check, unlike the other callbacks.
        Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);

        int resultCode = MapUtils.getIntValue(resultMap, "resultCode", 0);

        // Outer result codes are handled as in the other callbacks, with 0 leading to the status
        // code.
        switch (resultCode) {
            case 3:
                ToastUtil.show(getActivity(), this.getString(R.string.ERROR_NETWORK));
                break;
            case 4:
                ToastUtil.show(getActivity(), this.getString(R.string.ERROR_PARAM));
                break;
            case 1:
                // 接口错误
                break;
            case -1:
                ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                break;
            case 0:
                String resultContent = MapUtils.getString(resultMap, "resultContent", "");

                if (StringUtils.isNotBlank(resultContent)) {
                    Map<String, Object> resultContentList = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);

                    Map<String, Object> status = MapUtils.getMap(resultContentList, "status", new HashMap<String, Object>());
                    int code = MapUtils.getIntValue(status, "code", 200);
                    switch (code) {
                        case 200:
                            Map<String, Object> data = MapUtils.getMap(resultContentList, "data", new HashMap<String, Object>());
                            // A missing series_sign in the data defaults to 1, so with a stored
                            // streak of 0 such a reply still counts as a new sign-in.
                            int number = MapUtils.getIntValue(data, "series_sign", 1);
                            // A rise in the streak marks a new sign-in: with a stored 4 and a
                            // returned 5, the popup shows, the label becomes 5 plus the suffix and
                            // the field is updated. An equal or lower value means the user already
                            // signed in, so the calendar screen opens.
                            if (number > series_sign) {
                                ConstUtil.QIANDAO = true;
                                showPopwindow();
                                tv_qiandao.setText(number + getString(R.string.tian));
                                series_sign = number;
                                Toast.makeText(getActivity(), getString(R.string.qiaodaochenggong), Toast.LENGTH_LONG).show();
                            } else {
                                startActivity(new Intent(getActivity(), CanlendarActivity.class));
                            }
                            break;
                        case 400:
                            ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_PARAM_400));
                            break;
                        case 401:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
                            break;
                        case 403:
                            ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
                            break;
                        case 404:
                            ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_NOTFOUND_404));
                            break;
                        case 900:
                            ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_OTHER_900));
                            break;
                        case 901:
                            ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_WORK_901));
                            break;
                        case 902:
                            ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                            break;
                        case 903:
                            ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_PERMISSION_903));
                            break;
                        default:
                            ToastUtil.show(getActivity(), this.getString(R.string.NET_FAIL_SYS_902));
                            break;
                    }
                }
                break;
        }

    }

    /**
     * 退出到登陆界面
     *
     * @Method_Name loginout
     */
    private void loginout() {
        // The user name is read before the preferences are cleared, so it can be written back and
        // the login screen can still show it.
        String phonenumber = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserName();
        String path = "/data/data/" + getActivity().getPackageName() + "/shared_prefs/appbase";

        // Turns off push delivery for this device; both callbacks are empty, so the result of the
        // call is not acted on.
        PushAgent.getInstance(getActivity()).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // Clears the appbase preferences with a synchronous commit before the application data
        // cleanup runs on the same preferences path.
        getActivity().getSharedPreferences("appbase",
                Context.MODE_PRIVATE).edit().clear().commit();

        // 清除本地保存的数据
        DataCleanManager.cleanApplicationData(getActivity(), path);
        // After clearing, only the user name and the remember-password flag are restored in the
        // system config.
        SystemConfigFactory.getInstance(getActivity()).getSystemConfig()
                .setUserName(phonenumber);
        SystemConfigFactory.getInstance(getActivity()).getSystemConfig()
                .setRememberPassword(true);
        try {
            // The login activity is started by explicit component name and the host activity is
            // finished; a failure to start it is only printed.
            ComponentName cn = new ComponentName("net.zalnemex.zhinengwei",
                    "net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity_");
            Intent intent = new Intent();
            intent.setComponent(cn);
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主线程更新UI
     */
    Handler mainHandler = new Handler() {
        // The Handler binds to the looper of the thread that constructs the fragment.
        // dispatchMessage is overridden, so every message is taken as a location result in
        // msg.obj, with no what check.
        @Override
        public void dispatchMessage(Message msg) {
            //定位结果
            String location = (String) msg.obj;
            // Forwards the location JSON string to build and send the sign-in request.
            scanPartQRCode(location);
        }

        /**
         * 获取签到
         *
         * @param result
         */
        private void scanPartQRCode(String result) {
            // If the location JSON fails to parse, an empty map is used, so lon and lat are sent
            // as empty strings instead of the request being dropped.
            Map<String, Object> locatiuonmap = null;
            try {
                locatiuonmap = JsonUtils
                        .fromJsonToCaseInsensitiveMap(result);
            } catch (Exception e) {
                e.printStackTrace();
                locatiuonmap = new HashMap();
            }
            //---获取经纬度
            Map map = new HashMap<String, Object>();
            map.put("userid", userid);
            String lon = MapUtils.getString(locatiuonmap, "lon", "");
            String lat = MapUtils.getString(locatiuonmap, "lat", "");
            map.put("vcl_lo", lon);
            map.put("vcl_la", lat);


            Map<String, Object> testCaseMap = new HashMap<String, Object>();
            testCaseMap.put("fun", "userSign");
            testCaseMap.put("vst", "3");
            // getString needs the fragment to be attached, so 1.0.0 is sent as ver when the
            // location result arrives after the fragment was detached.
            testCaseMap.put("ver", isAdded() ? getString(R.string.banbenhao) : "1.0.0");
            testCaseMap.put("token", token);
            testCaseMap.put("data", JsonUtils.toJson(map));
            // Sends the userSign request; the reply comes back to userSignAction on this fragment
            // by name.
            LoginControlFactory.getControl().user_sign("userSignAction", MineFragment.this, JsonUtils.toJson(testCaseMap));
        }


    };


    /**
     * Builds the popup, animation and views on the first call and reuses them afterwards; the
     * tween animation on the first text view drives when the popup closes.
     */
    private void showPopwindow() {
        // The window field guards the lazy setup, so the listener and layout are created only once
        // per fragment instance.
        if (window == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tween);
            view = inflater.inflate(R.layout.popwindow, null);
            first = (TextView) view.findViewById(R.id.first);
            window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置动画
            window.setAnimationStyle(R.style.mypopwindow_anim_style);
            // When the tween ends, the popup is dismissed if it is still showing, so its visible
            // time equals the animation's duration.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (window != null && window.isShowing()) {
                        window.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // The popup is shown only when not already showing, so a second call during the animation
        // restarts the animation without opening a second window.
        if (window != null && !window.isShowing()) {
            final int[] location = new int[2];
            tv_qiandao.getLocationOnScreen(location);
            // Places the popup's top-left at the sign-in label's screen position moved 50 pixels
            // up; for a label at (200, 900) that is (200, 850).
            window.showAtLocation((tv_qiandao), Gravity.NO_GRAVITY, location[0], location[1] - 50);
        }
        // The animation restarts on every call, including repeat calls while the window is already
        // visible.
        first.startAnimation(animation);
    }
}
