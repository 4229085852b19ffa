/*
 * Shows the read-only details of one work order, taken from the static map
 * FuWuguanliPaiGongXiangQingActivity.loginMap, so that map must be filled before this fragment's
 * views are bound. Once the annotated views are injected, afterViews reads the map and calls
 * inSetData. inSetData splits the attachments into pictures and a video, fills the text fields and
 * builds the servicer summary. afterViews then sizes the fault list and shows or hides sections by
 * what was found. onClick opens the dialer, the photo preview or the video player, and a long
 * press on the address copies it to the clipboard.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.takevideo.record.landscapevideocamera.PlayVideo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Shipinjietu;
import net.zalnemex.zhinengwei.kehubaoxiu.module.PaiGongXiangAdapter;
import net.zalnemex.zhinengwei.previewphoto.ImagesEntity;
import net.zalnemex.zhinengwei.previewphoto.PreviewPhotoActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 工单详情
 */

@EFragment(R.layout.fragment_fuwugl_paigongxaingqing)
public class FuWuguanlipaigongxiangqingFragment extends Fragment implements View.OnLongClickListener {

	@ViewById(R.id.act_ScrollView)
	ScrollView scrollView;
	@ViewById(R.id.paigong_img_xianchangdianhua)
	ImageView img_xianchangdianhua;
	@ViewById(R.id.paigong_img_yonghudianhua)
	ImageView img_yonghudianhua;
	@ViewById(R.id.paigong_img_xuan)
	ImageView paigong_xuan;
	@ViewById(R.id.baoyanglllayout)
	RelativeLayout baoyanglllayout;
	@ViewById(R.id.paigong_tv_wuchangtext)
	TextView paigong_tv_wuchangtext;
	@ViewById(R.id.wuchanglllayout)
	LinearLayout wuchanglllayout;
	@ViewById(R.id.paigong_tv_wuchangtitle)
	TextView paigong_tv_wuchangtitle;
	@ViewById(R.id.paigong_edt_wuchang)
	TextView paigong_edt_wuchang;
	@ViewById(R.id.paigong_tv_fuwuren)
	TextView tv_fuwuren;
	@ViewById(R.id.paigong_tv_yonghudianhua)
	TextView tv_yonghudianhua;
	@ViewById(R.id.paigong_tv_yonghu)
	TextView tv_yonghu;
	@ViewById(R.id.paigong_tv_xinghao)
	TextView tv_xinghao;       //型号
	@ViewById(R.id.paigong_tv_youchang)
	TextView tv_youchang;
	@ViewById(R.id.paigong_tv_tingji)
	TextView tv_tingji;
	@ViewById(R.id.paigong_tv_zhidingchufa)
	TextView tv_zhidingchufa;
	@ViewById(R.id.paigong_tv_xianchangren)
	TextView tv_xianchangren;
	@ViewById(R.id.paigong_tv_xianchangdianhua)
	TextView tv_xianchangdianhua;
	@ViewById(R.id.paigong_tv_dizhi)
	TextView tv_dizhi;
	@ViewById(R.id.paigong_img_img1)
	ImageView tianjia1;
	@ViewById(R.id.paigong_img_img2)
	ImageView tianjia2;
	@ViewById(R.id.paigong_img_img3)
	ImageView tianjia3;
	@ViewById(R.id.paigong_img_img4)
	ImageView tianjia4;
	@ViewById(R.id.paigong_img_img5)
	ImageView tianjia5;
	@ViewById(R.id.paigong_service_layout1)
	LinearLayout paigong_service_layout1;
	@ViewById(R.id.paigong_service_layout6)
	RelativeLayout paigong_service_layout6;
	@ViewById(R.id.paigong_tv_guzhangshijian)
	TextView tv_guzhangshijian; //故障时间
	@ViewById(R.id.paigong_tv_baoyang)
	TextView tv_baoyang;
	@ViewById(R.id.guzhanglllayout)
	LinearLayout guzhanglllayout;
	@ViewById(R.id.paigong_tv_baoyangzhouqi)
	TextView paigong_tv_baoyangzhouqi;
	@ViewById(R.id.paigong_edt_miaoshu)
	EditText edt_miaoshu;
	@ViewById(R.id.paigong_img_delimg1)
	ImageView img_delimg1;
	@ViewById(R.id.paigong_img_delimg2)
	ImageView img_delimg2;
	@ViewById(R.id.paigong_img_delimg3)
	ImageView img_delimg3;
	@ViewById(R.id.paigong_img_delimg4)
	ImageView img_delimg4;
	@ViewById(R.id.xiangqing_listView)
	ListView listView;
	@ViewById(R.id.fuwuguanli_ll_guzhang)
	LinearLayout ll_guzhang;
	@ViewById(R.id.fuwuguanli_ll_tupian)
	LinearLayout ll_tupian;
	@ViewById(R.id.paigong_service_layout5)
	LinearLayout paigong_service_layout5;
	@ViewById(R.id.fuwuguanli_ll_shipin)
	LinearLayout fuwuguanli_ll_shipin;

	/**
	 * URLs of up to four picture attachments (bit1 to bit4) and of the single video attachment
	 * (bit5), filled by inSetData from the img_url entries.
	 */
	private String bit1;
	private String bit2;
	private String bit3;
	private String bit4;
	private String bit5;
	PaiGongXiangAdapter adapter;
	
	List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
	/**
	 * These starting empty lists are replaced in afterViews by the lists stored in dataMap, so
	 * they are the map's own list objects and not copies.
	 */
	List<Map<String, Object>> servicer_list = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> fault_imgs = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> fault_list = new ArrayList<Map<String, Object>>();
	/**
	 * Attachments whose file_type is "1" go to flie_list and all others go to img_list. imageList
	 * is appended in the same loop as img_list, so both keep one order, which is what lets the
	 * fixed index sent by onClick point at the tapped thumbnail.
	 */
	List<Map<String, Object>> flie_list = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> img_list = new ArrayList<Map<String, Object>>();
	List<ImagesEntity> imageList = new ArrayList<ImagesEntity>();
	List<String> servicerList = new ArrayList<String>(); //服务人
	Map<String, Object> dataMap = new HashMap<String, Object>();
	ChuliPhoto vhuliphotopath = new ChuliPhoto(this);
	
	int content = 0;
	/**
	 * Order type from the s_type key, defaulting to 1 when the key is absent. It picks which
	 * type-specific layout becomes visible and which label tv_youchang shows.
	 */
	int service_type = -1;
	/**
	 * URL of the last file_type "1" attachment met in the loop, handed to the video player when
	 * tianjia5 is tapped.
	 */
	private String imgpath = "";

	@AfterViews
	public void afterViews() {
		// dataMap refers to the same object as the activity's static field; nothing is read from
		// it until this point, so the field must already hold the order when the views are bound.
		dataMap = FuWuguanliPaiGongXiangQingActivity.loginMap;
		fault_imgs = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "fault_imgs");
		servicer_list = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "servicer_list");
		fault_list = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "fault_list");
		// Types 2 and 4 share the fault layout, 1 shows the maintenance layout and 3 the one with
		// the circuit fields. Any other value makes none of the three visible here.
		service_type = MapUtils.getIntValue(dataMap, "s_type", 1);
		
		if(service_type == 2 || service_type == 4 ){
			guzhanglllayout.setVisibility(android.view.View.VISIBLE);
		}
		if(service_type == 1){
			baoyanglllayout.setVisibility(android.view.View.VISIBLE);
		}
		if(service_type == 3){
			wuchanglllayout.setVisibility(android.view.View.VISIBLE);
		}
		//初始化界面
		inSetData();
		//设置故障问题
		if (fault_list.size() < 1) {
			// ll_guzhang is shown only when fault_list has no entries; otherwise the list view
			// below carries the faults.
			ll_guzhang.setVisibility(View.VISIBLE);
		} else {
			ll_guzhang.setVisibility(View.GONE);
		}
		adapter = new PaiGongXiangAdapter(getActivity(), fault_list);
		listView.setAdapter(adapter);
		// Must follow setAdapter, because the helper reads the adapter back from the list view and
		// returns without change when there is none.
		setListViewHeightBasedOnChildren(listView);

		//设置图片视频隐藏或显示
		if (img_list.size() < 1) {
			// img_list and flie_list are only filled inside inSetData, so these checks must stay
			// after that call. With no pictures, ll_tupian is shown and the thumbnail row hidden;
			// the video section is switched the same way.
			ll_tupian.setVisibility(View.VISIBLE);
			paigong_service_layout1.setVisibility(View.GONE);
		} else {
			ll_tupian.setVisibility(View.GONE);
			paigong_service_layout1.setVisibility(View.VISIBLE);
		}

		if (flie_list.size() < 1) {
			fuwuguanli_ll_shipin.setVisibility(View.VISIBLE);
			paigong_service_layout5.setVisibility(View.GONE);
		} else {
			fuwuguanli_ll_shipin.setVisibility(View.GONE);
			paigong_service_layout5.setVisibility(View.VISIBLE);
		}
		// The fragment itself is the long-click listener, and onLongClick acts only when the view
		// is tv_dizhi.
		tv_dizhi.setOnLongClickListener(this);
		 
	}
	 
	/**
	 * Fills every view from dataMap in one pass. Both img_list and imageList are appended to, so
	 * running it a second time would duplicate their entries.
	 */
	private void inSetData() {
		// 区分图片和视频
		if (fault_imgs.size() > 0) {
			for (int i = 0; i < fault_imgs.size(); i++) {
				Map<String, Object> map = fault_imgs.get(i);
				// A missing file_type gives "", so any entry without it is treated as a picture;
				// for example, types "1", "0" and none put one entry in flie_list and two in
				// img_list.
				if (MapUtils.getString(map, "file_type", "").equals("1")) {
					flie_list.add(map);
					imgpath = MapUtils.getString(map, "img_url");
				} else {
					img_list.add(map);
					ImagesEntity entity = new ImagesEntity();
					entity.setImagesUrl(MapUtils.getString(map, "img_url"));
					entity.setImageType("0");
					imageList.add(entity);
				}
			}
		}
		//判断图片显示
		if (img_list.size() == 1) {
			// Each count from one to four loads that many thumbnails in order and makes the other
			// slots among the first four invisible. For example, two pictures load into tianjia1
			// and tianjia2 and hide tianjia3 and tianjia4. The jiazaizhong drawable is shown while
			// loading and on error.
			bit1 = MapUtils.getString(img_list.get(0), "img_url", "");
			Glide.with(this).load(bit1).crossFade().placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
					.into(tianjia1);
			tianjia2.setVisibility(android.view.View.INVISIBLE);
			tianjia3.setVisibility(android.view.View.INVISIBLE);
			tianjia4.setVisibility(android.view.View.INVISIBLE);

		}
		if (img_list.size() == 2) {
			bit1 = MapUtils.getString(img_list.get(0), "img_url", "");
			bit2 = MapUtils.getString(img_list.get(1), "img_url", "");
			Glide.with(this).load(bit1)
					.crossFade()
					.placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
                    .into(tianjia1);
			Glide.with(this)
					.load(bit2)
					.placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
					.crossFade()
					.into(tianjia2);
			tianjia3.setVisibility(android.view.View.INVISIBLE);
			tianjia4.setVisibility(android.view.View.INVISIBLE);
		}
		if (img_list.size() == 3) {
			bit1 = MapUtils.getString(img_list.get(0), "img_url", "");
			bit2 = MapUtils.getString(img_list.get(1), "img_url", "");
			bit3 = MapUtils.getString(img_list.get(2), "img_url", "");
			Glide.with(this).load(bit1)
					.crossFade()
					.placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
					.into(tianjia1);
			Glide.with(this).load(bit2)
					.crossFade()
					.placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
					.into(tianjia2);
			Glide.with(this).load(bit3)
					.crossFade()
					.placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
					.into(tianjia3);
			tianjia4.setVisibility(android.view.View.INVISIBLE);

		}
		if (img_list.size() == 4) {
			bit1 = MapUtils.getString(img_list.get(0), "img_url", "");
			bit2 = MapUtils.getString(img_list.get(1), "img_url", "");
			bit3 = MapUtils.getString(img_list.get(2), "img_url", "");
			bit4 = MapUtils.getString(img_list.get(3), "img_url", "");
			Glide.with(this).load(bit1)
					.crossFade()
					.placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
					.into(tianjia1);
			Glide.with(this).load(bit2)
					.crossFade()
					.placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
					.into(tianjia2);
			Glide.with(this).load(bit3)
					.crossFade()
					.placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
					.into(tianjia3);
			Glide.with(this).load(bit4)
					.crossFade()
					.placeholder(R.drawable.jiazaizhong)
					.error(R.drawable.jiazaizhong)
					.into(tianjia4);
		}
		// A video thumbnail is set up only when there is exactly one video. tianjia5 first gets
		// the jiazaizhong drawable, then the URL and the view are passed to a new Shipinjietu.
		if (flie_list.size() == 1) {
			bit5 = MapUtils.getString(flie_list.get(0), "img_url", "");
			tianjia5.setImageResource(R.drawable.jiazaizhong);
			new Shipinjietu(bit5,tianjia5);

		}
		for (int i = 0; i < servicer_list.size(); i++) {
			String string = MapUtils.getString(servicer_list.get(i), "servicer", "");
			// Only entries whose in_history is "1" are counted as servicers, and a blank name is
			// still added.
			if (MapUtils.getString(servicer_list.get(i), "in_history", "").equals("1")) {
				servicerList.add(string);
			}
		}
		//list去重
		for (int i = 0; i < servicerList.size() - 1; i++) {
			for (int j = servicerList.size() - 1; j > i; j--) {
				if (servicerList.get(j).equals(servicerList.get(i))) {
					servicerList.remove(j);
				}
			}
		}
		//设置服务人
		if (servicerList.size() == 1) {
			String string = servicerList.get(0);
			if (StringUtils.isNotBlank(string)) {
				tv_fuwuren.setText(string);
			}
		}
		if (servicerList.size() == 2) {
			String string = servicerList.get(0);
			String string2 = servicerList.get(1);
			if (StringUtils.isNotBlank(string) && StringUtils.isNotBlank(string2)) {
				tv_fuwuren.setText(string + getString(R.string.dian) + string2);
			}
		}
		if (servicerList.size() >= 3) {
			String string = servicerList.get(0);
			String string2 = servicerList.get(1);
			if (StringUtils.isNotBlank(string) && StringUtils.isNotBlank(string2)) {
				tv_fuwuren.setText(string + getString(R.string.dian) + string2 + getString(R.string.deng) + servicerList.size() + getString(R.string.ren));
			}
		}
		tv_xinghao.setText( MapUtils.getString(dataMap, "vcl_no",""));
		// A missing vcl_worktime defaults to 0.0. The "0.0" pattern keeps one decimal, so 12.34 is
		// shown as "(12.3h)" and 0.0 as "(0.0h)".
		double worktime = MapUtils.getDouble(dataMap, "vcl_worktime",0.0);
		String ss = new DecimalFormat("0.0").format(worktime);
		//设备工时
		if(StringUtils.isNotBlank(ss)){
			tv_baoyang.setVisibility(android.view.View.VISIBLE);
			tv_baoyang.setText("("+ss+"h)");
			
		}else{
			tv_baoyang.setText("(--)");
		}
		//保养周期
		paigong_tv_baoyangzhouqi.setText(MapUtils.getString(dataMap, "maintain",""));
		paigong_tv_wuchangtitle.setText(MapUtils.getString(dataMap, "circuit_title",""));
		paigong_tv_wuchangtext.setText(MapUtils.getString(dataMap, "circuit_txt",""));
		paigong_edt_wuchang.setText(MapUtils.getString(dataMap, "circuit_info",""));
		//联系人
		if(StringUtils.isNotBlank(MapUtils.getString(dataMap, "uname",""))){
			tv_yonghu.setText(MapUtils.getString(dataMap, "uname",""));
		}else{
			tv_yonghu.setText(getString(R.string.wu));
			img_xianchangdianhua.setVisibility(android.view.View.GONE);
		}
		if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "user_phone",""))) {
			tv_yonghudianhua.setText(MapUtils.getString(dataMap, "user_phone",""));
		} else {
			tv_yonghudianhua.setText("--");
			img_yonghudianhua.setVisibility(android.view.View.GONE);
		}
		if (service_type == 1) {
			tv_youchang.setText(getString(R.string.dingqijianchaa));
		}
		if (service_type == 2) {
			tv_youchang.setText(getString(R.string.guzhangweiixu));
		}
		if (service_type == 3) {
			tv_youchang.setText(getString(R.string.wuchangxunhui));
		}
		if (service_type == 4) {
			tv_youchang.setText(getString(R.string.youchangweixiu));
		}
		if(StringUtils.isNotBlank(MapUtils.getString(dataMap, "fault_time",""))){
			tv_guzhangshijian.setText(MapUtils.getString(dataMap, "fault_time",""));
		}else{
			tv_guzhangshijian.setText("--");
		}
		//设备位置
		Map<String, Object> map = MapUtils.getMap(dataMap, "vcl_position");
		if(StringUtils.isNotBlank(MapUtils.getString(map, "vcl_des",""))){
			tv_dizhi.setText(MapUtils.getString(map, "vcl_des",""));
		}else{
			tv_dizhi.setText(getString(R.string.wu));
			paigong_xuan.setVisibility(android.view.View.GONE);
		}
		// Types 0, 1 and 2 pick the device, map or handwritten icon. Other values besides 5 leave
		// the icon as it was.
		int postType = MapUtils.getIntValue(map, "pos_type",5);
		switch (postType) {
		case 0:
			paigong_xuan.setImageResource(R.drawable.img_shebei);
			break;
		case 1:
			paigong_xuan.setImageResource(R.drawable.img_ditu);
			break;
		case 2:
			paigong_xuan.setImageResource(R.drawable.img_shouxie);
			break;
		case 5:
			paigong_xuan.setVisibility(android.view.View.GONE);
			break;
		default:
			break;
		}
		//现场联系人
		if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "locale_contacts", ""))) {
			tv_xianchangren.setText( MapUtils.getString(dataMap, "locale_contacts", "") );
		} else {
			tv_xianchangren.setText("无现场联系人");
		}
		//联系电话
		if(StringUtils.isNotBlank(MapUtils.getString(dataMap, "locale_phone",""))){
			tv_xianchangdianhua.setText(MapUtils.getString(dataMap, "locale_phone",""));
			img_xianchangdianhua.setVisibility(android.view.View.VISIBLE);
		}else{
			tv_xianchangdianhua.setText("");
			img_xianchangdianhua.setVisibility(android.view.View.GONE);
		}
		//是否停机
		int isHalt = MapUtils.getIntValue(dataMap, "is_halt",0);
		if (isHalt == 0) {
			tv_tingji.setText(getString(R.string.weitingji));
		}
		if (isHalt == 1) {
			tv_tingji.setText(getString(R.string.yitingji));
		}
		//指定出发
		tv_zhidingchufa.setText(MapUtils.getString(dataMap, "current_time", ""));
		//故障描述
		edt_miaoshu.setText(MapUtils.getString(dataMap, "s_type_info", ""));
		// tv_zhidingchufa was already set from current_time above. This second call runs last, so
		// the start_time value is what stays shown.
		tv_zhidingchufa.setText(MapUtils.getString(dataMap, "start_time", ""));
	}

	/**
	 * Besides the named ids, the annotation also binds one id given as a literal number. A click
	 * on a view that matches none of the branches below does nothing.
	 */
	@Click({ R.id.paigong_img_yonghudianhua, R.id.paigong_img_xianchangdianhua,
			R.id.paigong_img_img1, R.id.paigong_img_img2, R.id.paigong_img_img3, R.id.paigong_img_img4, R.id.paigong_img_img5,
			2131297374 })
	public void onClick(View v) {
		if (v == img_yonghudianhua) {
			String phone_num = MapUtils.getString(dataMap,"user_phone");
			// ACTION_CALL places the call directly rather than opening the dialer, so the app
			// needs the CALL_PHONE permission when this runs. The number is read again from
			// dataMap, not from the text view.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_num)));
		}
		if (v == img_xianchangdianhua) {
			String phone_num = MapUtils.getString(dataMap,"locale_phone");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_num)));
		}

		// Each picture slot opens the preview at its own fixed position (0 to 3) within the full
		// imageList, so the preview can still page through every picture.
		if (v == tianjia1) {
			Intent intent = new Intent(getActivity(), PreviewPhotoActivity.class);
			int index = 0;
			intent.putExtra("preview_photo_index", index);
			intent.putExtra("preview_photo_entity_list", (Serializable) imageList);
			startActivity(intent);
		}
		if (v == tianjia2) {
			Intent intent = new Intent(getActivity(), PreviewPhotoActivity.class);
			int index = 1;
			intent.putExtra("preview_photo_index", index);
			intent.putExtra("preview_photo_entity_list", (Serializable) imageList);
			startActivity(intent);
		}
		if (v == tianjia3) {
			Intent intent = new Intent(getActivity(), PreviewPhotoActivity.class);
			int index = 2;
			intent.putExtra("preview_photo_index", index);
			intent.putExtra("preview_photo_entity_list", (Serializable) imageList);
			startActivity(intent);
		}
		if (v == tianjia4) {
			Intent intent = new Intent(getActivity(), PreviewPhotoActivity.class);
			int index = 3;
			intent.putExtra("preview_photo_index", index);
			intent.putExtra("preview_photo_entity_list", (Serializable) imageList);
			startActivity(intent);
		}
		// The player gets imgpath, the URL of the last video attachment, not bit5.
		if (v == tianjia5) {
			Intent intent = new Intent(getActivity(), PlayVideo.class);
			intent.putExtra("path", imgpath);
			startActivity(intent);
		}

	}

	
	/**
	 * Shows one image in a dialog with an empty title and buttons with no text. Tapping the image
	 * dismisses the dialog, which is why pic is final and referenced from the listener.
	 */
	public void picPreview(String bit) {
		LayoutInflater factoryBuy = LayoutInflater.from(getActivity());
		final View view = factoryBuy.inflate(R.layout.picpreview, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_picpreview);
		Glide.with(this).load(bit).crossFade().placeholder(R.drawable.jiazaizhong)
		.error(R.drawable.jiazaizhong)
		.into(imageView);
		final AlertDialog pic = new AlertDialog.Builder(getActivity())
				.setTitle("")
				.setView(view)
				.setPositiveButton("", null)
				.setNegativeButton("", null)
				.show();
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pic.dismiss();
			}
		});
	}

	/**
	 * 根据子项高度设置ListView的高度
	 * 
	 * @param listViewOrGridView
	 */
	public void setListViewHeightBasedOnChildren(ListView listViewOrGridView) {
		// Adds up the natural height of every row plus the dividers between rows, so a list inside
		// the ScrollView can be given its full height. Example: three rows of 100 px with 2 px
		// dividers give 300 + 2 × 2 = 304 px.
		@SuppressWarnings("rawtypes")
		BaseAdapter adapter = (BaseAdapter) listViewOrGridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, count = adapter.getCount(); i < count; i++) {
			View listItem = adapter.getView(i, null, listViewOrGridView);
			// measure(0, 0) passes an UNSPECIFIED spec for both sides, so each row reports the
			// size it wants without limits.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listViewOrGridView.getLayoutParams();
		// The cast in the next step requires the list's parent to supply MarginLayoutParams;
		// otherwise it throws ClassCastException.
		params.height = totalHeight + (listViewOrGridView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));// 给新的高度赋值
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
	}

	@Override
	public boolean onLongClick(View v) {
		// Copies whatever tv_dizhi currently shows, including the wu text when no address was
		// given.
		if (v == tv_dizhi) {
			String string = tv_dizhi.getText().toString();
			ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			//将文本内容放到系统剪贴版里。
			cm.setPrimaryClip(ClipData.newPlainText(null,string));
			ToastUtil.show(getActivity(), "已复制设备地址");
		}
		// Returning false leaves the long press unconsumed, so the view's other long-click
		// handling may still run.
		return false;
	}
	 
}
