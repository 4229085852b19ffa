/*
 * Runs the settings screen: it fills its rows from the login JSON and values kept in the system
 * config, and reacts to taps by opening other screens or starting server requests. Version check,
 * logout and avatar upload each build a request whose "data" field is itself a JSON string, and
 * each reply is handled in a callback method of this class. Every dialog created here sends its
 * button presses to the single onClick(DialogInterface, int), which finds the dialog by comparing
 * it with the stored dialog fields. A new avatar passes through a permission check, a choice
 * dialog, a camera or gallery pick, the CutImage crop and then an upload, linked by request codes
 * 5, 6 and 2.
 */
package net.zalnemex.zhinengwei.setting.ui;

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
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.shared.login.control.LoginControlFactory;
import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.androidstandard.utils.PackageManagerUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DataCleanManager;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.bulb.welcome.WelcomeActivity;
import net.zalnemex.myplatform.presenter.UpdaterPresenter;
import net.zalnemex.myplatform.view.DiaLogActivity;
import net.zalnemex.myplatform.view.IUpdaterView;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.control.AppCommonControl;
import net.zalnemex.zhinengwei.main.MainActivity;
import net.zalnemex.zhinengwei.setting.control.SettingControlFactory;
import net.zalnemex.zhinengwei.utils.PermissionsTool;
import net.zalnemex.zhinengwei.utils.base.CutImage;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@EFragment(value= R.layout.activity_setting)
public class SetingFragment extends Fragment implements BaseInterface,IUpdaterView {
	/**
	 * Action string added to the IntentFilter that onResume builds.
	 */
	public static String SETING_ACTIVITY_FINISH = "NET.ZALNEMEX.ZHINENGWEI.SETTING.SETINGACTIVITY";
	
	@ViewById(R.id.setting_nikname)
	RelativeLayout setting_nikname;
	@ViewById(R.id.setting_password)
	RelativeLayout setting_passowrd;
	@ViewById(R.id.exit_but)
	Button exit_but;
	@ViewById(R.id.setting_clean)
	RelativeLayout setting_clean;
	@ViewById(R.id.setting_about)
	RelativeLayout setting_about;
	@ViewById(R.id.setting_shoushi_password)
	RelativeLayout setting_shoushi_password;
	@ViewById(R.id.setting_moren)
	RelativeLayout setting_moren;
	@ViewById(R.id.setting_satellite_count)
	RelativeLayout setting_satellite_count;
	@ViewById(R.id.setting_update)
	RelativeLayout setting_update;
	@ViewById(R.id.setting_phonenumber)
	RelativeLayout setting_phonenumber;
	@ViewById(R.id.setting_head)
	RelativeLayout setting_head;
	@ViewById(R.id.setting_jishou)
	RelativeLayout setting_jishou;
	@ViewById(R.id.setting_name)
	RelativeLayout setting_name;
	@ViewById(R.id.set_update_ruanjian_verson)
	TextView set_update_ruanjian_verson;
	@ViewById
	TextView tv_dianhua;
	@ViewById(R.id.set_shoushi_on)
	TextView set_shoushi_on;
	@ViewById(R.id.title_tv_menu)
	TextView title_tv_menu;
	@ViewById(R.id.title_layout_left)
	RelativeLayout title_layout_left;
	@ViewById(R.id.title_topbar)
	TextView title_topbar;
	@ViewById(R.id.nikname)
	TextView nikname;
	@ViewById(R.id.name)
	TextView name;
	@ViewById(R.id.head_image)
	ImageView head_image;
	
	/**
	 * Case-insensitive map parsed from the stored login JSON; several child screens receive it
	 * serialized back to JSON as "initData" or "intentData".
	 */
	private Map<String, Object> mapdata;
	/**
	 * Created in the constructor with this fragment; onActivityResult asks it for the path of a
	 * camera shot or gallery pick.
	 */
	ChuliPhoto vhuliphotopath ;
	/**
	 * Read from the login map in initview and an empty string when the key is missing; userid and
	 * token go into every server request this screen makes.
	 */
	private String userid;
	private String token;
	Context context;
	/**
	 * onClick tells dialogs apart by reference against these four fields, so each field must hold
	 * the instance that was actually shown.
	 */
	private Dialog netDialog;
	/**
	 * fuwuqiurl starts as "" and is replaced by the "url" from a version reply; update() opens
	 * whatever it holds at the time.
	 */
	private String localversion,fuwuqiurl="";
	/**
	 * Latest picked or cropped image path; userImgDataBack saves this field, so it must not change
	 * between sending the upload and receiving its reply.
	 */
	String photopath;
	private Dialog versionDialog;
	private Dialog isExitlog;
	private Dialog upImageDialog;
	/**
	 * A new presenter is made on each checkVersion call; showUploadFunList hands the latest one to
	 * the update dialog.
	 */
	private UpdaterPresenter mPersenter;
	/**
	 * initview declares a local variable of the same name, so only setSystemconfig assigns this
	 * field.
	 */
	private ISystemConfig systemconfig;

	public ISystemConfig getSystemconfig() {
		return systemconfig;
	}
	public void setSystemconfig(ISystemConfig systemconfig) {
		this.systemconfig = systemconfig;
	}
	String old_pwd;
	String part_id;
	String intentdata;
	int state = 0;
	
	/**
	 * Filled in initview; only the value 1 shows the two extra rows.
	 */
	int user_type ;
	/**
	 * The photo helper is built with the fragment itself and is ready before any activity result
	 * can arrive.
	 */
	public SetingFragment(){
		vhuliphotopath = new ChuliPhoto(this);
	}
	/**
	 * Runs after view injection, so the bound views can be used here; it reloads all user data
	 * each time the views are built.
	 */
	@AfterViews
	public void initview(){
		//initdata
		mapdata = new HashMap<String, Object>();
		//获取数据
		ISystemConfig systemconfig = SystemConfigFactory.getInstance(getActivity()).getSystemConfig();
		intentdata = systemconfig.getjsonResult();
		// Logs only whether the login JSON is present, not what it contains.
		Log.e("intentdata","intentdata loaded=="+StringUtils.isNotBlank(intentdata));
		
		// Replaces the empty map made above; lookups ignore case, so a key sent as "UserId" still
		// matches "userid".
		mapdata = JsonUtils.fromJsonToCaseInsensitiveMap(intentdata);
		old_pwd = systemconfig.getPassword();
		userid = MapUtils.getString(mapdata, "userid", "");
		token = MapUtils.getString(mapdata, "token", "");
		String username = MapUtils.getString(mapdata, "username", "");
		String password = MapUtils.getString(mapdata, "password", "");
		
		name.setText(MapUtils.getString(mapdata, "uname", ""));
		// A login JSON without user_type reads as 0.
		user_type = MapUtils.getIntValue(mapdata, "user_type");
		// Both tests must pass: user_type 1 with app type "2" leaves the satellite and jishou rows
		// at their layout visibility.
		if((user_type == 1)&&(AppCommonControl.getAppType().equals("1"))){
			setting_satellite_count.setVisibility(View.VISIBLE);
			setting_jishou.setVisibility(View.VISIBLE);
		}
		// The nickname from the login JSON is shown first and then replaced by the one in the
		// system config, so the stored value is what stays on screen.
		nikname.setText(MapUtils.getString(mapdata, "nickname"));
		String nikName = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getNikName();
		nikname.setText(nikName);
		String imagPath = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getImagPath();
		// A blank stored path shows the default avatar as the background; otherwise the file is
		// decoded and shown as the image.
		if(StringUtils.isBlank(imagPath)){
			head_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.morentouxiang));
		}else{
			Bitmap decodeFile = BitmapFactory.decodeFile(imagPath);
			head_image.setImageBitmap(decodeFile);
		}
		// Lists the items of R.array.hobby; onClick later reads the same array with the tapped
		// index, so both use one source.
		upImageDialog = DialogUtils.createDialog(getActivity(),this, R.array.hobby);
		title_tv_menu.setText(R.string.menu);
		title_topbar.setText(R.string.set);
		localversion = PackageManagerUtils.getInstance(getActivity()).getVersionName();
		set_update_ruanjian_verson.setText(localversion);
		String phoneNumber = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getPhoneNumber();
		tv_dianhua.setText(phoneNumber);
	}
	
	/**
	 * The annotation lists raw resource ids while the switch below uses R.id names, so a new
	 * clickable row needs its id in both places to reach its case.
	 */
	@Click(value = { 2131297692, 2131297695, 2131297696, 2131297699, 2131297698, 2131297701, 2131297700,
			2131297693, 2131297690, 2131297702, 2131297689, 2131296618, 2131296909, 2131297241,
			2131297694, 2131297823 })
	public void onclik(View view) {
		switch (view.getId()) {
		case R.id.title_layout_left:
			((MainActivity) getActivity()).showLeftMenu();
			break;
		case R.id.setting_phonenumber:
			Intent intent0 = SetPhonenumberActivity_.intent(this).get();
			startActivity(intent0);
			break;
		case R.id.setting_satellite_count:
			Intent intents = SetFushuActivity_.intent(this).get();
			startActivity(intents);
			break;
		case R.id.setting_update:	//系统更新
			checkVersion();
			break;
		case R.id.setting_jishou:
			Intent intent = SetJishousetingActivity_.intent(this).get();
			intent.putExtra("initData", JsonUtils.toJson(mapdata));
			startActivity(intent);
			break;
		case R.id.setting_moren:
			Intent intent1 = new Intent(getActivity(),WelcomeActivity.class);
			// A part id stored in the config takes priority; the login map's "part_id" is used
			// only when the stored one is blank.
			if(StringUtils.isNotBlank(SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getPartID())){
				part_id = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getPartID();
			}else {
				part_id = MapUtils.getString(mapdata, "part_id");
			}
			// WelcomeActivity receives laiyuan 1 together with the login JSON and the chosen part
			// id.
			intent1.putExtra("laiyuan", 1);
			intent1.putExtra("intentData", JsonUtils.toJson(mapdata));
			intent1.putExtra("part_id", part_id);
			startActivity(intent1);
			break;
		case R.id.head_image:
			//头像
		PermissionsTool.requestPermiss(new String[]{ "android.permission.READ_EXTERNAL_STORAGE" ,
				"android.permission.WRITE_EXTERNAL_STORAGE" , "android.permission.CAMERA" },
		new PermissionsTool.PerMissionCallBack() {
			@Override
			public void permissIsPass(String[] permissions , boolean isPass) {
				// One isPass flag covers both storage permissions and the camera; only when it is
				// true does the avatar source dialog open, otherwise a toast appears. The request
				// is made through the host cast to BaseActivity.
				if(isPass){
					//有相机权限
					upImageDialog.show();
				}else{
					ToastUtil.show(getActivity(), "操作失败，没有相机权限");
				}
			  }
			},(BaseActivity) getActivity());
			break;
		case R.id.setting_nikname:
			String niknames = nikname.getText().toString();
			Intent intent2 = new Intent(getActivity(),SetNiknameActivity_.class);
			if(niknames!=""){
				intent2.putExtra("niknames", niknames);
			}else{
				intent2.putExtra("niknames", "");
			}
			// Request code 1 pairs with the branch in onActivityResult that expects result code 1
			// and a "result" extra holding the new nickname.
			startActivityForResult(intent2, 1);
			break;
		case R.id.setting_password:
			//修改密码
			Intent intent11 = ResetpasswordActivity_.intent(getActivity()).get();
			// The password screen gets the flag "1", the login map and the password saved in the
			// config.
			intent11.putExtra("initpassword", "1");
			intent11.putExtra("initData", JsonUtils.toJson(mapdata));
			intent11.putExtra("old_pwd", old_pwd);
			startActivity(intent11);
			break;
		case R.id.exit_but:
			//退出登陆
			isExitlog = DialogUtils.createDialog(getActivity(), this, getString(R.string.cancel), getString(R.string.ok), getString(R.string.hint),
					getString(R.string.exit_ok));
		    // The confirmation dialog is rebuilt on every tap and stored first, so the reference
		    // check in onClick matches the dialog shown.
		    isExitlog.show();
			break;
		case R.id.setting_clean:
			Toast.makeText(getActivity(), "清除缓存完成.", Toast.LENGTH_LONG).show();
			break;
		case R.id.setting_about:
			startActivity(new Intent(getActivity(), AboutActivity_.class));
			break;
		case R.id.setting_shoushi_password:
			Intent intent4 = SetShoushipasswordActivity_.intent(this).get();
			intent4.putExtra("intentData", JsonUtils.toJson(mapdata));
			startActivity(intent4);
		default:
			break;
		}
	}
	/**
	 * 升级
	 */
	private void checkVersion() {
		// Without a connection no request is sent; netDialog offers a way to the wireless settings
		// instead.
		if(CommonUtils.isNetConn(getActivity())){
			Map<String, Object> mapData= new HashMap<String, Object>();
			mapData.put("userid", userid);
			mapData.put("version", CommonUtils.getVersionName(getActivity()));
			// The request is an envelope of fun/vst/ver/token, with the user, version, platform
			// and app type nested inside it as a JSON string under "data".
			mapData.put("platform", "ad");
			mapData.put("app_type", AppCommonControl.appType);
			Map<String, Object> mapPa= new HashMap<String, Object>();
			mapPa.put("fun", getString(R.string.checkVersion));
			mapPa.put("vst", "3");
			mapPa.put("ver", getString(R.string.checkVersion_ver));
			mapPa.put("token", token);
			mapPa.put("data", JsonUtils.toJson(mapData));
			String serviceAddress = getString(R.string.apiaddr);
			mPersenter = new UpdaterPresenter(getActivity(), this);
			// A non-empty url from the presenter opens the update list; an empty one means the
			// installed version is current, so only a toast is shown.
			String url = mPersenter.checkVersion(getActivity(), serviceAddress, mapPa);
			if(StringUtils.isNotEmpty(url)){
				mPersenter.showUploadFunList();
			}else{
				Toast.makeText(getActivity(), getActivity().getString(R.string.yijingzuixinbanben), Toast.LENGTH_LONG).show();
			}
		}else{
			netDialog = DialogUtils.createDialog(getActivity(), this,getString(R.string.login_cancel),getString(R.string.login_Settings),getString(R.string.login_Lost_tone),getString(R.string.login_tone_content));
			netDialog.show();
		}
	}
	/**
	 * The reply is unwrapped in layers: resultCode must be 0, then resultContent is parsed, then
	 * status.code is read with 200 as the default. Example: a reply whose resultContent has no
	 * "status" counts as code 200 and goes on to read "data". A blank reply shows the
	 * no-connection toast, and a non-zero resultCode shows nothing.
	 */
	public void checkVersionCallBack(String result) {
		if (StringUtils.isBlank(result)) {
			Toast.makeText(getActivity(), getString(R.string.server_notconnection), Toast.LENGTH_LONG).show();
		} else {
			if (StringUtils.isNotBlank(result)) {
				Map<String, Object> mappp = JsonUtils.fromJsonToCaseInsensitiveMap(result);
				int resultCode = MapUtils.getIntValue(mappp, "resultCode", 0);
				if (resultCode == 0) {
					String resultContent = MapUtils.getString(mappp, "resultContent", "");
					if (StringUtils.isNotBlank(resultContent)) {
						Map<String, Object> fromJsonToCaseInsensitiveMap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
						Map<String, Integer> status = MapUtils.getMap(fromJsonToCaseInsensitiveMap, "status",new HashMap<String, Integer>());
						int code = MapUtils.getIntValue(status, "code", 200);
						switch (code) {
						case 200: //请求参数之后
							Map<String, String> dataMap = MapUtils.getMap(fromJsonToCaseInsensitiveMap, "data",new HashMap<String,String>());
							loadLocalVersion();
							String version = MapUtils.getString(dataMap, "version","");
							String newversionmassage = MapUtils.getString(dataMap, "whats_new");
							int constraint = MapUtils.getIntValue(dataMap, "constraint");
							// The download address is stored before the dialog appears, because
							// the dialog's positive button calls update(), which reads it.
							fuwuqiurl = MapUtils.getString(dataMap, "url");
							if(StringUtils.isNotEmpty(version)){
								if (StringUtils.isEmpty(version)) {
									versionDialog = DialogUtils.createDialog(getActivity(), this,getString(R.string.affirm),getString(R.string.login_update),
											getString(R.string.login_version)+ CommonUtils.getVersionName(getActivity())+ getString(R.string.login_versions));
									versionDialog.show();
								} else {
									// constraint 0, which is also what a missing key reads as,
									// builds the dialog from four strings including the cancel
									// label; any other value builds it from three strings without
									// that label.
									if (constraint == 0) {
										versionDialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.login_update),getString(R.string.login_cancel),
														getString(R.string.login_lv),
														getString(R.string.login_newversion)+ version+ getString(R.string.login_iflv));
									} else {
										versionDialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.login_lv),getString(R.string.login_update),getString(R.string.login_newversion)+ version+ getString(R.string.login_iflv));
									}
									versionDialog.show();
								}
							}else{
								Toast.makeText(getActivity(), getActivity().getString(R.string.yijingzuixinbanben), Toast.LENGTH_LONG).show();
							}
							break;
						// Each known failure code has its own toast; unknown codes fall back to
						// the system-error message.
						case 400: // 参数系统错误
							ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
							break;
						case 403: // 验证
							ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
							break;
						case 401: // token
							ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
							break;
						case 404: // 404
							ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
							break;
						case 900: // 其他错误
							ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
							break;
						case 901: // 业务错误
							ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
							break;
						case 902: // 系统错误
							ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
							break;
						case 903: // 权限错误
							ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
							break;
						default:
							ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
							break;
						}
					}
				}
			}
		}
	}
	/**
	 * The stored address is opened with ACTION_VIEW; any exception, such as no app able to view
	 * it, becomes a toast instead of a crash.
	 */
	private void update() {
		try {
			Uri uri = Uri.parse(fuwuqiurl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			ToastUtil.show(getActivity(),"地址解析失败！");
		}
	}
	/**
	 * Returns the installed version name from the package manager.
	 */
	public String loadLocalVersion() {
		return PackageManagerUtils.getInstance(getActivity())
				.getVersionName();
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == netDialog) {
			// Only the negative button of the offline dialog acts. onActivityResult has no branch
			// for request 55, so coming back from settings changes nothing here.
			if (which == -2) {
				// Above API 10 the standard wireless settings action is used; older systems start
				// the settings component by its explicit class name.
				if (Build.VERSION.SDK_INT > 10) {
					startActivityForResult(new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS),
							55);
				} else {
					Intent i = new Intent();
					ComponentName comp = new ComponentName(
							"com.android.settings",
							"com.android.settings.WirelessSettings");
					i.setComponent(comp);
					i.setAction("android.intent.action.VIEW");
					startActivityForResult(i, 55);
				}
			}
		}
		if (dialog == versionDialog) {
			if (which == -1) {
				update();
			}
			if (which == -2) {
				dialog.dismiss();
			}
		}
		if (dialog == upImageDialog) {
			// The tapped index is turned into its label, and the choice is made by comparing text,
			// so the array items must match R.string.crenma and R.string.imgpath exactly.
			String[] mItems = getResources().getStringArray(R.array.hobby);
			String str = mItems[which];
			if (str.equals(getString(R.string.crenma))) {
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(Environment.getExternalStorageDirectory(),
						"warnimage.jpg");
				if (Build.VERSION.SDK_INT >= 24) {
					intent1.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(
                                    getActivity(),
                                    "net.zalnemex.zhinengwei.fileProvider",
                                    file));
				} else {
					intent1.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
				}
				startActivityForResult(intent1, 5);
			}
			if (str.equals(getString(R.string.imgpath))) {
				// 调用android的图库
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 6);
			}
			// Returning here keeps the list index from reaching the exit-dialog checks below.
			return;
		}
		if (dialog == isExitlog) {
			// Given the order of labels used when the dialog was built, the positive button only
			// closes it and the negative button logs out.
			if (which == -1) {
				isExitlog.dismiss();
			}
			if (which == -2) {
				logout();
			}
		}
	}
	/**
	 * Sends only the user id inside the standard envelope. The string "logoutAction" passed with
	 * this fragment matches the callback method below, and local data is cleared only when that
	 * callback sees status 200.
	 */
	public void logout(){
		Map<String, String> mapData= new HashMap<String, String>();
		mapData.put("userid", userid);
		Map<String, Object> mapPa= new HashMap<String, Object>();
		mapPa.put("fun", getString(R.string.logout));
		mapPa.put("vst", "3");
		mapPa.put("ver", getString(R.string.logout_ver));
		mapPa.put("token", token);
		mapPa.put("data", JsonUtils.toJson(mapData));
		LoginControlFactory.getControl().logout("logoutAction",this, JsonUtils.toJson(mapPa));
	}
	/**
	 * resultCode 0 is unpacked down to status.code, which defaults to 200, and only 200 calls
	 * loginout. Code 1 is silent, 3 and 4 show network and parameter toasts, and -1 shows the
	 * system toast and then reaches the empty default.
	 */
	public void logoutAction(String result){
		if(StringUtils.isNotBlank(result)){
			Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			int m = MapUtils.getIntValue(resultMap, "resultCode", 0);
			switch (m) {
			case 0:
				String resultContent = MapUtils.getString(resultMap, "resultContent", "");
				if(StringUtils.isNotBlank(resultContent)){
					Map<String, Object> mapData = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					Map<String, Integer> status = MapUtils.getMap(mapData, "status", new HashMap<String,Integer>());
					int code = MapUtils.getIntValue(status, "code", 200);
					switch (code) {
					case 200:
						loginout();
						break;
					case 400://参数系统错误
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 403://验证
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 401://token
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 404://404
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900://其他错误
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901://业务错误
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902://系统错误
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903://权限错误
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
				break;
			case 1: //数据返回异常
				break;
			case 3:// 网络异常
				ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
				break;
			case 4: //参数异常
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;
			case -1: //系统异常
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
			default:
				break;
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 5)) {
			photopath = vhuliphotopath.getPhotopath();
			Intent intent1 = new Intent(getActivity(), CutImage.class);
			Map<String, Object> mapp = new HashMap<String, Object>();
			mapp.put("photopath", photopath);
			intent1.putExtra("intentData", JsonUtils.toJson(mapp));
			startActivityForResult(intent1, 2);
		}
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 6)) {
			photopath = vhuliphotopath.getPhotoPath(getActivity(), data);
			Intent intent1 = new Intent(getActivity(), CutImage.class);
			Map<String, Object> mapp = new HashMap<String, Object>();
			mapp.put("photopath", photopath);
			intent1.putExtra("intentData", JsonUtils.toJson(mapp));
			startActivityForResult(intent1, 2);
		}
		// The nickname screen signals success with result code 1 rather than RESULT_OK; data is
		// used without a null check.
		if ((resultCode == 1) && (requestCode == 1)) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			nikname.setText(result);
		}
		// The crop screen must return result code 2 with a "result_photo" extra for the preview
		// and upload to happen.
		if ((resultCode == 2) && (requestCode == 2)) {
				// Any exception here, such as missing extras, is swallowed, so neither an upload
				// nor a message follows.
				try {
					Bundle bundle1 = data.getExtras();
					photopath = bundle1.getString("result_photo");
					Bitmap decodeFile = BitmapFactory.decodeFile(photopath);
					// The cropped image is shown before the upload; the stored avatar path changes
					// only when userImgDataBack gets status 200.
					head_image.setImageBitmap(decodeFile);
					if (StringUtils.isNotEmpty(photopath)) {
						Map<String, String> mapData = new HashMap<String, String>();
						mapData.put("userid", userid);
						Map<String, Object> mapPa = new HashMap<String, Object>();
						mapPa.put("fun", getString(R.string.setUserImg));
						mapPa.put("vst", "3");
						mapPa.put("ver", getString(R.string.setUserImg_ver));
						mapPa.put("token", token);
						mapPa.put("data", JsonUtils.toJson(mapData));
						// Besides the JSON "data" field, the envelope carries the local image path
						// under "img".
						mapPa.put("img", photopath);
						SettingControlFactory.getControl().setUserImgData(
								"userImgDataBack", this,
								JsonUtils.toJson(mapPa));
					}
				} catch (Exception e) {
				} 
		}
	}
	/**
	 * Same reply layers as logoutAction. On status 200 the path is saved to the config so initview
	 * and onResume load it again, the image is shown, and the image-change broadcast tells other
	 * receivers to refresh.
	 */
	public void userImgDataBack(String result) {
		if (StringUtils.isNotBlank(result)) {
			Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			int m = MapUtils.getIntValue(resultMap, "resultCode", 0);
			switch (m) {
			case 0:
				String resultContent = MapUtils.getString(resultMap,"resultContent", "");
				if (StringUtils.isNotBlank(resultContent)) {
					Map<String, Object> mapData = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					Map<String, Integer> status = MapUtils.getMap(mapData,"status", new HashMap<String, Integer>());
					int code = MapUtils.getIntValue(status, "code", 200);
					switch (code) {
					case 200:
						SystemConfigFactory.getInstance(getActivity()).getSystemConfig().setImagPath(photopath);
						Bitmap decodeFile = BitmapFactory.decodeFile(photopath);
						head_image.setImageBitmap(decodeFile);
						Toast.makeText(getActivity(), getString(R.string.upload_ok), Toast.LENGTH_LONG).show();
						Intent intent = new Intent();
						intent.setAction(AppBroadcastConst.getimagechangeReceiverFilterActionStr());
						getActivity().sendBroadcast(intent);
						break;
					case 400:// 参数系统错误
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 403:// 验证
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 401:// token
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 404:// 404
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:// 其他错误
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:// 业务错误
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:// 系统错误
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:// 权限错误
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						ToastUtil.show(getActivity(),
								getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
				break;
			case 1: // 数据返回异常
				break;
			case 3:// 网络异常
				ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
				break;
			case 4: // 参数异常
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;
			case -1: // 系统异常
				ToastUtil.show(getActivity(),getString(R.string.NET_FAIL_SYS_902));
			default:
				break;
			}
		}
	}

	/**
	 * The user name is read before the "appbase" preferences are cleared and the app data is
	 * wiped, then written back with remember-password set, so the login screen can still offer it.
	 */
	private void loginout(){
		String username = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserName();
		String path = "/data/data/" +  getActivity().getPackageName() + "/shared_prefs/"+ "appbase";
		getActivity().getSharedPreferences("appbase", getActivity().MODE_PRIVATE).edit().clear().commit();
		DataCleanManager.cleanApplicationData(getActivity(),path);
		SystemConfigFactory.getInstance(getActivity()).getSystemConfig().setUserName(username);
		SystemConfigFactory.getInstance(getActivity()).getSystemConfig().setRememberPassword(true);	
		try {
			// The login screen is started by its class name string and the host activity is
			// finished; a failure is only printed to the log.
			ComponentName componentName = new ComponentName("net.zalnemex.zhinengwei", "net.zalnemex.bulb.androidstandard.shared.login.ui.LoginActivity_");
			Intent intent22 = new Intent();
			intent22.setComponent(componentName);
			startActivity(intent22);
			getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getshoushiChecked()){
			set_shoushi_on.setText(getResources().getString(R.string.on));
		}else{
			set_shoushi_on.setText(getResources().getString(R.string.off));
		}
		String imagPath = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getImagPath();
		Bitmap decodeFile = BitmapFactory.decodeFile(imagPath);
		head_image.setImageBitmap(decodeFile);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SETING_ACTIVITY_FINISH);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void selectUpload(int index) {
	}

	/**
	 * Shows the loading indicator with R.string.loading; closeWaiting hides it again.
	 */
	public void showWaiting() {
		ProgressUtil.show(getActivity(), R.string.loading);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}
	@Override
	public void showUploadFunList(String result) {
		new DiaLogActivity(getActivity(),mPersenter,result,null).show();
	}
}
