/*
 * Shows one customer repair request and the work orders under it, and lets the user start, edit,
 * reassign, cancel or delete those orders. After the views are bound, initSetData takes the
 * request from the launching Intent or fetches it by service id, and intiCustomService fills the
 * header from it. Each pull-down resets paging, rebuilds dataArray from locally saved drafts for
 * this service id, then appends the server's work orders; each pull-up appends the next server
 * page. Requests name their callback method by string (for example "getWorkOrderListAction"), so a
 * callback's name and its string must stay in step. Row buttons and dialogs share state through
 * inSetposition, curDate, remove_type, work_order_id and vcl_id, which are set before
 * removeWorkOrder sends them.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.paigong.PaigongPullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.DialogUtils;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.base.AppBroadcastConst;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CustomServiceItem;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultImgs;
import net.zalnemex.zhinengwei.fuwuguanli.bean.VclPosition;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.fuwuguanli.entity.WorkOrderDraft;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AddanjianweixiuActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliPaiGongXiangQingActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.PaigongdaishangchuanActivity_;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.WorkOrderItem;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;
import net.zalnemex.zhinengwei.kehubaoxiu.module.BaoqingxiangqingAdapter;
import net.zalnemex.zhinengwei.previewphoto.ImagesEntity;
import net.zalnemex.zhinengwei.previewphoto.PreviewPhotoActivity;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 维修服务详情(单个)
 */
@EActivity(R.layout.fragment_baoxiuxiangqing)
public class BaoxiuxiangqingActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener,
		AdapterView.OnItemClickListener, View.OnClickListener,View.OnLongClickListener {
	/**
	 * Adapter over dataArray, created once in initSetData; it receives the same list object, so
	 * code adds to or clears dataArray in place and then notifies it.
	 */
	BaoqingxiangqingAdapter adapter;
	@ViewById
	PaigongPullToRefreshListView baoxiuxiangqing_listview;
	@ViewById(R.id.title_topbar)
	TextView title_topbar;
	@ViewById(R.id.title_tv_menu)
	TextView title_tv_menu;
	@ViewById(R.id.title_tv_right)
	TextView title_tv_right;
	@ViewById(R.id.xiangqing_item_jihao)
	TextView xiangqing_item_jihao;
	@ViewById(R.id.xiangqing_item_jixing)
	TextView xiangqing_item_jixing;
	@ViewById(R.id.xiangqing_item_iv_dai)
	ImageView xiangqing_item_dai;
	@ViewById(R.id.xiangqing_item_paigong)
	TextView xiangqing_item_paigong;
	@ViewById(R.id.iv_daipaigong)
	ImageView iv_daipaigong;
	@ViewById(R.id.xiangqing_item_xingming)
	TextView xiangqing_item_xingming;
	@ViewById(R.id.xiangqing_item_shoujihao)
	ImageView xiangqing_item_shoujihao;
	@ViewById(R.id.xiangqing_item_shouji)
	TextView xiangqing_item_shouji;
	@ViewById(R.id.title_layout_left)
	RelativeLayout title_layout_left;
	@ViewById(R.id.xiangqing_item_yuyueshijian)
	TextView xiangqing_item_yuyueshijian;
	@ViewById(R.id.xiangqing_item_qiwangriqi)
	TextView xiangqing_item_qiwangriqi;
	@ViewById(R.id.xiangqing_item_baoyang)
	TextView xiangqing_item_baoyang;
	@ViewById(R.id.xiangqing_item_shebeibaoyang)
	TextView xiangqing_item_shebeibaoyang;
	@ViewById(R.id.xiangqing_item_shebeiweizhi)
	TextView xiangqing_item_shebeiweizhi;
	@ViewById(R.id.xiangqing_item_iv_tu)
	ImageView xiangqing_item_iv_tu;
	@ViewById(R.id.xiangqing_item_shuliang)
	TextView xiangqing_item_shuliang;
	@ViewById(R.id.xiangqing_item_tupian)
	ImageView xiangqing_item_tupian;

	/**
	 * Rows shown in the list. After a pull-down it holds one row per matching local draft,
	 * followed by server work orders appended page by page.
	 */
	List<WorkOrderItem.Data.WorkOrderList> dataArray = new ArrayList<>();
	/**
	 * Every work order from every matching local draft, not just the first one per draft that
	 * dataArray shows; the draft-edit button uses it to gather all orders that share a draft _id.
	 */
	List<WorkOrderItem.Data.WorkOrderList> CaogaoList = new ArrayList<>();
	/**
	 * Sent as remove_type by removeWorkOrder and read again in removeWorkOrderAction to choose the
	 * success toast; the dialog handlers set 0 for delete and 3 for turn into draft.
	 */
	private int remove_type = 0;
	/**
	 * Server page number, 1-based; pull-down resets it to 1, pull-up increments it, and a failed
	 * list response steps it back down.
	 */
	private int page = 1;
	private String userid = "";
	private String token = "";
	private String work_order_id = "";
	private String vcl_id = "";
	private String is_mine = "0";
	private int page_size = 20;
	/**
	 * Row index of the last cancel or reassign button tapped; removeWorkOrder and the dialog
	 * handlers read dataArray at this index.
	 */
	private int inSetposition;
	/**
	 * Decides whether showWaiting displays the progress dialog; getCustomService sets it true and
	 * getWorkOrderList sets it false.
	 */
	private boolean isShowLoading = false;
	private Dialog zhuanPaiDialog;
	private Dialog quxiaoDialog;
	private Dialog quxiaoCaogaoDialog;
	private Dialog CaogaoDialog;
	private String JsonResult = "";
	/**
	 * True when the saved config's fun_list contains the string "545"; it is passed to the adapter
	 * once at construction and is not re-evaluated afterwards.
	 */
	private boolean isPQ = false;
	/**
	 * The repair request being shown. Until it is set, both pull callbacks end the refresh at
	 * once, and most button handlers dereference it without a null check.
	 */
	private CustomServiceItem.Date.ServiceItem mServiceItem;
	/**
	 * Row chosen by the last cancel tap; the draft delete dialog uses its _id, and
	 * removeShujuAction removes this object from dataArray.
	 */
	private WorkOrderItem.Data.WorkOrderList curDate;
	/**
	 * Row captured when a remove request is sent, so the response removes that object and not
	 * whatever then sits at inSetposition.
	 */
	private WorkOrderItem.Data.WorkOrderList removingRow;
	ChuliPhoto vhuliphotopath = new ChuliPhoto(this);

	@AfterViews
	public void AfterViews() {
		// AndroidAnnotations runs this once the layout's views are injected, which is before
		// onResume starts the first refresh.
		initSetData();
	}

	/**
	 * Order matters: listeners, receiver, credentials and adapter are set up before the request is
	 * resolved, so an early return on a missing id still leaves a working, empty screen.
	 */
	private void initSetData() {
		title_topbar.setText(getString(R.string.baoxiuxiangqing));
		title_tv_menu.setText(getString(R.string.fanhui));
		title_tv_right.setText(getString(R.string.xinzeng));
		xiangqing_item_shebeiweizhi.setOnLongClickListener(this);
		// Registered ahead of every early return in this method, matching the unconditional
		// unregisterReceiver in onDestroy.
		registerReceiver(myBroadcastReceiver,new IntentFilter(AppBroadcastConst.getUploadReceiverFilterActionStr()));
		userid = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		baoxiuxiangqing_listview.setPullLoadEnabled(true);
		baoxiuxiangqing_listview.setOnRefreshListener(this);
		baoxiuxiangqing_listview.setOnItemClickListener(this);
		// Row buttons are tagged with their position and routed to onClick(View), which is why the
		// adapter is given this activity.
		baoxiuxiangqing_listview.setOnClickListener(this);
		xiangqing_item_tupian.setOnClickListener(this);
		JsonResult = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getjsonResult();
		// fun_list defaults to an empty list when absent, so the loop below just leaves isPQ
		// false; each element is cast to String.
		Map map_jsonResult = JsonUtils.fromJsonToCaseInsensitiveMap(JsonResult);
		List l_funlist = (List) MapUtils.getObject(map_jsonResult, "fun_list",
				new ArrayList());
		outFor:for (int i = 0; i < l_funlist.size(); i++) {
			if (((String) l_funlist.get(i)).equals("545")) {
				isPQ = true;
				break outFor;
			}
		}
		adapter = new BaoqingxiangqingAdapter(this, dataArray,userid, isPQ);
		baoxiuxiangqing_listview.setAdapter(adapter);
		Intent getintent=getIntent();
		String service_id=null;
		String intdata = null;
		String intdataSet = null;
		// Three sources are checked in order: a full request JSON under "customservice", a bare id
		// under "intdata", and a work order JSON under "intSet" whose service_id overrides the
		// bare id. A full request skips the network fetch entirely.
		if (getintent!=null) {
			if (getintent.hasExtra("customservice")){
				String customservice=getintent.getStringExtra("customservice");
				if (StringUtils.isNotEmpty(customservice)) {
					mServiceItem = new Gson().fromJson(customservice, CustomServiceItem.Date.ServiceItem.class);
				}
			}
			if (getintent.hasExtra("intdata")) {
				intdata = getintent.getStringExtra("intdata");
				service_id=intdata;
			}
			if (getintent.hasExtra("intSet")) {
				intdataSet = getintent.getStringExtra("intSet");
				WorkOrderItem.Data.WorkOrderList itemwork = new Gson().fromJson(intdataSet, WorkOrderItem.Data.WorkOrderList.class);
				if (itemwork!=null) {
					service_id = itemwork.getService_id();
				}
			}
			// Without a full request and without any id, only a toast is shown and no fetch
			// happens; pull refreshes then end at once because mServiceItem stays null.
			if (mServiceItem== null) {
				if (StringUtils.isEmpty(service_id)) {
					ToastUtil.show(this, "参数错误:维修服务ID为空");
					return;
				}
				getCustomService(service_id);
			}else {
				intiCustomService(mServiceItem);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		getShuju();
		baoxiuxiangqing_listview.doPullRefreshing(true, 500); // 自动下拉刷新
	}
	/**
	 * 赋值客户保修信息
     */
	private void intiCustomService(CustomServiceItem.Date.ServiceItem item) {
		// Fills the header from the request. Blank text fields show "--" or R.string.wu; numeric
		// fields go through Integer.parseInt, so a null or non-numeric status, score, agency flag,
		// type or position type throws NumberFormatException.
		String vcl_no = item.getVcl_no();
		if(StringUtils.isNotBlank(vcl_no)) {
			xiangqing_item_jihao.setText(vcl_no);
		}else {
			xiangqing_item_jihao.setText("--");
		}
		String vcl_type = item.getVcl_type();
		if(StringUtils.isNotBlank(vcl_type)) {
			xiangqing_item_jixing.setText(vcl_type);
		}else {
			xiangqing_item_jixing.setText("--");
		}
		int s_status = Integer.parseInt(item.getS_status());
		int score = Integer.parseInt(item.getScore());
		int is_agency = Integer.parseInt(item.getIs_agency());
		// Status 4, 5 and 9 hide the add button and pass 8 to setTxtEmpty; every other listed
		// status shows it and passes 0. A status outside 1 to 9 leaves the label and button as
		// they were. Status 5 shows the score plus R.string.fen, e.g. score 90 gives "90" followed
		// by that text.
		switch (s_status) {
			case 1: //待派工
				title_tv_right.setVisibility(View.VISIBLE);
				xiangqing_item_paigong.setText(getString(R.string.daipaigong));
				baoxiuxiangqing_listview.setTxtEmpty(0);
				break;
			case 2: //已派工
				title_tv_right.setVisibility(View.VISIBLE);
				xiangqing_item_paigong.setText(getString(R.string.yipaigong));
				baoxiuxiangqing_listview.setTxtEmpty(0);
				break;
			case 3: //待接单
				title_tv_right.setVisibility(View.VISIBLE);
				xiangqing_item_paigong.setText(getString(R.string.daijiean));
				baoxiuxiangqing_listview.setTxtEmpty(0);
				break;
			case 4: //待评价
				title_tv_right.setVisibility(View.GONE);
				xiangqing_item_paigong.setText(getString(R.string.daipingjia));
				baoxiuxiangqing_listview.setTxtEmpty(8);
				break;
			case 5: //已完成
				title_tv_right.setVisibility(View.GONE);
				xiangqing_item_paigong.setText(score+getString(R.string.fen));
				baoxiuxiangqing_listview.setTxtEmpty(8);
				break;
			case 6: //被拒绝
				title_tv_right.setVisibility(View.VISIBLE);
				xiangqing_item_paigong.setText(getString(R.string.beijujue));
				baoxiuxiangqing_listview.setTxtEmpty(0);
				break;
			case 7: //已出发
				title_tv_right.setVisibility(View.VISIBLE);
				xiangqing_item_paigong.setText(getString(R.string.yichufa));
				baoxiuxiangqing_listview.setTxtEmpty(0);
				break;
			case 8: //已到达
				title_tv_right.setVisibility(View.VISIBLE);
				xiangqing_item_paigong.setText(getString(R.string.yidaoda));
				baoxiuxiangqing_listview.setTxtEmpty(0);
				break;
			case 9: //客户取消
				title_tv_right.setVisibility(View.GONE);
				xiangqing_item_paigong.setText(getString(R.string.yonghuquxiao));
				baoxiuxiangqing_listview.setTxtEmpty(8);
				break;
		}
		// Only switches the agency badge on; any other value leaves its visibility as the layout
		// or an earlier call set it.
		if (is_agency == 1) {
			xiangqing_item_dai.setVisibility(View.VISIBLE);
		}
		String uname = item.getUname();
		if(StringUtils.isNotBlank(uname)) {
			xiangqing_item_xingming.setText(uname);
		}else{
			xiangqing_item_xingming.setText(getString(R.string.wu));
		}
		String user_phone = item.getUser_phone();
		// The dial icon appears only when a phone number exists, so the call handler in Click
		// never dials an R.string.wu placeholder.
		if (StringUtils.isNotBlank(user_phone)) {
			xiangqing_item_shouji.setText(user_phone);
			xiangqing_item_shoujihao.setVisibility(View.VISIBLE);
		}else{
			xiangqing_item_shouji.setText(getString(R.string.wu));
			xiangqing_item_shoujihao.setVisibility(View.GONE);
		}
		String s_date = item.getS_date();
		if(StringUtils.isNotBlank(s_date)) {
			xiangqing_item_yuyueshijian.setText(s_date);
		}else{
			xiangqing_item_yuyueshijian.setText("--");
		}
		String h_date = item.getH_date();
		if(StringUtils.isNotBlank(h_date)) {
			xiangqing_item_qiwangriqi.setText(h_date);
		}else{
			xiangqing_item_qiwangriqi.setText("--");
		}
		int s_type = Integer.parseInt(item.getS_type());
		// Maps service type 0 to 4 onto label strings; other values leave the previous text.
		switch (s_type) {
			case 0:
				xiangqing_item_baoyang.setText(getString(R.string.wu));
				break;
			case 1:
				xiangqing_item_baoyang.setText(getString(R.string.dingqijiancha1));
				break;
			case 2:
				xiangqing_item_baoyang.setText(getString(R.string.guzhangweixiu1));
				break;
			case 3:
				xiangqing_item_baoyang.setText(getString(R.string.wuchangxiuhui1));
				break;
			case 4:
				xiangqing_item_baoyang.setText(getString(R.string.youchangweixiu1));
				break;
		}
		String s_type_info = item.getS_type_info();
		if(StringUtils.isNotBlank(s_type_info)) {
			xiangqing_item_shebeibaoyang.setText(s_type_info);
		}else{
			xiangqing_item_shebeibaoyang.setText("--");
		}
		//坐标
		VclPosition vcl_position = item.getVcl_position();
		// Position type chooses the location icon: 0, 1 and 2 pick an image, 3 hides it.
		// getVcl_position() is dereferenced without a null check.
		int pos_type = Integer.parseInt(vcl_position.getPos_type());
		switch (pos_type) {
			case 0:
				xiangqing_item_iv_tu.setImageResource(R.drawable.img_shebei);
				break;
			case 1:
				xiangqing_item_iv_tu.setImageResource(R.drawable.img_ditu);
				break;
			case 2:
				xiangqing_item_iv_tu.setImageResource(R.drawable.img_shouxie);
				break;
			case 3:
				xiangqing_item_iv_tu.setVisibility(View.GONE);
				break;
		}
		String vcl_des = vcl_position.getVcl_des();
		if (StringUtils.isNotBlank(vcl_des)) {
			xiangqing_item_shebeiweizhi.setText(vcl_des);
		} else {
			xiangqing_item_shebeiweizhi.setText(getString(R.string.wu));
		}
		//图片
		List<FaultImgs> fault_imgs = item.getFault_imgs();
		// Only the first image is previewed, while the count shows all images, e.g. 3 images give
		// one thumbnail and "3". If the list is non-empty but the first URL is blank, neither
		// thumbnail nor count is updated.
		if (fault_imgs != null && fault_imgs.size() > 0) {
			String imgstr = fault_imgs.get(0).getImg_url();
			if (StringUtils.isNotBlank(imgstr)) {
				Glide.with(this).load(imgstr)
						.placeholder(R.drawable.jiazaizhong)
						.error(R.drawable.jiazaizhong).crossFade()
						.into(xiangqing_item_tupian);
				xiangqing_item_shuliang.setVisibility(View.VISIBLE);
				xiangqing_item_shuliang.setText(fault_imgs.size() + "");
			}
		}else{
			xiangqing_item_shuliang.setVisibility(View.VISIBLE);
			xiangqing_item_shuliang.setText("0");
		}
		// Triggers the pull-down path now that mServiceItem is set; before this,
		// onPullDownToRefresh would have returned without loading.
		baoxiuxiangqing_listview.doPullRefreshing(true, 500);
	}

	/**
	 * Asks the dispatch control for pending dispatch data; the reply arrives at getShujuAction and
	 * only toggles the iv_daipaigong badge.
	 */
	public void getShuju() {
		FuwuguanliControlFactory.getControl().getpaigongShuju("getShujuAction",this);
	}

	//此方法是本类的方法,获取到后台数据后执行此方法,
	public void getShujuAction(String JsonResult) {
		Map map = JsonUtils.fromJsonToCaseInsensitiveMap(JsonResult);
		// The badge is shown when the "select" list has at least one entry and hidden when it is
		// empty.
		List l = (List) MapUtils.getObject(map, "select");
		if (l.size()<=0) {
			iv_daipaigong.setVisibility(View.GONE);
		}else {
			iv_daipaigong.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shared request filters reused by every list and request fetch; dataMap overwrites the same
	 * keys each time, so the maps never grow.
	 */
	Map<String, Object> search = new HashMap<String, Object>();
	Map<String, Object> sort = new HashMap<String, Object>();

	/**
	 * Fills every search and sort key with an empty string, which requests the unfiltered,
	 * unsorted list; it is called before each request that sends these maps.
	 */
	public void dataMap(){
		search.put("uname", "");
		search.put("saleid", "");
		search.put("user_phone", "");
		search.put("vcl_no", "");
		search.put("service_type", "");
		search.put("mttr_a", "");
		search.put("mttr_b", "");
		search.put("w_status", "");
		search.put("s_date_a","");
		search.put("s_date_b","");
		sort.put("s_type", "");
		sort.put("s_mttr", "");
		sort.put("s_status", "");
		sort.put("s_date", "");
	}

	/**
	 * 监听
	 * @param v
	 */
	@Click({R.id.title_layout_left,R.id.xiangqing_item_paigong,R.id.title_tv_right,R.id.iv_daipaigong,R.id.xiangqing_item_shoujihao})
	public void Click(View v) {
		// Separate if blocks, not else-if: each view matches at most one of them, so exactly one
		// branch runs per click.
		if (v.getId() == R.id.iv_daipaigong) {
			startActivity(PaigongdaishangchuanActivity_.intent(this).get());
		}
		if (v == title_tv_right) {
			//点击新增维修跳转
			Intent intent_AddanjianweixiuActivity = new Intent(this, AddanjianweixiuActivity_.class);
			// datafrom tells the add-work-order screen how it was opened; this file sends 2 for a
			// new order, 1 or 3 when editing, and 4 when reassigning.
			intent_AddanjianweixiuActivity.putExtra("customservice",new Gson().toJson(mServiceItem));
			intent_AddanjianweixiuActivity.putExtra("datafrom", 2);
			startActivity(intent_AddanjianweixiuActivity);
		}
		if (v == title_layout_left) {
			Intent intent = new Intent();
			// Result code 1 is handed back to whichever screen started this one with
			// startActivityForResult.
			setResult(1, intent);
			finish();
		}
		if (v == xiangqing_item_shoujihao) {
			//拨打电话
			Intent intent_dail = new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + xiangqing_item_shouji.getText().toString()));
			// Without CALL_PHONE permission the tap silently does nothing; no permission request
			// is made.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				// 没有拨打电话权限
				return;
			}
			startActivity(intent_dail);
		}
		if (v == xiangqing_item_paigong) {
			// Status 3 opens the report screen for a result (request code 1, handled in
			// onActivityResult); status 4 and 5 both open the rating screen; other statuses do
			// nothing. All three get the whole request as JSON under "baogao".
			int s_staut = Integer.parseInt(mServiceItem.getS_status());
			String bojg = ParseJosnUtil.BeantoJson(mServiceItem);
			Intent intent_danyitiaobaojao = new Intent();
			intent_danyitiaobaojao.putExtra("baogao", bojg);
			if (s_staut == 3) {
				String vcis = mServiceItem.getVcl_id();
				intent_danyitiaobaojao.setClass(this, YonghuBaogaoaActivity_.class);
				intent_danyitiaobaojao.putExtra("vcl_id", vcis);
				startActivityForResult(intent_danyitiaobaojao, 1);
			}
			if (s_staut == 4) {
				intent_danyitiaobaojao.setClass(this, PingjiaActivity_.class);
				startActivity(intent_danyitiaobaojao);
			}
			if (s_staut == 5) {
				intent_danyitiaobaojao.setClass(this, PingjiaActivity_.class);
				startActivity(intent_danyitiaobaojao);
			}
		}
	}

	/**
	 * 读取草稿信息
     */
	public void getCaogao() {
		// Loads local drafts; the reply arrives at getCaogaoAction, which then starts the server
		// fetch, so drafts always come before server rows.
		KehubaoxiuControlFactory.getControl().getIdCaogao("getCaogaoAction", this);
	}
	/**
	 * Rebuilds the list for a pull-down: both lists are emptied first, then only drafts whose
	 * stored service_id equals this request's id are kept.
	 */
	public void getCaogaoAction(String JsonResult) {
		CaogaoList.clear();
		dataArray.clear();
		WorkOrderDraft mWorkOrderDraft=new Gson().fromJson(JsonResult, WorkOrderDraft.class);
		if (mWorkOrderDraft != null && mWorkOrderDraft.getSelect()!=null) {
			for (int i = 0; i < mWorkOrderDraft.getSelect().size(); i++) {
				Map dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(mWorkOrderDraft.getSelect().get(i).getDatastr());
				String draf_id = mWorkOrderDraft.getSelect().get(i).get_id();
				// This local vcl_id and service_id hide the fields of the same names, so the
				// values sent by removeWorkOrder are not changed here.
				String vcl_id = mWorkOrderDraft.getSelect().get(i).getVcl_id();
				String service_id = MapUtils.getString(dataMap, "service_id", "");
				if (service_id.equals(mServiceItem.getService_id())) {
					String work_order_id = MapUtils.getString(dataMap, "work_order_id", "");
					String locale_contacts = MapUtils.getString(dataMap, "locale_contacts", "");
					String machine_halt = MapUtils.getString(dataMap, "machine_halt", "");//是否停机

					String vcl_workdistance = MapUtils.getString(dataMap, "vcl_workdistance", "");
					String vcl_kind = MapUtils.getString(dataMap, "vcl_kind", "");
					String locale_phone = MapUtils.getString(dataMap, "locale_phone", "");
					String fault_time = MapUtils.getString(dataMap, "fault_time", "");
					String work_order_num = MapUtils.getString(dataMap, "work_order_num", "");
					String worder_type = MapUtils.getString(dataMap, "work_order_type", "");
					VclPosition mPvcl_position = new VclPosition();
					// Missing position data becomes an empty map, so every coordinate field
					// defaults to an empty string rather than null.
					Map vcl_p = (Map) MapUtils.getObject(dataMap, "vcl_position", new HashMap());
					mPvcl_position.setVcl_la(MapUtils.getString(vcl_p, "vcl_la", "")); //纬度
					mPvcl_position.setVcl_lo(MapUtils.getString(vcl_p, "vcl_lo", "")); //经度
					mPvcl_position.setPos_type(MapUtils.getString(vcl_p, "pos_type", "")); //类型
					mPvcl_position.setVcl_des(MapUtils.getString(vcl_p, "vcl_des", "")); //详细地址(包含)

					String vcl_heattime = MapUtils.getString(dataMap, "vcl_heattime", "");
					String vcl_worktime = MapUtils.getString(dataMap, "vcl_worktime", "");
					String w_status = MapUtils.getString(dataMap, "w_status", "");
					String vcl_workton = MapUtils.getString(dataMap, "vcl_workton", "");
					String uname = MapUtils.getString(dataMap, "uname", "");
					String vcl_no = MapUtils.getString(dataMap, "vcl_no", "");
					String user_phone = MapUtils.getString(dataMap, "user_phone", "");
					String dataArrayStr = MapUtils.getString(dataMap, "dataArray", "");

					// A draft stores its orders as a nested JSON string under "dataArray"; a blank
					// or absent string gives a null workItem and the draft is skipped.
					WorkOrderItem workItem = new Gson().fromJson(dataArrayStr, WorkOrderItem.class);
					if (workItem != null && workItem.getData().getWork_order_list().size() > 0) {
						List<WorkOrderItem.Data.WorkOrderList> tempList = new ArrayList<>();

						// Draft-level fields are copied onto each order so any one of them can
						// stand in for the draft, and _id is set to the local draft id used by
						// removeIdShuju and by the draft-edit lookup. w_sudit_status is given the
						// same value as w_status.
						for (int i1 = 0; i1 < workItem.getData().getWork_order_list().size(); i1++) {
							WorkOrderItem.Data.WorkOrderList temp = workItem.getData().getWork_order_list().get(i1);
							temp.setIsdraft(true);
							temp.setService_id(service_id);
							temp.setWork_order_id(work_order_id);
							temp.setWork_order_num(work_order_num);
							temp.setVcl_id(vcl_id);
							temp.setVcl_kind(vcl_kind);
							temp.setVcl_no(vcl_no);
							temp.setVcl_worktime(vcl_worktime);
							temp.setVcl_heattime(vcl_heattime);
							temp.setVcl_workdistance(vcl_workdistance);
							temp.setVcl_workton(vcl_workton);
							temp.setUname(uname);
							temp.setUser_phone(user_phone);
							temp.setLocale_contacts(locale_contacts);
							temp.setLocale_phone(locale_phone);
							temp.setVcl_position(mPvcl_position);
							temp.setW_status(w_status);
							temp.setW_sudit_status(w_status);
							temp.setVcl_heattime(vcl_heattime);
							temp.setIs_halt(machine_halt);
							temp.setIsquote("0");
							temp.set_id(draf_id);

							tempList.add(temp);
						}
						workItem.getData().setWork_order_list(tempList);
						// Worked example: a matching draft holding 3 orders adds 1 row to
						// dataArray and 3 entries to CaogaoList, all three sharing the same _id.
						dataArray.add(workItem.getData().getWork_order_list().get(0)); //取保存中的第一条
						CaogaoList.addAll(workItem.getData().getWork_order_list());
					}
				}
			}
		}
		// Starts the server fetch for the page set by onPullDownToRefresh, always 1 on this path;
		// its rows are appended after the drafts.
		getWorkOrderList();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Without a loaded request there is nothing to query, so the refresh spinner is closed
		// straight away.
		if (mServiceItem == null) {
			baoxiuxiangqing_listview.onPullDownRefreshComplete();
			return;
		}
		// Page reset happens before the draft load, because getCaogaoAction goes on to fetch using
		// this page value.
		page = 1;
		getCaogao();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (mServiceItem == null) {
			baoxiuxiangqing_listview.onPullUpRefreshComplete();
			return;
		}
		// Pull-up skips drafts and only appends the next server page; getWorkOrderListAction
		// undoes this increment if the request fails.
		page++;
		getWorkOrderList();
	}

	/**
	 * 获取客户维修信息
	 * @param service_id 维修服务ID
     */
	public void getCustomService(String service_id) {
		// Sends the current page and page_size along with the id; the reply is handled by
		// getCustomServiceAction.
		dataMap();
		Map data_map = new HashMap();
		data_map.put("userid", userid);
		data_map.put("service_id", service_id);
		data_map.put("search", search);
		data_map.put("sort", sort);
		data_map.put("page_size", page_size);
		data_map.put("page", page);

		Map http_map = new HashMap();
		http_map.put("fun", "getCustomService");
		http_map.put("vst", "3");
		http_map.put("ver", getString(R.string.banbenhao));
		http_map.put("token", token);
		// The inner data map is serialized to a JSON string and placed inside the outer request,
		// which is itself serialized again.
		http_map.put("data", JsonUtils.toJson(data_map));
		// This request shows the progress dialog through showWaiting, unlike the list fetch.
		isShowLoading = true; //显示加载框
		KehubaoxiuControlFactory.getControl().getCustomService1("getCustomServiceAction", this, JsonUtils.toJson(http_map));

	}

	public void getCustomServiceAction(String JsonResult) {
		// ParseJosnUtil.parseJson receives this activity and returns false on an unsuccessful
		// response; nothing is updated then.
		boolean status = ParseJosnUtil.parseJson(JsonResult, this);
		if(status) {
			String json = ParseJosnUtil.getResponse(JsonResult);
			CustomServiceItem itme = new Gson().fromJson(json, CustomServiceItem.class);
			// Only the first entry of service_list is used; an empty list throws
			// IndexOutOfBoundsException at get(0).
			mServiceItem = (CustomServiceItem.Date.ServiceItem) itme.getData().getService_list().get(0);
			intiCustomService(mServiceItem);
		}
	}

	/**
	 * 获取工单列表
	 */
	public void getWorkOrderList() {
		// Uses mServiceItem without a null check; both callers reach here only after the pull
		// callbacks have confirmed it is set.
		dataMap();
		Map data_map = new HashMap();
		data_map.put("userid", userid);
		data_map.put("service_id", mServiceItem.getService_id());
		data_map.put("work_order_id", "");
		// is_mine stays "0" throughout this class.
		data_map.put("is_mine", is_mine);
		data_map.put("search", search);
		data_map.put("sort", sort);
		data_map.put("page_size", page_size);
		data_map.put("page", page);

		Map http_map = new HashMap();
		http_map.put("fun", "getWorkOrderList");
		http_map.put("vst", "3");
		// The version here is the literal "1.2", while getCustomService reads it from
		// R.string.banbenhao.
		http_map.put("ver", "1.2");
		http_map.put("token", token);
		http_map.put("data", JsonUtils.toJson(data_map));

		// List loads run behind the pull-to-refresh spinner, so no progress dialog is requested.
		isShowLoading = false; //不显示加载框
		KehubaoxiuControlFactory.getControl().getWorkOrderList1("getWorkOrderListAction", this, JsonUtils.toJson(http_map));
	}

	public void getWorkOrderListAction(String JsonResult) {
		boolean status = ParseJosnUtil.parseJson(JsonResult, this);
		if(status) {
			String  json = ParseJosnUtil.getResponse(JsonResult);
			WorkOrderItem item = new Gson().fromJson(json, WorkOrderItem.class);
			if(item != null) {
				List<WorkOrderItem.Data.WorkOrderList> list = item.getData().getWork_order_list();
				// Appends instead of replacing; clearing happens only in getCaogaoAction on
				// pull-down, so pull-up pages accumulate.
				dataArray.addAll(list);
				adapter.notifyDataSetChanged();
			}
		} else if (page > 1) {
			page--;
		}
	}

	/**
	 * 删除工单
	 */
	public void removeWorkOrder() {
		// Reads inSetposition and the work_order_id, remove_type and vcl_id fields, so callers
		// must set all of them before calling; onClick(View) sets work_order_id and the dialog
		// handlers set the rest.
		removingRow = dataArray.get(inSetposition);
		Map data_map = new HashMap();
		data_map.put("userid", userid);
		data_map.put("work_order_id", work_order_id);
		data_map.put("remove_type", remove_type);
		data_map.put("vcl_id", vcl_id);

		Map http_map = new HashMap();
		http_map.put("fun", "removeWorkOrder");
		http_map.put("vst", "3");
		http_map.put("ver", "1.2");
		http_map.put("token", token);
		http_map.put("data", JsonUtils.toJson(data_map));

		KehubaoxiuControlFactory.getControl().removeWorkOrderActivity("removeWorkOrderAction", this, JsonUtils.toJson(http_map));

	}

	/**
	 * Success only; on failure the row stays and nothing else changes.
	 */
	public void removeWorkOrderAction(String JsonResult) {
		boolean status = ParseJosnUtil.parseJson(JsonResult, this);
		if(status) {
			// Removes the row saved when the request was sent. The pull refresh below then
			// rebuilds the whole list from drafts and the server.
			dataArray.remove(removingRow);
			// Toast chosen by the remove_type sent with the request: 1, 0 and 3 each have a
			// message, any other value shows none.
			if(remove_type == 1) {
				ToastUtil.show(BaoxiuxiangqingActivity.this, R.string.zhuanpaichenggong);
			}else if(remove_type == 0) {
				ToastUtil.show(BaoxiuxiangqingActivity.this, R.string.quxiaochenggong);
			}else if (remove_type == 3){
					ToastUtil.show(BaoxiuxiangqingActivity.this, R.string.baocuncaogao);
			}

			// The full reload that follows replaces the local removal with the server's current
			// list.
			baoxiuxiangqing_listview.doPullRefreshing(true, 500);
		}

	}

	/**
	 * 删除弹出框的相应
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// One handler serves several dialogs; the dialog identity selects the branch and the
		// button selects the action.
		if (dialogInterface == quxiaoDialog) {
			// The positive button turns the order into a draft (remove_type 3) and reuses the
			// work_order_id stored when the cancel button was tapped.
			if (i == DialogInterface.BUTTON_POSITIVE) { //转为草稿
				vcl_id = dataArray.get(inSetposition).getVcl_id();
				remove_type = 3;
				removeWorkOrder();
			}
			// The negative button deletes the order (remove_type 0), taking vcl_id and
			// work_order_id from the row at inSetposition.
			if (i == DialogInterface.BUTTON_NEGATIVE) { //确认删除
				remove_type = 0;
				WorkOrderItem.Data.WorkOrderList item = dataArray.get(inSetposition);
				vcl_id = item.getVcl_id();
				work_order_id = item.getWork_order_id();
				removeWorkOrder();
			}
		}

		if (dialogInterface == zhuanPaiDialog) {
			if (i == DialogInterface.BUTTON_POSITIVE) { //转派
				// Wraps the single row in a new WorkOrderItem so the add screen receives the same
				// intentdata shape it gets for draft edits.
				WorkOrderItem.Data.WorkOrderList item = dataArray.get(inSetposition);
				WorkOrderItem workItem = new WorkOrderItem();
				workItem.setData(new WorkOrderItem.Data());
				workItem.getData().setWork_order_list(new ArrayList<WorkOrderItem.Data.WorkOrderList>());
				workItem.getData().getWork_order_list().add(item);

				//进入新增工单
				Intent intent_AddanjianweixiuActivity = new Intent(this, AddanjianweixiuActivity_.class);
				intent_AddanjianweixiuActivity.putExtra("customservice", new Gson().toJson(mServiceItem));
				intent_AddanjianweixiuActivity.putExtra("intentdata", new Gson().toJson(workItem));
				intent_AddanjianweixiuActivity.putExtra("datafrom", 4); //转派
				startActivity(intent_AddanjianweixiuActivity);
			}
			if (i == DialogInterface.BUTTON_NEGATIVE) { //取消转派
				dialogInterface.dismiss();

			}
		}
		if (dialogInterface == CaogaoDialog) {
			// Local drafts are removed from the draft store by their numeric _id, not through the
			// server; the reply goes to removeShujuAction. A missing row or empty _id makes this
			// button do nothing.
			if (i == DialogInterface.BUTTON_POSITIVE) { //删除草稿
				if (curDate != null && StringUtils.isNotEmpty(curDate.get_id())) {
					KehubaoxiuControlFactory.getControl().removeIdShuju("removeShujuAction", this, Integer.parseInt(curDate.get_id()));

				}
			}
			if (i == DialogInterface.BUTTON_NEGATIVE) { //取消删除
				dialogInterface.dismiss();

			}
		}
		if (dialogInterface == quxiaoCaogaoDialog) {
			// A server order with status 0 is removed the same way as a confirmed delete, with
			// remove_type 0.
			if (i == DialogInterface.BUTTON_POSITIVE) { //移除草稿
				remove_type = 0;
				WorkOrderItem.Data.WorkOrderList item = dataArray.get(inSetposition);
				vcl_id = item.getVcl_id();
				work_order_id = item.getWork_order_id();
				removeWorkOrder();
			}
			if (i == DialogInterface.BUTTON_NEGATIVE) { //取消移除草稿
				dialogInterface.dismiss();

			}
		}
	}

	/**
	 * The draft store's reply carries a "delete" count, -1 when absent; only a count above zero
	 * removes curDate from the list.
	 */
	public void removeShujuAction(String JsonResult) {
		int deleteNum;
		Map dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(JsonResult);
		deleteNum = MapUtils.getInteger(dataMap, "delete", -1);
		if (deleteNum > 0 ) {
			// CaogaoList keeps the removed draft's entries until the next pull-down rebuilds both
			// lists.
			dataArray.remove(curDate);
			adapter.notifyDataSetChanged();
			ToastUtil.show(this, R.string.quxiaochenggong);
		} else {
			ToastUtil.show(this, getString(R.string.quxiaoshibai));
		}
	}

	/**
	 * Handles request code 1 from the report screen: result 1 only relabels the status, result 2
	 * also hides the add button. Other codes are ignored, and super is not called.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == 1) {
			xiangqing_item_paigong.setText(getString(R.string.daipingjia));
		}
		if (requestCode == 1 && resultCode == 2) {
			title_tv_right.setVisibility(View.GONE);
			xiangqing_item_paigong.setText(getString(R.string.daipingjia));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.xingqing_tv_paigongxiangqing) {
			final int currentpostiong = (Integer)v.getTag();
			// Tags are checked against the current size because the list may have been cleared or
			// shortened by a refresh since the row was drawn.
			if(currentpostiong < dataArray.size()) {
				String fuWuGuanLiPaiGongXiangQingString = ParseJosnUtil.BeantoJson(dataArray.get(currentpostiong));
				Intent intent_fuWuGuanLiPaiGongXiangQingActivity = FuWuguanliPaiGongXiangQingActivity_.intent(BaoxiuxiangqingActivity.this).get();
				intent_fuWuGuanLiPaiGongXiangQingActivity.putExtra("data",fuWuGuanLiPaiGongXiangQingString);
				startActivity(intent_fuWuGuanLiPaiGongXiangQingActivity);
			}
		}
		if (v.getId() == R.id.xingqing_tv_quxiaopaigong) {
			final int currentpostiong = (Integer)v.getTag();
			inSetposition = currentpostiong;
			if(currentpostiong < dataArray.size()) {
				curDate = dataArray.get(currentpostiong);
				work_order_id = curDate.getWork_order_id();
				// Both values are parsed before the draft check, so every row, drafts included,
				// needs numeric w_status and w_finish.
				int w_status = Integer.parseInt(curDate.getW_status()); //维修工单状态
				int w_finish = Integer.parseInt(curDate.getW_finish()); //是否完成
				// Checks run in order: a local draft asks to delete it locally; status 3 with
				// finish 1 is blocked by a toast; status 0 asks to remove the saved order; any
				// other status offers turning it into a draft or deleting it.
				if(curDate.isdraft()) {
					CaogaoDialog = DialogUtils.createDialog(this, this, getString(R.string.ok),
							getString(R.string.cancel), getString(R.string.tishizhong),
							getString(R.string.wenzitishi));
					CaogaoDialog.show();
				} else if(w_status == 3 && w_finish == 1) {
					ToastUtil.show(BaoxiuxiangqingActivity.this, "请先审核服务日志");
				} else if(w_status == 0) { //草稿，移除草稿
					quxiaoCaogaoDialog = DialogUtils.createDialog(this, this, getString(R.string.ok),
							getString(R.string.cancel), getString(R.string.tishizhong),
							getString(R.string.wenzitishi));
					quxiaoCaogaoDialog.show();
				}
				else {
					quxiaoDialog = DialogUtils.createDialog(this, this, getString(R.string.zhuanweicaogao),
							getString(R.string.querenshanchu), getString(R.string.tishizhong),
							getString(R.string.wenzitishi));
					quxiaoDialog.show();
				}
			}
		}
		if (v.getId() == R.id.xingqing_img_xianchangdianhua) {
			int currentpostiong = (Integer)v.getTag();
			if(currentpostiong < dataArray.size()) {
				String phone = dataArray.get(currentpostiong).getLocale_phone();
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + phone));
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					// 没有拨打电话权限
					return;
				}
				startActivity(intent);
			}

		}
		if (v.getId() == R.id.xingqing_img_zhuxiudianhua) {
			int currentpostiong = (Integer)v.getTag();
			if(currentpostiong < dataArray.size()) {
				String phone = dataArray.get(currentpostiong).getMain_servicer_phone();
				//拨打电话
				Intent intent_dail = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + phone));
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					// 没有拨打电话权限
					return;
				}
				startActivity(intent_dail);
			}

		}
		/**
		 * 重新编辑草稿
		 */
		if (v.getId() == R.id.xingqing_img_caogao) {
			int currentpostiong = (Integer)v.getTag();
			// This branch does not compare the tag with the list size before reading dataArray.
			WorkOrderItem.Data.WorkOrderList mCurrentDate = this.dataArray.get(currentpostiong);
			List<WorkOrderItem.Data.WorkOrderList> mCaogao = new ArrayList<>();
			// A draft row stands for all orders saved in that draft, so every CaogaoList entry
			// with the same _id is sent. Example: a draft of 3 orders shows 1 row but reopens with
			// all 3.
			if (mCurrentDate.isdraft()) {
				for (int i=0; i<CaogaoList.size();i++) {
					if ( StringUtils.isNotEmpty(CaogaoList.get(i).get_id()) && CaogaoList.get(i).get_id().equals(mCurrentDate.get_id())) {
						mCaogao.add(CaogaoList.get(i));
					}
				}
			}
			//添加原维修报告
			if (mCaogao.size() == 0) {
				mCaogao.add(mCurrentDate);
			}
			// datafrom is 3 for drafts and for server orders that are not status 0, and 1 for a
			// server order with status 0.
			int workOrder_type = 3; // 草稿类型;
			//编辑原维修报告
			if (!mCurrentDate.isdraft() && Integer.parseInt(mCurrentDate.getW_status()) == 0) {
				workOrder_type = 1;
			}
			// Copies the first order's on-site contact onto the shared mServiceItem, so later
			// serializations of the request carry these values as well.
			mServiceItem.setLocale_contacts(mCaogao.get(0).getLocale_contacts()); //现场联系人
			mServiceItem.setLocale_phone(mCaogao.get(0).getLocale_phone()); //数据库存的联系人电话
			WorkOrderItem workItem = new WorkOrderItem();
			workItem.setData(new WorkOrderItem.Data());
			workItem.getData().setWork_order_list(mCaogao);

			//进入新增工单
			Intent intent_AddanjianweixiuActivity = new Intent(this, AddanjianweixiuActivity_.class);
			String workStr = new Gson().toJson(workItem);
			String customStr = new Gson().toJson(mServiceItem);
			intent_AddanjianweixiuActivity.putExtra("intentdata", workStr);
			intent_AddanjianweixiuActivity.putExtra("customservice", customStr);
			intent_AddanjianweixiuActivity.putExtra("datafrom", workOrder_type);
			startActivity(intent_AddanjianweixiuActivity);
		}
		if (v.getId() == R.id.ty_pull_to_only_listview_lay_pai) {
			String customStr = new Gson().toJson(mServiceItem);
			Intent intent_AddanjianweixiuActivity = new Intent(this, AddanjianweixiuActivity_.class);
			intent_AddanjianweixiuActivity.putExtra("customservice", customStr); //取出保修信息
			intent_AddanjianweixiuActivity.putExtra("datafrom", 2);
			startActivity(intent_AddanjianweixiuActivity);
		}
		if (v.getId() == R.id.ty_pull_to_only_listview_lay_weixiu) {
			// Sends only id, status and vehicle id rather than the whole request; the screen is
			// started for result with request code 1, like the header status button.
			Map<String, String> dmap = new HashMap<>();
			dmap.put("service_id", mServiceItem.getService_id());
			dmap.put("s_status", mServiceItem.getS_status());
			dmap.put("vcl_id", mServiceItem.getVcl_id());

			Intent intent_danyitiaobaojao = new Intent(this, YonghuBaogaoaActivity_.class);
			intent_danyitiaobaojao.putExtra("baogao", JsonUtils.toJson(dmap));
			startActivityForResult(intent_danyitiaobaojao, 1);
		}
		//预览图片
		if(v.getId() == R.id.xiangqing_item_tupian) {
			Intent intent_yulan = new Intent(this, PreviewPhotoActivity.class);
			List<ImagesEntity> list = new ArrayList<>();
			// A null image list becomes an empty preview list; the preview always opens at index
			// 0.
			List<FaultImgs> fault_imgs = mServiceItem.getFault_imgs() != null ? mServiceItem.getFault_imgs() : new ArrayList<FaultImgs>();
			for(FaultImgs entity : fault_imgs) {
				ImagesEntity it = new ImagesEntity();
				it.setImagesUrl(entity.getImg_url());
				it.setImageType(entity.getFile_type());
				list.add(it);
			}
			// The ArrayList is passed as a Serializable extra; ImagesEntity must be serializable
			// for this to work.
			intent_yulan.putExtra("preview_photo_entity_list", (Serializable) list);
			intent_yulan.putExtra("preview_photo_index", 0);
			startActivity(intent_yulan);
		}
		if (v.getId() == R.id.xingqing_tv_zhuanpai) {
			int currentpostiong = (Integer)v.getTag();
			inSetposition = currentpostiong;
			if(currentpostiong < dataArray.size()) {
				WorkOrderItem.Data.WorkOrderList item = dataArray.get(currentpostiong);
				int w_status = Integer.parseInt(item.getW_status()); //维修工单状态
				int w_finish = Integer.parseInt(item.getW_finish()); //是否完成

				// Same block as the cancel button: status 3 with finish 1 shows a toast instead of
				// the reassign dialog.
				if(w_status == 3 && w_finish == 1) {
					ToastUtil.show(BaoxiuxiangqingActivity.this, "请先审核服务日志");
				} else {
					//弹出转派确认框
					zhuanPaiDialog =  DialogUtils.createDialog(this, getString(R.string.ok),
							getString(R.string.cancel), getString(R.string.tishizhong),
							getString(R.string.zhuanpaitishi));
					zhuanPaiDialog.show();
				}
			}

		}
		if (v.getId() == R.id.xingqing_rl_offer) {
			int currentpostiong = (Integer)v.getTag();
			// Like the draft-edit branch, this reads dataArray without comparing the tag to the
			// list size.
			WorkOrderItem.Data.WorkOrderList item = dataArray.get(currentpostiong);
			String json = ParseJosnUtil.BeantoJson(item);
			Intent intent = new Intent(this, PreQuotationActivity.class);
			intent.putExtra("office", json);
			startActivity(intent);
		}
	}

	/**
	 * Shows the progress dialog only for requests that set isShowLoading, which in this class is
	 * getCustomService.
	 */
	public void showWaiting() {
		if(isShowLoading) {
			ProgressUtil.show(this, getString(R.string.loading));
		}
	}

	/**
	 * Ends both pull directions and hides the progress dialog, so whichever kind of refresh was
	 * running stops its spinner.
	 */
	public void closeWaiting() {
		baoxiuxiangqing_listview.onPullDownRefreshComplete();
		baoxiuxiangqing_listview.onPullUpRefreshComplete();
		ProgressUtil.hide();
	}

	/**
	 * Row taps do nothing; every row action goes through the tagged buttons handled in
	 * onClick(View).
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int postion,
							long arg3) {
	}

	//BroadcastReceiver
	private BroadcastReceiver myBroadcastReceiver=new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			getShuju();
			if (mServiceItem!=null) {
				getCustomService(mServiceItem.getService_id()); //刷新个人报修信息
				baoxiuxiangqing_listview.doPullRefreshing(true, 500);
			}
		}

	};

	//销毁时关闭广播
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initSetData; without it the receiver would stay
		// registered after the activity is destroyed.
		unregisterReceiver(myBroadcastReceiver);
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.xiangqing_item_shebeiweizhi) {
			String address = xiangqing_item_shebeiweizhi.getText().toString();
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData mClipData = ClipData.newPlainText(null , address);
			cm.setPrimaryClip(mClipData);
			ToastUtil.show(this, "已复制设备地址");
		}
		// Returning false leaves the long click unconsumed, so other long-click handling on the
		// view can still run.
		return false;
	}
}
