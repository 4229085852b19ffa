/*
 * Shows a service statistics chart for a range of months inside a web view and lets the user
 * change the range, the agent filter, the service type filter and an is_3day switch. On start it
 * forces landscape and reads the user id, token, sale_sum and own sale id from the system config.
 * It then fills the two month fields with the month six months back and the current month, and
 * issues the first request. Every change made through the date pickers, the toggle button or the
 * two selection screens updates shared fields and calls initData again, which rebuilds the request
 * from those fields. The reply comes back in getMttrChartsUrlBack, which swaps the chart view in
 * the fuwutongji container.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.bases.util.DateUtil;
import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.ko.base.ProgressUtil;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.control.FuwuguanliControlFactory;
import net.zalnemex.zhinengwei.webView.StatisticsWebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 服务统计
 */
@EActivity(R.layout.activity_fuwutongji)
public class FuwutongjiActivity extends BaseActivity {

	@ViewById(R.id.title_layout_left)
	RelativeLayout title_layout_left;

	@ViewById(R.id.title_topbar)
	TextView title_topbar;

	@ViewById(R.id.title_tv_menu)
	TextView title_tv_menu;

	@ViewById
	LinearLayout fuwutongji;

	@ViewById
	Button fuwutongji_fuwuleixing;

	@ViewById
	Button fuwutongji_dailidian;

	@ViewById
	Button wancheng;

	// 开始时间
	@ViewById
	TextView dateBtn1;

	// 结束时间
	@ViewById
	TextView dateBtn2;
	// 时间控件
	CusDatePicDialog datedialog;

	// token
	String token;

	// userid
	String userid;

	// 当前月
	String times;

	// 当前年
	String years;

	// 当前日历
	private Calendar calendar;

	/**
	 * Either 0 or 1; flipped by the wancheng button and sent unchanged as the "is_3day" request
	 * value.
	 */
	int is_3day = 0;

	int date1 = 1;
	int date2 = 1;

	int postion = 0;

	/**
	 * 代理商个数
	 */
	private int sale_sum = 3;

	/**
	 * Agent ids sent as "saleid"; replaced by the "list" returned from TongjidldActivity, and when
	 * sale_sum is 0 it also gets the user's own sale id.
	 */
	List<String> list_id = new ArrayList<String>();

	/**
	 * Current selection handed to TongjidldActivity as "select" and replaced with the "select" it
	 * returns.
	 */
	List<String> select_list_id = new ArrayList<String>();

	/**
	 * Service type values collected from the TongjifuwuleixingActivity result; passed back to that
	 * screen as "select" and filtered into select_service_type by initData.
	 */
	List<String> service_type = new ArrayList<String>();
	/**
	 * 服务类型
	 */
	List<String> select_service_type = new ArrayList<String>();

	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	@AfterViews
	public void init() {
		// Landscape is forced before the views are filled; the chart view is built for this
		// orientation.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		inits();
	}

	private void inits() {

		title_tv_menu.setText(R.string.fanhui);
		title_topbar.setText(R.string.fwtj);
		userid = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getUserId();
		token = SystemConfigFactory.getInstance(this).getSystemConfig()
				.getToken();
		// A sale_sum of 0 hides the agent button, and initData then sends only the user's own sale
		// id.
		sale_sum = SystemConfigFactory.getInstance(this).getSystemConfig()
				.sale_sum();
		if (sale_sum == 0) {
			fuwutongji_dailidian.setVisibility(View.INVISIBLE);
		} else {
			fuwutongji_dailidian.setVisibility(View.VISIBLE);
		}
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so one is added; in March times becomes "3". years and
		// times are later used to reset a month field after a rejected pick.
		times = (calendar.get(Calendar.MONTH) + 1) + "";
		years = calendar.get(Calendar.YEAR) + "";

		dateBtn2.setText(getdatemonth2());
		dateBtn1.setText(getdatemonth());
		// First request, using the default six-month range set just above.
		initData();
	}

	/**
	 * Returns the month six months before today in "yyyy-M" form, with no zero padding; in March
	 * this gives month 9 of the previous year.
	 */
	public static String getdatemonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -6);
		String str = sdf.format(calendar.getTime());
		return str;
	}

	public static String getdatemonth2() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
		Calendar calendar = Calendar.getInstance();
		String str = sdf.format(calendar.getTime());
		return str;
	}

	@Click({ R.id.title_layout_left, R.id.fuwutongji_fuwuleixing,
			R.id.fuwutongji_dailidian, R.id.wancheng, R.id.dateBtn1,
			R.id.dateBtn2 })
	public void onclick(View arg0) {
		switch (arg0.getId()) {// 各种不同的button
		case R.id.dateBtn1:
			// Starts a fresh Calendar so the picker opens on today when the field text cannot be
			// read as a year-month.
			calendar = Calendar.getInstance();
			Date date3 = DateUtil.getnianyue(dateBtn1.getText().toString()
					.trim());
			if (date3 == null) {
				datedialog = new CusDatePicDialog(this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// prev keeps the old text so it can be restored if the new range
								// is too long.
								String prev = dateBtn1.getText().toString();
								dateBtn1.setText(year + "-" + (monthOfYear + 1));
								// The range check only runs when DateUtil.comparetimess accepts
								// the start and end texts; otherwise the field is reset to the
								// current month and no request is sent.
								if (DateUtil.comparetimess(dateBtn1.getText()
										.toString(), dateBtn2.getText()
										.toString())) {
									// "-00" turns "yyyy-M" into text that getMonthSpace can parse
									// with "yyyy-MM-dd". Day 00 rolls back to the previous month
									// on both dates, so the month difference is unchanged.
									String date1 = dateBtn1.getText()
											.toString() + "-00";
									String date2 = dateBtn2.getText()
											.toString() + "-00";

									// If parsing fails, monthInterval stays 0 and the pick is
									// accepted as under 12 months.
									int monthInterval = 0;
									try {
										monthInterval = getMonthSpace(date1,
												date2);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									if (monthInterval < 12) {
										dateBtn1.setText(year + "-"
												+ (monthOfYear + 1));
										initData();
									} else {
										Toast.makeText(
												FuwutongjiActivity.this,
												getString(R.string.shijianjiange),
												Toast.LENGTH_LONG).show();
										dateBtn1.setText(prev);
									}

								} else {
									dateBtn1.setText(years + "-" + times);
									Toast.makeText(
											FuwutongjiActivity.this,
											getString(R.string.shijianbunengxiaoyuyudangqianshijian),
											Toast.LENGTH_LONG).show();
								}
							}
						}, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				// Date.getYear counts from 1900 and getMonth is zero-based, which matches what
				// DatePickerDialog expects; the day is fixed at 5.
				int year = date3.getYear() + 1900;
				int month = date3.getMonth();
				datedialog = new CusDatePicDialog(this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								String prev = dateBtn1.getText().toString();
								dateBtn1.setText(year + "-" + (monthOfYear + 1));
								if (DateUtil.comparetimess(dateBtn1.getText()
										.toString(), dateBtn2.getText()
										.toString())) {
									String date1 = dateBtn1.getText()
											.toString() + "-00";
									String date2 = dateBtn2.getText()
											.toString() + "-00";
									int monthInterval = 0;
									try {
										monthInterval = getMonthSpace(date1,
												date2);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									if (monthInterval < 12) {
										dateBtn1.setText(year + "-"
												+ (monthOfYear + 1));
										initData();
									} else {
										Toast.makeText(
												FuwutongjiActivity.this,
												getString(R.string.shijianjiange),
												Toast.LENGTH_LONG).show();
										dateBtn1.setText(prev);
									}

								} else {
									dateBtn1.setText(years + "-" + times);
									Toast.makeText(
											FuwutongjiActivity.this,
											getString(R.string.shijianbunengxiaoyuyudangqianshijian),
											Toast.LENGTH_LONG).show();
								}
							}
						}, year, month, 5);
			}
			// The dialog is shown before the picker is looked up because its window content is
			// only built when it is shown.
			datedialog.show();
			datedialog.setTitle(getString(R.string.qingxuanzeriqi));

			// Hides the third child two levels inside the picker's own layout; this relies on the
			// platform picker's internal view nesting.
			DatePicker dp = findDatePicker((ViewGroup) datedialog.getWindow()
					.getDecorView());
			if (dp != null) {
				((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
						.getChildAt(2).setVisibility(View.GONE);
			}
			break;
		case R.id.dateBtn2:
			// Same flow as the start field, but it edits dateBtn2, restores dateBtn2 on rejection
			// and checks the same start/end pair.
			calendar = Calendar.getInstance();
			Date date4 = DateUtil.getnianyue(dateBtn2.getText().toString()
					.trim());
			if (date4 == null) {
				datedialog = new CusDatePicDialog(this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								String prev = dateBtn2.getText().toString();
								dateBtn2.setText(year + "-" + (monthOfYear + 1));
								if (DateUtil.comparetimess(dateBtn1.getText()
										.toString(), dateBtn2.getText()
										.toString())) {
									String date1 = dateBtn1.getText()
											.toString() + "-00";
									String date2 = dateBtn2.getText()
											.toString() + "-00";
									int monthInterval = 0;
									try {
										monthInterval = getMonthSpace(date1,
												date2);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									if (monthInterval < 12) {
										dateBtn2.setText(year + "-"
												+ (monthOfYear + 1));
										initData();
									} else {
										Toast.makeText(
												FuwutongjiActivity.this,
												getString(R.string.shijianjiange),
												Toast.LENGTH_LONG).show();
										dateBtn2.setText(prev);
									}
								} else {
									dateBtn2.setText(years + "-" + times);
									Toast.makeText(
											FuwutongjiActivity.this,
											getString(R.string.shijianbunengxiaoyuyudangqianshijian),
											Toast.LENGTH_LONG).show();
								}
							}
						}, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				int year = date4.getYear() + 1900;
				int month = date4.getMonth();
				datedialog = new CusDatePicDialog(this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								String prev = dateBtn2.getText().toString();
								dateBtn2.setText(year + "-" + (monthOfYear + 1));
								if (DateUtil.comparetimess(dateBtn1.getText()
										.toString(), dateBtn2.getText()
										.toString())) {
									String date1 = dateBtn1.getText()
											.toString() + "-00";
									String date2 = dateBtn2.getText()
											.toString() + "-00";
									int monthInterval = 0;
									try {
										monthInterval = getMonthSpace(date1,
												date2);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									if (monthInterval < 12) {
										dateBtn2.setText(year + "-"
												+ (monthOfYear + 1));
										initData();
									} else {
										Toast.makeText(
												FuwutongjiActivity.this,
												getString(R.string.shijianjiange),
												Toast.LENGTH_LONG).show();
										dateBtn2.setText(prev);
									}
								} else {
									dateBtn2.setText(years + "-" + times);
									Toast.makeText(
											FuwutongjiActivity.this,
											getString(R.string.shijianbunengxiaoyuyudangqianshijian),
											Toast.LENGTH_LONG).show();
								}
							}
						}, year, month, 5);
			}
			datedialog.show();
			datedialog.setTitle(getString(R.string.qingxuanzeriqi));

			DatePicker dp1 = findDatePicker((ViewGroup) datedialog.getWindow()
					.getDecorView());
			if (dp1 != null) {
				((ViewGroup) ((ViewGroup) dp1.getChildAt(0)).getChildAt(0))
						.getChildAt(2).setVisibility(View.GONE);
			}
			break;
		case R.id.title_layout_left:
			finish();
			break;
		case R.id.fuwutongji_fuwuleixing: {
			// The current service_type is sent as "select"; request code 1 is matched in
			// onActivityResult.
			Intent intent = new Intent(FuwutongjiActivity.this,
					TongjifuwuleixingActivity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("select", service_type);
			intent.putExtra("intentData", JsonUtils.toJson(map));
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.fuwutongji_dailidian: {
			// Request code 2 is matched in onActivityResult, which replaces list_id and
			// select_list_id.
			Intent intent = new Intent(FuwutongjiActivity.this,
					TongjidldActivity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("select", select_list_id);
			intent.putExtra("intentData", JsonUtils.toJson(map));
			startActivityForResult(intent, 2);
			break;
		}
		case R.id.wancheng:
			// 切换 is_3day 开关并刷新
			if (is_3day == 1) {
				is_3day = 0;
				wancheng.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_shapes_yuan));
				wancheng.setTextColor(Color.BLACK);
				initData();
			} else {
				is_3day = 1;
				wancheng.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_shape_yuan));
				wancheng.setTextColor(Color.WHITE);
				initData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the "data" map from the current field texts, is_3day, agent ids, service types and
	 * sale_sum. It wraps that map as a JSON string inside the outer params together with fun, vst,
	 * ver and token, then sends the whole thing through the fuwuguanli control.
	 */
	public void initData() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("userid", userid);
		m.put("date_a", dateBtn1.getText().toString().trim());
		m.put("date_b", dateBtn2.getText().toString().trim());
		if (is_3day == 1) {
			m.put("is_3day", 1);
		} else {
			m.put("is_3day", 0);
		}
		String mysaleid = SystemConfigFactory.getInstance(FuwutongjiActivity.this).getSystemConfig().getMysaleid();
		if (sale_sum == 0) {
			// The contains check stops the own sale id from being added again on each refresh.
			if (!list_id.contains(mysaleid)) list_id.add(mysaleid);
			m.put("saleid", list_id);
		} else {
			m.put("saleid", list_id);
		}
		// select_service_type is rebuilt on every call, and it is sent empty when all four types
		// are chosen, e.g. service_type ["1","2","3","4"] gives [].
		select_service_type.clear();
		if (service_type.size() != 4) {
			select_service_type.addAll(service_type);
		}
		m.put("service_type", select_service_type);
		m.put("sale_sum", sale_sum);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fun", getString(R.string.getMttrChartsUrl));
		params.put("vst", "3");
		params.put("ver", getString(R.string.getMttrChartsUrl_ver));
		params.put("token", token);
		params.put("data", JsonUtils.toJson(m));
		// The first argument matches the name of getMttrChartsUrlBack below; keep the two in step.
		FuwuguanliControlFactory.getControl().getMttrChartsUrl(
				"getMttrChartsUrlBack", this, JsonUtils.toJson(params));
	}

	/**
	 * Reads resultCode, defaulting to 0 when it is missing. For 0 it parses resultContent and its
	 * status.code, which defaults to 200. On 200 it embeds a web view for data.charts_url. Other
	 * status codes show a toast. Outer code 1 is silent, and outer codes other than 0, 1, -1, 3
	 * and 4 do nothing.
	 */
	public void getMttrChartsUrlBack(String result) {
		// 判空
		if (StringUtils.isNotBlank(result)) {
			Map resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
			int resultInt = MapUtils.getIntValue(resultMap, "resultCode", 0);
			switch (resultInt) {
			case 0:
				String resultContent = MapUtils.getString(resultMap,
						"resultContent", "");
				if (StringUtils.isNotBlank(resultContent)) {
					Map<String, Object> resultContentMap = JsonUtils
							.fromJsonToCaseInsensitiveMap(resultContent);
					Map statusMap = MapUtils.getMap(resultContentMap, "status",
							new HashMap<String, Object>());
					int count = MapUtils.getIntValue(statusMap, "code", 200);
					switch (count) {
					case 200:
						Map<String, Object> listfw_gz = MapUtils.getMap(
								resultContentMap, "data",
								new HashMap<String, Object>());
						StatisticsWebView StatisticsWebView = new StatisticsWebView();

						String charts_url = MapUtils.getString(listfw_gz,
								"charts_url");

						// An empty charts_url leaves the previous chart in place; otherwise the
						// container is cleared so only the new view remains.
						if (!StringUtils.isEmpty(charts_url)) {
							// "&H=100%" is appended straight to the URL, so charts_url is expected
							// to already carry a query string.
							View view = StatisticsWebView.addView(this, charts_url + "&H=100%");
							fuwutongji.removeAllViews();
							fuwutongji.addView(view);
						}
						break;
					case 400:// "请填写必要参数"
						ToastUtil.show(this, getString(R.string.NET_FAIL_PARAM_400));
						break;
					case 401:// "请重新登录"
						ToastUtil.show(this, getString(R.string.NET_FAIL_TOKEN_401));
						break;
					case 403:// TOKEN验证失败
						ToastUtil.show(this, getString(R.string.NET_FAIL_VERIFY_403));
						break;
					case 404:
						ToastUtil.show(this, getString(R.string.NET_FAIL_NOTFOUND_404));
						break;
					case 900:// 其他原因
						ToastUtil.show(this, getString(R.string.NET_FAIL_OTHER_900));
						break;
					case 901:// 业务错误
						ToastUtil.show(this, getString(R.string.NET_FAIL_WORK_901));
						break;
					case 902:// 系统错误
						ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
						break;
					case 903:// 无操作权限
						ToastUtil.show(this, getString(R.string.NET_FAIL_PERMISSION_903));
						break;
					default:
						ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
						break;
					}
				}
				break;
			case 1:// 不提示
				break;
			case -1:// 系统错误
				ToastUtil.show(this, getString(R.string.NET_FAIL_SYS_902));
				break;
			case 4:// 信息错误
				ToastUtil.show(this, getString(R.string.ERROR_PARAM));
				break;
			case 3:// 网络错误
				ToastUtil.show(this, getString(R.string.ERROR_NETWORK));
				break;
			}
		}
	}

	/**
	 * Depth-first search that returns the first DatePicker found under group; it returns null when
	 * group is null or holds none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Date picker dialog that keeps a fixed title while the user scrolls the date.
	 */
	class CusDatePicDialog extends DatePickerDialog {

		public CusDatePicDialog(Context context,
				OnDateSetListener callBack, int year,
				int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);

			// The base class updates the title on each date change, so it is set back here; it
			// goes through the outer datedialog field, which holds the dialog currently shown.
			datedialog.setTitle(getString(R.string.qingxuanzeriqi));
		}
	}

	/**
	 * Shows the shared progress indicator with the loading text; closeWaiting hides it again.
	 */
	public void showWaiting() {
		ProgressUtil.show(this, R.string.loading);
	}

	public void closeWaiting() {
		ProgressUtil.hide();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	/**
	 * 得到相差月数
	 * 
	 * @throws ParseException
	 */
	public static int getMonthSpace(String date1, String date2)
			throws ParseException {
		// Returns the month difference between two "yyyy-MM-dd" texts, ignoring order. A result of
		// 0 becomes 1, so equal months count as one. For example, start month 9 and end month 2 of
		// the next year give (1)*12 + 1 - 8 = 5.
		int result = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();

		c1.setTime(sdf.parse(date1));
		c2.setTime(sdf.parse(date2));
		result = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12
				+ c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
		if (result == 0) {
			result = 1;
		} else {
			result = Math.abs(result);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Agent screen result: list_id is emptied and then replaced by the returned "list" (empty
		// if the key is missing), and select_list_id is replaced by "select" before the refresh.
		if (requestCode == 2 && resultCode == 2) {
			list_id.clear();
			String isdata = data.getStringExtra("intentData");
			Map mapref = JsonUtils.fromJsonToCaseInsensitiveMap(isdata);
			list_id = (List<String>) MapUtils.getObject(mapref, "list",
					new ArrayList<String>());
			select_list_id = (List<String>) MapUtils.getObject(mapref,
					"select", new ArrayList<String>());
			initData();
		}
		// Service type screen result: service_type is rebuilt from keys "1" to "4", keeping each
		// value that is not "0". A missing key defaults to "0" and is skipped. If the JSON cannot
		// be read, the list stays empty and the request still goes out.
		if (requestCode == 1 && resultCode == 1) {
			service_type.clear();
			String listfuwu = data.getStringExtra("listfuwu");
			Map<String, Object> map2 = new HashMap<String, Object>();
			Map jmap = JsonUtils.fromJsonToCaseInsensitiveMap(listfuwu);
			if (jmap != null) {
				String is1 = MapUtils.getString(jmap, "1", "0");
				String is2 = MapUtils.getString(jmap, "2", "0");
				String is3 = MapUtils.getString(jmap, "3", "0");
				String is4 = MapUtils.getString(jmap, "4", "0");

				if (!is1.equals("0")) {
					service_type.add(is1);
				}
				if (!is2.equals("0")) {
					service_type.add(is2);
				}
				if (!is3.equals("0")) {
					service_type.add(is3);
				}
				if (!is4.equals("0")) {
					service_type.add(is4);
				}
			}
			initData();
		}
	}
}
