/*
 * Shows a paged, pull-to-refresh list of customer repair orders and lets the user sort it, filter
 * it through a search dialog, open an order's detail screen, and reject or delete an order from a
 * swipe menu. Sort flags and search filters live in fields that map() copies into the shared
 * search and sort maps just before getCustomService sends a request. Each request method passes
 * the name of a matching *Action method together with this fragment, and those Action methods take
 * the JSON reply. They then update dataArray, which is the list the adapter was built on, and
 * notify the adapter. Item clicks are switched off while a page is loading and switched back on
 * when the reply arrives.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lee.pullrefresh.swipemenulistview.SwipeMenu;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuCreator;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuItem;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.paigong.ExPullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.utils.CommonUtils;
import net.zalnemex.bulb.bases.util.DateStringUtils;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CustomServiceItem;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CustomServiceItem.Date.ServiceItem;
import net.zalnemex.zhinengwei.gongkuang.control.GongkuangControlFactory;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.AgencyModel;
import net.zalnemex.zhinengwei.kehubaoxiu.control.KehubaoxiuControlFactory;
import net.zalnemex.zhinengwei.kehubaoxiu.module.KehubaoxiuAdapter;
import net.zalnemex.zhinengwei.kehubaoxiu.module.KehudailiAdapter;
import net.zalnemex.zhinengwei.utils.ParseJosnUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/** 客户报修页面 */
@SuppressLint("NewApi") @EFragment(R.layout.fragment_kehubaoxiu)
public class KehubaoxiuFragment extends Fragment implements OnClickListener, OnRefreshListener, OnItemClickListener, OnMenuItemClickListener {
	/**
	 * Sort flags for date, type and status: each holds "0", "1" or "" for unused, and at most one
	 * is non-empty after any header tap. Date starts as "1", so the first request sorts by date.
	 */
	private String count_yuyueriqi = "1";
	private String count_leixing = "";
	private String count_zhuangtai = "";
	private EditText yonghu;
	private String uname = "";
	private EditText jihao;
	private String vcl_no = "";
	private EditText shoujihao;
	private EditText MTTR1;
	private EditText MTTR2;
	private Dialog dialog1;
	/**
	 * One-based page number sent with each list request; pull-down resets it to 1 and pull-up
	 * increments it.
	 */
	private int page = 1;
	int page_size = 20;
	@ViewById(R.id.sousuokuang) TextView mSouSuo;
	@ViewById(R.id.title_layout_left) RelativeLayout title_layout_left;
	@ViewById(R.id.title_topbar) TextView title_topbar;
	@ViewById(R.id.title_tv_menu) TextView title_tv_menu;
	KehubaoxiuAdapter adapter;
	KehudailiAdapter kehudailiadapter;
	/**
	 * Backs the agency spinner; getAgencyListAction refills it with a placeholder entry first and
	 * the agencies after it.
	 */
	List<AgencyModel.DataBean.SaleListBean> AgencyList = new ArrayList<AgencyModel.DataBean.SaleListBean>();
	@ViewById ExPullToRefreshListView kehubaoxiu_listview;// 报修列表
	/** 判断有没有加载更多 */
	private int hasjiazai = 0;
	@ViewById(R.id.kehubaoxiu_rl_sousuo) RelativeLayout sousuo; // 搜索框
	@ViewById(R.id.kehubaoxiu_rl_sousuose) RelativeLayout sousuose; // 搜索完成的筛选条件
	@ViewById(R.id.linearll) LinearLayout linearll; // 精确搜索
	@ViewById(R.id.kehubaoxiu_relative_baoxiuriqi) RelativeLayout baoxiuriqi; // 按报修按预约日期排序
	@ViewById(R.id.kehubaoxiu_relative_leixing) RelativeLayout leixing; // 按报修按类型排序
	@ViewById(R.id.kehubaoxiu_relative_zhuangtai) RelativeLayout zhuangtai; // 按报修状态排序
	@ViewById(R.id.kehubaoxiu_iv_baoxiuriqi) ImageView kehubaoxiu_iv_baoxiuriqi;// 按报修按预约日期排序箭头
	@ViewById(R.id.kehubaoxiu_iv_leixing) ImageView kehubaoxiu_iv_leixing;// 按报修类型排序箭头
	@ViewById(R.id.kehubaoxiu_iv_zhuangtai) ImageView kehubaoxiu_iv_zhuangtai;// 按报修状态排序箭头
	private TextView tv_begin;// 起始时间
	private TextView tv_end;// 截止时间
	private Spinner sp_leixing;// 类型
	private Spinner sp_yonghu;// 代理选择
	private Spinner sp_zhuangtai;// 状态
	private String userid = "";
	private String service_id = "";
	private String token = "";
	/**
	 * These two maps are reused by every request; map() overwrites each key in place, so they
	 * always carry the latest filter and sort values.
	 */
	private Map<String, Object> search = new HashMap<String, Object>();
	private Map<String, Object> sort = new HashMap<String, Object>();
	private String service_type = "";// 不限 空值
	private String service_status = "";// 不限 空值
	/**
	 * Shared with the adapter from its construction, so clearing or removing items here changes
	 * what the list shows once the adapter is notified.
	 */
	private List<ServiceItem> dataArray = new ArrayList<ServiceItem>();
	private Dialog removeDialog;// 创建弹出窗口
	private SwipeMenuItem item1;
	/**
	 * Index into dataArray of the row whose swipe menu was opened; the remove and delete callbacks
	 * use it to drop that row.
	 */
	private int selectposition;// 选择的第几个
	private EditText edit_yuanyin;
	private String saleid = "";
	private String saletree = "";
	/**
	 * Needed by the OnClickListener interface but empty; header and search-bar clicks are routed
	 * through the annotated Click method instead.
	 */
	@Override
	public void onClick(View v) {}

	@AfterViews
	public void AfterViews() {
		initSetData();
	}

	/** 初始化数据 */
	private void initSetData() {
		title_tv_menu.setText(getString(R.string.fanhui));
		title_topbar.setText(getString(R.string.kehubaoxiu));
		// 获取我的设备VCL_NO
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A device number passed in under "wodeshebei" becomes the initial vcl_no filter, so
			// the first load is already narrowed to that device.
			vcl_no = bundle.getString("wodeshebei", "");
		}
		userid = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserId();
		token = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getToken();
		// sale_sum replaces the field's initial value of 3 and later decides whether the search
		// dialog offers a user text field (0) or an agency spinner (1).
		sale_sum = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().sale_sum();
		kehubaoxiu_listview.setPullLoadEnabled(true);
		kehubaoxiu_listview.setOnRefreshListener(this);
		kehubaoxiu_listview.setOnItemClickListener(this);
		kehubaoxiu_listview.setOnMenuItemClickListener(this);
		// Every row gets a single red swipe item, 80dp wide and labelled with the reject string;
		// because it is the only item, onMenuItemClick receives it as index 0.
		kehubaoxiu_listview.setMenuCreator(new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				createMenu1(menu);
			}

			private void createMenu1(SwipeMenu menu) {
				Log.d("sunlei", "createMenu1");
				item1 = new SwipeMenuItem(getActivity());
				item1.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(),R.color.as_red)));
				item1.setWidth(CommonUtils.dp2px(getActivity(), 80));
				item1.setTitle(getActivity().getResources().getString(R.string.jujue));
				item1.setTitleSize(20);
				item1.setTitleColor(ContextCompat.getColor(getActivity(),android.R.color.white));
				menu.addMenuItem(item1);
			}
		});
		// The adapter is handed the fragment and dataArray itself, which is why later code updates
		// the list by changing dataArray.
		adapter = new KehubaoxiuAdapter(this, dataArray);
		kehubaoxiu_listview.setAdapter(adapter);
		// Starts the first load through the refresh listener registered above, and also shows the
		// refresh indicator.
		kehubaoxiu_listview.doPullRefreshing(true, 500);
	}

	/** 筛选条件 */
	public void map() {
		/** 排序 */
		sort.put("s_date", count_yuyueriqi);
		sort.put("s_type", count_leixing);
		sort.put("s_status", count_zhuangtai);
		/** 搜索条件 */
		search.put("vcl_no", vcl_no);
		search.put("service_type", service_type);
		search.put("service_status", service_status);
		search.put("uname", uname);
		search.put("saleid", saleid);
		search.put("saletree", saletree);
		search.put("h_date_a", h_date_a);
		search.put("h_date_b", h_date_b);
	}

	/**
	 * One handler for the back button, the three sort headers and the search entry, told apart by
	 * comparing the clicked view with the injected fields.
	 */
	@Click({ R.id.title_layout_left, R.id.kehubaoxiu_relative_baoxiuriqi, R.id.kehubaoxiu_relative_leixing, R.id.kehubaoxiu_relative_zhuangtai, R.id.linearll, R.id.kehubaoxiu_rl_sousuo }) public void Click(View view) {
		// 返回
		if (view == title_layout_left) {
			KehubaoxiuFragment.this.getActivity().finish();
		}
		// 按预约日期排序
		if (view == baoxiuriqi) {
			// Tapping a header flips its own flag and blanks the other two. For example, with the
			// starting date value "1", a first tap sets it to "0", shows the down arrow and
			// reloads; a second tap sets "1" and the up arrow.
			if (count_yuyueriqi.equals("0")) {
				count_yuyueriqi = "1";
				count_leixing = "";
				count_zhuangtai = "";
				kehubaoxiu_iv_baoxiuriqi.setImageResource(R.drawable.jiantou_sheng);
				kehubaoxiu_listview.doPullRefreshing(true, 500);
			} else {
				count_yuyueriqi = "0";
				count_leixing = "";
				count_zhuangtai = "";
				kehubaoxiu_iv_baoxiuriqi.setImageResource(R.drawable.jiantou_jiang);
				kehubaoxiu_listview.doPullRefreshing(true, 500);
			}
		}
		// 按报修类型排序
		if (view == leixing) {
			// A type flag left blank by another header is not "0", so the first tap on this header
			// always starts at "0" (down arrow).
			if (count_leixing.equals("0")) {
				count_leixing = "1";
				count_yuyueriqi = "";
				count_zhuangtai = "";
				kehubaoxiu_iv_leixing.setImageResource(R.drawable.jiantou_sheng);
				kehubaoxiu_listview.doPullRefreshing(true, 500);
			} else {
				count_leixing = "0";
				count_yuyueriqi = "";
				count_zhuangtai = "";
				kehubaoxiu_iv_leixing.setImageResource(R.drawable.jiantou_jiang);
				kehubaoxiu_listview.doPullRefreshing(true, 500);
			}
		}

		// 按报修状态排序
		if (view == zhuangtai) {
			if (count_zhuangtai.equals("0")) {
				count_zhuangtai = "1";
				count_leixing = "";
				count_yuyueriqi = "";
				kehubaoxiu_iv_zhuangtai.setImageResource(R.drawable.jiantou_sheng);
				kehubaoxiu_listview.doPullRefreshing(true, 500);
			} else {
				count_zhuangtai = "0";
				count_leixing = "";
				count_yuyueriqi = "";
				kehubaoxiu_iv_zhuangtai.setImageResource(R.drawable.jiantou_jiang);
				kehubaoxiu_listview.doPullRefreshing(true, 500);
			}
		}
		// 精确搜索
		if (view == linearll) {
			showDaterDialog();
		}
	}

	/** 精确搜索 */
	private String h_date_a = "";
	private String h_date_b = "";
	private String reject_reason = "";

	/**
	 * Builds and shows the search dialog. Its confirm handler writes the filter fields, updates
	 * the summary text in mSouSuo and reloads the list from page 1.
	 */
	private void showDaterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sousuokuang_item, null);
		builder.setView(linearLayout);
		yonghu = (EditText) linearLayout.findViewById(R.id.sousuo_et_yonghu);
		shoujihao = (EditText) linearLayout.findViewById(R.id.sousuo_et_shouji);
		jihao = (EditText) linearLayout.findViewById(R.id.sousuo_kehu_et_jihao);
		MTTR1 = (EditText) linearLayout.findViewById(R.id.sousuo_edit_mttr_1);
		MTTR2 = (EditText) linearLayout.findViewById(R.id.sousuo_edit_mttr_2);
		RelativeLayout rl_shouji = (RelativeLayout) linearLayout.findViewById(R.id.shoujihao_rl);
		RelativeLayout kehu_rl_jihao = (RelativeLayout) linearLayout.findViewById(R.id.sousuo_kehu_jihao);
		RelativeLayout paigong_rl_jihao = (RelativeLayout) linearLayout.findViewById(R.id.sousuo_paigong_jihao);
		RelativeLayout mttr_rl = (RelativeLayout) linearLayout.findViewById(R.id.mttr_rl);
		final TextView tt_yonghu = (TextView) linearLayout.findViewById(R.id.text_yonghu);
		final TextView tt_yuyuejian = (TextView) linearLayout.findViewById(R.id.text_baoxiushijian);
		TextView tt_jihao = (TextView) linearLayout.findViewById(R.id.text_paigong);
		//绑定适配器
		sp_yonghu = (Spinner) linearLayout.findViewById(R.id.sousuo_sp_yonghu);
		// The spinner adapter is created before getAgencyList runs below, so getAgencyListAction
		// always has an adapter to notify.
		kehudailiadapter = new KehudailiAdapter(getActivity(), AgencyList);
		sp_yonghu.setAdapter(kehudailiadapter);
		tt_yuyuejian.setText(getString(R.string.riqi));
		tt_jihao.setText(getString(R.string.baoxiuzhuangtai));
		// The shared search layout is reused here with only the customer device-number row
		// visible; the phone, dispatch device-number and MTTR rows are hidden.
		kehu_rl_jihao.setVisibility(View.VISIBLE);
		paigong_rl_jihao.setVisibility(View.GONE);
		rl_shouji.setVisibility(View.GONE);
		mttr_rl.setVisibility(View.GONE);
		//根据代理商数目显示选项
		if (sale_sum == 0) {
			tt_yonghu.setText(getString(R.string.yonghu));
			sp_yonghu.setVisibility(View.GONE);
			yonghu.setVisibility(View.VISIBLE);
		}
		if (sale_sum == 1) {
			getAgencyList();
			tt_yonghu.setText(getString(R.string.dailidian));
			sp_yonghu.setVisibility(View.VISIBLE);
			yonghu.setVisibility(View.GONE);
		}
		/** 设置时间显示 */
		RelativeLayout dateLayout_shijian_begin = (RelativeLayout) linearLayout.findViewById(R.id.comparechange_search_rl_begin);// 开始时间
		RelativeLayout dateLayout_shijian_end = (RelativeLayout) linearLayout.findViewById(R.id.comparechange_search_rl_end);// 截止时间
		TextView tv_quxiao = (TextView) linearLayout.findViewById(R.id.sousuo_tv_quxiao);
		TextView tv_queding = (TextView) linearLayout.findViewById(R.id.sousuo_tv_sousuo);
		tv_begin = (TextView) linearLayout.findViewById(R.id.comparechange_search_tv_begin);
		tv_end = (TextView) linearLayout.findViewById(R.id.comparechange_search_tv_end);
		sp_leixing = (Spinner) linearLayout.findViewById(R.id.sousuo_sp_leixing);
		sp_zhuangtai = (Spinner) linearLayout.findViewById(R.id.sousuo_sp_zhuangtai);

		/** 代理选择触发 */
		sp_yonghu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is checked against the list because the spinner may report a
				// selection while AgencyList is being refilled by the asynchronous agency reply.
				if (position < AgencyList.size()) {
					// Position 0 is the placeholder entry, whose only set field is its name, so
					// choosing it sets saleid and saletree to whatever that bare bean returns.
					saleid = AgencyList.get(position).getSaleid();
					saletree = AgencyList.get(position).getSaletree();
					String salename = AgencyList.get(position).getSalename();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// dialog1 is kept so the confirm and cancel handlers can dismiss this dialog.
		dialog1 = builder.show();
		/** 开始时间 */
		dateLayout_shijian_begin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();// 获取当前年，月，日
				c.add(Calendar.DATE, 0);
				DatePickerDialog dialog = new DatePickerDialog(getActivity(),// 上下文
						new DatePickerDialog.OnDateSetListener() {// 绑定监听器
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy.MM.dd");
								String days = sdfTime.format(new Date());
								// DatePicker months are zero-based, so one is added, and month and
								// day are zero-padded. For example, month index 2 and day 7 come
								// out as "03" and "07" in the year.MM.dd text.
								String date = String.format("%d.%02d.%02d", view.getYear(), view.getMonth() + 1, view.getDayOfMonth());
								tv_begin.setText(date);

							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dialog.show();// 创建日期对话框
			}
		});

		/** 结束时间 */
		dateLayout_shijian_end.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();// 获取当前年，月，日
				c.add(Calendar.DATE, 0);
				DatePickerDialog dialog = new DatePickerDialog(getActivity(),// 上下文
						new DatePickerDialog.OnDateSetListener() {// 绑定监听器
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy.MM.dd");
								String days = sdfTime.format(new Date());
								String date = String.format("%d.%02d.%02d", view.getYear(), view.getMonth() + 1, view.getDayOfMonth());
								tv_end.setText(date);
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dialog.show();// 创建日期对话框
			}
		});
		/** 搜索 */
		tv_queding.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				List<String> name = new ArrayList<String>();
				String beginTime = "";
				String endTime = "";
				// uname and vcl_no are taken from the text fields before the date check, so they
				// are updated even when an invalid range makes the handler return early.
				uname = yonghu.getText().toString();
				vcl_no = jihao.getText().toString();

				// A date range is applied only when both ends are filled; if either is empty, both
				// h_date_a and h_date_b are cleared.
				if (StringUtils.isNotBlank(tv_begin.getText().toString()) && StringUtils.isNotBlank(tv_end.getText().toString())) {
					beginTime = tv_begin.getText().toString();
					endTime = tv_end.getText().toString();
					if (StringUtils.isNotBlank(beginTime) && StringUtils.isNotBlank(endTime)) {
						// When the end date compares earlier than the begin date, a toast is shown
						// and the handler returns with the dialog still open and the list not
						// reloaded.
						if (DateStringUtils.DateCompare8(endTime, beginTime) < 0) {
							ToastUtil.show(getActivity(), getString(R.string.kaishibuxiaoyu));
							return;
						}
					}
					h_date_a = tv_begin.getText().toString();
					h_date_b = tv_end.getText().toString();
					sb.append(h_date_a);
					sb.append("-");
					sb.append(h_date_b);
				} else {
					h_date_a = "";
					h_date_b = "";
				}
				// Spinner labels are matched against string resources to get numeric codes: type 1
				// to 4 and status 1 to 9, with the "no limit" label giving "". A label that
				// matches no resource leaves the previous code in place.
				String leixing = (String) sp_leixing.getSelectedItem();
				String zhuangtai = (String) sp_zhuangtai.getSelectedItem();
				if (leixing.equals(getString(R.string.buxian)))
					service_type = "";
				if (leixing.equals(getString(R.string.dingqijianchaa)))
					service_type = "1";
				if (leixing.equals(getString(R.string.guzhangweiixu)))
					service_type = "2";
				if (leixing.equals(getString(R.string.wuchangxunhui)))
					service_type = "3";
				if (leixing.equals(getString(R.string.youchangweixiu)))
					service_type = "4";
				if (zhuangtai.equals(getString(R.string.buxian)))
					service_status = "";
				if (zhuangtai.equals(getString(R.string.daipaigong)))
					service_status = "1";
				if (zhuangtai.equals(getString(R.string.yipaigong)))
					service_status = "2";
				if (zhuangtai.equals(getString(R.string.daijiean)))
					service_status = "3";
				if (zhuangtai.equals(getString(R.string.daipingjia)))
					service_status = "4";
				if (zhuangtai.equals(getString(R.string.yiwancheng)))
					service_status = "5";
				if (zhuangtai.equals(getString(R.string.beijujue)))
					service_status = "6";
				if (zhuangtai.equals(getString(R.string.yichufa)))
					service_status = "7";
				if (zhuangtai.equals(getString(R.string.yidaoda)))
					service_status = "8";
				if (zhuangtai.equals(getString(R.string.yonghuquxiao)))
					service_status = "9";
				// Blanks the literal "no limit" text so it does not appear in the summary line
				// built below.
				if (leixing.equals("不限"))
					leixing = "";
				if (zhuangtai.equals("不限"))
					zhuangtai = "";
				if (sb.toString().equals("-"))
					sb.delete(0, sb.length());
				// Collects each non-blank criterion in order: user, device number, type label,
				// status label, date range.
				name.clear();
				if (StringUtils.isNotBlank(uname))
					name.add(uname);
				if (StringUtils.isNotBlank(vcl_no))
					name.add(vcl_no);
				if (StringUtils.isNotBlank(leixing))
					name.add(leixing);
				if (StringUtils.isNotBlank(zhuangtai))
					name.add(zhuangtai);
				if (StringUtils.isNotBlank(sb.toString()))
					name.add(sb.toString());
				// With no criteria the summary shows only the prefix. Otherwise each criterion is
				// followed by ";", so a user "abc" and a range X to Y give "搜索条件:abc;X-Y;".
				if (StringUtils.isBlank(uname) && StringUtils.isBlank(vcl_no) && StringUtils.isBlank(leixing) && StringUtils.isBlank(zhuangtai) && StringUtils.isBlank(beginTime) && StringUtils.isBlank(endTime))
					mSouSuo.setText("搜索条件:");
				else {
					sb.delete(0, sb.length());
					for (int i = 0; i < name.size(); i++) {
						sb.append(name.get(i) + ";");
					}
					mSouSuo.setText("搜索条件:" + sb.toString());
				}
				// The adapter is handed an empty list before the refresh so old results disappear
				// at once; the pull-down handler then clears dataArray and reloads page 1 with the
				// new filters.
				adapter.notifyDataSetChanged(new ArrayList<ServiceItem>(), false);
				kehubaoxiu_listview.doPullRefreshing(true, 500);
				dialog1.dismiss();
			}
		});

		/** 取消 */
		tv_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

	}

	/**
	 * Reloads whenever the fragment resumes, which includes coming back from the detail screen
	 * opened by onItemClick.
	 */
	@Override
	public void onResume() {
		super.onResume();
		kehubaoxiu_listview.doPullRefreshing(true, 500);
	}



	/**
	 * Status code of the row whose swipe menu was opened, parsed from the item; the dialog's
	 * button handlers read it to choose reject, remove or delete.
	 */
	private int s_status = 0;
	private int sale_sum = 3;
	private String removeOrigin = "";

	/** 删除订单接口 */
	public void removeService() {
		Map<String, Object> map = new HashMap<String, Object>();
		ServiceItem canclebaoxiu = dataArray.get(selectposition);
		// 拒绝或者用户取消
		int status = Integer.parseInt(canclebaoxiu.getS_status());
		int vcl_id = Integer.parseInt(canclebaoxiu.getService_id());
		String s_id = canclebaoxiu.getVcl_id();
		// 拒绝订单
		if (status == 1 || status == 6) {
			map.put("userid", userid);
			map.put("service_id", vcl_id);
			map.put("reject_reason", reject_reason);
			map.put("removeOrigin", 1);
			map.put("vcl_id", s_id);
		}
		// 用户取消的订单
		if (status == 9) {
			map.put("userid", userid);
			map.put("service_id", vcl_id);
			map.put("reject_reason", "");
			map.put("removeOrigin", 2);
			map.put("vcl_id", s_id);
		}

		// The inner map is serialised to a JSON string and stored under "data", so the request
		// body carries JSON nested as a string beside fun, vst, ver and token.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("fun", "removeService");
		paramsMap.put("vst", "3");
		paramsMap.put("ver", "1.2");
		paramsMap.put("token", token);
		paramsMap.put("data", JsonUtils.toJson(map));
		String jsonObjectJson = JsonUtils.toJson(paramsMap);
		KehubaoxiuControlFactory.getControl().removeService("removeServiceAction", this, JsonUtils.toJson(paramsMap));
	}

	@SuppressWarnings({ "deprecation" })
	public void removeServiceAction(String success) {
		if (StringUtils.isNotBlank(success)) {
			Map<String, Object> jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(success);
			int resultCode = MapUtils.getIntValue(jsonMap, "resultCode", 0);
			// Outer codes 1 and any value without a case do nothing; 3, 4 and -1 show error
			// toasts.
			switch (resultCode) {
			case 1:
				break;
			case 3:// 网络连接错误
				ToastUtil.show(getActivity(), getString(R.string.ERROR_NETWORK));
				break;
			case 4:// 请求参数不正确
				ToastUtil.show(getActivity(), getString(R.string.ERROR_PARAM));
				break;
			case 0:
				String resultContent = MapUtils.getString(jsonMap, "resultContent", "");
				if (StringUtils.isNotBlank(resultContent)) {
					String jsonString = resultContent;
					Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonString);
					Map<String, Object> statusMap = MapUtils.getMap(resultMap, "status", new HashMap<String, Object>());
					int code = MapUtils.getIntValue(statusMap, "code", 200);
					switch (code) {
					case 200:
						// Removes by selectposition, so the row index must still point at the same
						// item the menu was opened on.
						dataArray.remove(selectposition);
						adapter.notifyDataSetChanged(dataArray, false);
						break;
					case 400:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 403:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 401:
						ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_TOKEN_401));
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
			case -1:
				ToastUtil.show(getActivity(), getString(R.string.NET_FAIL_SYS_902));
				break;
			}
		}
	}

	/** 删除完工订单 */
	public void deleteSvcOrder() {
		Map<String, Object> map = new HashMap<String, Object>();
		ServiceItem canclebaoxiu = dataArray.get(selectposition);
		int service_id = Integer.parseInt(canclebaoxiu.getService_id());
		int vcl_id = Integer.parseInt(canclebaoxiu.getVcl_id());
		map.put("acntid", userid);
		map.put("type", "1");
		map.put("vcl_id", vcl_id);
		map.put("sid", service_id);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("fun", "deleteSvcOrder");
		paramsMap.put("vst", "3");
		paramsMap.put("ver", "1.2");
		paramsMap.put("token", token);
		paramsMap.put("data", JsonUtils.toJson(map));
		String jsonObjectJson = JsonUtils.toJson(paramsMap);
		KehubaoxiuControlFactory.getControl().deleteSvcOrder("deleteSvcOrderAction", this, JsonUtils.toJson(paramsMap));
	}

	/** 删除完工订单回调 */
	public void deleteSvcOrderAction(String json) {
		if (ParseJosnUtil.parseJson(json, getActivity())) {
			dataArray.remove(selectposition);
			adapter.notifyDataSetChanged(dataArray, false);
		}
	}

	/** 刷新 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Item clicks are disabled until getCustomServiceAction re-enables them, so a tap cannot
		// index into dataArray while it is being cleared and refilled.
		kehubaoxiu_listview.setOnItemClickListener(null);
		page = 1;
		// The list is cleared and the adapter notified before the request, so stale rows are not
		// shown while page 1 loads.
		dataArray.clear();
		adapter.notifyDataSetChanged();
		getCustomService();
	}

	/** 加載更多 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		kehubaoxiu_listview.setOnItemClickListener(null);
		// The page is advanced before the request; if the reply fails, getCustomServiceAction
		// steps it back.
		page++;
		getCustomService();
	}

	/** 条目 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item is passed to the detail activity as JSON under "customservice", with
		// request code 1.
		ServiceItem serviceItem = dataArray.get(position);
		Intent intent = new Intent(getActivity(), BaoxiuxiangqingActivity_.class);
		intent.putExtra("customservice", ParseJosnUtil.BeantoJson(serviceItem));
		startActivityForResult(intent, 1);
	}

	/** 客户报修请求 */
	public void getCustomService() {
		map();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);// 帐号ID
		map.put("service_id", service_id);
		map.put("search", search);
		map.put("sort", sort);
		map.put("page_size", page_size);
		map.put("page", page);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("fun", "getCustomService");
		paramsMap.put("vst", "3");
		paramsMap.put("ver", "1.2");
		paramsMap.put("token", token);
		paramsMap.put("data", JsonUtils.toJson(map));
		String jsonObjectJson = JsonUtils.toJson(paramsMap);
		KehubaoxiuControlFactory.getControl().getCustomService("getCustomServiceAction", this, JsonUtils.toJson(paramsMap));
	}

	/** 客户报修请求回调 */
	public void getCustomServiceAction(String json) {
		// Item clicks are re-enabled on every reply, successful or not, undoing the disabling done
		// by the refresh handlers.
		kehubaoxiu_listview.setOnItemClickListener(this);
		if (ParseJosnUtil.parseJson(json, getActivity())) {
			String jsonBoolgetResponse = ParseJosnUtil.getResponse(json);
			Gson gson = new Gson();
			CustomServiceItem customServiceItem = gson.fromJson(jsonBoolgetResponse, CustomServiceItem.class);
			List<ServiceItem> service_list = customServiceItem.getData().getService_list();
			// New rows are appended, so pull-up pages accumulate; hasjiazai keeps only this page's
			// count.
			dataArray.addAll(service_list);
			hasjiazai = service_list.size();
			adapter.notifyDataSetChanged(dataArray, false);
		} else if (page > 1) {
			page--;
		}
	}

	/** 获取代理商信息 */
	public void getAgencyList() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("query_type", "1");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("fun", "getAgencyList");
		paramsMap.put("vst", "3");
		paramsMap.put("ver", getString(R.string.banbenhao));
		paramsMap.put("token", token);
		paramsMap.put("data", JsonUtils.toJson(map));
		GongkuangControlFactory.getControl().getAgencyList("getAgencyListAction", this, JsonUtils.toJson(paramsMap));
	}

	/** 获取代理商回调方法 */
	public void getAgencyListAction(String json) {
		if (ParseJosnUtil.parseJson(json, getActivity())) {
			String jsonBoolgetResponse = ParseJosnUtil.getResponse(json);
			Gson gson = new Gson();
			AgencyModel agencyModel = gson.fromJson(jsonBoolgetResponse, AgencyModel.class);
			// The list is rebuilt from scratch each time, with the "no limit" placeholder first,
			// so spinner position 0 always means no agency filter.
			AgencyList.clear();
			AgencyModel.DataBean.SaleListBean buxian = new AgencyModel.DataBean.SaleListBean();
			buxian.setSalename("不限");
			AgencyList.add(buxian);
			if (agencyModel != null) {
				List<AgencyModel.DataBean.SaleListBean> sale_list = agencyModel.getData().getSale_list();
				AgencyList.addAll(sale_list);
			}
			kehudailiadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stays false in this class, so showWaiting shows a progress dialog only if something else
	 * sets it.
	 */
	private boolean isShowLoading = false;

	/** 显示等待提示框 */
	public void showWaiting() {
		if (isShowLoading) {
			ProgressUtil.show(getActivity(), getString(R.string.loading));
		}
	}

	/** 关闭等待提示框 */
	public void closeWaiting() {
		// Both refresh indicators are completed because either a pull-down or a pull-up may have
		// started the load.
		kehubaoxiu_listview.onPullDownRefreshComplete();
		kehubaoxiu_listview.onPullUpRefreshComplete();
		// Marks the end of the data when the last page came back short of page_size and the list
		// is not empty. For example, 7 rows with page_size 20 stop further pull-ups, while an
		// empty first page leaves load-more enabled.
		if (hasjiazai < page_size && dataArray.size() > 0) {
			kehubaoxiu_listview.setHasMoreData(false);
		}
		ProgressUtil.hide();
	}

	@Override
	public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:// 拒绝
			selectposition = position;
			ServiceItem serviceItem1 = dataArray.get(position);
			s_status = Integer.parseInt(serviceItem1.getS_status());
			LinearLayout linear = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.frament_jujue, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setView(linear);
			LinearLayout jujue_yuanyin = (LinearLayout) linear.findViewById(R.id.jujue_yuanyin);
			LinearLayout jujue_caozuo = (LinearLayout) linear.findViewById(R.id.jujue_caozuo);
			edit_yuanyin = (EditText) linear.findViewById(R.id.jujue_edit);
			TextView tv_quxiao = (TextView) linear.findViewById(R.id.jujue_tv_quxiao);
			TextView tv_shanchu = (TextView) linear.findViewById(R.id.jujue_tv_shanchu);
			TextView wenzi = (TextView) linear.findViewById(R.id.wenzi);
			// Statuses 4 and 5 are completed orders, so the dialog text changes to a delete
			// confirmation.
			if (s_status == 4 || s_status == 5) {
				wenzi.setText("确认删除");
			}
			removeDialog = builder.show();
			// 用户取消、待评价和已完成
			if (s_status == 9 || s_status == 4 || s_status == 5) {
				jujue_caozuo.setVisibility(View.VISIBLE);
				jujue_yuanyin.setVisibility(View.GONE);
			}
			/** 取消按钮 */
			tv_quxiao.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeDialog.dismiss();
				}
			});
			/** 删除按钮 */
			tv_shanchu.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					// 拒绝订单
					if (s_status == 1 || s_status == 6) {
						reject_reason = edit_yuanyin.getText().toString();
						if (StringUtils.isNotBlank(reject_reason)) {
							removeService();
						} else {
							ToastUtil.show(getActivity(), getString(R.string.jujueyuanyin));
						}
					} else if (s_status == 9) {// 删除用户已取消的订单
						removeService();
					} else if (s_status == 4 || s_status == 5) {// 删除完工
						deleteSvcOrder();
					}
					// The dialog closes after any press of this button, including the case where
					// the reason was missing and nothing was sent.
					removeDialog.dismiss();
				}
			});
			break;
		}
		return false;

	}
}
