/*
 * Shows one work order, taken from a JSON extra, and lets the current servicer confirm it, which
 * sends a work-status update together with a location. init parses the JSON into intentDataMap,
 * and initData fills the views from it. onResume reapplies the servicer-status rule that disables
 * the submit controls. Location comes from two sources: the automatic fix arrives as message 7 on
 * mainHandler and goes through scanPartQRCode into la/lo/addrs, while the map picker returns
 * through onActivityResult into la/lo/weihzi and sets ditu. upchufa reads these shared fields
 * after the confirmation dialog is accepted in onClick, and setWorkStatusDataBack handles the
 * reply. Network and GPS icons are refreshed once when the fragment starts, and after that the
 * mobile signal icon keeps updating through phoneStateListener.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.takevideo.record.landscapevideocamera.PlayVideo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.ui.BaseInterface;
import net.zalnemex.bulb.bases.util.CommUtils;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.map.LocationForPosition;
import net.zalnemex.bulb.map.SeclectAddressActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliWodePaiGongchufaguzhangAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.previewphoto.ImagesEntity;
import net.zalnemex.zhinengwei.previewphoto.PreviewPhotoActivity;
import net.zalnemex.zhinengwei.utils.PermissionsTool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The fragment is the listener for all three of its dialogs and for the long click on the device
 * address, so onClick and onLongClick must tell their sources apart by dialog identity or view id.
 */
@EFragment(R.layout.activity_fuwugl_wodepg_chufa_fragment)
public class FuWuguanliWodePaiGongChuFaFragment extends Fragment implements DialogInterface.OnClickListener, BaseInterface, View.OnLongClickListener {

	@ViewById
	RelativeLayout paigong_chafa_guzhangphoto_layout1, paigong_chafa_guzhangphoto_layout2, paigong_chafa_guzhangphoto_layout3, paigong_chafa_guzhangphoto_layout4;

	@ViewById
	EditText paigong_chafa_fuwuzhishi_context, weizhimiaoshu;
	@ViewById
	Button chufa_bt;
	@ViewById
	TextView paigong_chafa_xianchangphone, paigong_chafa_fuwurenyuan_name, paigong_chafa_fuwurenyuan_chufatimes, xaunzeweizhi, paigong_chafa_guzhangcontexts;
	@ViewById
	ImageView paigong_chafa_guzhangphoto_img1, paigong_chafa_guzhangphoto_img2, paigong_chafa_guzhangphoto_img3, paigong_chafa_guzhangphoto_img4;
	@ViewById
	LinearLayout guzhang_img;
	@ViewById
	ImageView  paigong_chufa_gprsxinhao, paigong_chufa_gpsxinhao;
	@ViewById
	TextView paigong_chufa_text_gprs, paigong_chufa_text_gps, paigong_chafa_xianchangname, paigong_chafa_weixiu, paigong_chafa_tingji, paigong_chafa_guzhangcontext, paigong_chafa_guzhangtimes, youguzhang_img, paigong_chafa_number,
			paigong_chafa_paigongdanbianhao, paigong_chafa_jihao, paigong_chafa_username, paigong_chafa_userphone, paigong_chafa_shebeiadr, paigong_chafa_worktime;

	@ViewById
	ListView paigong_chafa_guzhang_list;

	@ViewById
	ScrollView scrollviews;
	/**
	 * Used only once, in init, to post a single TimerProcess run.
	 */
	private Handler mHandler;
	@ViewById
	RelativeLayout wodepaigong_chufa_layout6,wodebaoyanglllayouts;
	@ViewById
	TextView wodepaigong_tv_baoyangzhouqis, wodepaigong_tv_wuchangtitles, wodepaigong_tv_wuchangtexts, wodepaigong_edt_wuchangs;
	@ViewById
	ImageView paigong_chafa_userphone_img, paigong_chafa_xianchangphone_img, wopaigong_chufa_img5;
	@ViewById
	LinearLayout wodefuwuguanli_chufa_shipin;
	@ViewById(R.id.wopaigong_cuhfa_layout5)
	LinearLayout wopaigong_cuhfa_layout5;
	@ViewById(R.id.wodeguzhanglllayout)
	LinearLayout wodeguzhanglllayout;
	@ViewById(R.id.wodewuchanglllayouts)
	LinearLayout wodewuchanglllayouts;
	@ViewById(R.id.tubiao)
	ImageView tubiao;

	/**
	 * onClick compares the incoming dialog against these fields by reference, so each dialog has
	 * to be stored here when it is created.
	 */
	private Dialog tel_dialog, mChufadialog, phone_dialog;

	/**
	 * lo and la start empty and are overwritten by either location source; upchufa may reset them
	 * to "0". addrs holds the automatic address and weihzi the map-picked one. is_main_servicer
	 * keeps its last non-empty value across loop iterations and calls.
	 */
	private String userid = "", token = "", userphone = "", xianchangphone = "", work_order_id = "", lo = "", la = "", addrs = "", loc_source = "", weihzi = "",is_main_servicer =
			"";
	/**
	 * bit1 to bit4 receive fault photo URLs in slot order inside initData; bit5 receives the
	 * single video URL that the video thumbnail click passes to PlayVideo.
	 */
	private String bit1 = "", bit2 = "", bit3 = "", bit4 = "",vcl_id="";
	String bit5 = "";

	/**
	 * Stays 0 until the map picker returns, then becomes 1. From then on upchufa checks the typed
	 * text against weihzi instead of addrs.
	 */
	private int ditu = 0;
	ArrayList<String> photopathlist = new ArrayList<String>();
	ArrayList<String> fuwuren = new ArrayList<String>();
	/**
	 * flie_list collects the attachments whose file_type is "1", and fault_imgs collects all the
	 * others, both in their original order.
	 */
	List<Map<String, Object>> flie_list = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> fault_imgs = new ArrayList<Map<String, Object>>();
	Map<String, Object> intentDataMap = new HashMap<String, Object>();
	List<Map<String, Object>> img_list = new ArrayList<Map<String, Object>>();
	ChuliPhoto vhuliphotopath = new ChuliPhoto(this);
	FuWuguanliWodePaiGongchufaguzhangAdapter chufa_adapter;
	
	/**
	 * Built in the same order as fault_imgs, so preview index 0 to 3 matches thumbnail slot 1 to
	 * 4.
	 */
	List<ImagesEntity> imageList = new ArrayList<>();
	@AfterViews
	public void init() {
		this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The activity's "initentDatas" extra takes priority and the fragment arguments are only a
		// fallback. If neither is present, intentDataMap stays the empty map from its field
		// initializer.
		Bundle b = getActivity().getIntent().getExtras();
		String intendData = b.getString("initentDatas");
		if (intendData != null) {
			intentDataMap = JsonUtils.fromJsonToCaseInsensitiveMap(intendData);
		} else {
			if (getArguments() != null) {
				String intentDataArgs = getArguments().getString("initentDatas");
				if (StringUtils.isNotBlank(intentDataArgs)) {
					intentDataMap = JsonUtils.fromJsonToCaseInsensitiveMap(intentDataArgs);
				}
			}
		}

		userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
		paigong_chafa_shebeiadr.setOnLongClickListener(this);
		// s_type defaults to 1 when absent. It picks one detail section to show: 2 or 4 shows the
		// fault layout, 1 shows the baoyang layout, and 3 shows the wuchang layout. Any other
		// value leaves all three as the layout defines them.
		int s_types=MapUtils.getIntValue(intentDataMap, "s_type", 1);//派工类型
		vcl_id = MapUtils.getString(intentDataMap, "vcl_id","");
		if(s_types == 2 || s_types == 4){
			wodeguzhanglllayout.setVisibility(View.VISIBLE);
		}
		if(s_types == 1){
			wodebaoyanglllayouts.setVisibility(View.VISIBLE);
		}
		if (s_types == 3) {
			wodewuchanglllayouts.setVisibility(View.VISIBLE);
		}

		// Bundle.getInt returns 0 for a missing key, so a missing "lishi" extra also disables
		// location entry and submission.
		if (getActivity().getIntent().getExtras().getInt("lishi") == 0) {
			weizhimiaoshu.setEnabled(false);
			xaunzeweizhi.setEnabled(false);
			chufa_bt.setEnabled(false);
			FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);
		}
		DialogUtils.createDialog(getActivity(), this, R.array.hobby);
		if (intentDataMap != null) {
			initData();
		}

		mHandler = new Handler();
		// 运行
		mHandler.post(new TimerProcess());
		// The location request starts whether or not the permission was granted; only a toast
		// marks the denial. The result is posted to mainHandler as message 7.
		PermissionsTool.requestPermiss(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},new PermissionsTool.PerMissionCallBack(){
			@Override
			public void permissIsPass(String[] permissions, boolean isPass) {
				if(!isPass){
					ToastUtil.show(getActivity(), "没有定位权限");
				}
				LocationForPosition map = new LocationForPosition(mainHandler.obtainMessage(7),
						getActivity().getApplicationContext());
				map.StartMapLocation();
			}
		},(BaseActivity)getActivity());

	}

	/**
	 * 匹配界面数据
	 */
	public void initData() {
		// Finds the entries whose user_id equals the signed-in user and disables submission when
		// that servicer has already acted. With is_main_servicer "0", statuses other than 1 below
		// 4 qualify, which means 0, 2 and 3. Any other value, including an empty one, goes to the
		// else branch, where 2, 3 or 5 qualify. Example: a main servicer with status 3 disables
		// the button and, since 3 > 2, also makes fuwuguanli_wodepg clickable.
		List<Map<String, Object>> servicer_list = new ArrayList<Map<String, Object>>();

		servicer_list = (List<Map<String, Object>>) MapUtils.getObject(intentDataMap, "servicer_list");
		String userid1 = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		for (int i = 0; i < servicer_list.size(); i++) {
			if (MapUtils.getString(servicer_list.get(i), "user_id").equals(userid1)) {
				int servicer_status = MapUtils.getIntValue(servicer_list.get(i), "servicer_work_order_status");
				if (StringUtils.isNotEmpty(MapUtils.getString(servicer_list.get(i), "is_main_servicer"))) {
					is_main_servicer = MapUtils.getString(servicer_list.get(i), "is_main_servicer");
				}

				if (is_main_servicer.equals("0")){

					if (servicer_status != 1 && servicer_status < 4) {
						FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);
						chufa_bt.setEnabled(false);
						xaunzeweizhi.setEnabled(false);
						chufa_bt.setText(getString(R.string.yichufa));
						if (servicer_status > 2) {
							FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);
						}
					}
				}else {
					if((servicer_status >= 2 && servicer_status < 4) || (servicer_status >= 2 && servicer_status == 5)){
						FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);
						chufa_bt.setEnabled(false);
						chufa_bt.setText(getString(R.string.yichufa));
						xaunzeweizhi.setEnabled(false);
						if (servicer_status > 2) {
							FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);
						}
					}
				}
			}
		}

		// Kept in a field because upchufa sends it later.
		work_order_id = MapUtils.getString(intentDataMap, "work_order_id");
		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap, "work_order_num"))) {
			paigong_chafa_paigongdanbianhao.setText(MapUtils.getString(intentDataMap, "work_order_num"));
		} else {
			paigong_chafa_paigongdanbianhao.setText(getString(R.string.wu));
		}
		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap, "vcl_no"))) {
			paigong_chafa_jihao.setText(MapUtils.getString(intentDataMap, "vcl_no"));
		} else {
			paigong_chafa_jihao.setText(getString(R.string.wu));
		}

		// The literal "0" and blank values both display "(0h)". Otherwise DecimalFormat(".0")
		// keeps one decimal with no leading zero: 12.34 becomes "(12.3h)" and 0.5 becomes "(.5h)".
		if (!"0".equals(MapUtils.getString(intentDataMap, "vcl_worktime")) && StringUtils.isNotBlank(MapUtils.getString(intentDataMap, "vcl_worktime"))) {
			double doubleworktime = MapUtils.getDouble(intentDataMap, "vcl_worktime");
			DecimalFormat df = new DecimalFormat(".0");
			String format = df.format(doubleworktime);
			paigong_chafa_worktime.setText("(" + format + "h)");
		} else {
			paigong_chafa_worktime.setText("(0h)");
		}

		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap, "uname"))) {
			paigong_chafa_username.setText(MapUtils.getString(intentDataMap, "uname"));
		} else {
			paigong_chafa_username.setText(getString(R.string.wu));
		}

		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap, "user_phone"))) {
			paigong_chafa_userphone.setText(MapUtils.getString(intentDataMap, "user_phone"));
		} else {
			paigong_chafa_userphone.setText(getString(R.string.wu));
		}

		// Defaults to "", which clears the text. Values other than "1" to "4" leave the layout's
		// text untouched.
		String s_type = MapUtils.getString(intentDataMap, "s_type", "");
		// 服务项目：1:定期检查；2:故障维修；3:无常巡回；4:有偿维修
		if (s_type.equals("")) {
			paigong_chafa_weixiu.setText("");
		}
		if (s_type.equals("1")) {
			paigong_chafa_weixiu.setText(getString(R.string.dingqijianchaa));
		}
		if (s_type.equals("2")) {
			paigong_chafa_weixiu.setText(getString(R.string.guzhangweiixu));
		}
		if (s_type.equals("3")) {
			paigong_chafa_weixiu.setText(getString(R.string.wuchangxunhui));
		}
		if (s_type.equals("4")) {
			paigong_chafa_weixiu.setText(getString(R.string.youchangweixiu));
		}

		// The "" defaults keep null out of these four text views.
		wodepaigong_tv_baoyangzhouqis.setText(MapUtils.getString(intentDataMap, "maintain", ""));
		wodepaigong_tv_wuchangtitles.setText(MapUtils.getString(intentDataMap, "circuit_title", ""));
		wodepaigong_tv_wuchangtexts.setText(MapUtils.getString(intentDataMap, "circuit_txt", ""));
		wodepaigong_edt_wuchangs.setText(MapUtils.getString(intentDataMap, "circuit_info", ""));

		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap, "locale_contacts"))) {
			paigong_chafa_xianchangname.setText(MapUtils.getString(intentDataMap, "locale_contacts"));
		} else {
			paigong_chafa_xianchangname.setText(getString(R.string.wu));
		}

		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap, "locale_phone"))) {
			paigong_chafa_xianchangphone.setText(MapUtils.getString(intentDataMap, "locale_phone"));
		} else {
			paigong_chafa_xianchangphone.setText(getString(R.string.wushijian));
		}
		tubiao.setVisibility(View.VISIBLE);
		// pos_type is read from the nested vcl_position map, and MapUtils returns the default 3
		// when that map is absent, which hides the icon. Values outside 0 to 3 leave the icon
		// visible with its layout image.
		int pos_type = MapUtils.getIntValue(MapUtils.getMap(intentDataMap,"vcl_position"),"pos_type",3);
		//  位置刷新类型0:获取设备上传位置 1:获取派工定位 2:手写位置 3:获取填写地址
		if(pos_type==0){
			tubiao.setImageResource(R.drawable.img_shebei);
		}
		if(pos_type==1){
			tubiao.setImageResource(R.drawable.img_ditu);
		}
		if(pos_type==2){
			tubiao.setImageResource(R.drawable.img_shouxie);
		}
		if(pos_type==3){
			tubiao.setVisibility(View.GONE);
		}



		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap, "vcl_des"))) {
			paigong_chafa_shebeiadr.setText(MapUtils.getString(intentDataMap, "vcl_des"));
		} else {
			paigong_chafa_shebeiadr.setText(getString(R.string.wu));
		}

		// Only an exact "0" shows weitingji; a missing or any other value shows yitingji.
		if ("0".equals(MapUtils.getString(intentDataMap, "is_halt"))) {
			paigong_chafa_tingji.setText(getString(R.string.weitingji));
		} else {
			paigong_chafa_tingji.setText(getString(R.string.yitingji));
		}

		List<Map<String, Object>> fault_list = new ArrayList<Map<String, Object>>();
		fault_list = (List<Map<String, Object>>) MapUtils.getObject(intentDataMap, "fault_list");
		paigong_chafa_guzhangcontext.setText(getString(R.string.guzhangcontext));
		if (fault_list.size() > 0) {
			paigong_chafa_guzhangcontexts.setVisibility(View.GONE);
			chufa_adapter = new FuWuguanliWodePaiGongchufaguzhangAdapter(getActivity(), fault_list);
			paigong_chafa_guzhang_list.setAdapter(chufa_adapter);
		} else {
			paigong_chafa_guzhangcontexts.setText(getString(R.string.wuguzhang));
		}

		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap, "fault_time"))) {
			paigong_chafa_guzhangtimes.setText(MapUtils.getString(intentDataMap, "fault_time"));
		} else {
			paigong_chafa_guzhangtimes.setText(getString(R.string.wushijian));
		}
		// Splits the attachments: file_type "1" goes to flie_list, and every other entry goes to
		// fault_imgs plus an ImagesEntity of type "0" in imageList.
		img_list = (List<Map<String, Object>>) MapUtils.getObject(intentDataMap, "fault_imgs");
		if (img_list.size() > 0) {

			for (int l = 0; l < img_list.size(); l++) {
				Map<String, Object> mapl = img_list.get(l);
				if (MapUtils.getString(mapl, "file_type","").equals("1")) {
					flie_list.add(mapl);
				} else {
					fault_imgs.add(mapl);
					ImagesEntity imagesEntity = new ImagesEntity();
					imagesEntity.setImagesUrl(MapUtils.getString(mapl,"img_url"));
					imagesEntity.setImageType("0");
					imageList.add(imagesEntity);
				}
			}
		}

		// A video thumbnail is built only when there is exactly one video. It is decoded at
		// 800x800 on the calling thread after the loading placeholder is set. With two or more
		// videos, layout5 is still shown but no thumbnail is set.
		if (flie_list.size() == 1) {
			bit5 = MapUtils.getString(flie_list.get(0), "img_url","");
			wopaigong_chufa_img5.setImageResource(R.drawable.jiazaizhong);
			Bitmap bitmap = CommonUtils.createVideoThumbnail(bit5, 800, 800);
			wopaigong_chufa_img5.setImageBitmap(bitmap);

		}

		if (flie_list.size() < 1) {
			wodefuwuguanli_chufa_shipin.setVisibility(View.VISIBLE);
			wopaigong_cuhfa_layout5.setVisibility(View.GONE);
		} else {
			wodefuwuguanli_chufa_shipin.setVisibility(View.GONE);
			wopaigong_cuhfa_layout5.setVisibility(View.VISIBLE);
		}

		List<String> shuju = new ArrayList();
		// shuju holds the photo URLs in order. Each count branch from 1 to 4 fills that many
		// slots, shows the loading placeholder first and hides the remaining slots with INVISIBLE,
		// so the row keeps its width. With more than four photos, no branch runs and bit1 to bit4
		// stay "".
		if (fault_imgs.size() > 0) {
			guzhang_img.setVisibility(View.VISIBLE);
			youguzhang_img.setVisibility(View.GONE);
			for (int j = 0; j < fault_imgs.size(); j++) {
				String filesort = MapUtils.getString(fault_imgs.get(j), "img_no");
				shuju.add(MapUtils.getString(fault_imgs.get(j), "img_url"));
			}
			int sixe = fault_imgs.size();
			if (fault_imgs.size() == 1) {
				paigong_chafa_guzhangphoto_img2.setVisibility(View.INVISIBLE);
				paigong_chafa_guzhangphoto_img3.setVisibility(View.INVISIBLE);
				paigong_chafa_guzhangphoto_img4.setVisibility(View.INVISIBLE);
				paigong_chafa_guzhangphoto_img1.setImageResource(R.drawable.jiazaizhong);
				bit1 = shuju.get(0);
				vhuliphotopath.DisplayImage(shuju.get(0), paigong_chafa_guzhangphoto_img1, false, 0);
			}
			if (fault_imgs.size() == 2) {
				paigong_chafa_guzhangphoto_img3.setVisibility(View.INVISIBLE);
				paigong_chafa_guzhangphoto_img4.setVisibility(View.INVISIBLE);
				bit1 = shuju.get(0);
				bit2 = shuju.get(1);
				paigong_chafa_guzhangphoto_img1.setImageResource(R.drawable.jiazaizhong);
				paigong_chafa_guzhangphoto_img2.setImageResource(R.drawable.jiazaizhong);
				vhuliphotopath.DisplayImage(shuju.get(0), paigong_chafa_guzhangphoto_img1, false, 0);
				vhuliphotopath.DisplayImage(shuju.get(1), paigong_chafa_guzhangphoto_img2, false, 0);
			}
			if (fault_imgs.size() == 3) {
				paigong_chafa_guzhangphoto_img4.setVisibility(View.INVISIBLE);
				bit1 = shuju.get(0);
				bit2 = shuju.get(1);
				bit3 = shuju.get(2);
				paigong_chafa_guzhangphoto_img1.setImageResource(R.drawable.jiazaizhong);
				paigong_chafa_guzhangphoto_img2.setImageResource(R.drawable.jiazaizhong);
				paigong_chafa_guzhangphoto_img3.setImageResource(R.drawable.jiazaizhong);
				vhuliphotopath.DisplayImage(shuju.get(0), paigong_chafa_guzhangphoto_img1, false, 0);
				vhuliphotopath.DisplayImage(shuju.get(1), paigong_chafa_guzhangphoto_img2, false, 0);
				vhuliphotopath.DisplayImage(shuju.get(2), paigong_chafa_guzhangphoto_img3, false, 0);
			}
			if (fault_imgs.size() == 4) {
				bit1 = shuju.get(0);
				bit2 = shuju.get(1);
				bit3 = shuju.get(2);
				bit4 = shuju.get(3);
				paigong_chafa_guzhangphoto_img1.setImageResource(R.drawable.jiazaizhong);
				paigong_chafa_guzhangphoto_img2.setImageResource(R.drawable.jiazaizhong);
				paigong_chafa_guzhangphoto_img3.setImageResource(R.drawable.jiazaizhong);
				paigong_chafa_guzhangphoto_img4.setImageResource(R.drawable.jiazaizhong);
				vhuliphotopath.DisplayImage(shuju.get(0), paigong_chafa_guzhangphoto_img1, false, 0);
				vhuliphotopath.DisplayImage(shuju.get(1), paigong_chafa_guzhangphoto_img2, false, 0);
				vhuliphotopath.DisplayImage(shuju.get(2), paigong_chafa_guzhangphoto_img3, false, 0);
				vhuliphotopath.DisplayImage(shuju.get(3), paigong_chafa_guzhangphoto_img4, false, 0);
			}
		} else {
			guzhang_img.setVisibility(View.GONE);
			youguzhang_img.setVisibility(View.VISIBLE);
			youguzhang_img.setText(getString(R.string.wuguzhangimg));
		}
		// Lists the servicers whose in_history is "1". One name is shown alone, two are joined
		// with a comma, and more show the first two plus the total, for example "A,B等4人" for four.
		// If the list is non-empty but nobody qualifies, the text stays as the layout set it.
		List<Map<String, Object>> fuwuren_list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> servicer_lists = new ArrayList<Map<String, Object>>();
		servicer_lists = (List<Map<String, Object>>) MapUtils.getObject(intentDataMap, "servicer_list");
		if (servicer_lists.size() != 0) {
			for (int i = 0; i < servicer_lists.size(); i++) {
				String id = (String) servicer_lists.get(i).get("in_history");
				if (id.equals("1")) {
					String uname = MapUtils.getString(servicer_lists.get(i), "servicer");
					fuwuren.add(uname);
				}
			}
			if (fuwuren.size() > 0) {
				if (fuwuren.size() == 1) {
					paigong_chafa_fuwurenyuan_name.setText(fuwuren.get(0));
				} else if (fuwuren.size() == 2) {
					paigong_chafa_fuwurenyuan_name.setText(fuwuren.get(0) + "," + fuwuren.get(1));
				} else if (fuwuren.size() > 2) {
					paigong_chafa_fuwurenyuan_name.setText(fuwuren.get(0) + "," + fuwuren.get(1) + "等" + fuwuren.size() + "人");
				}
			}
		} else {
			paigong_chafa_fuwurenyuan_name.setText(getString(R.string.wu));
		}

		// Set without a fallback, unlike the neighbouring fields.
		paigong_chafa_fuwurenyuan_chufatimes.setText(MapUtils.getString(intentDataMap, "start_time"));

		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap, "s_type_info"))) {
			paigong_chafa_fuwuzhishi_context.setText(MapUtils.getString(intentDataMap, "s_type_info"));
		} else {
			paigong_chafa_fuwuzhishi_context.setText(getString(R.string.wu));
		}
	}

	/**
	 * Sends the work-status change for work_order_id with w_status "1". The vcl_des value is the
	 * trimmed text from weizhimiaoshu.
	 */
	public void upchufa() {
		Map<String, String> params = new HashMap<>();
		params.put("userid", userid+"");
		params.put("work_order_id", work_order_id);
		params.put("w_status", "1");

		// If the text no longer equals the address the current source produced, the coordinates
		// are zeroed, so an edited address is not paired with stale coordinates. The reset
		// overwrites the lo and la fields, so a later resubmission also sends "0" until a new
		// location arrives.
		if (ditu == 1) {// 判断是通过地图获取的地址还是用户手动设置的
			if (!weizhimiaoshu.getText().toString().trim().equals(weihzi)) {
				this.lo = "0";
				this.la = "0";
			}
		} else {
			if (!weizhimiaoshu.getText().toString().trim().equals(addrs)) {
				this.lo = "0";
				this.la = "0";
			}
		}
		params.put("vcl_lo", lo);
		params.put("vcl_la", la);
		params.put("vcl_des", weizhimiaoshu.getText().toString().trim());
		// loc_source is "0" when the text equals a non-empty automatic address, "1" when an
		// automatic address exists but the text differs, and "2" when there is no automatic
		// address. Example: the automatic fix gave "X" and the user then picked "Y" on the map, so
		// the coordinates are kept because "Y" equals weihzi, and loc_source is "1".
		if (weizhimiaoshu.getText().toString().trim().equals(addrs) && StringUtils.isNotEmpty(addrs)) {
			loc_source = "0";
		} else if (StringUtils.isNotEmpty(addrs) && !weizhimiaoshu.getText().toString().trim().equals(addrs)) {
			loc_source = "1";
		} else {
			loc_source = "2";
		}
		params.put("loc_source", loc_source);
		params.put("vcl_id", vcl_id);
		// The request envelope carries fun, vst, ver and token, with params serialized as a JSON
		// string inside "data", so the body is JSON nested within JSON.
		Map<String, String> baomap = new HashMap<>();
		baomap.put("fun", getString(R.string.setWorkStatus));
		baomap.put("vst", "3");
		baomap.put("ver", getString(R.string.setWorkStatus_ver));
		baomap.put("token", token);
		baomap.put("data", JsonUtils.toJson(params));
		FuwuguanliControlFactory.getControl().setWorkStatus("setWorkStatusDataBack", this, JsonUtils.toJson(baomap));
	}

	/**
	 * Handles the reply to upchufa; blank input is ignored. The outer resultCode defaults to 0.
	 * Code 1 does nothing, and codes not listed in the switch are ignored silently.
	 */
	public void setWorkStatusDataBack(String jsonParams) {
		if (StringUtils.isNotBlank(jsonParams)) {
			Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(jsonParams);
			int resultCode = MapUtils.getIntValue(map, "resultCode", 0);
			switch (resultCode) {
			case -1:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
				break;
			case 0:
				String resultContent = MapUtils.getString(map, "resultContent", "");
				if (StringUtils.isNotBlank(resultContent)) {
					Map<String, Object> mapData = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					// A missing status block becomes an empty map, and the code then defaults to
					// 200, so a reply without a status is treated as success.
					Map<String, Object> status = MapUtils.getMap(mapData, "status", new HashMap<String, Object>());
					int statuscode = MapUtils.getIntValue(status, "code", 200);
					switch (statuscode) {
					case 200:
						// On success this locks the same controls that the status rule in initData
						// locks, then asks the host activity to refresh through onResume(1). That
						// call casts the activity to FuWuguanliWodePaiGongActivity.
						Toast.makeText(getActivity(), getString(R.string.biangeng), Toast.LENGTH_LONG).show();
						chufa_bt.setText(getString(R.string.yichufa));
						chufa_bt.setEnabled(false);
						xaunzeweizhi.setEnabled(false);
						FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);
						((FuWuguanliWodePaiGongActivity) getActivity()).onResume(1);
						break;
					case 400:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
				break;
			case 1:
				break;
			case 3:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
				break;
			case 4:
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;
			}
		}

	}

	@Click(value = { R.id.chufa_bt, R.id.xaunzeweizhi, R.id.paigong_chafa_guzhangphoto_img1, R.id.paigong_chafa_guzhangphoto_img2, R.id.paigong_chafa_guzhangphoto_img3,
			R.id.paigong_chafa_guzhangphoto_img4, R.id.paigong_chafa_userphone_img, R.id.paigong_chafa_xianchangphone_img, R.id.wopaigong_chufa_img5 })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.chufa_bt:
			// Opens a confirmation dialog; the update is sent only from onClick when that dialog's
			// positive button is pressed.
			mChufadialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.ok), getString(R.string.cancel), getString(R.string.tishizhong), getString(R.string.querenchufa));
			mChufadialog.show();
			break;
		case R.id.xaunzeweizhi:
			Intent mapIntent = new Intent(getActivity(), SeclectAddressActivity.class);
			mapIntent.putExtra("wodepaigong", "1");
			// Request code 1 is the code onActivityResult checks for.
			startActivityForResult(mapIntent, 1);
			break;
		case R.id.paigong_chafa_guzhangphoto_img1:
			Intent intent = new Intent(getActivity(), PreviewPhotoActivity.class);
			// Each photo slot opens the shared preview list at its own index from 0 to 3.
			intent.putExtra("preview_photo_index", 0);
			intent.putExtra("preview_photo_entity_list", (Serializable) imageList);
			startActivity(intent);

			break;
		case R.id.paigong_chafa_guzhangphoto_img2:
			Intent intent1 = new Intent(getActivity(), PreviewPhotoActivity.class);
			intent1.putExtra("preview_photo_index", 1);
			intent1.putExtra("preview_photo_entity_list", (Serializable) imageList);
			startActivity(intent1);
			break;
		case R.id.paigong_chafa_guzhangphoto_img3:
			Intent intent2 = new Intent(getActivity(), PreviewPhotoActivity.class);
			intent2.putExtra("preview_photo_index", 2);
			intent2.putExtra("preview_photo_entity_list", (Serializable) imageList);
			startActivity(intent2);
			break;
		case R.id.paigong_chafa_guzhangphoto_img4:
			Intent intent4 = new Intent(getActivity(), PreviewPhotoActivity.class);
			intent4.putExtra("preview_photo_index", 3);
			intent4.putExtra("preview_photo_entity_list", (Serializable) imageList);
			startActivity(intent4);
			break;

		case R.id.paigong_chafa_userphone_img:
			// The number is read at click time and stored in a field, because onClick later builds
			// the call URI from that field.
			userphone = MapUtils.getString(intentDataMap, "user_phone");
			tel_dialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.ok), getString(R.string.cancel), getString(R.string.shifouhujiao), userphone);
			tel_dialog.show();
			break;
		case R.id.paigong_chafa_xianchangphone_img:
			xianchangphone = MapUtils.getString(intentDataMap, "locale_phone");
			phone_dialog = DialogUtils.createDialog(getActivity(), this, getString(R.string.ok), getString(R.string.cancel), getString(R.string.shifouhujiao), xianchangphone);
			phone_dialog.show();
			break;

		case R.id.wopaigong_chufa_img5:
			Intent intentd = new Intent(getActivity(),PlayVideo.class);
			// bit5 remains "" when no single video was loaded.
			intentd.putExtra("path",bit5);
			startActivity(intentd);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == tel_dialog) {
			if (which == -1) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userphone));
				startActivity(intent);
			}
			if (which == -2) {
				tel_dialog.dismiss();
			}
		}
		if (dialog == phone_dialog) {
			if (which == -1) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + xianchangphone));
				startActivity(intent);
			}
			if (which == -2) {
				phone_dialog.dismiss();
			}
		}
		if (dialog == mChufadialog) {
			if (which == -1) {
				upchufa();
			}
			if (which == -2) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * On Wi-Fi, the icon is chosen from the RSSI magnitude: 0 gives gprs5, 1 to 50 gprs1, 51 to 70
	 * gprs2, 71 to 90 gprs3 and 91 to 100 gprs4. Magnitudes above 100 leave the icon as it was.
	 * Example: RSSI -65 has magnitude 65, which gives gprs2. This path sets only the icon, not the
	 * text.
	 */
	public void gprs_off() {
		if (CommonUtils.isNetConn(getActivity())) {
			String checkNetworkInfo = CommUtils.checkNetworkInfo(getActivity());
			if (checkNetworkInfo.equals(getString(R.string.wifi_on))) {
				WifiManager wm = (WifiManager) getActivity().getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wm.getConnectionInfo();
				int rssi = Math.abs(info.getRssi());
				if (rssi == 0) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs5);
				} if (rssi > 0 && rssi <=50) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs1);
				} if (rssi > 50 && rssi <=70) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs2);
				} if (rssi > 70 && rssi <=90) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs3);
				} if (rssi > 90 && rssi <=100) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs4);
				}
			}
			if (checkNetworkInfo.equals(getString(R.string.gprs_on))) {
				// On mobile data, the icon and text are not set here; they come from
				// phoneStateListener, which stays registered until onDestroyView.
				TelephonyManager Tel;
				Tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

				Tel.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			}
		} else {
			paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs5);
		}

	}

	/**
	 * Compares the string returned by CommUtils.openGPSSettings with R.string.on. The GPS text is
	 * changed only in the off case.
	 */
	public void gps_open() {
		String islocation = CommUtils.openGPSSettings(getActivity());
		if (islocation.equals(getString(R.string.on))) {
			paigong_chufa_gpsxinhao.setImageResource(R.drawable.gps1);
		} else {
			paigong_chufa_text_gps.setText(R.string.gpsxinhao_wrong);
			paigong_chufa_gpsxinhao.setImageResource(R.drawable.gps5);
		}
	}

	// 监听信号强度变化
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		int strength, strengthh;

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) { // 更改信号
			super.onSignalStrengthsChanged(signalStrength);

			// GSM strength is in ASU, and 2*ASU-113 gives dBm. Example: ASU 20 gives -73,
			// magnitude 73, which shows gprs2 with the zhengchang text. Negative raw values are
			// used directly. On a non-GSM network, the CDMA dBm is used, so -95 becomes 95 and
			// shows gprs4.
			if (signalStrength.isGsm()) {
				strength = signalStrength.getGsmSignalStrength();
				if (strength < 0) {
					strengthh = Math.abs(strength);
				} else {
					strengthh = Math.abs(strength * 2 - 113);
				}

			} else {
				strengthh = Math.abs(signalStrength.getCdmaDbm());
			}
			if (paigong_chufa_gprsxinhao != null) {
				// Bands are checked on the magnitude, so a larger number means a weaker signal.
				// Values from 1 to 39 match no branch, and the icon keeps its previous image.
				if (strengthh == 0) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs5);
					paigong_chufa_text_gprs.setText(R.string.wu_wangluoxinhao);
				} else if (strengthh >= 40 && strengthh <= 70) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs1);
					paigong_chufa_text_gprs.setText(R.string.wangluoxinhao_zhengchang);
				} else if (strengthh > 70 && strengthh < 90) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs2);
					paigong_chufa_text_gprs.setText(R.string.wangluoxinhao_zhengchang);
				} else if (strengthh >= 90 && strengthh < 95) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs3);
					paigong_chufa_text_gprs.setText(R.string.wangluoxinhao_jiaocha);
				} else if (strengthh >= 95) {
					paigong_chufa_gprsxinhao.setImageResource(R.drawable.gprs4);
					paigong_chufa_text_gprs.setText(R.string.wangluoxinhao_cha);
				}
			}
		}
	};

	/**
	 * Checks network and GPS once; nothing reposts it.
	 */
	private class TimerProcess implements Runnable {

		@Override
		public void run() {
			// 判断网络和gps
			gprs_off();
			gps_open();
		}
	}

	/**
	 * Reapplies the same servicer-status rule as initData to intentDataMap, so the disabled state
	 * of the submit controls is restored whenever the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		List<Map<String, Object>> servicer_status_list = new ArrayList<Map<String, Object>>();

		servicer_status_list = (List<Map<String, Object>>) MapUtils.getObject(intentDataMap, "servicer_list");
		String userid1 = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		for (int i = 0; i < servicer_status_list.size(); i++) {
			if (MapUtils.getString(servicer_status_list.get(i), "user_id").equals(userid1)) {
				int servicer_status = MapUtils.getIntValue(servicer_status_list.get(i), "servicer_work_order_status");
				if (StringUtils.isNotEmpty(MapUtils.getString(servicer_status_list.get(i), "is_main_servicer"))) {
					is_main_servicer = MapUtils.getString(servicer_status_list.get(i), "is_main_servicer");
				}
				if (is_main_servicer.equals("0")){
					if (servicer_status != 1 && servicer_status < 4) {

						FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);
						chufa_bt.setEnabled(false);
						chufa_bt.setText(getString(R.string.yichufa));
						xaunzeweizhi.setEnabled(false);
						if (servicer_status > 2) {
							FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);
						}
					}
				}else {
					if((servicer_status >= 2 && servicer_status < 4) || (servicer_status >= 2 && servicer_status == 5)){
						FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);
						chufa_bt.setEnabled(false);
						chufa_bt.setText(getString(R.string.yichufa));
						xaunzeweizhi.setEnabled(false);
						if (servicer_status > 2) {
							FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);
						}
					}
				}

			}
		}

	}

	@Override
	public void onDestroyView() {
		// Unregisters the signal listener with LISTEN_NONE before the views are torn down, which
		// stops further icon updates.
		TelephonyManager tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		tel.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroyView();
	}

	/**
	 * Shows the shared progress indicator from ProgressUtil with the loading text; closeWaiting
	 * hides it.
	 */
	public void showWaiting() {
		ProgressUtil.show(getActivity(), R.string.loading);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment.
	 * Message 7 is the one init requests from LocationForPosition.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 定位结果
			if (msg.what == 7) {
				int arg1 = msg.arg1;
				String result = (String) msg.obj;
				scanPartQRCode(result);
			}
		}
	};


	/**
	 * Reads lat, lon and addr from the location JSON. If parsing fails, an empty map is used, so
	 * all three become null and the "无GPS" toast appears. Coordinates are stored even when the
	 * address is blank. The address is cut to 60 characters, and upchufa compares the text against
	 * that shortened value.
	 */
	private void scanPartQRCode(String result) {
		Map<String, Object> params = null;
		try {
			params = JsonUtils.fromJsonToCaseInsensitiveMap(result);
		} catch (Exception e) {
			e.printStackTrace();
			params = new HashMap<String, Object>();
		}
		la =  MapUtils.getString(params,"lat");
		lo =  MapUtils.getString(params,"lon");
		addrs =  MapUtils.getString(params,"addr");
		if(addrs != null && addrs.length() > 60){
			addrs = addrs.substring(0, 60);
		}
		if (StringUtils.isBlank(addrs)) {
			Toast.makeText(getActivity(), "无GPS", Toast.LENGTH_LONG).show();
		} else {
			weizhimiaoshu.setText(addrs);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			if (requestCode == 1) {
				ditu = 1;
				Bundle b = data.getExtras();
				String back = b.getString("intentData");
				Map<String, Object> params = new HashMap<String, Object>();
				params = JsonUtils.fromJsonToCaseInsensitiveMap(back);
				la =  MapUtils.getString(params,"lat");
				lo =  MapUtils.getString(params,"lon");
				weihzi =  MapUtils.getString(params,"mapAddr");
				if (StringUtils.isBlank(weihzi)) {
					Toast.makeText(getActivity(), "无GPS", Toast.LENGTH_LONG).show();
				} else {
					weizhimiaoshu.setText(weihzi);
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if(v.getId() == R.id.paigong_chafa_shebeiadr){
			String clipContent = paigong_chafa_shebeiadr.getText().toString();
			ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText(null, clipContent);
			clip.setPrimaryClip(clipData);
			ToastUtil.show(getActivity(), "已复制设备地址");
		}
		return false;
	}
	
}
