/*
 * Drives a two-form request screen for one device: a guzhang form (ll_guzhang) and a baoyang form
 * (ll_baoyang), switched by two radio buttons, each sent through SelfControlFactory.getControl()
 * by either shangChuan or baoCun. Device data arrives as JSON in the "shebei" extra and seeds the
 * id, the number and the position. Contacts and the baoyang cycle are fetched on demand, and each
 * request names a matching ...Action method that reads the reply and hides the progress indicator.
 * Child activities (contact, part, cycle and address pickers, camera, gallery) answer through
 * onActivityResult, which writes into shared fields. The fields count, inexd and lianxi carry the
 * choice made by the last tap into later callbacks, so they must be set before the dialog or
 * request that reads them.
 */
package net.zalnemex.zhinengwei.self.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.DateStringUtils;
import net.zalnemex.bulb.bases.util.DateTimePickDialogUtil;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.map.SeclectAddressActivity;
import net.zalnemex.bulb.system.ISystemConfig;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.self.control.SelfControlFactory;
import net.zalnemex.zhinengwei.utils.PermissionsTool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;

/**
 * Implements OnDateSetListener so both date dialogs report to onDateSet; the overridden
 * onClick(DialogInterface, int) receives taps from both dialogs built by DialogUtils.
 */
@EActivity(R.layout.activity_self_service)
public class SelfServiceActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener{

	@ViewById(R.id.title_tv_menu)
	TextView title_tv_menu;

	@ViewById(R.id.title_tv_right)
	TextView title_right;

	@ViewById(R.id.title_topbar)
	TextView title_tobar;

	@ViewById(R.id.title_layout_left)
	RelativeLayout title_left;

	@ViewById(R.id.self_service_tv_shebeiweizhi)
	TextView tv_shebeiweizhi;

	@ViewById(R.id.self_service_tv_shebeiweizhi1)
	TextView tv_shebeiweizhi1;

	@ViewById(R.id.self_service_tvbaoyang_qiwangriqi)
	TextView tv_baoyangriqi;

	@ViewById(R.id.self_service_tv_baoyangzhouqi)
	TextView tv_baoyangzhouqi;

	@ViewById(R.id.self_service_tv_guzhangbuwei)
	TextView tv_guzhangbuwei;

	@ViewById(R.id.self_service_tv_qiwangriqi)
	TextView tv_qiwangriqi;

	@ViewById(R.id.self_service_edt_baoyangdianhua)
	EditText edt_baoyangdianhua;

	@ViewById(R.id.self_service_edt_beizhu)
	EditText edt_beizhu;

	@ViewById(R.id.self_service_edit_baoyanglianxiren)
	EditText edt_baoyanglianxiren;

	@ViewById(R.id.self_service_edt_guzhangdianhua)
	EditText edt_guzhangdianhua;

	@ViewById(R.id.self_service_edt_guzhangshijian)
	EditText edt_guzhangshijian;

	@ViewById(R.id.self_service_edit_guzhanglianxiren)
	EditText edt_guzhanglianxiren;

	@ViewById(R.id.self_service_miaoshu)
	EditText edt_miaoshu;

	@ViewById(R.id.self_service_rbt_guzhang)
	RadioButton rbt_guzhang;

	@ViewById(R.id.self_service_rbt_baoyang)
	RadioButton rbt_baoyang;

	@ViewById(R.id.service_ll_guzhang)
	LinearLayout ll_guzhang;

	@ViewById(R.id.service_ll_baoyang)
	LinearLayout ll_baoyang;

	@ViewById(R.id.self_service_img1)
	ImageView img_tupian1;

	@ViewById(R.id.self_service_img2)
	ImageView img_tupian2;

	@ViewById(R.id.self_service_img3)
	ImageView img_tupian3;

	@ViewById(R.id.self_service_img4)
	ImageView img_tupian4;

	@ViewById(R.id.self_img_baoyangzhou)
	ImageView rl_baoyangzhouqi;

	@ViewById(R.id.self_img_guzhangbuwei)
	ImageView img_guzhangbuwei;

	@ViewById(R.id.self_img_shebeiweizhi)
	ImageView img_shebeiweizhi;

	@ViewById(R.id.self_img_shebeiweizhi1)
	ImageView img_shebeiweizhi1;

	@ViewById(R.id.self_img_guzhanglian)
	ImageView rl_guzhanglie;

	@ViewById(R.id.self_img_baoyanglian)
	ImageView rl_baoyanglie;

	@ViewById(R.id.self_service_bt_guzhangtijiao)
	Button bt_guzhangtijiao;

	@ViewById(R.id.self_service_bt_baoyangtijiao)
	Button bt_baoyangtijiao;

	@ViewById(R.id.self_service_delimg1)
	ImageView img_delimg1;

	@ViewById(R.id.self_service_delimg2)
	ImageView img_delimg2;

	@ViewById(R.id.self_service_delimg3)
	ImageView img_delimg3;

	@ViewById(R.id.self_service_delimg4)
	ImageView img_delimg4;

	@ViewById(R.id.self_service_tb_tingji)
	ToggleButton tb_tingji;

	@ViewById(R.id.self_service_tb_baoyangshijian)
	ToggleButton tb_baoyangshijian;

	@ViewById(R.id.self_service_tb_guzhangshijian)
	ToggleButton tb_guzhangshijian;

	/**
	 * List dialog built from R.array.hobby; onClick(DialogInterface, int) looks the tapped index
	 * up in that same array.
	 */
	private Dialog upImageDialog;

	/**
	 * Two-button dialog opened by either submit button; its negative button saves through baoCun,
	 * and its positive button uploads through shangChuan after a phone check.
	 */
	private Dialog upChuanCunDialog;

	/**
	 * Each is non-null only while it is the dialog opened last; onDateSet uses that to decide
	 * which date field gets the picked day.
	 */
	private DatePickerDialog timeDialog_guzhang;

	private DatePickerDialog timeDialog_baoyang;

	private Toast toast;

	/**
	 * Initial value handed to DateTimePickDialogUtil; nothing here changes it, so it stays empty.
	 */
	private String startDateTime = "";

	/**
	 * Set only by onDateSet after a picked day passes the today check. baoCun sends these as
	 * h_date, so they stay empty until a day is picked, while shangChuan reads the on-screen text
	 * instead.
	 */
	private String baoyangtime = "";

	private String guzhangtime = "";

	/**
	 * Local file paths of the four image slots; an empty string marks a slot with no picture.
	 */
	private String photopath1 = "";

	private String photopath2 = "";

	private String photopath3 = "";

	private String photopath4 = "";

	private String service_id = "";

	private String vcl_id = "";

	private String userid = "";

	private String token = "";

	/**
	 * Cycle id sent as maintain_cycle by the baoyang form; filled from the first maintain_list
	 * entry by getMaintainCycleAction, or from bianhao by a result with code 10.
	 */
	private String baoYangBian = "";

	/**
	 * Address text taken from the incoming position's vcl_des and shown in both position fields at
	 * start.
	 */
	private String morenDizhi = "";

	private String vcl_no = "";

	/**
	 * Which image slot (1 to 4) was tapped last; onActivityResult reads it to place the returned
	 * photo, so it must be set before the picker opens.
	 */
	private int inexd = 0;

	/**
	 * 1 for the guzhang form, 2 for the baoyang form; set by the submit buttons and the two
	 * address icons, and read by the submit dialog, the address result, shangChuan and baoCun. Any
	 * other value makes those steps do nothing or send an empty data map.
	 */
	private int count = 0;

	/**
	 * 1 sends the contact reply into the guzhang fields, 0 into the baoyang fields; it starts at 1
	 * to match the guzhang radio checked in inSetdata.
	 */
	private int lianxi = 1;

	/**
	 * Sent as machine_halt: 0 while tb_tingji is checked, 1 after it is unchecked.
	 */
	private int ting = 0;

	/**
	 * Sent as am_pm by the baoyang and guzhang forms respectively: 1 while the matching toggle is
	 * checked, 2 when it is unchecked.
	 */
	private int baotang_shijian = 1;

	private int guzhang_shijian = 1;

	/**
	 * Holds the slot maps (map1 to map4) of filled slots, each with a path and img_type 0; its
	 * size gives img_count and the whole list is serialized as the img payload.
	 */
	ArrayList<Map<String, Object>> photopathlist = new ArrayList<Map<String, Object>>();

	/**
	 * Part list sent as fault_part_list. list and keylist come back from the result with code 9
	 * and are handed back to MalfunctionActivity on its next open, so the previous choice
	 * round-trips.
	 */
	ArrayList<String> list = new ArrayList<String>();

	ArrayList<String> keylist = new ArrayList<String>();

	/**
	 * Position sent with the guzhang form; starts as the incoming vcl_position and is replaced by
	 * a new map after an address pick made with count 1.
	 */
	Map<String, Object> dataWeiZhi = new HashedMap();

	/**
	 * Position sent with the baoyang form; starts as the incoming vcl_position and is replaced by
	 * a new map after an address pick made with count 2.
	 */
	Map<String, Object> dataWeiZhi1 = new HashedMap();

	Map<String, Object> morenWeiZhi = new HashedMap();

	/**
	 * One reused map per image slot; addSlotMap matches on the object itself, so each slot has at
	 * most one entry in photopathlist.
	 */
	Map<String, Object> map1 = new HashMap<String, Object>();
	Map<String, Object> map2 = new HashMap<String, Object>();
	Map<String, Object> map3 = new HashMap<String, Object>();
	Map<String, Object> map4 = new HashMap<String, Object>();

	/**
	 * Parsed "shebei" extra, read again for vcl_no when the title is built. The request builders
	 * declare their own local dataMap, which hides this field.
	 */
	Map<String, Object> dataMap = new HashedMap();

	List<Map<String, Object>> weizhi = new ArrayList<Map<String, Object>>();

	private ISystemConfig systemconfig;

	public ISystemConfig getSystemconfig() {
		return systemconfig;
	}

	public void setSystemconfig(ISystemConfig systemconfig) {
		this.systemconfig = systemconfig;
	}

	@AfterViews
	public void afterViews() {
		inSetdata();

	}

	/**
	 * Seeds the screen from the "shebei" extra, builds both dialogs, fills the title and default
	 * dates, and fetches the contact list. With no extras, vcl_id stays empty and both position
	 * fields show the zanwushebeiweizhixinxi text.
	 */
	private void inSetdata() {

		if (getIntent().getExtras() != null) {

			String shebei = getIntent().getStringExtra("shebei");

			if (StringUtils.isNotBlank(shebei)) {
				dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(shebei);
				vcl_id = MapUtils.getString(dataMap, "vcl_id");
				// All three fields take the same vcl_position map. Later address picks replace
				// dataWeiZhi and dataWeiZhi1 with new maps instead of changing this one, so
				// morenWeiZhi keeps the original.
				dataWeiZhi = MapUtils.getMap(dataMap, "vcl_position");
				dataWeiZhi1 = MapUtils.getMap(dataMap, "vcl_position");
				morenWeiZhi = MapUtils.getMap(dataMap, "vcl_position");
				morenDizhi = MapUtils.getString(morenWeiZhi, "vcl_des");
				vcl_no=MapUtils.getString(dataMap, "vcl_no","");
			}

		}
		// Starts on the guzhang form, matching the initial lianxi of 1 so the first contact reply
		// fills the guzhang fields.
		rbt_guzhang.setChecked(true);
		// The item order in R.array.hobby is what onClick(DialogInterface, int) indexes with the
		// tapped position.
		upImageDialog = DialogUtils.createDialog(this, R.array.hobby);
		upChuanCunDialog = DialogUtils.createDialog(this,getString(R.string.shangchuan), getString(R.string.baocun), getString(R.string.tishizhong),getString(R.string.jinxingcaozuo));
		// The title joins wei, the device number (empty without extras) and fwjz_baoxiu with no
		// separator.
		title_tobar.setText(getString(R.string.wei)+MapUtils.getString(dataMap, "vcl_no","")+getString(R.string.fwjz_baoxiu));
		title_tv_menu.setText(getString(R.string.fanhui));

		if (StringUtils.isBlank(morenDizhi)) {
			tv_shebeiweizhi.setText(getString(R.string.zanwushebeiweizhixinxi));
			tv_shebeiweizhi1.setText(getString(R.string.zanwushebeiweizhixinxi));
		} else {
			tv_shebeiweizhi.setText(morenDizhi);
			tv_shebeiweizhi1.setText(morenDizhi);
		}

		userid = SystemConfigFactory.getInstance(this)
				.getSystemConfig().getUserId();

		token = SystemConfigFactory.getInstance(this)
				.getSystemConfig().getToken();

		// Both date fields start at today as yyyy-MM-dd and the time field at today as yyyy-MM-dd
		// HH:mm, so shangChuan has text to send as h_date and fault_time even if no picker is
		// used.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);

		String str1 = f2.format(curDate);

		tv_baoyangriqi.setText(str);
		tv_qiwangriqi.setText(str);
		edt_guzhangshijian.setText(str1);

		// Sent only after userid and token are read above, since the request carries both.
		getContactsList();

	}

	/**
	 * One handler for every listed view. Each branch compares against a distinct view, so a tap
	 * runs at most one branch even though they are plain ifs. Branches that open a dialog or child
	 * activity first set the shared field (count, inexd, lianxi) that the later callback reads.
	 */
	@Click({ R.id.self_service_tb_tingji, R.id.self_service_tb_baoyangshijian,
			R.id.self_service_tb_guzhangshijian, R.id.self_service_rbt_guzhang,
			R.id.self_service_rbt_baoyang, R.id.self_img_shebeiweizhi,
			R.id.self_img_shebeiweizhi1, R.id.title_layout_left,
			R.id.self_service_edt_guzhangshijian, R.id.self_img_guzhangbuwei,
			R.id.self_service_tv_guzhangbuwei,
			R.id.self_service_tv_qiwangriqi, R.id.self_service_tvbaoyang_qiwangriqi,
			R.id.self_img_baoyangzhou, R.id.self_service_img1,
			R.id.self_service_img2, R.id.self_service_img3,
			R.id.self_service_img4, R.id.self_service_bt_guzhangtijiao,
			R.id.self_service_bt_baoyangtijiao, R.id.self_service_delimg1,
			R.id.self_service_delimg2, R.id.self_service_delimg3,
			R.id.self_service_delimg4, R.id.self_img_guzhanglian,
			R.id.self_img_baoyanglian })
	public void onClick(View view) {
		if (view == title_left) {
			finish();
		}

		// lianxi is set to 0 before getContactsList so the reply fills the baoyang contact fields;
		// the cycle is fetched as well, and its reply fills tv_baoyangzhouqi and baoYangBian.
		if (view == rbt_baoyang) {
			lianxi = 0;
			rbt_guzhang.setChecked(false);
			ll_baoyang.setVisibility(View.VISIBLE);
			ll_guzhang.setVisibility(View.GONE);
			getContactsList();
			getMaintainCycle();
		}

		// Switches back to the guzhang form and refetches contacts with lianxi 1; the cycle is not
		// fetched on this path.
		if (view == rbt_guzhang) {

			rbt_baoyang.setChecked(false);
			ll_baoyang.setVisibility(View.GONE);
			ll_guzhang.setVisibility(View.VISIBLE);
			lianxi = 1;
			getContactsList();

		}

		// Hands the field itself to DateTimePickDialogUtil; the field's text is what both request
		// builders send as fault_time.
		if (view == edt_guzhangshijian) {

			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					SelfServiceActivity.this, startDateTime, toast);
			dateTimePicKDialog.dateTimePicKDialog(edt_guzhangshijian);

		}

		// Request code 13 is shared with the baoyang contact picker, so onActivityResult tells the
		// answer apart by its result code (9), not by the request code.
		if (view == img_guzhangbuwei) {

			Intent intent = MalfunctionActivity_.intent(
					SelfServiceActivity.this).get();
			intent.putStringArrayListExtra("keylist", keylist);
			intent.putStringArrayListExtra("list", list);

			startActivityForResult(intent, 13);

		}

		// onDateSet picks the target field by which dialog is set, so only one may be set
		if (view == tv_qiwangriqi) {
			timeDialog_baoyang = null;
	        timeDialog_guzhang = createDatePickerOne(this, this);

			timeDialog_guzhang.show();

		}
		if (view == tv_baoyangriqi) {
			timeDialog_guzhang = null;
	        timeDialog_baoyang = createDatePickerOne(this, this);

			timeDialog_baoyang.show();

		}

		// The toggle's state after the tap decides ting: checked gives 0, unchecked gives 1.
		if (view == tb_tingji) {

			if (tb_tingji.isChecked()) {
				ting = 0;

			} else {
				ting = 1;

			}

		}

		if (view == tb_baoyangshijian) {

			if (tb_baoyangshijian.isChecked()) {
				baotang_shijian = 1;

			} else {
				baotang_shijian = 2;

			}

		}
		if (view == tb_guzhangshijian) {

			if (tb_guzhangshijian.isChecked()) {
				guzhang_shijian = 1;

			} else {
				guzhang_shijian = 2;

			}

		}

		// inexd is set before the permission request because the photo arrives later and only
		// inexd says which slot it belongs to. The choice dialog opens only when the callback
		// reports isPass; otherwise a toast is shown.
		if (view == img_tupian1) {

			inexd = 1;
			PermissionsTool.requestPermiss(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack(){
				@Override
				public void permissIsPass(String[] permissionName, boolean isPass) {
					if (isPass){
						upImageDialog.show();
					}else {
						ToastUtil.show(SelfServiceActivity.this, "操作失败，没有相机权限");
					}
				}
			}, this);

		}
		// Slots 2 to 4 repeat the slot 1 flow, each with its own inexd value.
		if (view == img_tupian2) {
			inexd = 2;
			PermissionsTool.requestPermiss(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack(){
				@Override
				public void permissIsPass(String[] permissionName, boolean isPass) {
					if (isPass){
						upImageDialog.show();
					}else {
						ToastUtil.show(SelfServiceActivity.this, "操作失败，没有相机权限");
					}
				}
			}, this);


		}
		if (view == img_tupian3) {
			inexd = 3;
			PermissionsTool.requestPermiss(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack(){
				@Override
				public void permissIsPass(String[] permissionName, boolean isPass) {
					if (isPass){
						upImageDialog.show();
					}else {
						ToastUtil.show(SelfServiceActivity.this, "操作失败，没有相机权限");
					}
				}
			}, this);

		}
		if (view == img_tupian4) {
			inexd = 4;
			PermissionsTool.requestPermiss(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack(){
				@Override
				public void permissIsPass(String[] permissionName, boolean isPass) {
					if (isPass){
						upImageDialog.show();
					}else {
						ToastUtil.show(SelfServiceActivity.this, "操作失败，没有相机权限");
					}
				}
			}, this);

		}

		// Deleting a slot removes its map from photopathlist, clears its path, restores the
		// add-picture placeholder and hides its delete icon.
		if (view == img_delimg1) {
			photopathlist.remove(map1);
			photopath1 = "";
			img_tupian1.setImageDrawable(getResources().getDrawable(
					R.drawable.djb_addpic));
			img_delimg1.setVisibility(View.GONE);

		}

		if (view == img_delimg2) {
			photopathlist.remove(map2);
			photopath2 = "";
			img_tupian2.setImageDrawable(getResources().getDrawable(
					R.drawable.djb_addpic));
			img_delimg2.setVisibility(View.GONE);

		}

		if (view == img_delimg3) {
			photopathlist.remove(map3);
			photopath3 = "";
			img_tupian3.setImageDrawable(getResources().getDrawable(
					R.drawable.djb_addpic));
			img_delimg3.setVisibility(View.GONE);

		}

		if (view == img_delimg4) {
			photopathlist.remove(map4);
			photopath4 = "";
			img_tupian4.setImageDrawable(getResources().getDrawable(
					R.drawable.djb_addpic));
			img_delimg4.setVisibility(View.GONE);

		}

		// Both contact pickers open LianxirenActivity_ with "baoyang" set to "1" or "2". Their
		// request codes 12 and 13 are reused by other pickers, so onActivityResult handles contact
		// answers by result code 7 or 8.
		if (view == rl_guzhanglie) {
			Intent intent = new Intent(SelfServiceActivity.this,
					LianxirenActivity_.class);

			intent.putExtra("baoyang", "1");
			startActivityForResult(intent, 12);

		}

		if (view == rl_baoyanglie) {
			Intent intent = new Intent(SelfServiceActivity.this,
					LianxirenActivity_.class);

			intent.putExtra("baoyang", "2");
			startActivityForResult(intent, 13);

		}
		// count must be set before the upload/save dialog, whose buttons pick the form fields by it.
		if (view == bt_guzhangtijiao) {

			count = 1;

			upChuanCunDialog.show();

		}

		if (view == bt_baoyangtijiao) {
			count = 2;
			upChuanCunDialog.show();

		}

		// count marks which position field and which position map the address result (request 100)
		// updates, so it is set before the picker opens; the same field later decides which form
		// the submit dialog sends.
		if (view == img_shebeiweizhi) {

			count = 1;
			Intent intent = new Intent(SelfServiceActivity.this,
					SeclectAddressActivity.class);
			startActivityForResult(intent, 100);
		}
		if (view == img_shebeiweizhi1) {
			count = 2;
			Intent intent = new Intent(SelfServiceActivity.this,
					SeclectAddressActivity.class);
			startActivityForResult(intent, 100);
		}

		if (view == rl_baoyangzhouqi) {
			Intent intent = new Intent(SelfServiceActivity.this,
					BaoyangActivity_.class);
			intent.putExtra("vcl_id", vcl_id);
			// Request code 12 is also used by the guzhang contact picker, so the cycle answer is
			// handled by its result code, not by the request code.
			startActivityForResult(intent, 12);

		}

	}

	/**
	 * Handles taps from both DialogUtils dialogs. For upImageDialog, which is the list index; for
	 * upChuanCunDialog it is a button constant, where -2 is DialogInterface.BUTTON_NEGATIVE and -1
	 * is BUTTON_POSITIVE.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == upImageDialog) {
			String hobby = getResources().getStringArray(R.array.hobby)[which];

			// The tapped label is compared with the shoujipaishe and shoujixiangce strings, so a
			// label matching neither does nothing.
			if (hobby.equals(getString(R.string.shoujipaishe))) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File photo;
				photo = new File(Environment.getExternalStorageDirectory(),
						"warnimage.jpg");
				Uri uri;
				if (Build.VERSION.SDK_INT >= 24){
					uri= FileProvider.getUriForFile(this,"net.zalnemex.zhinengwei.fileProvider",photo);
				}else {
					uri = Uri.fromFile(photo);
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						uri);
				startActivityForResult(intent, 5);
			}
			// Gallery pick of any image type through ACTION_GET_CONTENT, answered with request
			// code 5's neighbour, 6.
			if (hobby.equals(getString(R.string.shoujixiangce))) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 6);
			}
		} else if (dialog == upChuanCunDialog) {
			// Saving skips the phone check that uploading applies.
			if (which == -2) {
				baoCun();
			}
			if (which == -1) {

				// Upload needs the current form's phone field to start with 1 and be exactly 11
				// characters long. A 1 followed by ten digits passes, while a 10-character entry,
				// or one starting with 0, shows the tianxiezhengquedianhua toast and nothing is
				// sent.
				if (count == 1) {
					if(edt_guzhangdianhua.getText().toString().startsWith("1")&&(edt_guzhangdianhua.getText().toString().length()==11)){
						shangChuan();
					}else{
						ToastUtil.show(this, getString(R.string.tianxiezhengquedianhua));
					}
				}
				if (count == 2) {
					if(edt_baoyangdianhua.getText().toString().startsWith("1")&&(edt_baoyangdianhua.getText().toString().length()==11)){
						shangChuan();
					}else{
						ToastUtil.show(this, getString(R.string.tianxiezhengquedianhua));
					}
				}
			}
		}
	}

	/**
	 * Builds a date dialog opened on today; adding 0 days leaves the calendar unchanged. Being
	 * static, it makes a fresh dialog on every call.
	 */
	public static DatePickerDialog createDatePickerOne(Activity activity, DatePickerDialog.OnDateSetListener callback)
	{
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, 0);

		return new DatePickerDialog(activity, callback,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}

    /**
     * Reads the date from the DatePicker itself, formats it as yyyy-MM-dd and compares it with
     * today in the same format. getMonth() is zero-based, so month index 2 and day 7 become -03-07
     * after the +1 and the %02d padding. A negative DateStringUtils.DateCompare2 result shows the
     * yujishijian toast and leaves the field as it was; otherwise both the field and its stored
     * string are updated.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		// timeDialog_baoyang routes the date to tv_baoyangriqi and baoyangtime; timeDialog_guzhang
		// routes it to tv_qiwangriqi and guzhangtime.
		if(null!=timeDialog_baoyang){
			String  date = String.format("%d-%02d-%02d", view.getYear(), view.getMonth() + 1, view.getDayOfMonth() );
			int ret = DateStringUtils.DateCompare2(date, str);
			if (ret < 0) {
				Toast.makeText(this, getString(R.string.yujishijian), Toast.LENGTH_LONG).show();
				return;
			} else {
				tv_baoyangriqi.setText(date);
				baoyangtime = date;
			}
		} else if (null != timeDialog_guzhang) {
			String  date = String.format("%d-%02d-%02d", view.getYear(), view.getMonth() + 1, view.getDayOfMonth() );
			int ret = DateStringUtils.DateCompare2(date, str);
			if (ret < 0) {
				Toast.makeText(this, getString(R.string.yujishijian), Toast.LENGTH_LONG).show();
				return;
			} else {
				tv_qiwangriqi.setText(date);
				guzhangtime = date;
			}
		}
    }

    /**
     * Branches by request code for photos (5, 6) and the address picker (100), and by result code
     * alone for contacts (7, 8), parts (9) and cycle (10), because request codes 12 and 13 are
     * each shared by two pickers. The branches are independent ifs, so a result matching more than
     * one runs each of them.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 上传手机拍照返回
		if (resultCode == Activity.RESULT_OK && requestCode == 5)// 拍照得到的数据
		{
			// The photo goes to the slot named by inexd, with its path from
			// ChuliPhoto.getPhotopath; addSlotMap replaces any earlier entry for that slot, so
			// retaking a photo does not add a second one.
			if (inexd == 1) {
				photopath1 = ChuliPhoto.getPhotopath();

				Bitmap photo = ChuliPhoto.getphoto(photopath1);

				img_tupian1.setImageBitmap(photo);
				img_delimg1.setVisibility(View.VISIBLE);

				map1.put("img_type", 0);
				map1.put("path", photopath1);

				addSlotMap(map1);
			}
			if (inexd == 2) {
				photopath2 = ChuliPhoto.getPhotopath();

				Bitmap photo = ChuliPhoto.getphoto(photopath2);
				img_tupian2.setImageBitmap(photo);
				img_delimg2.setVisibility(View.VISIBLE);
				map2.put("path", photopath2);
				map2.put("img_type", 0);

				addSlotMap(map2);
			}
			if (inexd == 3) {
				photopath3 = ChuliPhoto.getPhotopath();

				Bitmap photo = ChuliPhoto.getphoto(photopath3);
				img_tupian3.setImageBitmap(photo);
				img_delimg3.setVisibility(View.VISIBLE);

				map3.put("img_type", 0);
				map3.put("path", photopath3);

				addSlotMap(map3);
			}
			if (inexd == 4) {
				photopath4 = ChuliPhoto.getPhotopath();

				Bitmap photo = ChuliPhoto.getphoto(photopath4);
				img_tupian4.setImageBitmap(photo);
				img_delimg4.setVisibility(View.VISIBLE);

				map4.put("img_type", 0);
				map4.put("path", photopath4);

				addSlotMap(map4);
			}

		}
		// 上传手机相册返回
		if (resultCode == Activity.RESULT_OK && requestCode == 6)// 相册选择拿到的数据
		{
			// For a gallery pick, an empty path puts the placeholder back and an undecodable file
			// shows the tupianyouwenti toast; in both cases the slot's map is neither updated nor
			// added, though the slot's path field already holds the new value.
			String path = ChuliPhoto.getPhotoPath(this, data);
			if (inexd == 1) {
				photopath1 = path;
				if (StringUtils.isEmpty(photopath1)) {
					img_tupian1.setImageDrawable(getResources().getDrawable(
							R.drawable.djb_addpic));
				} else {
					Bitmap bitmap = BitmapFactory.decodeFile(photopath1);
					if (bitmap == null) {
						Toast.makeText(SelfServiceActivity.this, getString(R.string.tupianyouwenti),
								Toast.LENGTH_LONG).show();
					} else {
						img_tupian1.setImageBitmap(bitmap);
						img_delimg1.setVisibility(View.VISIBLE);
						map1.put("img_type", 0);
						map1.put("path", photopath1);

						addSlotMap(map1);
					}

				}

			}
			if (inexd == 2) {
				photopath2 = path;
				if (StringUtils.isEmpty(photopath2)) {
					img_tupian2.setImageDrawable(getResources().getDrawable(
							R.drawable.djb_addpic));
				} else {
					Bitmap bitmap = BitmapFactory.decodeFile(photopath2);
					if (bitmap == null) {
						Toast.makeText(SelfServiceActivity.this, getString(R.string.tupianyouwenti),
								Toast.LENGTH_LONG).show();
					} else {
						img_tupian2.setImageBitmap(bitmap);
						img_delimg2.setVisibility(View.VISIBLE);
						map2.put("img_type", 0);
						map2.put("path", photopath2);

						addSlotMap(map2);
					}

				}
			}
			if (inexd == 3) {
				photopath3 = path;
				if (StringUtils.isEmpty(photopath3)) {
					img_tupian3.setImageDrawable(getResources().getDrawable(
							R.drawable.djb_addpic));
				} else {
					Bitmap bitmap = BitmapFactory.decodeFile(photopath3);
					if (bitmap == null) {
						Toast.makeText(SelfServiceActivity.this, getString(R.string.tupianyouwenti),
								Toast.LENGTH_LONG).show();
					} else {
						img_tupian3.setImageBitmap(bitmap);
						img_delimg3.setVisibility(View.VISIBLE);

						map3.put("img_type", 0);
						map3.put("path", photopath3);

						addSlotMap(map3);
					}

				}
			}
			if (inexd == 4) {
				photopath4 = path;
				if (StringUtils.isEmpty(photopath4)) {
					img_tupian4.setImageDrawable(getResources().getDrawable(
							R.drawable.djb_addpic));
				} else {
					Bitmap bitmap = BitmapFactory.decodeFile(photopath4);
					if (bitmap == null) {
						Toast.makeText(SelfServiceActivity.this, getString(R.string.tupianyouwenti),
								Toast.LENGTH_LONG).show();
					} else {
						img_tupian4.setImageBitmap(bitmap);
						img_delimg4.setVisibility(View.VISIBLE);

						map4.put("img_type", 0);
						map4.put("path", photopath4);

						addSlotMap(map4);
					}
				}
			}

		}
		// Address result: only result code 1 is handled, and count picks which position field and
		// map are updated.
		if (requestCode == 100 && resultCode == 1) {
			String jsonMap = data.getStringExtra("intentData");
			Map<String, Object> map = JsonUtils
					.fromJsonToCaseInsensitiveMap(jsonMap);
			if (count == 1) {

				// The full address is shown on screen, but only its first 30 characters are stored
				// as vcl_des.
				String mapAddr = MapUtils.getString(map, "mapAddr");
				tv_shebeiweizhi.setText(mapAddr);

				Double lat = MapUtils.getDoubleValue(map, "lat", 0);
				Double lon = MapUtils.getDoubleValue(map, "lon", 0);
				if (mapAddr.length() > 30) {
					mapAddr = StringUtils.substring(mapAddr, 0, 30);
				}
				Map<String, Object> data1 = new HashMap<String, Object>();
				data1.put("vcl_des", mapAddr);

				// Longitude gets five decimals and latitude six, in the default locale's format:
				// lon 116.3974 becomes 116.39740 and lat 39.9 becomes 39.900000. A missing lat or
				// lon reads as 0 and formats as .00000 or .000000, since the patterns require no
				// integer digit.
				DecimalFormat f = new DecimalFormat(".00000");
				String longStr = f.format(lon);
				DecimalFormat ff = new DecimalFormat(".000000");
				String latStr = ff.format(lat);
				data1.put("vcl_la", latStr);
				data1.put("vcl_lo", longStr);

				// A new map replaces the field, so morenWeiZhi and dataWeiZhi1 keep their own
				// values.
				dataWeiZhi = data1;

			}
			if (count == 2) {

				String mapAddr = MapUtils.getString(map, "mapAddr");
				tv_shebeiweizhi1.setText(mapAddr);

				Double lat = MapUtils.getDoubleValue(map, "lat", 0);
				Double lon = MapUtils.getDoubleValue(map, "lon", 0);
				if (mapAddr.length() > 30) {
					mapAddr = StringUtils.substring(mapAddr, 0, 30);
				}
				Map<String, Object> data2 = new HashMap<String, Object>();

				DecimalFormat f = new DecimalFormat(".00000");
				String longStr = f.format(lon);
				DecimalFormat ff = new DecimalFormat(".000000");
				String latStr = ff.format(lat);
				data2.put("vcl_des", mapAddr);

				data2.put("vcl_la", latStr);
				data2.put("vcl_lo", longStr);

				dataWeiZhi1 = data2;

			}

		}
		// A guzhang contact pick fills that form's name and phone and unchecks the baoyang radio;
		// the visibility of the panels is left as it is.
		if (resultCode == 7) {
			String xingming = data.getStringExtra("xingming");
			String dianhua = data.getStringExtra("dianhua");
			edt_guzhanglianxiren.setText(xingming);
			edt_guzhangdianhua.setText(dianhua);
			rbt_baoyang.setChecked(false);

		}
		if (resultCode == 8) {
			String xingming = data.getStringExtra("xingming");
			String dianhua = data.getStringExtra("dianhua");
			edt_baoyanglianxiren.setText(xingming);
			edt_baoyangdianhua.setText(dianhua);
			rbt_guzhang.setChecked(false);

		}
		// list and keylist are replaced as a whole by the returned lists; duibi_str is only shown
		// on screen.
		if (resultCode == 9) {
			String duibi_str = data.getStringExtra("duibi_str");
			list = data.getStringArrayListExtra("list");
			keylist = data.getStringArrayListExtra("keylist");
			tv_guzhangbuwei.setText(duibi_str);

		}
		// bianhao becomes baoYangBian, replacing any id set earlier by getMaintainCycleAction.
		if (resultCode == 10) {
			String neirong = data.getStringExtra("neirong");
			baoYangBian = data.getStringExtra("bianhao");
			tv_baoyangzhouqi.setText(neirong);
		}

	}

	/**
	 * Builds the upload request for the form chosen by count. Count 1 sends service_type 2 with
	 * the fault fields, position dataWeiZhi and the number of photos; count 2 sends service_type 1
	 * with empty fault fields, position dataWeiZhi1 and baoYangBian as maintain_cycle. h_date
	 * comes from the on-screen date, which inSetdata set to today, and the progress indicator
	 * shown first is hidden by shangChuanAction.
	 */
	public void shangChuan() {
		showWaiting();
		Map<String, Object> dataMap = new HashMap<String, Object>();

		if (count == 1) {
			dataMap.put("userid", userid);
			dataMap.put("vcl_id", vcl_id);
			dataMap.put("service_type", "2");
			dataMap.put("locale_contacts", edt_guzhanglianxiren.getText()
					.toString().trim());
			dataMap.put("locale_phone", edt_guzhangdianhua.getText().toString()
					.trim());
			dataMap.put("fault_time", edt_guzhangshijian.getText().toString());
			dataMap.put("fault_part_list", list);
			dataMap.put("machine_halt", ting);
			dataMap.put("vcl_position", dataWeiZhi);
			dataMap.put("fault_des", edt_miaoshu.getText().toString().trim());
			dataMap.put("h_date", tv_qiwangriqi.getText().toString());
			dataMap.put("am_pm", guzhang_shijian);
			dataMap.put("maintain_cycle", "");

			if (photopathlist.size() < 1) {
				dataMap.put("img_count", 0);
			} else {
				dataMap.put("img_count", photopathlist.size());
			}

		}
		if (count == 2) {
			dataMap.put("userid", userid);
			dataMap.put("vcl_id", vcl_id);
			dataMap.put("service_type", "1");
			dataMap.put("locale_contacts", edt_baoyanglianxiren.getText()
					.toString().trim());
			dataMap.put("locale_phone", edt_baoyangdianhua.getText().toString()
					.trim());
			dataMap.put("fault_time", "");
			dataMap.put("fault_part_list", "");
			dataMap.put("machine_halt", "");
			dataMap.put("vcl_position", dataWeiZhi1);
			dataMap.put("fault_des", edt_beizhu.getText().toString().trim());
			dataMap.put("h_date", tv_baoyangriqi.getText().toString());
			dataMap.put("am_pm", baotang_shijian);
			dataMap.put("maintain_cycle", baoYangBian);
			// img_count is 0 for this form even though photopathlist is still sent in imgdataMap
			// below.
			dataMap.put("img_count", 0);

		}
		// 此接口固定的参数

		Map<String, Object> parms = new HashMap<String, Object>();
		// The data map is serialized on its own and stored as a string under data, so the outer
		// JSON carries it as text rather than as a nested object.
		parms.put("fun", "applyService1");
		parms.put("vst", "3");
		parms.put("ver", getString(R.string.banbenhao));
		parms.put("token", token);

		// 需要传递的参数
		parms.put("data", JsonUtils.toJson(dataMap));

		Map<String, Object> imgdataMap = new HashMap<String, Object>();
		imgdataMap.put("img", photopathlist);

        // serveparm adds the device number and the local time as yyyy.MM.dd HH:mm, a different
        // pattern from the form dates.
        String time=new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date());
        Map<String,Object> serveparm=new HashMap<String,Object>();
        serveparm.put("vcl_no",vcl_no);
        serveparm.put("nowtime",time);

		// The first argument names the result method shangChuanAction, so the two must be renamed
		// together.
		SelfControlFactory.getControl().shangChuan("shangChuanAction", this, JsonUtils.toJson(parms), JsonUtils.toJson(imgdataMap),JsonUtils.toJson(serveparm));

	}

	/**
	 * Hides the progress indicator, then treats an insert value above 0 as success: it shows the
	 * yijingjiarushangchuanduilie toast, broadcasts an action of start to the upload service
	 * filter and closes the screen. A missing or non-numeric insert reads as 0 through
	 * MapUtils.getIntValue, so the screen stays open.
	 */
	public void shangChuanAction(String result) {
		closeWaiting();
		Map<String, Object> map = JsonUtils
				.fromJsonToCaseInsensitiveMap(result);
		int find = MapUtils.getIntValue(map, "insert");
		if (find > 0) {
			ToastUtil.show(this, getString(R.string.yijingjiarushangchuanduilie));

			Intent intent = new Intent(AppBroadcastConst
					.getOpenUpLoadServiceFilterActionStr());
			Bundle bundle = new Bundle();
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("action", "start");
			// params is the JSON text of the action map, stored as a Serializable String.
			bundle.putSerializable("params", "" + JsonUtils.toJson(m));
			intent.putExtras(bundle);
			sendBroadcast(intent);

			finish();

		}

	}

	/**
	 * Builds the same payload as shangChuan for the chosen form, with two differences in the data
	 * map: h_date is guzhangtime or baoyangtime, empty until a day is picked in onDateSet, and the
	 * baoyang form's img_count is an empty string. parms carries no fun entry, and userid and
	 * vcl_id also go to the control's baoCun as separate arguments, with baoCunAction named as the
	 * result method.
	 */
	public void baoCun() {
		showWaiting();
		Map<String, Object> dataMap = new HashMap<String, Object>();

		if (count == 1) {
			dataMap.put("userid", userid);
			dataMap.put("vcl_id", vcl_id);
			dataMap.put("service_type", "2");
			dataMap.put("locale_contacts", edt_guzhanglianxiren.getText()
					.toString().trim());
			dataMap.put("locale_phone", edt_guzhangdianhua.getText().toString()
					.trim());
			dataMap.put("fault_time", edt_guzhangshijian.getText().toString());
			dataMap.put("fault_part_list", list);
			dataMap.put("machine_halt", ting);
			dataMap.put("vcl_position", dataWeiZhi);
			dataMap.put("fault_des", edt_miaoshu.getText().toString().trim());
			dataMap.put("h_date", guzhangtime);
			dataMap.put("am_pm", guzhang_shijian);
			dataMap.put("maintain_cycle", "");
			dataMap.put("img_count", photopathlist.size());

		}
		if (count == 2) {

			dataMap.put("userid", userid);
			dataMap.put("vcl_id", vcl_id);
			dataMap.put("service_type", "1");
			dataMap.put("locale_contacts", edt_baoyanglianxiren.getText()
					.toString().trim());
			dataMap.put("locale_phone", edt_baoyangdianhua.getText().toString()
					.trim());
			dataMap.put("fault_time", "");
			dataMap.put("fault_part_list", "");
			dataMap.put("machine_halt", "");
			dataMap.put("vcl_position", dataWeiZhi1);
			dataMap.put("fault_des", edt_beizhu.getText().toString().trim());
			dataMap.put("h_date", baoyangtime);
			dataMap.put("am_pm", baotang_shijian);

			dataMap.put("maintain_cycle", baoYangBian);
			dataMap.put("img_count", "");

		}
		// 此接口固定的参数

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("vst", "3");
		parms.put("ver", getString(R.string.banbenhao));
		parms.put("token", token);

		// 需要传递的参数
		parms.put("data", JsonUtils.toJson(dataMap));

		Map<String, Object> imgdataMap = new HashMap<String, Object>();
		imgdataMap.put("img", photopathlist);

		SelfControlFactory.getControl().baoCun("baoCunAction", this,
				JsonUtils.toJson(parms), JsonUtils.toJson(imgdataMap), userid,
				vcl_id);

	}

	/**
	 * Hides the progress indicator and closes the screen whatever the result string contains.
	 */
	public void baoCunAction(String result) {
		closeWaiting();
		Map<String, Object> map = new HashMap<String, Object>();
		long restag = MapUtils.getLongValue(map, "restag");
		finish();

	}

	/**
	 * Asks for the user's contact list; the reply lands in getContactsListAction, which fills the
	 * form chosen by lianxi at the moment the reply is read, not when the request was sent.
	 */
	public void getContactsList() {
		showWaiting();
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("userid", userid);

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("fun", "getContactsList");
		parms.put("vst", "3");
		parms.put("ver", getString(R.string.banbenhao));
		parms.put("token", token);
		parms.put("data", JsonUtils.toJson(dataMap));

		SelfControlFactory.getControl().getContactsList(
				"getContactsListAction", this, JsonUtils.toJson(parms));

	}

	/**
	 * Status is checked at two levels: resultCode in the outer map (0 is success; -1, 3 and 4 each
	 * show their own toast; others show nothing) and status.code inside the resultContent JSON. A
	 * blank reply string is ignored once the indicator is hidden.
	 */
	public void getContactsListAction(String callBack) {
		closeWaiting();
		if (StringUtils.isNotBlank(callBack)) {
			Map<String, Object> returnMap = JsonUtils
					.fromJsonToCaseInsensitiveMap(callBack);
			// A missing resultCode reads as 0 and so takes the success branch.
			int resultCode = MapUtils.getIntValue(returnMap, "resultCode", 0);
			switch (resultCode) {
				case 0:
					String resultConteng = MapUtils.getString(returnMap, "resultContent", "");
					if (StringUtils.isNotBlank(resultConteng)) {

						Map<String, Object> returnMap1 = JsonUtils
								.fromJsonToCaseInsensitiveMap(resultConteng);

						// A missing status map or code counts as 200, so a reply without status is
						// handled as success.
						int rtCode = MapUtils.getIntValue(
								MapUtils.getMap(returnMap1, "status", new HashMap<String, Object>()), "code", (int) 200);

						switch (rtCode) {
							case 200:
								Map<String, Object> datas = MapUtils
										.getMap(returnMap1, "data",
												new HashMap<String, Object>());

								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								list = (List<Map<String, Object>>) MapUtils
										.getObject(datas, "contacts_list",
												new ArrayList<Map<String, Object>>());
								// Only the first contact is used; an empty list yields an empty
								// map, so both values read as null and no field is written.
								Map<String, Object> datass = list.isEmpty()
										? new HashMap<String, Object>() : list.get(0);

								String xingming = MapUtils.getString(datass,
										"locale_contacts");
								String dianhua = MapUtils.getString(datass,
										"locale_phone");

								// Blank names or phones never overwrite what is already in the
								// fields.
								if (lianxi == 1) {
									if (StringUtils.isNotBlank(xingming)) {
										edt_guzhanglianxiren.setText(xingming);
									}
									if (StringUtils.isNotBlank(dianhua)) {
										edt_guzhangdianhua.setText(dianhua);
									}

								}
								if (lianxi == 0) {
									if (StringUtils.isNotBlank(xingming)) {
										edt_baoyanglianxiren.setText(xingming);
									}
									if (StringUtils.isNotBlank(dianhua)) {
										edt_baoyangdianhua.setText(dianhua);
									}

								}

								break;
							case 400:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_PARAM_400));
								break;
							case 401:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
								break;
							case 403:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
								break;
							case 404:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
								break;
							case 900:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_OTHER_900));
								break;
							case 901:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_WORK_901));
								break;
							case 902:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_SYS_902));
								break;
							case 903:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
								break;
							default:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_SYS_902));
								break;
						}

					}

					break;
				case -1:
					ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_SYS_902));
					break;
				case 3:
					ToastUtil.show(SelfServiceActivity.this, getString(R.string.ERROR_NETWORK));
					break;
				case 4:
					ToastUtil.show(SelfServiceActivity.this, getString(R.string.ERROR_PARAM));
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Asks for the cycle list of this user and device; it is called only when switching to the
	 * baoyang form.
	 */
	public void getMaintainCycle() {
		showWaiting();
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("userid", userid);
		dataMap.put("vcl_id", vcl_id);

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("fun", "getMaintainCycle");
		parms.put("vst", "3");
		parms.put("ver", getString(R.string.banbenhao));
		parms.put("token", token);
		parms.put("data", JsonUtils.toJson(dataMap));

		SelfControlFactory.getControl().getMaintainCycle(
				"getMaintainCycleAction", this, JsonUtils.toJson(parms));

	}

	/**
	 * Same two-level status handling as getContactsListAction. On 200 a missing or empty
	 * maintain_list leaves the cycle fields untouched; otherwise the first entry sets the shown
	 * cycle text and baoYangBian.
	 */
	public void getMaintainCycleAction(String callBack) {
		closeWaiting();
		if (StringUtils.isNotBlank(callBack)) {
			Map<String, Object> returnMap = JsonUtils
					.fromJsonToCaseInsensitiveMap(callBack);
			int resultCode = MapUtils.getIntValue(returnMap, "resultCode", 0);
			switch (resultCode) {
				case 0:
					String resultConteng = MapUtils.getString(returnMap, "resultContent", "");
					if (StringUtils.isNotBlank(resultConteng)) {

						Map<String, Object> returnMap1 = JsonUtils
								.fromJsonToCaseInsensitiveMap(resultConteng);

						int rtCode = MapUtils.getIntValue(
								MapUtils.getMap(returnMap1, "status", new HashMap<String, Object>()), "code", (int) 200);

						switch (rtCode) {
							case 200:
								Map<String, Object> datas = MapUtils
										.getMap(returnMap1, "data",
												new HashMap<String, Object>());

								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								list = (List<Map<String, Object>>) MapUtils
										.getObject(datas, "maintain_list");
								if (list != null && !list.isEmpty()) {
									Map<String, Object> datass = list.get(0);

									String maintain_cycle = MapUtils.getString(
											datass, "maintain_cycle");
									String maintain_cycle_id = MapUtils.getString(
											datass, "maintain_cycle_id");

									tv_baoyangzhouqi.setText(maintain_cycle);
									baoYangBian = maintain_cycle_id;
								}

								break;
							case 400:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_PARAM_400));
								break;
							case 401:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
								break;
							case 403:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
								break;
							case 404:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
								break;
							case 900:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_OTHER_900));
								break;
							case 901:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_WORK_901));
								break;
							case 902:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_SYS_902));
								break;
							case 903:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
								break;
							default:
								ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_SYS_902));
								break;
						}

					}

					break;
				case -1:
					ToastUtil.show(SelfServiceActivity.this, getString(R.string.NET_FAIL_SYS_902));
					break;
				case 3:
					ToastUtil.show(SelfServiceActivity.this, getString(R.string.ERROR_NETWORK));
					break;
				case 4:
					ToastUtil.show(SelfServiceActivity.this, getString(R.string.ERROR_PARAM));
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Each request shows the indicator here, and its result method hides it through closeWaiting.
	 */
	public void showWaiting() {
		ProgressUtil.show(this);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

	/**
	 * Removes every entry that is the same object as slot, compared with == rather than equals,
	 * then appends slot, so each slot appears at most once and the slot filled most recently is
	 * last. Filling slots 1 then 2 gives [map1, map2]; retaking slot 1 removes map1 and re-adds
	 * it, giving [map2, map1]. Walking backwards keeps the indices valid while removing.
	 */
	private void addSlotMap(Map<String, Object> slot) {
		for (int i = photopathlist.size() - 1; i >= 0; i--) {
			if (photopathlist.get(i) == slot) {
				photopathlist.remove(i);
			}
		}
		photopathlist.add(slot);
	}


	/**
	 * Calls the application's startUpDataService on resume, and again on pause below.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((MyApplication) getApplication()).startUpDataService();
	}

	@Override
	protected void onPause() {
		super.onPause();
		((MyApplication) getApplication()).startUpDataService();
	}

}
