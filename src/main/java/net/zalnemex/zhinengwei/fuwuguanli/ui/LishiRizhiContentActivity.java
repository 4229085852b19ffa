/*
 * Shows one service work log from the history list as a read-only detail screen. After the views
 * are injected, init reads the user id and token and the intent extras, and fills the disabled
 * project spinner from FuWuGuanLiConfig. It then calls initData, which sends a getWorkLog request
 * naming getWorkLogBack as the callback. getWorkLogBack checks an outer resultCode and then an
 * inner status code, fills every field from the returned data, splits the files into videos and
 * photos, and builds the photo gallery. The import button hands the loaded dataMap to the dispatch
 * screen, so it only carries content once a response with code 200 has arrived.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.bases.xlistView.XItemScrollListView;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliWodePaiGongRizhiguxhangAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.adapter.FuWuguanliWodepgRizhilingjianAdapter;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FuWuGuanLiPaiGongRiZhiPart;
import net.zalnemex.zhinengwei.fuwuguanli.config.FuWuGuanLiConfig;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.fuwuguanli.shipinchuli.Shipinjietu;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 功能：历史记录详情
*/
@EActivity(R.layout.activity_lishirizhicontent)
public class LishiRizhiContentActivity extends BaseActivity implements View.OnClickListener{

	
	/**
	 * Made visible only when log_status is "0", and then shows the log's uncomplete text. Hidden
	 * for any other non-empty status.
	 */
	@ViewById
	RelativeLayout com_result;//待办详细的结果
	@ViewById
	EditText complte_result;//待办详细结果的内容
	@ViewById(R.id.title_layout_left)
	RelativeLayout title_layout_left;
	@ViewById(R.id.title_topbar)
	TextView title_topbar;
	@ViewById(R.id.title_tv_right)
	TextView title_tv_right;
	@ViewById
	TextView lishi_jihao;//姬号
	@ViewById
	EditText lishi_edtext_yibiaowork;//仪表工时
	@ViewById
	EditText lishi_edtext_paigongtime;//派工时间
	@ViewById
	EditText lihsi_edtext_chufatime;//出发时间
	@ViewById
	EditText lishi_edtext_daodatime;//到达时间
	@ViewById
	EditText lishi_edtext_wanchengtime;//完成时间
	/**
	 * Receives the province, while lishi_zuoyewhere below receives loc_info.
	 */
	@ViewById
	TextView lishi_zuoyewheresheng;//作业地点
	@ViewById
	TextView lishi_zuoyewhere;//作业地点
	@ViewById
	TextView lishi_fuwuleixing;//服务类型
	@ViewById
	TextView lishi_fuwuzhuangtai;//服务状态
	@ViewById
	EditText  et_biaoti;//标题
	@ViewById
	EditText lishi_edtext_fuwucontext;//服务内容
	@ViewById
	EditText lishi_edtext_weixiugongshi_work;//维修工时
	/**
	 * Disabled in init. Its items are the config values, and the selected position comes from the
	 * matching index in the config keys list.
	 */
	@ViewById
	Spinner lishi_shizhenggongcheng;//实振工程
	@ViewById
	EditText lishi_edtext_ljyingshoukuan;//零件应收款
	@ViewById
	EditText lishi_edtext_licheng;//里程
	@ViewById
	EditText lishi_edtext_kuhuname;//客户姓名
	@ViewById
	EditText lishi_phone;//电话
	/**
	 * Parts list. A new adapter is set on each successful response, then
	 * CommonUtils.setListViewHeightBasedOnChildren is called on it.
	 */
	@ViewById
	XItemScrollListView lishi_shiyonglingjian;//使用零件
	@ViewById
	TextView tv_lingjian_wu;
	@ViewById
	ListView lishi_guzhang_list;//故障集合的list
	@ViewById
	TextView tv_guzhang_wu;
	@ViewById
	LinearLayout linearlayout_shipin;//视频
	@ViewById
	ImageView imageView_shipin;
	@ViewById
	LinearLayout id_gallery;//多张图片的线性布局
	@ViewById
	TextView tv_shipin_wu;
	@ViewById
	TextView tv_pic_wu;
	@ViewById
	LinearLayout  linearlayout_zhaopian;//照片的layout
	@ViewById
	ToggleButton lishi_kuhucheckbox;//客户是否变更
	@ViewById
	LinearLayout kehu;
	@ViewById
	RelativeLayout rl_kehubiangeng;
	@ViewById
	HorizontalScrollView id_horScrollView;
	/**
	 * These three are reassigned for every item initView inflates, so after the loop they point at
	 * the last gallery item only.
	 */
	private View mImgview;
	private ImageView addimg;
	private ImageView delimg;
	FuWuguanliWodepgRizhilingjianAdapter lingjianadapter;//零件的必配器
	FuWuguanliWodePaiGongRizhiguxhangAdapter guzhangadapter;//故障的适配器
	/**
	 * userid and token come from SystemConfigFactory in init; userid goes into the request data
	 * and token into the request envelope.
	 */
	public String userid = "";
	public String token = "";
	/**
	 * Any nonzero value keeps the import button visible. The value is also forwarded unchanged as
	 * the "lishi" extra on import.
	 */
	public int lishirizhi = 0;//如果进来是0的话，那么这个就是历史记录列表进入的,历史记录的最后一个列表不需要被赋值
	/**
	 * Parsed from the "log_id" extra; only its work_log_id entry is read, becoming the order_id
	 * request parameter.
	 */
	Map<String, Object> dataMaps = new HashMap<String, Object>();
	/**
	 * Empty until a response with code 200 replaces it with the log's data map; import serializes
	 * it as initentData.
	 */
	Map<String, Object> dataMap = new HashMap<String, Object>();
	/**
	 * Parsed from the "initentDatas" extra and passed through unchanged on import.
	 */
	Map<String, Object> datas = new HashMap<String, Object>();
	List<String> gongchengcontext = new ArrayList<String>();//工程的内容
	/**
	 * Loads each photo URL into its thumbnail in initView through DisplayImage.
	 */
	ChuliPhoto vhuliphotopath = new ChuliPhoto(this);
	String work_order_id = "";//工单的id
	ArrayList<RelativeLayout> rel_pic_list = new ArrayList<RelativeLayout>();
	/**
	 * Photo entries (file_type other than 1) are appended here by getWorkLogBack; it is not
	 * cleared there, while initView rebuilds mImgIds from it each time.
	 */
	List<Map<String, Object>> img_list = new ArrayList<Map<String,Object>>();
	List<String> mImgIds = new ArrayList<String>();//图片id
	
	/*****************************根据获取的值，添加图片****************************************/
	private void initView()
	{
		// Clearing both the gallery and the URL list first makes a repeated call replace the
		// thumbnails instead of adding a second set.
		id_gallery.removeAllViews();
		mImgIds.clear();
		for (int i = 0; i < img_list.size(); i++) {
			// A missing img_url becomes an empty string, so every entry still gets a slot.
			String imgUrl = MapUtils.getString(img_list.get(i), "img_url", "");
			mImgIds.add(imgUrl);
		}
		for (int i = 0; i < mImgIds.size(); i++) {
			// Caps the gallery at 20 thumbnails: indexes 0 to 19 are added and the method returns
			// at 20, so 25 photos give 20 views.
			if(i == 20)
			{
				return;
			}
			// Each photo gets a freshly inflated item; with a null parent the item's root layout
			// params are not applied when it is added.
			mImgview = LayoutInflater.from(this).inflate(R.layout.activity_index_gallery_item, null);
			addimg = (ImageView) mImgview.findViewById(R.id.wodepg_rizhi_addhoto_img);
			delimg = (ImageView) mImgview.findViewById(R.id.wodepg_rizhi_addhoto_delimg);
			if(i == mImgIds.size()){
				addimg.setImageResource(R.drawable.djb_addpic);
				delimg.setVisibility(View.GONE);
			}else{
				String imgPath = mImgIds.get(i);
				// The delete icon is hidden because the screen only displays the log.
				vhuliphotopath.DisplayImage(imgPath, addimg, false, 0);
				delimg.setVisibility(View.GONE);
			}
			// Both views record the item's position in mImgIds.
			addimg.setTag(i);
			delimg.setTag(i);
			id_gallery.addView(mImgview);
		}
	}
	
	/**
	 * Created first in init because init_gongkuang reads its values list, and getWorkLogBack later
	 * reads its keys list to pick the spinner position.
	 */
	private FuWuGuanLiConfig fuWuGuanLiConfig;
	
	/**
	 * Order matters: config, then spinner items and adapter, then the request, so the spinner has
	 * its items before the response's work_type is applied.
	 */
	@AfterViews
	public void init() {
		fuWuGuanLiConfig=new FuWuGuanLiConfig(getApplicationContext());
		//设置布局界面不会自动弹出键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		title_topbar.setText(getString(R.string.lishirizhiliebiao));
		title_tv_right.setText(getString(R.string.daoru));
		userid  = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
		// The extras are JSON strings; "log_id" carries a map, not a bare id.
		dataMaps = JsonUtils.fromJsonToCaseInsensitiveMap(getIntent().getStringExtra("log_id"));//工单的id
		datas = JsonUtils.fromJsonToCaseInsensitiveMap(getIntent().getStringExtra("initentDatas"));//历史记录上个列表传递过来的datas
		lishirizhi = getIntent().getIntExtra("lishirizhi",0 );//1带表是历史记录里面进来的，0表示不是从下面列表点击进来的
		work_order_id = getIntent().getStringExtra("work_order_ids");
		// Opened with lishirizhi 0 (the default when the extra is absent), the import action is
		// hidden; the click listener is still attached.
		if(lishirizhi == 0)
		{//如果值为0，那么不要设置导入的图标
			title_tv_right.setVisibility(View.GONE);
		}
		title_tv_right.setOnClickListener(this);
		title_layout_left.setOnClickListener(this);
		lishi_shizhenggongcheng.setEnabled(false);//设置不能点击更新
		init_gongkuang();
		add_spdata(lishi_shizhenggongcheng,gongchengcontext);
		initData();
	}
	
	
	/**
	 * 初始化实振工程
	 */

	public void init_gongkuang() {
		// Appends the config values in their list order; that order must match getAllKeysList,
		// because a key's index there is used as the spinner position.
		gongchengcontext .addAll(fuWuGuanLiConfig.getAllValuesList());
	}
	
	
	/**
	 * 给实振工程添加数据
	 * @param mSpinner
	 * @param context2
	 */
	private void add_spdata(Spinner mSpinner,List<String> context2) {
		// One adapter over the given list, with the platform's simple item and dropdown layouts.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, context2);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);
	}
	
	/***************************获取传递数据的方法**************************************************/
	public void initData(){
        //封装业务参数
        Map<String, String> param=new HashMap<String, String>();
        // by_type is fixed to "2"; order_id is null when dataMaps has no work_log_id.
        param.put("userid",userid);
        param.put("by_type","2");
        param.put("order_id",MapUtils.getString(dataMaps, "work_log_id"));
        //增加token-ver-data
        Map<String, String> mapToken=new HashMap<String, String>();
        // Envelope for the call: fun and ver come from string resources, vst is fixed to "3", and
        // data holds the parameter map already serialized, so the body is JSON nested as a string
        // inside JSON.
        mapToken.put("fun", getString(R.string.getWorkLog));
		mapToken.put("vst", "3");
		mapToken.put("ver", getString(R.string.getWorkLog_ver));
        mapToken.put("token", token);
        mapToken.put("data",JsonUtils.toJson(param));
        // The response comes back as a string to the method named here, with this activity as the
        // target.
        FuwuguanliControlFactory.getControl().getWorkLog("getWorkLogBack", this, JsonUtils.toJson(mapToken));
	}

	/**
	 * Blank responses are ignored. Status is read at two levels: resultCode on the outer map (0 if
	 * missing), then status.code inside the JSON string resultContent (200 if missing). For
	 * example, resultCode 0 with resultContent {"status":{"code":401}} shows the token-failure
	 * toast and fills nothing.
	 */
	public void getWorkLogBack(String what){
		if(StringUtils.isNotBlank(what)){
			Map<String, Object> result=JsonUtils.fromJsonToCaseInsensitiveMap(what);
			int status=MapUtils.getIntValue(result, "resultCode", 0);
			Map<String, Object> resultMap = new HashMap<String, Object>();
			Map<String, Object> resultMapSta = new HashMap<String, Object>();
			switch (status) {
			case 0:
				// A blank resultContent under resultCode 0 changes nothing on screen.
				String resultContent=MapUtils.getString(result, "resultContent", "");
				if(StringUtils.isNotBlank(resultContent)){
					resultMap=JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					resultMapSta = MapUtils.getMap(resultMap, "status", new HashMap<String, Object>());
					// A response whose content lacks a status map, or lacks its code, is treated
					// as success because of the default 200.
					int resultCodeSta = MapUtils.getIntValue(resultMapSta, "code",200);
					switch (resultCodeSta) {
					case 200:
						dataMap =MapUtils.getMap(resultMap, "data", new HashMap<String, Object>());
						String work_log_id=MapUtils.getString(dataMap,"work_log_id");
						String vcl_id=MapUtils.getString(dataMap,"vcl_id");
						String vcl_no=MapUtils.getString(dataMap,"vcl_no");
						lishi_jihao.setText(vcl_no);//设置姬号
						String vcl_worktime=MapUtils.getString(dataMap,"vcl_worktime");
						lishi_edtext_yibiaowork.setText(vcl_worktime);//设置仪表工时
						String work_order_time=MapUtils.getString(dataMap,"work_order_time");
						lishi_edtext_paigongtime.setText(work_order_time);//设置派工时间
						String setout_time=MapUtils.getString(dataMap,"setout_time");
						lihsi_edtext_chufatime.setText(setout_time);//设置出发时间
						String arrival_time=MapUtils.getString(dataMap,"arrival_time");
						lishi_edtext_daodatime.setText(arrival_time);//设置到达时间
						String complete_time=MapUtils.getString(dataMap,"complete_time");
						lishi_edtext_wanchengtime.setText(complete_time);//设置完成时间
						String province=MapUtils.getString(dataMap,"province");
						lishi_zuoyewheresheng.setText(province);//设置省
						String loc_info=MapUtils.getString(dataMap,"loc_info");
						lishi_zuoyewhere.setText(loc_info);//设置作业地点
						// Defaulting to "" keeps the equals checks from failing on a missing key.
						// Codes "1" to "4" each pick a label, "" clears it, and any other value
						// leaves the text as it was.
						String service_type=MapUtils.getString(dataMap,"service_type","");
						if(service_type.equals("")){
							lishi_fuwuleixing.setText("");//设置服务的类型
						}
						if(service_type.equals("1")){//1是定期检查的意思
							lishi_fuwuleixing.setText(getText(R.string.dingqijianchaa));//设置服务的类型
						}
						if(service_type.equals("2")){//2是故障维修的意思
							lishi_fuwuleixing.setText(getText(R.string.guzhangweiixu));//设置服务的类型
						}
						if(service_type.equals("3")){//3是无常巡回的意思
							lishi_fuwuleixing.setText(getText(R.string.wuchangxunhui));//设置服务的类型
						}
						if(service_type.equals("4")){//4是有常维修的意思
							lishi_fuwuleixing.setText(getText(R.string.youchangweixiu));//设置服务的类型
						}
						String log_status=MapUtils.getString(dataMap,"log_status");
						// With an empty or missing log_status, neither the status text nor
						// com_result's visibility is changed.
						if(StringUtils.isNotEmpty(log_status)){//1表示已完成，0表示未完成
							if(log_status.equals("0")){//此时是未完成的状态
								lishi_fuwuzhuangtai.setText(getText(R.string.weiwancheng));
								//说明服务还未完成无法做修改
								com_result.setVisibility(View.VISIBLE);
								complte_result.setText(MapUtils.getString(dataMap, "uncomplete"));//未完成的内容
							}else{//完成的状态的时候是什么情况
								lishi_fuwuzhuangtai.setText(getText(R.string.yiwancheng));
								com_result.setVisibility(View.GONE);
							}
						}
						//-------------------------------服务的标题------------------------------------// 
						String audit_status =MapUtils.getString(dataMap,"audit_status");//审计的状态
						String service_title =MapUtils.getString(dataMap,"service_title","");//服务的标题
						et_biaoti.setText(service_title);
						//拒绝的原因
						String reject_reason =MapUtils.getString(dataMap,"reject_reason");
						String service_content =MapUtils.getString(dataMap,"service_content");//服务内容的显示
						lishi_edtext_fuwucontext.setText(service_content);//设置服务的内容
						String man_hour =MapUtils.getString(dataMap,"man_hour");//维修工时
						lishi_edtext_weixiugongshi_work.setText(man_hour);
						String part_due =MapUtils.getString(dataMap,"part_due");//零件应收款item
						lishi_edtext_ljyingshoukuan.setText(part_due);//零件应收款的显示
						String mileage =MapUtils.getString(dataMap,"mileage");//里程
						lishi_edtext_licheng.setText(mileage);
						//-----------------------(请求到服务器好的零件e)
						List<FuWuGuanLiPaiGongRiZhiPart> parseFromMapList = FuWuGuanLiPaiGongRiZhiPart.parseFromMapList((List<Map<String, Object>>)MapUtils.getObject(dataMap,"part_list"));
						if(parseFromMapList.size()==0){
							tv_lingjian_wu.setVisibility(View.VISIBLE);
						}else{
							tv_lingjian_wu.setVisibility(View.GONE);
						}
						if(parseFromMapList!=null){
							lingjianadapter = new FuWuguanliWodepgRizhilingjianAdapter(this,parseFromMapList);
							lishi_shiyonglingjian.setAdapter(lingjianadapter);
							CommonUtils.setListViewHeightBasedOnChildren(lishi_shiyonglingjian);
						}
						//------------------故障list----------------------//
						List<Map<String, Object>> fault_list = (List<Map<String, Object>>)MapUtils.getObject(dataMap,"fault_list");
						if(fault_list!=null){
							guzhangadapter = new FuWuguanliWodePaiGongRizhiguxhangAdapter(this,fault_list);
							lishi_guzhang_list.setAdapter(guzhangadapter);
						}
						if(fault_list==null || fault_list.size()==0){
							tv_guzhang_wu.setVisibility(View.VISIBLE);
						}else{
							tv_guzhang_wu.setVisibility(View.GONE);
						}
						//---------------------(图片添加，服务过程文件展示)----------------//
						List<Map<String, Object>> img_list1 = (List<Map<String, Object>>)MapUtils.getObject(dataMap,"img_list",new ArrayList<Map<String,Object>>());
						List<Map<String, Object>> shipin_list = new ArrayList<Map<String,Object>>();
						for (int i = 0; i < rel_pic_list.size(); i++) {
							rel_pic_list.get(i).setVisibility(View.GONE);
							if(i<img_list.size()){
								rel_pic_list.get(i).setVisibility(View.VISIBLE);
							}
						}
						
						// Splits the files by file_type: 1 is a video, anything else (default 2) a
						// photo. Each video's URL is passed to a Shipinjietu together with the
						// single imageView_shipin. For example, [{file_type:1}, {img_url:a}] gives
						// one video entry and adds one photo to img_list.
						for (int i = 0; i < img_list1.size(); i++) {
							Map<String, Object> map = img_list1.get(i);
							String photoname = MapUtils.getString(map, "img_url", "");
							int fileType = MapUtils.getIntValue(map, "file_type",2);
							if(fileType == 1)
							{
								//视频的文件
								Shipinjietu shipinjietu = new Shipinjietu(photoname, imageView_shipin);
								shipin_list.add(map);
								continue;
							}
							img_list.add(map);
						}
						//如果为空，那么此时需要加载默认的图片,如果不为空，就显示图片
						if(shipin_list.size()==0){
							//此时显示上面的内容
							tv_shipin_wu.setVisibility(View.VISIBLE);
							linearlayout_shipin.setVisibility(View.GONE);
						}else{
							tv_shipin_wu.setVisibility(View.GONE);
							linearlayout_shipin.setVisibility(View.VISIBLE);
						}
						
						// The gallery is built only when there is at least one photo.
						if(img_list.size()==0){
							//此时显示上面的内容
							tv_pic_wu.setVisibility(View.VISIBLE);
							linearlayout_zhaopian.setVisibility(View.GONE);
						}else{
							tv_pic_wu.setVisibility(View.GONE);
							linearlayout_zhaopian.setVisibility(View.VISIBLE);
							initView();
						}
						//-------------------------客户是否变更-------------------------//
						String customer_changed =MapUtils.getString(dataMap,"customer_changed","");//提交的值为是1---否为0
						// Only "1" turns the toggle on and shows both customer sections; "0", a
						// missing value or anything else hides them.
						if(customer_changed.equals("1"))//1为打开状体，0为关闭状态
						{
							lishi_kuhucheckbox.setChecked(true);
							kehu.setVisibility(View.VISIBLE);
							rl_kehubiangeng.setVisibility(View.VISIBLE);
						}else{
							kehu.setVisibility(View.GONE);
							lishi_kuhucheckbox.setChecked(false);
							rl_kehubiangeng.setVisibility(View.GONE);
						}
						String customer_name =MapUtils.getString(dataMap,"customer_name");//客户姓名
						lishi_edtext_kuhuname.setText(customer_name);//客户的姓名
						String customer_phone =MapUtils.getString(dataMap,"customer_phone");//客户的电话
						lishi_phone.setText(customer_phone);
						String work_type =MapUtils.getString(dataMap,"work_type");//实振工程的类型
						/**
						 * 所属工程
						 */
						if(!TextUtils.isEmpty(work_type)){
                    	 // Converts the stored work_type key to a spinner position by its index in
                    	 // the config keys list, relying on keys and values sharing one order.
                    	 lishi_shizhenggongcheng.setSelection(fuWuGuanLiConfig.getAllKeysList().indexOf(work_type));
						}
						
						
						break;
					// Each known inner code shows its own message; codes with no case of their own
					// reuse the 902 system message.
					case 401:
						ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 400:
						ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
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
						ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}else{
					
				}
				break;
			// 操作超时
			case -1:
				//提示超时，请重新连接
				ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				break;
			// 验证参数
			case 1:
				
				break;
			case 3:
				ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
				break;
			case 4:
				ToastUtil.show(this, getString(R.string.ERROR_PARAM));
				break;
			default:
				break;
				
			}
		}
	}
	/***************************获取传递数据的方法END**********************************************/
	/**点击事件*/
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_layout_left:
			finish();
			break;
		case R.id.title_tv_right:
			//1代表这个服务管理历史记录列表->列表->详情->导入进来的
			for (Activity act : AllActivity.mActivity) {
            	act.finish();
            }
			// Extras for the dispatch screen: initent 1 marks the content as coming from history,
			// lishidaoru is fixed to 2, and work_order_ids is forwarded as received.
			Intent intent = FuWuguanliWodePaiGongActivity_.intent(this).get();
			intent.putExtra("initentData", JsonUtils.toJson(dataMap));//上个列表的
			intent.putExtra("initentDatas", JsonUtils.toJson(datas));//上上个列表的
            intent.putExtra("initent", 1);//初始化派工的内容来源于历史记录
            intent.putExtra("lishidaoru", 2);
            intent.putExtra("lishi", lishirizhi);
            intent.putExtra("work_order_ids", work_order_id);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Dialog button clicks are ignored by this activity.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
	/***
     * 显示等待阻塞框
     */
    public void showWaiting(){
    	// Shows the shared blocking progress dialog with the loading text; closeWaiting hides it
    	// through the same ProgressUtil.
    	ProgressUtil.show(this, R.string.loading);
    }
    /**
     * 清除等待阻塞框
     */
    public void closeWaiting(){
    	ProgressUtil.hide();
    }

}
