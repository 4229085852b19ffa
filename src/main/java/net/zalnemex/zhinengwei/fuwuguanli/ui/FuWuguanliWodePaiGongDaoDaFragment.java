/*
 * Android fragment for the arrival step of a dispatched work order. It reads the order JSON from
 * the host activity's intent extras, or from its own arguments, and fills the detail views, the
 * fault list, up to four fault photos and one fault video. A location lookup reports back as
 * message 7 to mainHandler, and the address picker reports back through onActivityResult. Both set
 * la, lo and the position text, which upchufa compares when it builds the setWorkStatus request
 * with w_status 2. Confirming in the dialog sends that request, and setWorkStatusDataBack then
 * locks the button and refreshes the parent activity. A Runnable posted once from init sets the
 * network and GPS signal icons, and a cellular listener it registers is removed in onDestroyView.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliWodePaiGongDaoDaguzhangAdapter;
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

@EFragment(R.layout.activity_fuwugl_wodepg_daoda_fragment)
public class FuWuguanliWodePaiGongDaoDaFragment extends Fragment implements
		android.content.DialogInterface.OnClickListener, BaseInterface, View.OnLongClickListener {

	/**
	 * Filled from the system config in init and sent as the userid parameter and the request
	 * token.
	 */
	private String userid = "";
	private String token = "";
	private String userphone = "";
	private String xianchangphone = "";
	/**
	 * Kept so onClick can tell which dialog a button press came from by comparing references.
	 */
	private Dialog tel_dialog;
	private Dialog phone_dialog;

	/**
	 * Stays 0 until the address picker returns (onActivityResult sets 1). It decides whether
	 * upchufa checks the position text against the picker address weihzi or the located address
	 * addrs.
	 */
	private int ditu=0;
	/**
	 * Replaced in init by the parsed order JSON. If neither the intent nor the arguments carry
	 * JSON, it stays this empty map.
	 */
	Map<String, Object> intentDataMap = new HashMap<String, Object>();
	private String vcl_id = "";
	private String work_order_id = ""; //工单ID
	/**
	 * Kept as strings from the location JSON. upchufa replaces both with "0" when the user has
	 * changed the position text away from the reference address.
	 */
	private String lo = ""; //定位
	private String la = "";
	/**
	 * Cut to at most 60 characters in scanPartQRCode, so the shown text and this value stay equal
	 * until the user edits the text.
	 */
	private String addrs = ""; //定位得到的地址
	/**
	 * Set in upchufa to "0" (located address unchanged), "1" (located address edited) or "2" (no
	 * located address).
	 */
	private String loc_source = ""; //定位来源

	/**
	 * Map address returned by the address picker. It is the reference for upchufa only after ditu
	 * becomes 1.
	 */
	private String weihzi="";
	private Dialog mDaodadialog;

	/**
	 * Copied from the current user's servicer entry. If that entry's field is empty, the earlier
	 * value (initially "") is kept.
	 */
	private String is_main_servicer = "";
	/**
	 * Remote URLs of fault photos 1 to 4, filled in slot order.
	 */
	private String bit1 = "";
	private String bit2 = "";
	private String bit3 = "";
	private String bit4 = "";
	/**
	 * URL of the single fault video, passed to PlayVideo. It stays "" unless there is exactly one
	 * video entry.
	 */
	String bit5 = "";
	/** 服务人员 */
	ArrayList<String> fuwuren = new ArrayList<String>();
	ArrayList<String> photopathlist = new ArrayList<String>();
	/** 处理图片对象 */
	ChuliPhoto vhuliphotopath = new ChuliPhoto(this);
	/** 故障视频 */
	List<Map<String, Object>> flie_list = new ArrayList<Map<String, Object>>();
	/** 故障图片 */
	List<Map<String, Object>> fault_imgs = new ArrayList<Map<String, Object>>();
	/**
	 * Built in the same order as fault_imgs, so photo slot n opens the preview at index n of this
	 * list.
	 */
	List<ImagesEntity> imgsList = new ArrayList<ImagesEntity>();
	/** 故障信息 */
	FuWuguanliWodePaiGongDaoDaguzhangAdapter daodaadapater;
	/**
	 * Created in init on the main thread and used only to post TimerProcess once.
	 */
	private Handler mHandler;
	@ViewById
	ListView paigong_daoda_guzhang_list;// 故障数据listview
	@ViewById
	TextView paigong_daoda_paigongdanbianhao;// 派工单编号
	@ViewById
	TextView paigong_daoda_jihao;// 机号
	@ViewById
	TextView paigong_daoda_xianchangphone;// 现场电话
	@ViewById
	TextView paigong_daoda_xianchangname;// 现场联系人
	@ViewById
	TextView paigong_daoda_tingji;// 是否停机
	@ViewById
	TextView paigong_daoda_shebeiadr;// 设备地址
	@ViewById
	TextView xaunzeweizhi;// 选择位置
	@ViewById
	ImageView paigong_daoda_xianchangphone_img;// 现场联系人电话
	@ViewById
	ImageView paigong_daoda_userphone_img;// 用户电话
	@ViewById
	TextView paigong_daoda_fuwurenyuan_chufatimes;// 发出派工单时间
	@ViewById
	TextView paigong_daoda_guzhangcontext;// 故障内容
	@ViewById
	TextView paigong_daoda_username;// 用户姓名
	@ViewById
	TextView paigong_daoda_userphone;// 用户电话
	@ViewById
	TextView paigong_daoda_worktime;// 设备工作时间
	@ViewById
	TextView paigong_daoda_guzhangcontexts;// 故障为空显示
	@ViewById
	TextView paigong_daoda_number;// 编号
	@ViewById
	TextView paigong_daoda_guzhangtimes;// 故障时间
	@ViewById
	TextView paigong_daoda_fuwurenyuan_name;// 服务人员
	@ViewById
	Button daoda_bt;// 点击到达
	@ViewById
	TextView youguzhang_img;
	@ViewById
	TextView paigong_daoda_weixiu;// 服务类型
	@ViewById
	LinearLayout wuguzhang_img;
	@ViewById
	ImageView paigong_daoda_gpsxinhao;
	@ViewById
	TextView paigong_daoda_text_gps;
	@ViewById
	ImageView paigong_daoda_gprsxinhao;
	@ViewById
	TextView paigong_daoda_text_gprs;
	@ViewById
	EditText paigong_daoda_fadongji_context;
	@ViewById
	EditText paigong_daoda_fuwuzhishi_context;// 服务内容
	@ViewById
	EditText weizhimiaoshu;// 位置描述

	@ViewById(R.id.wodebaoyanglllayoutss)
	RelativeLayout wodebaoyanglllayoutss;
	@ViewById(R.id.wodepaigong_tv_baoyangzhouqiss)
	TextView wodepaigong_tv_baoyangzhouqiss;//保养周期内容
	@ViewById(R.id.wodewuchanglllayoutss)
	LinearLayout wodewuchanglllayoutss;
	@ViewById(R.id.wodepaigong_tv_wuchangtitless)
	TextView wodepaigong_tv_wuchangtitless;//巡检标题
	@ViewById(R.id.wodepaigong_edt_wuchangss)
	TextView wodepaigong_edt_wuchangss;//巡检内容
	@ViewById(R.id.wodepaigong_tv_wuchangtextss)
	TextView wodepaigong_tv_wuchangtextss;//巡检内容提示语
	@ViewById(R.id.wopaigong_daoda_layout5) //故障视频
	LinearLayout wopaigong_daoda_layout5;
	@ViewById(R.id.wopaigong_daoda_img5)//故障视频
	ImageView wopaigong_daoda_img5;
	@ViewById(R.id.daotubiao)//图标
	ImageView daotubiao;

	@ViewById
	ImageView paigong_daoda_guzhangphoto_img1;// 故障图片1
	@ViewById
	ImageView paigong_daoda_guzhangphoto_img2;// 故障图片2
	@ViewById
	ImageView paigong_daoda_guzhangphoto_img3;// 故障图片3
	@ViewById
	ImageView paigong_daoda_guzhangphoto_img4;// 故障图片4
	@ViewById
	RelativeLayout paigong_daoda_guzhangphoto_layout1;// 故障布局1

	@ViewById
	RelativeLayout paigong_daoda_guzhangphoto_layout2;// 故障布局2

	@ViewById
	RelativeLayout paigong_daoda_guzhangphoto_layout3;// 故障布局3

	@ViewById
	RelativeLayout paigong_daoda_guzhangphoto_layout4;// 故障布局4
	
	@ViewById(R.id.wodepaigong_daoda_layout6)//选择位置布局
	RelativeLayout wodepaigong_daoda_layout6;

	@ViewById(R.id.wodeguzhanglllayouts)//故障布局
	LinearLayout wodeguzhanglllayouts;

	@ViewById(R.id.wodefuwuguanli_daoda_shipin)
	LinearLayout wodefuwuguanli_daoda_shipin;

	@AfterViews
	public void init() {

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 禁止弹出软键盘
		// Requires the intent to have extras. Data from the intent wins, and the fragment
		// arguments are used only when the intent key is missing.
		String intentDatas = getActivity().getIntent().getExtras().getString(
				"initentDatas");
		if (intentDatas != null) {
			intentDataMap = JsonUtils
					.fromJsonToCaseInsensitiveMap(intentDatas);
		} else {
			if (this.getArguments() != null && StringUtils.isNotBlank(this.getArguments().getString("initentDatas"))) {
				intentDataMap = JsonUtils.fromJsonToCaseInsensitiveMap(this.getArguments().getString("initentDatas"));
			}
		}

		userid = SystemConfigFactory.getInstance(getActivity())
				.getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(getActivity())
				.getSystemConfig().getToken();
		paigong_daoda_shebeiadr.setOnLongClickListener(this);
		// A missing s_type counts as 1. Types 2 and 4 show the fault section, 1 the maintenance
		// section and 3 the inspection section. No other visibility is changed here.
		int s_type = MapUtils.getIntValue(intentDataMap, "s_type", 1); //服务类型
		vcl_id = MapUtils.getString(intentDataMap, "vcl_id", "");

		if (s_type == 2||s_type == 4) {
			wodeguzhanglllayouts.setVisibility(View.VISIBLE);
		}
		if (s_type == 1) {
			wodebaoyanglllayoutss.setVisibility(View.VISIBLE);
		}
		if (s_type == 3) {
			wodewuchanglllayoutss.setVisibility(View.VISIBLE);
		}
		//点击历史派工单禁用的功能
		if(getActivity().getIntent().getExtras().getInt("lishi")==0){
			//编辑禁止
			weizhimiaoshu.setEnabled(false);
			// When the lishi extra is 0 (also the value when the extra is absent, since getInt
			// defaults to 0), the position text, picker and arrival button are disabled and the
			// parent's wodepg tab is made clickable.
			xaunzeweizhi.setEnabled(false);
			//设置按钮禁止点击
			daoda_bt.setEnabled(false);
			FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);
		}

		//刷新信号状态
        mHandler = new Handler();
        // Runs TimerProcess once after init returns. Nothing reposts it, so the signal icons are
        // set one time plus any later cellular callbacks.
        mHandler.post(new FuWuguanliWodePaiGongDaoDaFragment.TimerProcess());
        if (intentDataMap != null) {
			// The non-null check always passes, because the field starts as an empty map.
			initData();
		}

		//获取定位
		PermissionsTool.requestPermiss(new String[] {
				Manifest.permission.ACCESS_FINE_LOCATION,// 定位
		}, new PermissionsTool.PerMissionCallBack() {
			@Override
			public void permissIsPass(String[] permission, boolean allow) {
				// The location lookup starts whether or not permission was granted. Only the toast
				// depends on it.
				if (!allow){
					ToastUtil.show(getActivity(),"没有定位权限");
				}
				// The lookup's result is delivered as a message with what 7 to mainHandler,
				// carrying a JSON string in obj.
				LocationForPosition loc = new LocationForPosition( mainHandler.obtainMessage(7),getActivity().getApplicationContext());
				// 启动地图的定位获取经纬度和具体位置
				loc.StartMapLocation();
			}
		}, (BaseActivity) getActivity());
	}

	/**
	 * Runs on the main thread and reacts only to what 7, passing the location JSON to
	 * scanPartQRCode to set la, lo, addrs and the position text.
	 */
	Handler mainHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int msgId = msg.what;
			int positionStatus = 0;
			String str = "";
			switch (msgId) {
				case 7:
					// LocationForPosition获取的位置信息
					positionStatus = msg.arg1;
					str = (String) msg.obj;
					scanPartQRCode(str);
					break;
			}
		}
	};

	/**
	 * Assumes the order JSON contains servicer_list, fault_list and fault_imgs as lists, because
	 * each is read and sized without a null check.
	 */
	public void initData() {
		// 服务人员列表
		List<Object> engine_infoList = new ArrayList<Object>();
		engine_infoList = (List<Object>) MapUtils.getObject(intentDataMap,"servicer_list");
		String userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		// Looks for the current user's own entry. Its servicer_work_order_status decides whether
		// arrival is already recorded.
		for (int i = 0; i < engine_infoList.size(); i++) {
			if (MapUtils.getString((Map<String, Object>)engine_infoList.get(i),"user_id").equals(userid)) {
				int servicer_work_order_status = MapUtils.getIntValue((Map<String, Object>)engine_infoList.get(i),"servicer_work_order_status");
				if (StringUtils.isNotEmpty(MapUtils.getString((Map<String, Object>)engine_infoList.get(i),"is_main_servicer"))) {
					is_main_servicer = MapUtils.getString((Map<String, Object>)engine_infoList.get(i),"is_main_servicer");
				}
				// For a servicer whose is_main_servicer is "0", any status of 3 or more counts as
				// arrived. The button then reads yidaoda, the button and picker are locked, and
				// both parent tabs become clickable.
				if (is_main_servicer.equals("0")) {
					if (servicer_work_order_status >= 3) {
						FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);

						daoda_bt.setEnabled(false);
						daoda_bt.setText(getString(R.string.yidaoda));
						xaunzeweizhi.setEnabled(false);
						if (servicer_work_order_status >= 3) {

							FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);

						}

					}
				} else {
					// For others, the condition holds only for status 3 or 5. For example, status
					// 4 or 6 leaves the button enabled.
					if ((servicer_work_order_status >= 3 && servicer_work_order_status < 4) || servicer_work_order_status >= 3 && servicer_work_order_status == 5) {
						daoda_bt.setEnabled(false);
						daoda_bt.setText(getString(R.string.yidaoda));
						xaunzeweizhi.setEnabled(false);
						FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);

					}
				}
			}
		}

		//得到工单id
		work_order_id=MapUtils.getString(intentDataMap, "work_order_id");

		// 派工单编号
		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"work_order_num"))) {
			paigong_daoda_paigongdanbianhao.setText(MapUtils.getString(intentDataMap,"work_order_num"));
		} else {
			paigong_daoda_paigongdanbianhao.setText(getString(R.string.wu));
		}
		// 机号
		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"vcl_no"))) {
			paigong_daoda_jihao.setText(MapUtils.getString(intentDataMap,"vcl_no"));
		} else {
			paigong_daoda_jihao.setText(getString(R.string.wu));
		}
        //设备累积工作时间
		if(!"0".equals(MapUtils.getString(intentDataMap,"vcl_worktime"))&&StringUtils.isNotBlank(MapUtils.getString(intentDataMap,"vcl_worktime"))){
			// Pattern ".0" keeps one decimal and needs no integer digit: 1234.56 gives "(1234.6h)"
			// and 0.5 gives "(.5h)". A value of "0" or a blank value shows "(0h)".
			DecimalFormat df = new DecimalFormat(".0");
			String s = df.format(MapUtils.getDouble(intentDataMap, "vcl_worktime"));
			paigong_daoda_worktime.setText("("+s+"h)");
		}else{
			paigong_daoda_worktime.setText("(0h)");
		}
		// 用户姓名
		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"uname"))) {
			paigong_daoda_username.setText(MapUtils.getString(intentDataMap,"uname"));
		} else {
			paigong_daoda_username.setText(getString(R.string.wu));
		}
		// 用户电话
		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"user_phone"))) {
			paigong_daoda_userphone.setText(MapUtils.getString(intentDataMap,"user_phone"));
		} else {
			paigong_daoda_userphone.setText(getString(R.string.wushijian));
		}
		// 维修类型
		String s_type=MapUtils.getString(intentDataMap, "s_type", "");
		// Values other than "" and "1" to "4" leave the type text as the layout set it.
		if (s_type.equals("")) {
			paigong_daoda_weixiu.setText("");
		}
		//s_type //服务类型 1.定期检查;2.故障维修;3无常巡回;4有常维修
		if (s_type.equals("1")) {
			paigong_daoda_weixiu.setText(getString(R.string.dingqijianchaa));
		}
		if (s_type.equals("2")) {
			paigong_daoda_weixiu.setText(getString(R.string.guzhangweiixu));
		}
		if (s_type.equals("3")) {
			paigong_daoda_weixiu.setText(getString(R.string.wuchangxunhui));
		}
		if (s_type.equals("4")) {
			paigong_daoda_weixiu.setText(getString(R.string.youchangweixiu));
		}
		//保养周期
		wodepaigong_tv_baoyangzhouqiss.setText(MapUtils.getString(intentDataMap,"maintain", ""));
		//巡检标题
		wodepaigong_tv_wuchangtitless.setText(MapUtils.getString(intentDataMap,"circuit_title", ""));
		//巡检提示语
		wodepaigong_tv_wuchangtextss.setText(MapUtils.getString(intentDataMap,"circuit_txt", ""));
		//巡检内容
		wodepaigong_edt_wuchangss.setText(MapUtils.getString(intentDataMap,"circuit_info", ""));


		// 现场联系人
		if (StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"locale_contacts"))) {
			paigong_daoda_xianchangname.setText(MapUtils.getString(intentDataMap,"locale_contacts"));
		} else {
			paigong_daoda_xianchangname.setText(getString(R.string.wu));
		}
		// 现场电话
		if(StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"locale_phone"))){
			paigong_daoda_xianchangphone.setText(MapUtils.getString(intentDataMap,"locale_phone"));
		}else{
			paigong_daoda_xianchangphone.setText(getString(R.string.wushijian));
		}


		daotubiao.setVisibility(View.VISIBLE);
		// A missing vcl_position map or pos_type gives 3, which hides the icon. Values 0 and 1
		// show the map icon and 2 the hand-written icon. Any other value keeps the icon visible
		// with the layout's image.
		int pos_type = MapUtils.getIntValue(MapUtils.getMap(intentDataMap,"vcl_position"), "pos_type", 3);
		if (pos_type == 0) {
			daotubiao.setImageResource(R.drawable.img_ditu);
		}
		if (pos_type == 1) {

			daotubiao.setImageResource(R.drawable.img_ditu);
		}
		if (pos_type == 2) {
			daotubiao.setImageResource(R.drawable.img_shouxie);
		}
		if (pos_type == 3) {
			daotubiao.setVisibility(View.GONE);
		}
		// 设备地址
        if(StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"vcl_des"))){
        	paigong_daoda_shebeiadr.setText(MapUtils.getString(intentDataMap,"vcl_des"));
        }else{
        	paigong_daoda_shebeiadr.setText(getString(R.string.wu));
        }

		// 是否停机
		if ("0".equals(MapUtils.getString(intentDataMap,"is_halt"))) {
			paigong_daoda_tingji.setText(getString(R.string.weitingji));
		} else {
			paigong_daoda_tingji.setText(getString(R.string.yitingji));
		}

		// 故障内容
		List<Object> fault_list = new ArrayList<Object>();
		fault_list = (List<Object>) MapUtils.getObject(intentDataMap,"fault_list");
		paigong_daoda_guzhangcontext.setText(getString(R.string.guzhangcontext));
		// The adapter is attached only when there are faults. Otherwise the placeholder text view
		// keeps showing the wuguzhang text.
		if (fault_list.size() > 0) {
			paigong_daoda_guzhangcontexts.setVisibility(View.GONE);
			daodaadapater = new FuWuguanliWodePaiGongDaoDaguzhangAdapter(getActivity(), (List) fault_list);
			paigong_daoda_guzhang_list.setAdapter(daodaadapater);
		} else {
			paigong_daoda_guzhangcontexts.setText(getString(R.string.wuguzhang));
		}
		// 故障时间
		if(StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"fault_time"))){
			paigong_daoda_guzhangtimes.setText(MapUtils.getString(intentDataMap,"fault_time"));
		}else{
			paigong_daoda_guzhangtimes.setText(getString(R.string.wushijian));
		}

		// 故障图片
		List<Object> fault_f = new ArrayList<Object>();
		fault_f = (List<Object>) MapUtils.getObject(intentDataMap,"fault_imgs");

			// Splits the attachments by file_type: "1" goes to the video list, and anything else,
			// including a missing type, counts as a photo with image type "0" for the preview.
			if (fault_f.size() > 0) {
				for (int i = 0; i < fault_f.size(); i++) {
					Map<String, Object> map = (Map<String, Object>) fault_f.get(i);

					if (MapUtils.getString(map, "file_type","").equals("1")) {//视频


						flie_list.add(map);

					} else {//图片

						fault_imgs.add(map);
						ImagesEntity imagesEntity = new ImagesEntity();
						imagesEntity.setImagesUrl(MapUtils.getString(map,"img_url"));
						imagesEntity.setImageType("0");
						imgsList.add(imagesEntity);
					}


				}
			}

				//视频添加
		if (flie_list.size() == 1) {

			// The placeholder is set first and then replaced by a thumbnail built from the video
			// URL at 800 by 800.
			bit5 = MapUtils.getString(flie_list.get(0),"img_url","");

			wopaigong_daoda_img5.setImageResource(R.drawable.jiazaizhong);
			wopaigong_daoda_img5.setImageBitmap(CommonUtils.createVideoThumbnail(bit5, 800, 800));

		}
		// With no video the empty-video layout is shown. With one or more, the video layout is
		// shown, though a thumbnail and path exist only for exactly one.
		if(flie_list.size() < 1 ){
			wodefuwuguanli_daoda_shipin.setVisibility(View.VISIBLE);
			wopaigong_daoda_layout5.setVisibility(View.GONE);
		} else {
			wodefuwuguanli_daoda_shipin.setVisibility(View.GONE);
			wopaigong_daoda_layout5.setVisibility(View.VISIBLE);
		}


			List<String> imgurl = new ArrayList<String>();
			// Handles one to four photos. A larger count matches none of the size branches below,
			// so no photo is loaded.
			if (fault_imgs.size() > 0) {
				youguzhang_img.setVisibility(View.GONE);
				for (int i = 0; i < fault_imgs.size(); i++) {
					String img_no = MapUtils.getString(fault_imgs.get(i),"img_no");
					imgurl.add(MapUtils.getString(fault_imgs.get(i),"img_url"));

				}
				int photosize = fault_imgs.size();

				// Unused slots are INVISIBLE rather than GONE, so the shown photos keep their
				// positions in the row.
				if (fault_imgs.size() == 1) {
					paigong_daoda_guzhangphoto_img2.setVisibility(View.INVISIBLE);
					paigong_daoda_guzhangphoto_img3.setVisibility(View.INVISIBLE);
					paigong_daoda_guzhangphoto_img4.setVisibility(View.INVISIBLE);
					bit1 = imgurl.get(0);
					paigong_daoda_guzhangphoto_img1.setImageResource(R.drawable.jiazaizhong);
					vhuliphotopath.DisplayImage(imgurl.get(0),paigong_daoda_guzhangphoto_img1, false, 0);

				}
				if (fault_imgs.size() == 2) {
					paigong_daoda_guzhangphoto_img3.setVisibility(View.INVISIBLE);
					paigong_daoda_guzhangphoto_img4.setVisibility(View.INVISIBLE);
					bit1 = imgurl.get(0);
					bit2 = imgurl.get(1);
					paigong_daoda_guzhangphoto_img1.setImageResource(R.drawable.jiazaizhong);
					paigong_daoda_guzhangphoto_img2.setImageResource(R.drawable.jiazaizhong);
					vhuliphotopath.DisplayImage(imgurl.get(0),paigong_daoda_guzhangphoto_img1, false, 0);
					vhuliphotopath.DisplayImage(imgurl.get(1),paigong_daoda_guzhangphoto_img2, false, 0);
				}
				if (fault_imgs.size() == 3) {
					paigong_daoda_guzhangphoto_img4.setVisibility(View.INVISIBLE);
					bit1 = imgurl.get(0);
					bit2 = imgurl.get(1);
					bit3 = imgurl.get(2);
					paigong_daoda_guzhangphoto_img1.setImageResource(R.drawable.jiazaizhong);
					paigong_daoda_guzhangphoto_img2.setImageResource(R.drawable.jiazaizhong);
					paigong_daoda_guzhangphoto_img3.setImageResource(R.drawable.jiazaizhong);
					vhuliphotopath.DisplayImage(imgurl.get(0),paigong_daoda_guzhangphoto_img1, false, 0);
					vhuliphotopath.DisplayImage(imgurl.get(1),paigong_daoda_guzhangphoto_img2, false, 0);
					vhuliphotopath.DisplayImage(imgurl.get(2),paigong_daoda_guzhangphoto_img3, false, 0);
				}
					if (fault_imgs.size() == 4) {
						bit1 = imgurl.get(0);
						bit2 = imgurl.get(1);
						bit3 = imgurl.get(2);
						bit4 = imgurl.get(3);
					paigong_daoda_guzhangphoto_img1.setImageResource(R.drawable.jiazaizhong);
					paigong_daoda_guzhangphoto_img2.setImageResource(R.drawable.jiazaizhong);
					paigong_daoda_guzhangphoto_img3.setImageResource(R.drawable.jiazaizhong);
					paigong_daoda_guzhangphoto_img4.setImageResource(R.drawable.jiazaizhong);
					vhuliphotopath.DisplayImage(imgurl.get(0),paigong_daoda_guzhangphoto_img1, false, 0);
					vhuliphotopath.DisplayImage(imgurl.get(1),paigong_daoda_guzhangphoto_img2, false, 0);
					vhuliphotopath.DisplayImage(imgurl.get(2),paigong_daoda_guzhangphoto_img3, false, 0);
					vhuliphotopath.DisplayImage(imgurl.get(3),paigong_daoda_guzhangphoto_img4, false, 0);
				}
			} else {
				// With no photos the photo row is hidden and youguzhang_img shows the no-photo
				// text instead.
				wuguzhang_img.setVisibility(View.GONE);
				youguzhang_img.setText(getString(R.string.wuguzhangimg));
			}
			List<Object> servicer_list = new ArrayList<Object>();
			List<Object> users = new ArrayList<Object>();
			servicer_list = (List<Object>) MapUtils.getObject(intentDataMap,"servicer_list");
			//服务人员列表不为空
			if (servicer_list.size() != 0) {
				for (int i = 0; i < servicer_list.size(); i++) {
					// Only entries with in_history equal to "1" are named. The value is cast to
					// String, so it must be present as a string.
					if (((String) (((Map<String, Object>) servicer_list.get(i)).get("in_history"))).equals("1")) {
						String servicer = MapUtils.getString((Map<String, Object>)servicer_list.get(i),"servicer");
						fuwuren.add(servicer);
					}

				}

				// 人员班组
				if (fuwuren.size() > 0) {
					// One name is shown alone and two as "A,B". Three or more show the first two
					// plus the count, e.g. five names give "A,B等5人". If no entry qualifies, the
					// text keeps its layout value.
					if (fuwuren.size() == 1) {
						paigong_daoda_fuwurenyuan_name
								.setText(fuwuren.get(0));
					} else {
						if (fuwuren.size() == 2) {
							paigong_daoda_fuwurenyuan_name
									.setText(fuwuren.get(0) + ","
											+ fuwuren.get(1));
						} else {
							if (fuwuren.size() > 2) {
								paigong_daoda_fuwurenyuan_name
										.setText(fuwuren.get(0)
												+ ","
												+ fuwuren.get(1).toString()
												+ "等" + fuwuren.size()
												+ "人");
							}
						}
					}
				}

			}else{
				paigong_daoda_fuwurenyuan_name.setText(getString(R.string.wu));
			}
		// 派工单开始时间
		if(StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"start_time"))){
			paigong_daoda_fuwurenyuan_chufatimes.setText(MapUtils.getString(intentDataMap,"start_time"));
		}else{
			paigong_daoda_fuwurenyuan_chufatimes.setText(getString(R.string.wushijian));
		}
			//派工单服务内容
		if(StringUtils.isNotEmpty(MapUtils.getString(intentDataMap,"s_type_info"))){
			paigong_daoda_fuwuzhishi_context.setText(MapUtils.getString(intentDataMap,"s_type_info"));
		}else{
			paigong_daoda_fuwuzhishi_context.setText(getString(R.string.wu));
		}
	}

	/**
	 * 点击到达
	 */
	public void upchufa() {
		// Sends the arrival report for this order: w_status "2", the coordinates, the trimmed
		// position text, its source and the vehicle id. It is called only from the positive button
		// of the arrival dialog.
		Map<String, Object> paramsMap = new HashMap<String, Object>();//data中参数
		paramsMap.put("userid", userid);
		paramsMap.put("work_order_id", work_order_id);
		paramsMap.put("w_status", "2");

		// The reference address is the picker result after ditu is 1, otherwise the located
		// address. If the text was edited away from it, the coordinates are sent as "0" because
		// they no longer describe that text.
		if(ditu==1){
			if(weizhimiaoshu.getText().toString().trim().equals(weihzi)){
				//不变
			}else{
				lo="0";
				la="0";
			}
		}else{
			if(weizhimiaoshu.getText().toString().trim().equals(addrs)){
				//不变
			}else{
				lo="0";
				la="0";

			}
		}
		paramsMap.put("vcl_lo",lo);
		paramsMap.put("vcl_la",la);
		paramsMap.put("vcl_des",weizhimiaoshu.getText().toString().trim() );
		// Always compares with addrs, even after a pick. For example, a picked address that
		// differs from the located one gives "1", and with no located address the result is "2".
		if(weizhimiaoshu.getText().toString().trim().equals(addrs)&&StringUtils.isNotEmpty(addrs)){
			loc_source="0";
		}else if( StringUtils.isNotEmpty(addrs)){//手动改变地址
			if(!weizhimiaoshu.getText().toString().trim().equals(addrs)){
				loc_source="1";
			}

		}else {
			loc_source="2";

		}

		paramsMap.put("loc_source", loc_source);
		paramsMap.put("vcl_id",vcl_id);

		// The parameter map is serialized to JSON and nested as the string value of data inside
		// the header JSON.
		Map<String, Object> headerMap = new HashMap<String, Object>();//外层头部信息
		headerMap.put("fun", getString(R.string.setWorkStatus));// 接口功能串
		headerMap.put("vst", "3");//接口规范版本
		headerMap.put("ver", getString(R.string.setWorkStatus_ver));//接口数据版本
		headerMap.put("token", token); // 终端令牌
		headerMap.put("data", JsonUtils.toJson(paramsMap));

		// The first argument names setWorkStatusDataBack, the method that handles the reply.
		FuwuguanliControlFactory.getControl().setWorkStatus("setWorkStatusDataBack", this,JsonUtils.toJson(headerMap));


	}

	/**
	 * Blank replies are ignored. A missing outer resultCode counts as 0, meaning resultContent
	 * holds the server JSON. A missing status code inside it counts as 200 (success). Outer code 1
	 * and codes other than 0, 1, -1, 3 and 4 show nothing.
	 */
	public void setWorkStatusDataBack(String result_json) {
		if (StringUtils.isNotBlank(result_json)) {
			Map<String, Object> resultMapData = JsonUtils
					.fromJsonToCaseInsensitiveMap(result_json);
			int resultCode_json = MapUtils.getIntValue(resultMapData, "resultCode", 0);
			switch (resultCode_json) {
				case 0:
					String result_txt = MapUtils.getString(resultMapData,"resultContent", "");
					if (StringUtils.isNotBlank(result_txt)) {
						Map<String, Object> result_map = JsonUtils.fromJsonToCaseInsensitiveMap(result_txt);
						int statusCode = MapUtils.getIntValue(MapUtils.getMap(result_map, "status", new HashMap<String, Object>()), "code", 200);
						switch (statusCode) {
							case 200:
								// A duration of 1 equals Toast.LENGTH_LONG.
								Toast.makeText(getActivity(),getString(R.string.biangeng), 1).show();
								//工单变为到达，按钮与选择位置禁止
								FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);
								daoda_bt.setText(R.string.yidaoda);
								daoda_bt.setEnabled(false);
								xaunzeweizhi.setEnabled(false);
								// Assumes the host is FuWuguanliWodePaiGongActivity. onResume(2)
								// is its own method, not the lifecycle callback.
								FuWuguanliWodePaiGongActivity fwp=(FuWuguanliWodePaiGongActivity) getActivity();
								fwp.onResume(2);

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
							// Any unlisted status code shows the same message as 902.
							default:
								ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
								break;
						}
					}
					break;
				case 1:
					break;
				case -1:
					ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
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
	@Click({ R.id.paigong_daoda_xianchangphone_img,
			R.id.paigong_daoda_userphone_img, R.id.daoda_bt ,R.id.paigong_daoda_guzhangphoto_img1,R.id.paigong_daoda_guzhangphoto_img2,R.id.paigong_daoda_guzhangphoto_img3,R.id.paigong_daoda_guzhangphoto_img4,
		R.id.wopaigong_daoda_img5,R.id.xaunzeweizhi})
	public void onclick(View v) {
		// Built for every click but used only by the four photo slots.
		Intent intent = new Intent(getActivity(), PreviewPhotoActivity.class);
		switch (v.getId()) {
		case R.id.paigong_daoda_userphone_img:
			// The number is read from the order data at click time and kept for onClick, which
			// dials it after confirmation.
			userphone = MapUtils.getString(intentDataMap,"user_phone");

			tel_dialog =  DialogUtils.createDialog(getActivity(),FuWuguanliWodePaiGongDaoDaFragment.this,
					getString(R.string.ok), getString(R.string.cancel),
					getString(R.string.shifouhujiao), userphone);
			tel_dialog.show();
			break;
		case R.id.paigong_daoda_xianchangphone_img:
			xianchangphone = MapUtils.getString(intentDataMap,"locale_phone");

			phone_dialog =  DialogUtils.createDialog(getActivity(),FuWuguanliWodePaiGongDaoDaFragment.this,
					getString(R.string.ok), getString(R.string.cancel),
					getString(R.string.shifouhujiao), xianchangphone);
			phone_dialog.show();
			break;
		case R.id.daoda_bt:
			// The arrival is not sent here. The dialog's positive button reaches onClick, which
			// calls upchufa.
			mDaodadialog =  DialogUtils.createDialog(getActivity(), FuWuguanliWodePaiGongDaoDaFragment.this,
					getString(R.string.ok), getString(R.string.cancel),
					getString(R.string.tishizhong), getString(R.string.querendaoda));

			mDaodadialog.show();

			break;
		case R.id.paigong_daoda_guzhangphoto_img1:

			// The index matches the slot, so with three photos the third slot opens imgsList at
			// index 2.
			intent.putExtra("preview_photo_index",0);
			intent.putExtra("preview_photo_entity_list",(Serializable) imgsList);
			startActivity(intent);
			break;
		case R.id.paigong_daoda_guzhangphoto_img2:
			intent.putExtra("preview_photo_index",1);
			intent.putExtra("preview_photo_entity_list",(Serializable) imgsList);
			startActivity(intent);
			break;
		case R.id.paigong_daoda_guzhangphoto_img3:
			intent.putExtra("preview_photo_index",2);
			intent.putExtra("preview_photo_entity_list",(Serializable) imgsList);
			startActivity(intent);
			break;
		case R.id.paigong_daoda_guzhangphoto_img4:
			intent.putExtra("preview_photo_index",3);
			intent.putExtra("preview_photo_entity_list",(Serializable) imgsList);
			startActivity(intent);
			break;
			case R.id.wopaigong_daoda_img5:
				Intent intent5=new Intent(getActivity(),PlayVideo.class);
				// bit5 is "" unless exactly one video was found in initData.
				intent5.putExtra("path",bit5);
				startActivity(intent5);
				break;

			case R.id.xaunzeweizhi:
				Intent intent6 = new Intent(getActivity(), SeclectAddressActivity.class);
				intent6.putExtra("wodepaigong", "1");
				// Request code 1 is the only code onActivityResult handles, and only together with
				// result code 1.
				startActivityForResult(intent6, 1);
				break;
		default:
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(dialog==tel_dialog){
			if(which==-1){//电话
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ userphone));
				startActivity(intent);
			}
			if(which==-2){
				tel_dialog.dismiss();
			}
		}
		if(dialog==phone_dialog){
			if(which==-1){//电话
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ xianchangphone));
				startActivity(intent);
			}
			if(which==-2){
				phone_dialog.dismiss();
			}

		}
		if(dialog==mDaodadialog){
			if (which==-1) {
				// Only the arrival dialog's positive button sends the status change.
				upchufa();

			}
			if (which==-2) {
				dialog.dismiss();

			}
		}
	}
	//GPRS状态
	PhoneStateListener phoneStateListener =  new PhoneStateListener() {
		// Kept between callbacks. strengthh holds the magnitude of the signal in dBm, and the
		// bands below compare against it.
		int strength;
		int strengthh;

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);

			//两个的算法不一样 :如果是GSM得话,不能用CDMA的方法算强度

			// 返回的是ASU 为获取实际值

			if (signalStrength.isGsm()) {

				// GSM reports ASU, converted by dBm = 2 × ASU − 113. For example, ASU 20 gives −73
				// dBm, so strengthh is 73 and the icon is gprs2.
				strength = signalStrength.getGsmSignalStrength();

				if (strength< 0) {
					strengthh =  Math.abs(strength);
				} else {

					// 换算成dbm
					strengthh = Math.abs(2 * strength - 113);
				}
			} else {
				// CDMA already reports dBm, so only the sign is dropped.
				strengthh = Math.abs(signalStrength.getCdmaDbm());
			}
			// The null check covers callbacks arriving without the injected view. Bands: 0 means
			// no signal, 40–70 gprs1, 71–89 gprs2, 90–94 gprs3, 95 and up gprs4. A value of 1–39
			// changes nothing.
			if (paigong_daoda_gprsxinhao != null) {
				if (strengthh == 0) {
					paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs5);//无信号
					paigong_daoda_text_gprs.setText(R.string.wu_wangluoxinhao);
				} else {
					if (strengthh >= 40 && strengthh <= 70) {
						paigong_daoda_text_gprs.setText(R.string.wangluoxinhao_zhengchang);
						paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs1);
					} else {
						if (strengthh > 70 && strengthh < 90) {
							paigong_daoda_text_gprs.setText(R.string.wangluoxinhao_zhengchang);
							paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs2);
						} else {
							if (strengthh >= 90 && strengthh < 95) {
								paigong_daoda_text_gprs.setText(R.string.wangluoxinhao_jiaocha);
								paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs3);
							} else {
								if (strengthh >= 95) {
									paigong_daoda_text_gprs.setText(R.string.wangluoxinhao_cha);
									paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs4);
								}
							}
						}
					}
				}
			}

		}
	};
	/**
	 * Sets only the signal icon for Wi-Fi, from the RSSI magnitude: 0 means none, 1–50 gprs1,
	 * 51–70 gprs2, 71–90 gprs3, 91–100 gprs4, and above 100 no change. On cellular it registers
	 * phoneStateListener, so the icon updates later through its callbacks.
	 */
	public void gprs_off() {
		if (CommonUtils.isNetConn(getActivity())) {
			String net = CommUtils.checkNetworkInfo(getActivity());
			// The network type is found by comparing CommUtils' result with localized resource
			// strings.
			if (net.equals(getString(R.string.wifi_on))) {
				WifiManager wifiManager = (WifiManager) this
						.getActivity().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int rssi = wifiInfo.getRssi();
				rssi = Math.abs(rssi);
				if (rssi == 0) {
					paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs5);//无信号
				} else {
					if (rssi > 0 && rssi <= 50) {
						paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs1);
					} else {
						if (rssi > 50 && rssi <= 70) {
							paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs2);
						} else {
							if (rssi > 70 && rssi <= 90) {
								paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs3);
							} else {
								if (rssi > 90 && rssi <= 100) {
									paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs4);
								}
							}
						}
					}
				}
			}
			if (net.equals(getString(R.string.gprs_on))) {
				TelephonyManager telephonyManager = (TelephonyManager) this
						.getActivity().getSystemService(
								Context.TELEPHONY_SERVICE);
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			}
		} else {
			paigong_daoda_gprsxinhao.setImageResource(R.drawable.gprs5);//无信号
		}
	}

	public void gps_open() {
		// The result is compared with the localized on string. If it is on, only the icon changes.
		// Otherwise the warning text and gps5 icon are shown.
		String flag = CommUtils.openGPSSettings(getActivity());
		if (flag.equals(getString(R.string.on))) {
			paigong_daoda_gpsxinhao.setImageResource(R.drawable.gps1);
		} else {
			paigong_daoda_text_gps.setText(R.string.gpsxinhao_wrong);
			paigong_daoda_gpsxinhao.setImageResource(R.drawable.gps5);
		}
	}

	/** 刷新网络与GPS信号状态 */
	private class TimerProcess implements Runnable {
		/**
		 * Refreshes the network state first, then the GPS state, each time it is posted.
		 */
		@Override
		public void run() {
			gprs_off();
			gps_open();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		List<Object> engine_infoList = new ArrayList<Object>();
		engine_infoList = (List<Object>) MapUtils.getObject(intentDataMap,"servicer_list");
		String userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		for (int i = 0; i < engine_infoList.size(); i++) {
			if (MapUtils.getString((Map<String, Object>)engine_infoList.get(i),"user_id").equals(userid)) {
				int servicer_work_order_status = MapUtils.getIntValue((Map<String, Object>)engine_infoList.get(i),"servicer_work_order_status");
				if (StringUtils.isNotEmpty(MapUtils.getString((Map<String, Object>)engine_infoList.get(i),"is_main_servicer"))) {
					is_main_servicer = MapUtils.getString((Map<String, Object>)engine_infoList.get(i),"is_main_servicer");
				}
				if (is_main_servicer.equals("0")) {
					if (servicer_work_order_status >= 3) {
						FuWuguanliWodePaiGongActivity.fuwuguanli_fwpg.setClickable(true);

						daoda_bt.setEnabled(false);
						daoda_bt.setText(getString(R.string.yidaoda));
						xaunzeweizhi.setEnabled(false);
						// Status values above 2 are the same integers as 3 or more, so inside the
						// enclosing check this always holds.
						if (servicer_work_order_status > 2) {

							FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);

						}

					}
				} else {
					if ((servicer_work_order_status >= 3 && servicer_work_order_status < 4) || servicer_work_order_status >= 3 && servicer_work_order_status == 5) {
						daoda_bt.setEnabled(false);
						daoda_bt.setText(getString(R.string.yidaoda));
						xaunzeweizhi.setEnabled(false);
						FuWuguanliWodePaiGongActivity.fuwuguanli_wodepg.setClickable(true);

					}
				}
			}
		}

	}

	@Override
	public void onDestroyView() {
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getActivity().getSystemService(
						Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroyView();
	}

	@Override
	public void showWaiting() {
		ProgressUtil.show(getActivity(), R.string.loading);
	}

	@Override
	public void closeWaiting() {
		ProgressUtil.hide();
	}
	/**
	 * If the location JSON cannot be parsed, an empty map is used, so la, lo and addrs become null
	 * and only the no-GPS toast appears.
	 */
	private void scanPartQRCode(String json){

		Map<String, Object> map;
		try {
			map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
		} catch (Exception e) {
			// 解析失败时使用空数据，防止崩溃
			e.printStackTrace();
			map = new HashMap<String, Object>();
		}

		la = MapUtils.getString(map, "lat");
		lo = MapUtils.getString(map, "lon");
		addrs = MapUtils.getString(map, "addr");
		//获取到地址后，在设置到控件上之前做截取，避免显示效果不好
		if(addrs != null && addrs.length() > 60) {
			addrs = addrs.substring(0,60);
		}
		if(StringUtils.isBlank(addrs)){
			Toast.makeText(getActivity(), "无GPS", 1).show();
		}else {
			weizhimiaoshu.setText(addrs);
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from request 1 is used, and it then requires data with extras.
		if (resultCode == 1) {
			switch (requestCode) {
				case 1:
					// Set before parsing, so every later upchufa compares the position text
					// against the picker address.
					ditu=1;
					String intentData = data.getExtras().getString("intentData");
					Map<String, Object> map = new HashMap<String, Object>();
					map = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);

					la = MapUtils.getString(map, "lat");
					lo = MapUtils.getString(map, "lon");
					weihzi = MapUtils.getString(map, "mapAddr");
					if(StringUtils.isBlank(weihzi)){
						Toast.makeText(getActivity(), "无GPS", 1).show();
					}else {
						weizhimiaoshu.setText(weihzi);
					}
					break;
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if(v.getId() == R.id.paigong_daoda_shebeiadr) {
			String str = paigong_daoda_shebeiadr.getText().toString();
			ClipboardManager clipboard = (ClipboardManager)
					getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(null, str));
			ToastUtil.show(getActivity(), "已复制设备地址");
		}
		return false;
	}

}
