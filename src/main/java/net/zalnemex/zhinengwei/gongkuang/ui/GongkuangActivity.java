/*
 * Shows a statistics chart in a web view and lets the user narrow it by year, view mode, region or
 * agency, month, work condition, machine and start state. The filter state is held in this
 * activity's 0/1 flag ints and string lists. Each filter click or picker result updates that state
 * and calls getStatisticChartsUrl, which packs everything into a JSON request sent through
 * GongkuangControlFactory's control and names getStatisticChartsUrlAction as the reply handler.
 * That handler swaps a fresh chart view into the webview container and keeps the help link for the
 * help button. afterViews runs first: it picks a setup method by the s_type extra, may request the
 * agency list, and sends the first chart request.
 */
package net.zalnemex.zhinengwei.gongkuang.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.control.GongkuangControlFactory;
import net.zalnemex.zhinengwei.webView.StatisticsWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 工况分析主页
 */
@SuppressLint("NewApi")
@EActivity(R.layout.activity_gongkuang)
public class GongkuangActivity extends BaseActivity{
	/**
	 * Holds the chart. Each successful chart reply removes all of its children and adds one new
	 * view, so after a reply it holds exactly that view.
	 */
	@ViewById(R.id.webview_1)LinearLayout webview;
	/**
	 * Clicking this finishes the activity without setting a result.
	 */
	@ViewById(R.id.title_layout_left) RelativeLayout title_layout_left;
	@ViewById(R.id.title_tv_menu) TextView title_tv_menu;// 返回
	@ViewById(R.id.title_tv_right) TextView title_tv_right;// 帮助
	@ViewById(R.id.title_topbar) TextView title_topbar;// 界面名字
	/**
	 * The five year buttons diyi to diwu show mYear-4 up to mYear, oldest first. They are toggled
	 * by text color only, never by background.
	 */
	@ViewById(R.id.gongkuang_tv_diyi) TextView diyi;
	@ViewById(R.id.gongkuang_tv_dier) TextView dier;
	@ViewById(R.id.gongkuang_tv_disan) TextView disan;
	@ViewById(R.id.gongkuang_tv_disi) TextView disi;
	@ViewById(R.id.gongkuang_tv_diwu) TextView diwu;
	/**
	 * The started and not-started buttons add "1" and "2" to both is_work and work. kaisgonglv
	 * adds "3" to is_work only.
	 */
	@ViewById(R.id.gongkuang_tv_kaisgong) TextView kaisgong;// 已开工
	@ViewById(R.id.gongkuang_tv_meikaisgong) TextView meikaisgong;// 未开工
	@ViewById(R.id.gongkuang_tv_kaisgonglv) TextView kaisgonglv;// 开工率
	/**
	 * niandu, yuedu, quyu, xuanzegongkuang, xuanzejixing and daili form one mode group. Lighting
	 * one clears the other five flags and sets s_angle to "1" through "6" in that order.
	 */
	@ViewById(R.id.gongkuang_tv_niandu) TextView niandu;// 年度
	@ViewById(R.id.gongkuang_tv_yuedu) TextView yuedu;//月度
	@ViewById(R.id.gongkuang_tv_quyu) TextView quyu;//区域
	@ViewById(R.id.gongkuang_tv_xuanzegongkuang) TextView xuanzegongkuang;//选择工况
	@ViewById(R.id.gongkuang_tv_xuanzejixing) TextView xuanzejixing;//选择机型
	@ViewById(R.id.gongkuang_tv_daili) TextView daili;//代理
	
	
	/**
	 * Opens the region picker with request code 4 and labels the current region or agency choice.
	 * It is GONE when sale_sum is 0 and in agency mode, and a GONE view takes no clicks.
	 */
	@ViewById(R.id.gongkuang_tv_diqu)TextView diqu;//地区
	/**
	 * Opens the machine picker with request code 2. After a specific pick it shows the count of
	 * chosen machines.
	 */
	@ViewById(R.id.gongkuang_tv_jihao)TextView jihao;//机号
	/**
	 * Starts INVISIBLE, and every mode switch sets it INVISIBLE again. Unlike GONE, INVISIBLE
	 * keeps its layout space.
	 */
	@ViewById(R.id.layout_ll_niandu)LinearLayout ll_niandu;
	/**
	 * Opens the month picker with request code 3. Month mode hides it and resets its label.
	 */
	@ViewById(R.id.gongkuang_tv_yuefen)TextView yuefen;//月份
	/**
	 * Opens the condition picker with request code 1. Condition mode hides it and resets its
	 * label.
	 */
	@ViewById(R.id.gongkuang_tv_gongkuang)TextView gongkuang;//工况
	
	/**
	 * Made VISIBLE only by KaigongLv, the setup used for s_type 4.
	 */
	@ViewById(R.id.gongkuang_ll_kaisgong)LinearLayout ll_kaisgong;//开工隐藏控件
	
	@ViewById(R.id.gongkuang_rl_quyu)RelativeLayout rl_quyu;//区域 地理 几号 隐藏控件
	/**
	 * Each yanse_ flag is 0 for off and 1 for lit. A click reads the flag to decide whether to
	 * light or unlight the matching button.
	 */
	int yanse_kaigong = 0;//控制开工按钮点亮
	int yanse_weikaigong = 0;//控制未开工按钮点亮
	int yanse_kaigonglv = 0;//控制开工率按钮点亮
	int yanse_diqu = 0;
	int yanse_yuefen = 0;
	int yanse_gongkuang = 0;
	int yanse_jihao = 0;
	
	/**
	 * getStatisticChartsUrl rebuilds s_year from these five flags alone, so they decide which
	 * years a request carries.
	 */
	int yanse_diyi = 0;
	int yanse_dier = 0;
	int yanse_disan = 0;
	int yanse_disi = 0;
	int yanse_diwu = 0;
	int yanse_niandu = 0;//控制年度按钮点亮
	int yanse_yuedu = 0;//控制月度按钮点亮
	int yanse_quyu = 0;//控制区域按钮点亮
	int yanse_xuanzegongkuang = 0;//控制选择工况按钮点亮
	int yanse_xuanzejixing = 0;//控制选择机型按钮点亮
	int yanse_daili = 0;
	/**
	 * Sent to the region picker as the "xuanze" extra. Region mode sets it to 2, and every other
	 * mode button sets it to 0.
	 */
	int xuanze = 0;
	/**
	 * Read once in afterViews; the five year labels are fixed from it for the life of the
	 * activity.
	 */
	int mYear = 0;
	/**
	 * Read from config. 0 hides the agency and region buttons, and exactly 1 also triggers
	 * getAgencyList. It is sent in every chart request.
	 */
	int sale_sum;
	/**
	 * userid goes into the inner data map of both requests; token goes into the outer param map.
	 */
	String userid = "";
	String token = "";
	/**
	 * Sent unchanged in every chart request.
	 */
	String my_saleid = "";//传递参数
	/**
	 * Year labels as strings, read back from the year TextViews right after they are set. s_year
	 * is filled from these values.
	 */
	String diyinian = "";
	String diernian = "";
	String disannian = "";
	String disinian = "";
	String diwunian = "";
	/**
	 * Taken from the "name" extra. It is shown as the title and passed to the help screen.
	 */
	String toparname = "";
	/**
	 * Taken from the "s_type" extra, defaulting to 10. Only 0 to 4 run a setup method and send the
	 * first chart request. Any other value leaves the chart empty until a filter click sends a
	 * request.
	 */
	int s_type = 10;
	/**
	 * Mode code sent with each chart request. The setup methods set it to "1", and the mode
	 * buttons set "1" to "6".
	 */
	String s_angle = "";
	/**
	 * Start-state codes, assigned "1", "2" and "3" in afterViews before any setup method runs.
	 */
	String s_kaigong="";//已开工
	String s_weikaigong = "";//未开工
	String s_kaigonglv = "";//开工率
	String work_type = "";//是否开工
	/**
	 * Empty until the first successful chart reply. After that it is the reply's help link with
	 * "&H=100%" appended, and the help button passes whatever value is current.
	 */
	String help_url = "";
	/**
	 * Cleared and refilled from the year flags at every request. The adds and removes in the year
	 * click handlers therefore only matter for the size checks made before the next request.
	 */
	private List<String> s_year = new ArrayList<String>();//选择年份
	/**
	 * Machines sent as s_vcl_type. It is empty after an "all" pick or machine mode. After a
	 * specific pick it is the very list object held in list.
	 */
	private List<String> s_vcl_type = new ArrayList<String>();//选择机型
	/**
	 * Month codes sent as s_month. It holds a copy of riqilist made when the month picker returns.
	 */
	private List<String> s_month = new ArrayList<String>();//选择日期
	/**
	 * Agency ids sent as saleid. getAgencyListAction appends to it, an agency pick replaces it,
	 * and the other region picks and agency mode clear it.
	 */
	private ArrayList<String> saleid = new ArrayList<String>();//选择几号
	/**
	 * Start-state codes sent as is_work; it can hold "1", "2" and "3".
	 */
	private List<String> is_work = new ArrayList<String>();//i是否开工隐藏
	/**
	 * Holds only "1" and "2". It is not sent; it only lets the start buttons refuse to unlight the
	 * last of the two.
	 */
	private List<String> work = new ArrayList<String>();//是否开工
	/**
	 * Region codes sent as s_region. Setup, year mode and region mode reset it to the single code
	 * "0".
	 */
	private ArrayList<String> s_region = new ArrayList<String>();
	
	/**
	 * Labels and keys from the machine picker, passed back to it so it can restore its selection.
	 * The size of list is shown on jihao.
	 */
	private ArrayList<String> list = new ArrayList<String>();//机型执行文字
	private ArrayList<String> keylist = new ArrayList<String>();//机型执行key值
	
	/**
	 * Condition labels and keys from the condition picker, passed back to it on the next open.
	 * gong_list is the one sent, under the key work_type, and its size is shown on gongkuang.
	 */
	private ArrayList<String> gong_list  = new ArrayList<String>();//工况执行文字
	private ArrayList<String> gong_keylist  = new ArrayList<String>();//工况执行key值
	/**
	 * Selected positions returned by the machine picker and handed back to it unchanged.
	 */
	private ArrayList<Integer> postionlist  = new ArrayList<Integer>();//机型选中
	
	/**
	 * State from the region picker's multi-region answer (key 3), handed back to the picker on the
	 * next open.
	 */
	private ArrayList<String> sheng_position = new ArrayList<String>();//几号保存
	private ArrayList<String> Shengkeylist  = new ArrayList<String>();
	/**
	 * State from the region picker's agency answer (key 1), handed back to the picker on the next
	 * open.
	 */
	private ArrayList<String> dai_position = new ArrayList<String>();
	private ArrayList<String> dailist = new ArrayList<String>();
	/**
	 * Month codes and names from the month picker, handed back to it on the next open. riqilist is
	 * also copied into s_month.
	 */
	private ArrayList<String> riqilist = new ArrayList<String>();//日期code
	private ArrayList<String> riqiming = new ArrayList<String>();//日期名称
	
	/**
	 * Runs after the injected views are bound. It fills the titles and year labels and loads the
	 * user config. Then, for s_type 0 to 4, it applies that type's default filters, requests the
	 * agency list when sale_sum is 1, and requests the first chart.
	 */
	@AfterViews
	public void afterViews(){ 
		title_tv_menu.setText(getString(R.string.fanhui));
		title_tv_right.setText(getString(R.string.bangzhu));
		ll_niandu.setVisibility(View.INVISIBLE);
		//从公共配置获得UserID
		userid = SystemConfigFactory.getInstance(this).getSystemConfig().getUserId();
		// Each value is read through a fresh SystemConfigFactory lookup; all four come from the
		// same config source.
		token = SystemConfigFactory.getInstance(this).getSystemConfig().getToken();
		sale_sum = SystemConfigFactory.getInstance(this).getSystemConfig().sale_sum();//销商总数
		my_saleid = SystemConfigFactory.getInstance(this).getSystemConfig().getMysaleid();//当前登录用户销商ID
		
		//获取本年
		Calendar caa=  Calendar.getInstance();
		// With current year N, diyi through diwu read N-4, N-3, N-2, N-1 and N.
		mYear=caa.get(Calendar.YEAR);//本年
		diyi.setText((mYear-4)+"");//4 
		dier.setText((mYear-3)+"");//3
		disan.setText((mYear-2)+"");//2
		disi.setText((mYear-1)+"");//1
		diwu.setText(mYear+"");//本
		
		// The default of 10 matches none of the five setup branches below.
		s_type = getIntent().getIntExtra("s_type", 10);
		toparname = getIntent().getStringExtra("name");
		title_topbar.setText(toparname);
		// These strings equal the numbers just written, so the year sent for a button always
		// matches its label.
		diyinian = diyi.getText().toString();
		diernian = dier.getText().toString();
		disannian = disan.getText().toString();
		disinian = disi.getText().toString();
		diwunian = diwu.getText().toString();
		
		// Setting these here means meikaisgong and kaisgonglv add "2" and "3". KaigongLv assigns
		// "1" to s_kaigong again itself.
		s_kaigong = "1";
		s_weikaigong = "2";
		s_kaigonglv = "3";
		// A non-zero sale_sum also makes quyu visible. When sale_sum is 0, quyu keeps whatever
		// visibility the layout gives it.
		if (sale_sum == 0) {
			daili.setVisibility(View.GONE);
			diqu.setVisibility(View.GONE);
		}else {
			daili.setVisibility(View.VISIBLE);
			quyu.setVisibility(View.VISIBLE);
			diqu.setVisibility(View.VISIBLE);
		}
		// The five branches differ only in their setup method. Types 0 and 1 use ZongXiaoshi with
		// all five years, 2 and 3 use RijunXiaoshi with the current year only, and 4 uses
		// KaigongLv. The agency list is requested only when sale_sum is exactly 1.
		if(s_type == 0){//总销售额
			ZongXiaoshi();
			if (sale_sum == 1) {
				// The reply appends agency ids to saleid, and later chart requests send them.
				getAgencyList();
			}
			getStatisticChartsUrl();
		}
		if(s_type == 1){//总工时
			ZongXiaoshi();
			if (sale_sum == 1) {
				getAgencyList();
			}
			getStatisticChartsUrl();
		}
		if(s_type == 2){//日均销售
			RijunXiaoshi();
			if (sale_sum == 1) {
				getAgencyList();
			}
			getStatisticChartsUrl();
		}
		if(s_type == 3){//日均工时
			RijunXiaoshi();
			if (sale_sum == 1) {
				getAgencyList();
			}
			getStatisticChartsUrl();
		}
		if(s_type == 4){//开工率
			KaigongLv();
			if (sale_sum == 1) {
				getAgencyList();
			}
			getStatisticChartsUrl();
		}		
	}
	/**
	 * 总销售额 总工时
	 * */
	public void ZongXiaoshi(){
		// Default filters for s_type 0 and 1: year mode with all five years lit, region "0", no
		// months, and the four picker labels reset to their "all" texts and drawn lit.
		yuefen.setText(getString(R.string.yuefenq));
		diqu.setText(getString(R.string.quanguo));
		gongkuang.setText(getString(R.string.quanbugongkuang));
		jihao.setText(getString(R.string.quanbujixing));
		s_angle = "1";//默认按年度
		s_region.clear();
		s_region.add("0");//默认全国
		s_month.clear();//设置月份为空
		riqilist.clear();
		riqiming.clear();
		// s_year is left empty here; the next request rebuilds it from the five flags set just
		// below.
		s_year.clear();//清空选中的年份
		yanse_diyi = 1;
		yanse_dier = 1;
		yanse_disan = 1;
		yanse_disi = 1;
		yanse_diwu = 1;
		diyi.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		dier.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		disan.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		disi.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		diqu.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		diqu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		yuefen.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		yuefen.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		gongkuang.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		gongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		jihao.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		jihao.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		// Only the niandu flag is set. The other mode flags keep their initial 0, so the first
		// click on any other mode button switches modes.
		yanse_niandu = 1;
		niandu.setBackground(getResources().getDrawable(R.drawable.gongkuang_kai));
		niandu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		
	}
	/**
	 * One handler serves every listed view. Each block compares v by identity, so only the block
	 * for the clicked view acts. Most branches end in getStatisticChartsUrl, so the chart follows
	 * every accepted change.
	 */
	@Click({R.id.gongkuang_tv_diyi,R.id.gongkuang_tv_dier,R.id.gongkuang_tv_disan,R.id.gongkuang_tv_disi,R.id.gongkuang_tv_diwu,2131298101,
		R.id.gongkuang_tv_kaisgong,R.id.gongkuang_tv_meikaisgong,R.id.gongkuang_tv_kaisgonglv,R.id.gongkuang_tv_niandu,R.id.gongkuang_tv_yuedu,R.id.gongkuang_tv_quyu,
		R.id.gongkuang_tv_daili,R.id.gongkuang_tv_gongkuang,R.id.gongkuang_tv_jihao,R.id.gongkuang_tv_diqu,
		R.id.gongkuang_tv_xuanzegongkuang,R.id.gongkuang_tv_xuanzejixing,R.id.gongkuang_tv_yuefen,R.id.title_layout_left,R.id.title_tv_right})
	public void onClick(View v){
		if (v == title_layout_left){
			GongkuangActivity.this.finish();
		}
		if (v == title_tv_right){//帮助
			// The help screen gets the current title and help_url; help_url is still empty if no
			// chart reply has arrived.
			Intent intent = new Intent(GongkuangActivity.this,BangzhuActivity.class);
			intent.putExtra("toparname", toparname);
			intent.putExtra("help_url", help_url);
			startActivity(intent);
		}
		/**开工*/
		if (v == kaisgong) {
			// Lighting adds "1" to both lists. Unlighting is refused while work holds one code, so
			// at least one of started and not-started stays lit. Example: with work ["1"], a click
			// only shows the toast; with work ["1","2"], "1" is removed and a request is sent.
			if (yanse_kaigong == 0) {
				yanse_kaigong = 1;
				is_work.add(s_kaigong);
				work.add(s_kaigong);
				kaisgong.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
				kaisgong.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				getStatisticChartsUrl();
			}else {//如果开工和未开工都点亮的话,可以点击取消开工,并且清除
				if (work.size()>1) {
					yanse_kaigong = 0;
					kaisgong.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuang));
					kaisgong.setTextColor(ContextCompat.getColor(this, R.color.as_black));
					// List.remove(Object) drops the first entry equal to the code, so each list
					// loses exactly one "1".
					is_work.remove(s_kaigong);
					work.remove(s_kaigong);
					getStatisticChartsUrl();
				}else {
					ToastUtil.show(GongkuangActivity.this, getString(R.string.xuanzeyizhong));
				}
				
				
			}
		}
		
		/**未开工 */
		if (v == meikaisgong) {
			// Same rule as the started button, applied to code "2": unlighting is refused while
			// work holds only one code.
			if (yanse_weikaigong == 0) {
				yanse_weikaigong = 1;
				is_work.add(s_weikaigong);
				work.add(s_weikaigong);
				meikaisgong.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
				meikaisgong.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				getStatisticChartsUrl();
			}else {
				if (work.size()>1) {//如果开工和未开工都点亮的话,可以点击取消开工,并且清除
					yanse_weikaigong = 0;
					meikaisgong.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuang));
					meikaisgong.setTextColor(ContextCompat.getColor(this, R.color.as_black));
					is_work.remove(s_weikaigong);
					work.remove(s_weikaigong);
					getStatisticChartsUrl();
				}else {
					ToastUtil.show(GongkuangActivity.this, R.string.xuanzeyizhong);
				}
				
			}
		}
		
		/**开工率*/
		if (v == kaisgonglv) {
			// This button has no guard. It toggles "3" in is_work freely and never touches work,
			// so it can be turned off at any time.
			if (yanse_kaigonglv == 0) {
				yanse_kaigonglv = 1;
				is_work.add(s_kaigonglv);
				kaisgonglv.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
				kaisgonglv.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				getStatisticChartsUrl();
			}else {//当点亮时,执行灰
				is_work.remove(s_kaigonglv);
				yanse_kaigonglv = 0;
				kaisgonglv.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuang));
				kaisgonglv.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				getStatisticChartsUrl();
			}
		}
		
		/**地区*/
		if(v == diqu){
			// The current region and agency state goes to the picker so it can show the earlier
			// choice. xuanze is 2 only in region mode. Request code 4 matches the region branch of
			// onActivityResult.
			Intent intent = new Intent(GongkuangActivity.this, GongkuangDitu_FramentActivity_.class);
			intent.putExtra("xuanze", xuanze);
			intent.putExtra("s_region", s_region);
			intent.putExtra("Shengkeylist", Shengkeylist);
			intent.putExtra("sheng_position", sheng_position);
			intent.putExtra("saleid", saleid);
			intent.putExtra("daili", dailist);
			intent.putExtra("dai_position", dai_position);
			startActivityForResult(intent, 4);
		}
		
		/**月份*/
		if(v == yuefen){
			// Request code 3 matches the month branch. The current codes and names go along so the
			// picker can show the earlier choice.
			Intent intent = new Intent(GongkuangActivity.this, RiqixuanzeActivity.class);
			intent.putStringArrayListExtra("bianhaolist", riqilist);
			intent.putStringArrayListExtra("list", riqiming);
			startActivityForResult(intent, 3);
		}
		
		/**工况*/
		if (v == gongkuang) {
			Intent intent = new Intent(GongkuangActivity.this, GongkuangxuanzeActivity.class);
			// gong_list is replaced by the picker's returned list, which
			// Intent.getStringArrayListExtra leaves null when the extra is absent. In that case
			// neither extra is sent.
			if (gong_list != null) {
				intent.putStringArrayListExtra("keylist", gong_keylist);
				intent.putStringArrayListExtra("list", gong_list);
			}
			startActivityForResult(intent, 1);
		}
		
		/**机号*/
		if(v == jihao){
			Intent intent = new Intent(GongkuangActivity.this, GongJihaoxuanzeActivity.class);
			// Same null check as for conditions: list, keylist and postionlist all come back from
			// the machine picker's result.
			if (list != null) {
				intent.putStringArrayListExtra("keylist", keylist);
				intent.putStringArrayListExtra("list", list);
				intent.putIntegerArrayListExtra("postionlist", postionlist);
			}
			startActivityForResult(intent, 2);
		}
		/**第一年*/
		if (v == diyi) {
			// Lighting sets the flag and the as_buttonbg color. Unlighting is refused when s_year
			// has one entry, which equals the lit-year count because every accepted change is
			// followed by a rebuild. Example: with only diwu lit, s_year holds just diwunian, so
			// clicking diwu shows the baoliuyinian toast and changes nothing.
			if (yanse_diyi == 0) {
				yanse_diyi = 1;
				s_year.add(diyinian);
				diyi.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				getStatisticChartsUrl();
			}else {
				if (s_year.size()>1) {//当点亮时,执行灰
					yanse_diyi = 0;
					diyi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
					s_year.remove(diyinian);
					getStatisticChartsUrl();
				}else {
					ToastUtil.show(GongkuangActivity.this, getString(R.string.baoliuyinian));
				}
				
			}
		}
		/**第二年*/
		if (v == dier) {
			// Same light or unlight rule as diyi, applied to dier and diernian.
			if (yanse_dier == 0) {
				yanse_dier = 1;
				s_year.add(diernian);
				dier.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				getStatisticChartsUrl();
			}else {//当点亮时,执行灰
				if (s_year.size()>1) {
					yanse_dier = 0;
					dier.setTextColor(ContextCompat.getColor(this, R.color.as_black));
					s_year.remove(diernian);
					getStatisticChartsUrl();
				}else {
					ToastUtil.show(GongkuangActivity.this, getString(R.string.baoliuyinian));
				}
				
			}
		}
		/**第三年*/
		if (v == disan) {
			// Same light or unlight rule as diyi, applied to disan and disannian.
			if (yanse_disan == 0) {
				yanse_disan = 1;
				s_year.add(disannian);
				disan.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				getStatisticChartsUrl();
			}else {//当点亮时,执行灰
				if (s_year.size()>1) {
					yanse_disan = 0;
					disan.setTextColor(getResources().getColor(R.color.as_black));
					s_year.remove(disannian);
					getStatisticChartsUrl();
				}else {
					ToastUtil.show(GongkuangActivity.this, getString(R.string.baoliuyinian));
				}
				
			}
		}
		/**第四年*/
		if (v == disi) {
			// Same light or unlight rule as diyi, applied to disi and disinian.
			if (yanse_disi == 0) {
				yanse_disi = 1;
				s_year.add(disinian);
				disi.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				getStatisticChartsUrl();
			}else {//当点亮时,执行灰
				if (s_year.size()>1) {
					yanse_disi = 0;
					disi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
					s_year.remove(disinian);
					getStatisticChartsUrl();
				}else {
					ToastUtil.show(GongkuangActivity.this, getString(R.string.baoliuyinian));
				}
				
			}
		}
		/**第五年*/
		if (v == diwu) {
			// Same light or unlight rule as diyi, applied to diwu and diwunian.
			if (yanse_diwu == 0) {
				yanse_diwu = 1;
				s_year.add(diwunian);
				diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				getStatisticChartsUrl();
			}else {//当点亮时,执行灰
				if (s_year.size()>1) {
					yanse_diwu = 0;
					diwu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
					s_year.remove(diwunian);
					getStatisticChartsUrl();
				}else {
					ToastUtil.show(GongkuangActivity.this, getString(R.string.baoliuyinian));
				}
			}
		}
		/**年度*/
		if (v == niandu) {
			// xuanze is reset before the flag check, so this assignment also happens when niandu
			// is already lit and nothing else changes.
			xuanze = 0;
			// Year mode lights all five years; s_year is refilled from them by the request. It also
			// resets every other mode flag, so one mode is lit at a time.
			if (yanse_niandu == 0) {
				// Clicking a mode button that is already lit does nothing; a mode is left only by
				// lighting another one.
				yanse_niandu = 1;
				//不同界面控制
				yanse_quyu = 0;
				yanse_yuedu = 0;
				yanse_daili = 0;
				yanse_diyi = 1;
				yanse_dier = 1;
				yanse_disan = 1;
				yanse_disi = 1;
				yanse_diwu = 1;
				// Only the mode, the region and the years are reset. Month, condition and machine
				// choices and their labels are kept.
				s_angle = "1";//默认按年度
				s_region.clear();
				s_region.add("0");//默认全国
				yanse_xuanzegongkuang = 0;
				yanse_xuanzejixing = 0;
				s_year.clear();
				diyi.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				dier.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				disan.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				disi.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				niandu.setBackground(getResources().getDrawable(R.drawable.gongkuang_kai));
				niandu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				yuedu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				yuedu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				quyu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				quyu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				xuanzegongkuang.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzegongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				xuanzejixing.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzejixing.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				daili.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				daili.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				// All three picker labels are shown again, undoing what month, condition or
				// machine mode hid.
				yuefen.setVisibility(View.VISIBLE);//月度时隐藏月份显示
				gongkuang.setVisibility(View.VISIBLE);//选择机型时隐藏工况显示
				jihao.setVisibility(View.VISIBLE);//选择工况时隐藏机号显示
				// diqu comes back whenever sale_sum is non-zero, which also undoes agency mode
				// hiding it.
				if (sale_sum == 0) {
					diqu.setVisibility(View.GONE);//0级用户隐藏地区
				}else {
					diqu.setVisibility(View.VISIBLE);
				}
				ll_niandu.setVisibility(View.INVISIBLE);//年度时新增控件隐藏
				getStatisticChartsUrl();
			}
		}
		/**月度*/
		if (v == yuedu) {
			xuanze = 0;
			// Month mode lights only the current year button, which the request puts in s_year. The
			// month label is reset and hidden.
			if (yanse_yuedu == 0) {
				// Month mode drops the whole month choice: both the sent s_month and the picker
				// state riqilist and riqiming.
				yanse_yuedu = 1;
				//不同界面控制
				yanse_quyu = 0;
				yanse_niandu = 0;
				yanse_daili = 0;
				yanse_diyi = 0;
				yanse_dier = 0;
				yanse_disan = 0;
				yanse_disi = 0;
				yanse_diwu = 1;
				yanse_xuanzegongkuang = 0;
				yanse_xuanzejixing = 0;
				s_angle = "2";//默认按月度
				s_month.clear();//设置月份为空
				riqilist.clear();
				riqiming.clear();
				s_year.clear();//清空选中的年份
				yuedu.setBackground(getResources().getDrawable(R.drawable.gongkuang_kai));
				yuedu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				niandu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				niandu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				quyu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				quyu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				xuanzegongkuang.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzegongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				xuanzejixing.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzejixing.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				daili.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				daili.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				diyi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				dier.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disan.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				yuefen.setVisibility(View.GONE);//月度时隐藏月份显示
				yuefen.setText(getString(R.string.yuefenq));
				gongkuang.setVisibility(View.VISIBLE);//选择机型时隐藏工况显示
				jihao.setVisibility(View.VISIBLE);//选择工况时隐藏机号显示
				if (sale_sum == 0) {
					diqu.setVisibility(View.GONE);//0级用户隐藏地区
				}else {
					diqu.setVisibility(View.VISIBLE);
				}
				ll_niandu.setVisibility(View.INVISIBLE);//年度时新增控件隐藏
				getStatisticChartsUrl();
			}
		}
		/**区域*/
		if (v == quyu) {
			// Region mode resets s_region to "0" and sets xuanze to 2, which the diqu click passes
			// to the region picker.
			if (yanse_quyu == 0) {
				yanse_quyu = 1;
				//不同界面控制
				yanse_yuedu = 0;
				yanse_niandu = 0;
				yanse_daili = 0;
				yanse_diyi = 0;
				yanse_dier = 0;
				yanse_disan = 0;
				yanse_disi = 0;
				yanse_diwu = 1;
				yanse_xuanzegongkuang = 0;
				yanse_xuanzejixing = 0;
				s_angle = "3";//默认按区域
				s_region.clear();
				s_region.add("0");//默认全国
				xuanze = 2;
				s_year.clear();//清空选中的年份
				quyu.setBackground(getResources().getDrawable(R.drawable.gongkuang_kai));
				quyu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				diyi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				dier.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disan.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				yuedu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				yuedu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				niandu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				niandu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				xuanzegongkuang.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzegongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				xuanzejixing.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzejixing.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				daili.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				daili.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				yuefen.setVisibility(View.VISIBLE);//月度时隐藏月份显示
				gongkuang.setVisibility(View.VISIBLE);//选择机型时隐藏工况显示
				jihao.setVisibility(View.VISIBLE);//选择工况时隐藏机号显示
				if (sale_sum == 0) {
					diqu.setVisibility(View.GONE);//0级用户隐藏地区
				}else {
					diqu.setVisibility(View.VISIBLE);
					// Only this mode resets the diqu label, so the label and the "0" code agree
					// here.
					diqu.setText(getString(R.string.quanguo));
				}
				ll_niandu.setVisibility(View.INVISIBLE);//年度时新增控件隐藏
				getStatisticChartsUrl();
			}
		}
		/**选择工况*/
		if (v == xuanzegongkuang) {
			// Condition mode clears gong_list, so work_type goes out empty, and hides and resets
			// the gongkuang label.
			xuanze = 0;
			if (yanse_xuanzegongkuang == 0) {
				yanse_xuanzegongkuang = 1;
				//不同界面控制
				yanse_quyu = 0;
				yanse_yuedu = 0;
				yanse_niandu = 0;
				yanse_daili = 0;
				yanse_diyi = 0;
				yanse_dier = 0;
				yanse_disan = 0;
				yanse_disi = 0;
				yanse_diwu = 1;
				yanse_xuanzejixing = 0;
				s_angle = "4";//按工况
				gong_list.clear();//清空选中工况
				s_year.clear();//清空选中的年份
				diyi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				dier.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disan.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				xuanzegongkuang.setBackground(getResources().getDrawable(R.drawable.gongkuang_kai));
				xuanzegongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				quyu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				quyu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				yuedu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				yuedu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				niandu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				niandu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				xuanzejixing.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzejixing.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				daili.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				daili.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				gongkuang.setVisibility(View.GONE);//选择机型时隐藏工况显示
				gongkuang.setText(getString(R.string.quanbugongkuang));
				yuefen.setVisibility(View.VISIBLE);//月度时隐藏月份显示
				jihao.setVisibility(View.VISIBLE);//选择工况时隐藏机号显示
				gongkuang.setVisibility(View.GONE);//选择机型时隐藏工况显示
				if (sale_sum == 0) {
					diqu.setVisibility(View.GONE);//0级用户隐藏地区
				}else {
					diqu.setVisibility(View.VISIBLE);
				}
				ll_niandu.setVisibility(View.INVISIBLE);//年度时新增控件隐藏
				getStatisticChartsUrl();
			}
		}
		/**选择机型*/
		if (v == xuanzejixing) {
			xuanze = 0;
			// Machine mode clears s_vcl_type and hides and resets the jihao label. s_angle is set
			// at the end of the block but still before the request.
			if (yanse_xuanzejixing == 0) {
				yanse_xuanzejixing = 1;
				//不同界面控制
				yanse_xuanzegongkuang = 0;
				yanse_quyu = 0;
				yanse_yuedu = 0;
				yanse_niandu = 0;
				yanse_daili = 0;
				yanse_diyi = 0;
				yanse_dier = 0;
				yanse_disan = 0;
				yanse_disi = 0;
				yanse_diwu = 1;
				s_vcl_type.clear();//清空选中的机型
				s_year.clear();//清空选中的年份
				diyi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				dier.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disan.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				xuanzejixing.setBackground(getResources().getDrawable(R.drawable.gongkuang_kai));
				xuanzejixing.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				xuanzegongkuang.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzegongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				quyu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				quyu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				yuedu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				yuedu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				niandu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				niandu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				daili.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				daili.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				jihao.setVisibility(View.GONE);//选择机型时隐藏机号显示
				jihao.setText(getString(R.string.quanbujixing));
				yuefen.setVisibility(View.VISIBLE);//月度时隐藏月份显示
				gongkuang.setVisibility(View.VISIBLE);//选择工况时隐藏工况显示
				ll_niandu.setVisibility(View.INVISIBLE);//年度时新增控件隐藏
				if (sale_sum == 0) {
					diqu.setVisibility(View.GONE);//0级用户隐藏地区
				}else {
					diqu.setVisibility(View.VISIBLE);
				}
				s_angle = "5";
				getStatisticChartsUrl();
			}
		}
		/**代理*/
		if (v == daili) {
			// Agency mode empties both s_region and saleid and hides diqu, so the request carries
			// no region codes and no agency ids. The region picker stays unreachable until a mode
			// that shows diqu is lit.
			if (yanse_daili == 0) {
				yanse_daili = 1;
				//不同界面控制
				yanse_xuanzejixing = 0;
				yanse_xuanzegongkuang = 0;
				yanse_quyu = 0;
				yanse_yuedu = 0;
				yanse_niandu = 0;
				yanse_diyi = 0;
				yanse_dier = 0;
				yanse_disan = 0;
				yanse_disi = 0;
				yanse_diwu = 1;
				xuanze = 0;
				s_region.clear();
				s_angle = "6";//默认几号
				s_year.clear();//清空选中的年份
				saleid.clear();//清空销商id
				daili.setBackground(getResources().getDrawable(R.drawable.gongkuang_kai));
				daili.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				diyi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				dier.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disan.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				disi.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
				xuanzejixing.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzejixing.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				xuanzegongkuang.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				xuanzegongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				quyu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				quyu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				yuedu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				yuedu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				niandu.setBackground(getResources().getDrawable(R.drawable.gongkuang_guan));
				niandu.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				yuefen.setVisibility(View.VISIBLE);//月度时隐藏月份显示
				gongkuang.setVisibility(View.VISIBLE);//选择机型时隐藏工况显示
				jihao.setVisibility(View.VISIBLE);//选择工况时隐藏机号显示
				ll_niandu.setVisibility(View.INVISIBLE);//年度时新增控件隐藏
				diqu.setVisibility(View.GONE);
				diqu.setText(getString(R.string.quanguo));
				getStatisticChartsUrl();
			}
		}
	}
	/**
	 * Each picker answers with a result code equal to its request code. Any other pair, such as a
	 * cancelled picker, changes nothing. Every accepted result updates a label, draws it lit and
	 * sends a new chart request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The label shows the "all conditions" text when duibi_str equals the quanbu string.
		// Otherwise it shows the count followed by zhonggongkuang; for example, 3 picked
		// conditions give "3" plus that text. gong_list is sent as work_type in both cases.
		if (requestCode == 1 && resultCode == 1) {// 工况
			String duibi_str = data.getStringExtra("duibi_str");
			gong_list = data.getStringArrayListExtra("list");
			gong_keylist = data.getStringArrayListExtra("keylist");
			if (duibi_str.equals(getString(R.string.quanbu))) {//全部
				gongkuang.setText(getString(R.string.quanbugongkuang));
			}else {
				gongkuang.setText(gong_list.size()+getString(R.string.zhonggongkuang));
			}
			yanse_gongkuang = 1;
			gongkuang.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
			gongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_white));
			getStatisticChartsUrl();
		}
		if (requestCode == 2 && resultCode == 2) {// 机号
			String duibi_str = data.getStringExtra("duibi_str");
			// s_vcl_type is cleared first so an "all" pick sends an empty list. Otherwise
			// s_vcl_type becomes the returned list itself, not a copy.
			s_vcl_type.clear();
			list = data.getStringArrayListExtra("list");
			keylist = data.getStringArrayListExtra("keylist");
			postionlist = data.getIntegerArrayListExtra("postionlist");
			if (duibi_str.equals(getString(R.string.quanbu))) {//全部
				jihao.setText(getString(R.string.quanbujixing));
			}else {
				s_vcl_type = list;
				jihao.setText(list.size()+getString(R.string.zhongjixing));
			}
			yanse_jihao = 1;
			jihao.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
			jihao.setTextColor(ContextCompat.getColor(this, R.color.as_white));
			getStatisticChartsUrl();
		}
		if (requestCode == 3 && resultCode == 3) {// 月份
			// The label shows the picker's duibi_str directly; there is no separate "all" case
			// here.
			s_month.clear();
			String duibi_str = data.getStringExtra("duibi_str");
			riqilist = data.getStringArrayListExtra("bianhaolist");
			riqiming = data.getStringArrayListExtra("list");
			// s_month holds its own copy of the month codes. Each reset of the month label clears
			// s_month, riqilist and riqiming together.
			s_month = new ArrayList<String>(riqilist);
			yuefen.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
			yuefen.setTextColor(ContextCompat.getColor(this, R.color.as_white));
			yuefen.setText(duibi_str);
			getStatisticChartsUrl();
		}
		if (requestCode == 4 && resultCode ==4) {//地区
			// A missing "key" reads as 0, which matches no branch. Each branch first clears all
			// six region and agency lists, so only one kind of selection is ever sent.
			int key = data.getIntExtra("key", 0);
			if (key == 1) {//代理
				saleid.clear();
				s_region.clear();
				dai_position.clear();
				dailist.clear();
				sheng_position.clear();
				Shengkeylist.clear();
				// An "all" pick leaves both saleid and s_region empty. Otherwise saleid becomes
				// the returned codes, and the label shows the count plus "个代理店" when more than one
				// id came back, or the single name otherwise.
				String duibi_str = data.getStringExtra("daili");
				ArrayList<String> bianhao_dai = data.getStringArrayListExtra("bianhaolist");
				dai_position = data.getStringArrayListExtra("dai_position");
				dailist = data.getStringArrayListExtra("list");
				if(duibi_str.equals(getString(R.string.quanbu))){
					diqu.setText(getString(R.string.quanbudaili));
				}else {
					saleid = bianhao_dai;
					if(bianhao_dai.size() > 1){
						diqu.setText(bianhao_dai.size()+"个代理店");
					}else {
						diqu.setText(duibi_str);
					}
				}
				diqu.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
				diqu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				getStatisticChartsUrl();
			}
			if (key == 2) {//几号
				// The "data" extra is parsed as JSON and only the first entry of its "list" is
				// read. Its "diqu" value becomes the label and its "type" value becomes the one
				// region code.
				Map<String, Object> allmap = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("data"));
				@SuppressWarnings("unchecked")
				List<Map<?, ?>> sale_list = (List<Map<?, ?>>)MapUtils.getObject(allmap, "list");
				Map<?, ?> map = sale_list.get(0);
				String duibi_str = MapUtils.getString(map, "diqu");
				String bianhao = MapUtils.getString(map, "type");
				saleid.clear();
				s_region.clear();
				dai_position.clear();
				dailist.clear();
				sheng_position.clear();
				Shengkeylist.clear();
				s_region.add(bianhao);
				diqu.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
				diqu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				diqu.setText(duibi_str);
				getStatisticChartsUrl();
			}
			if (key == 3) {
				saleid.clear();
				s_region.clear();
				dai_position.clear();
				dailist.clear();
				sheng_position.clear();
				Shengkeylist.clear();
				String duibi_str = data.getStringExtra("duibi_str");
				// s_region is replaced by the returned "list" extra, so the codes sent are exactly
				// the picker's list.
				s_region = data.getStringArrayListExtra("list");
				Shengkeylist = data.getStringArrayListExtra("keylist");
				sheng_position = data.getStringArrayListExtra("sheng_position");
				diqu.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
				diqu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
				diqu.setText(duibi_str);
				getStatisticChartsUrl();
			}
		}
	}
	/**
	 * Shows ProgressUtil's indicator with this activity as context; closeWaiting hides it.
	 */
	public void showWaiting() {
		 ProgressUtil.show(GongkuangActivity.this);
	}

	public void closeWaiting() {
		 ProgressUtil.hide();
	}

	/**
	 * Dialog button clicks are ignored on this screen.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	/**
	 * 请求销售店列表
	 * */
	public void getAgencyList(){
		// The inner data map is serialized to JSON and nested as a string inside param, which is
		// serialized again. The first argument matches the name of the handler getAgencyListAction
		// below.
		Map<String,Object> data = new HashMap<String,Object>();
		data.put("userid", userid);
		data.put("query_type", "1");
		
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("fun", "getAgencyList");
		param.put("vst", "3");
		param.put("ver", getString(R.string.banbenhao));
		param.put("token", token);
		param.put("data", JsonUtils.toJson(data));
		GongkuangControlFactory.getControl().ActivitygetAgencyList("getAgencyListAction",
				GongkuangActivity.this, JsonUtils.toJson(param));
	}
	/**
	 * 获取销售店
	 * */
	public void getAgencyListAction(String result){
		// A blank result is ignored. A missing resultCode reads as 0 and takes the success path.
		if(StringUtils.isNotBlank(result)){
			Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			int resultCode = MapUtils.getIntValue(map, "resultCode", 0);
			switch (resultCode) {
			case 0: // 成功
				// 解析返回的结果
				String resultContent = MapUtils.getString(map, "resultContent", "");
				if(StringUtils.isNotBlank(resultContent)){
					Map<?, ?> contentmap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					Map<?, ?> status = MapUtils.getMap(contentmap, "status", new HashMap<Object, Object>());
					// resultContent is itself a JSON string and is parsed a second time. A missing
					// status code reads as 200.
					int code = MapUtils.getIntValue(status, "code", 200);
					switch (code) {
					case 200:
						Map<?,?> data = MapUtils.getMap(contentmap, "data", new HashMap<Object, Object>());
						@SuppressWarnings("unchecked")
						List<Map<?,?>> list = (List<Map<?, ?>>) MapUtils.getObject(data, "sale_list");
						// Each saleid is appended without clearing, so saleid grows with every
						// successful reply.
						for (int i = 0; i < list.size(); i++) {
							Map<?,?> listmap = list.get(i);
							String bianhao = MapUtils.getString(listmap, "saleid");
							saleid.add(bianhao);
						}
						break;
					case 400:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						// Unknown status codes show the same message as 902.
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
				break;
			// Outer codes -1, 3 and 4 show a toast; any other non-zero outer code is ignored
			// silently.
			case -1: // 本地异常
				ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_SYS_902));
				break;
			case 3: // 服务器端网络异常
				ToastUtil.show(GongkuangActivity.this, getString(R.string.ERROR_NETWORK));
				break;
			case 4: // 内部异常
				ToastUtil.show(GongkuangActivity.this, getString(R.string.ERROR_PARAM));
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 获取统计图表地址
	 * */
	public void getStatisticChartsUrl(){
		// Years leave as integers in list_s_year, while s_year keeps the string labels.
		List<Integer> list_s_year = new ArrayList<Integer>();
		Map<String,Object> data = new HashMap<String,Object>();
		// s_year follows the lit year buttons, so the years shown lit are the years sent.
		s_year.clear();
		if (yanse_diyi == 1) { s_year.add(diyinian); }
		if (yanse_dier == 1) { s_year.add(diernian); }
		if (yanse_disan == 1) { s_year.add(disannian); }
		if (yanse_disi == 1) { s_year.add(disinian); }
		if (yanse_diwu == 1) { s_year.add(diwunian); }
		if (s_year.size() >0) {
			for (int j = 0; j < s_year.size(); j++) {
				// The strings come from mYear arithmetic, so they always parse as integers.
				list_s_year.add(Integer.valueOf(Integer.valueOf(s_year.get(j))));
			}
			
			// 年份升序排列
			int temp1 = 0;
			int temp2 = 0;
			// An exchange sort into ascending order. Example: [4,2,3] swaps to [2,4,3] at i=0,
			// then to [2,3,4] at i=1. Years are added oldest first, so the swap branch changes
			// nothing for the lists built above.
			for (int i = 0; i < list_s_year.size(); i++) {
				temp1 = list_s_year.get(i);
				for (int j = i + 1; j < list_s_year.size(); j++) {
					temp2 = list_s_year.get(j);
					if (temp1 > temp2) {
						list_s_year.set(i, temp2);
						list_s_year.set(j, temp1);
						temp1 = list_s_year.get(i);
					}
				}
			}
		}
			// Every list goes out as it stands, so an empty list is sent as an empty JSON array.
			// work_type carries gong_list, the condition labels, not gong_keylist.
			data.put("userid", userid);
			data.put("sale_sum", sale_sum);
			data.put("my_saleid", my_saleid);
			data.put("s_type", s_type);
			data.put("s_year", list_s_year);
			data.put("s_angle", s_angle);
			data.put("s_region", s_region);
			data.put("s_month", s_month);
			data.put("s_vcl_type", s_vcl_type);
			data.put("work_type", gong_list);
			data.put("saleid", saleid);
			data.put("is_work", is_work);
			
			Map<String,Object> param = new HashMap<String,Object>();
			param.put("fun", "getStatisticChartsUrl");
			param.put("vst", "3");
			param.put("ver", getString(R.string.banbenhao));
			param.put("token", token);
			// As in getAgencyList, data is nested as a JSON string inside param, which is
			// serialized again.
			param.put("data", JsonUtils.toJson(data));
			Log.d("data", JsonUtils.toJson(data));
			// The first argument matches the name of the handler getStatisticChartsUrlAction
			// below.
			GongkuangControlFactory.getControl().getStatisticChartsUrl("getStatisticChartsUrlAction",
					GongkuangActivity.this, JsonUtils.toJson(param));
	}
	/**
	 * 返回值
	 * */
	public void getStatisticChartsUrlAction(String result){
		// The reply envelope is read the same way as in getAgencyListAction: blank is ignored, a
		// missing resultCode means success, and a missing status code means 200.
		if(StringUtils.isNotBlank(result)){
			Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			int resultCode = MapUtils.getIntValue(map, "resultCode", 0);
			switch (resultCode) {
			case 0: // 成功
				// 解析返回的结果
				String resultContent = MapUtils.getString(map, "resultContent", "");
				if(StringUtils.isNotBlank(resultContent)){
					Map<?, ?> contentmap = JsonUtils.fromJsonToCaseInsensitiveMap(resultContent);
					Map<?, ?> status = MapUtils.getMap(contentmap, "status", new HashMap<Object, Object>());
					int code = MapUtils.getIntValue(status, "code", 200);
					switch (code) {
					case 200:
						Map<?,?> data = MapUtils.getMap(contentmap, "data", new HashMap<Object, Object>());
						
						webview.getHeight();
						webview.getWidth();
						
						// A new StatisticsWebView builds the view for each reply. The container is
						// emptied first, so the previous chart is replaced, not stacked.
						StatisticsWebView view = new StatisticsWebView();
						String url = MapUtils.getString(data, "charts_url");
						// "&H=100%" is appended to both the chart link and the help link before
						// use.
						String webUrl = url+"&H=100%";
						String url_help = MapUtils.getString(data,"help_url");
						help_url = url_help+"&H=100%";
						Log.d("url", webUrl);
						View addView = view.addView(GongkuangActivity.this, webUrl);
						webview.removeAllViews();
						webview.addView(addView);
						
						break;
					case 400:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						// Unknown status codes share the 902 message, as in the agency handler.
						ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
				break;
			case -1: // 本地异常
				ToastUtil.show(GongkuangActivity.this, getString(R.string.NET_FAIL_SYS_902));
				break;
			case 3: // 服务器端网络异常
				ToastUtil.show(GongkuangActivity.this, getString(R.string.ERROR_NETWORK));
				break;
			case 4: // 内部异常
				ToastUtil.show(GongkuangActivity.this, getString(R.string.ERROR_PARAM));
				break;
			// Outer codes other than 0, -1, 3 and 4 are ignored silently.
			default:
				break;
			}
		}
	}
	public static int px2dip(Context context, float pxValue) {
		// Divides pixels by the screen density, then adds 0.5 before the int cast, which rounds
		// non-negative results to the nearest whole number. Example: at density 2.0, 300 px gives
		// 150.5 and becomes 150, while 301 px gives 151.0 and becomes 151.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * 日均销售  日均工时
	 * */
	public void RijunXiaoshi(){
		// Default filters for s_type 2 and 3. They match ZongXiaoshi, except that only the
		// current-year button diwu is lit.
		yuefen.setText(getString(R.string.yuefenq));
		diqu.setText(getString(R.string.quanguo));
		gongkuang.setText(getString(R.string.quanbugongkuang));
		jihao.setText(getString(R.string.quanbujixing));
		s_angle = "1";//默认按年度
		s_region.clear();
		s_region.add("0");//默认全国
		s_month.clear();//设置月份为空
		riqilist.clear();
		riqiming.clear();
		// Only the diwu flag is set, so the first request sends a single year, mYear.
		yanse_diwu = 1;
		s_year.clear();
		diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		diqu.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		diqu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		yuefen.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		yuefen.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		gongkuang.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		gongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		jihao.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		jihao.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		yanse_niandu = 1;
		niandu.setBackground(getResources().getDrawable(R.drawable.gongkuang_kai));
		niandu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		// This repeats the afterViews rule for sale_sum 0 and leaves visibility unchanged
		// otherwise.
		if (sale_sum == 0) {
			daili.setVisibility(View.GONE);
			diqu.setVisibility(View.GONE);
		}
	}
	/**
	 * 开工率
	 * */
	public void KaigongLv(){
		// Default filters for s_type 4. Year mode starts with all five years lit and the
		// start-state row shown with started lit.
		ll_kaisgong.setVisibility(View.VISIBLE);//选择开工隐藏
		yuefen.setText(getString(R.string.yuefenq));
		// The diqu label starts with the quanbu text here, while the other setups use quanguo. The
		// region code is still "0".
		diqu.setText(getString(R.string.quanbu));
		gongkuang.setText(getString(R.string.quanbugongkuang));
		jihao.setText(getString(R.string.quanbujixing));
		s_angle = "1";//默认按年度
		s_region.clear();
		s_region.add("0");//默认全国
		s_month.clear();//设置月份为空
		riqilist.clear();
		riqiming.clear();
		s_kaigong = "1";
		// work and is_work start as ["1"], so unlighting kaisgong is refused until meikaisgong is
		// lit.
		yanse_kaigong = 1;
		yanse_diyi = 1;
		yanse_dier = 1;
		yanse_disan = 1;
		yanse_disi = 1;
		yanse_diwu = 1;
		is_work.add(s_kaigong);
		work.add(s_kaigong);
		s_year.clear();
		diyi.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		dier.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		disan.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		disi.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		diwu.setTextColor(ContextCompat.getColor(this, R.color.as_buttonbg));
		kaisgong.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		kaisgong.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		diqu.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		diqu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		yuefen.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		yuefen.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		gongkuang.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		gongkuang.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		jihao.setBackground(getResources().getDrawable(R.drawable.huxing_gongkuangblue));
		jihao.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		yanse_niandu = 1;
		niandu.setBackground(getResources().getDrawable(R.drawable.gongkuang_kai));
		niandu.setTextColor(ContextCompat.getColor(this, R.color.as_white));
		if (sale_sum == 0) {
			daili.setVisibility(View.GONE);
			diqu.setVisibility(View.GONE);
		}
	}
	
	
}
