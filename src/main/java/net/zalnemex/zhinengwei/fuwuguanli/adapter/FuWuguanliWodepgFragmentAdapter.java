/*
 * Binds a list of work-order maps to reusable list rows and decides which workflow action to show
 * in each row. The adapter keeps its own copy of the rows and fills each row's views from map
 * values read through MapUtils, falling back to placeholder text when a value is empty. The
 * logged-in user's entry in a row's servicer_list, together with the order's w_status, w_finish,
 * w_sudit_status and isquote values, picks the visible flow step, the review label and the
 * forecast button image. All clickable views send clicks to the owning fragment and carry their
 * row position as a tag. The fragment replaces or appends rows through
 * notifyDataSetChanged(Collection, boolean).
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodepgFragment;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class FuWuguanliWodepgFragmentAdapter extends CommonBaseAdapter {
	/**
	 * Rows held by the adapter. The constructor and notifyDataSetChanged copy entries into this
	 * list, so later changes to the caller's list do not change it, though the maps themselves are
	 * shared.
	 */
	private List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();
	private FuWuguanliWodepgFragment mFragment;
	/**
	 * Reassigned to the row being bound on every getView call, so between calls it holds the last
	 * bound row.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	private LayoutInflater inflater;
	Resources resources;
	// 服务专员当前工单流程的条件变量
	String servicer_work_order_status = "9";
	String is_main_servicer = "9";
	String in_history = "2";

	/**
	 * The list must be non-null because addAll is called on it. The resources and inflater are
	 * taken from the fragment at construction time.
	 */
	public FuWuguanliWodepgFragmentAdapter(FuWuguanliWodepgFragment mFragment, List<Map<String, Object>> list) {
		super();
		this.mFragment = mFragment;
		adapterData.addAll(list);
		resources = mFragment.getResources();
		inflater = LayoutInflater.from(mFragment.getActivity());
	}

	@Override
	public int getCount() {
		return adapterData.size();
	}

	@Override
	public Object getItem(int position) {
		return adapterData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows are cleared or appended.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Holder pattern: each view is looked up once when a row is inflated, and recycled rows
		// reuse the holder stored in the view's tag.
		if (convertView == null) {
			inflater = (LayoutInflater) mFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means layout_* attributes on the row layout's root are
			// not applied.
			convertView = inflater.inflate(R.layout.activity_fuwugl_wodepg_fragment_adapter, null);
			holder = new ViewHolder();
			holder.wodepg_jihao = (TextView) convertView.findViewById(R.id.wodepg_jihao);
			holder.odepg_worktime = (TextView) convertView.findViewById(R.id.wodepg_worktime);
			holder.wpdepg_number = (TextView) convertView.findViewById(R.id.wpdepg_number);
			holder.wodepg_username = (TextView) convertView.findViewById(R.id.wodepg_username);
			holder.wodepg_userphone = (TextView) convertView.findViewById(R.id.wodepg_userphone);
			holder.wodepg_jiancha = (TextView) convertView.findViewById(R.id.wodepg_jiancha);
			holder.wodepg_result = (TextView) convertView.findViewById(R.id.wodepg_result);
			holder.wodepg_pgtime = (TextView) convertView.findViewById(R.id.wodepg_pgtime);
			holder.wodepg_pgchufa_time = (TextView) convertView.findViewById(R.id.wodepg_pgchufa_time);
			holder.wodepg_shebei_adress = (TextView) convertView.findViewById(R.id.wodepg_shebei_adress);
			holder.wodepg_xianchangxinxi = (TextView) convertView.findViewById(R.id.wodepg_xianchangxinxi);
			// 现场信息电话
			holder.wodepg_xianchangxinxi_phone = (TextView) convertView.findViewById(R.id.wodepg_xianchangxinxi_phone);
			// 流程图
			holder.xingqing_img_chufa = (RelativeLayout) convertView.findViewById(R.id.xingqing_img_chufa);
			holder.xingqing_img_daoda = (RelativeLayout) convertView.findViewById(R.id.xingqing_img_daoda);
			holder.xingqing_img_tianxie = (RelativeLayout) convertView.findViewById(R.id.xingqing_img_tianxie);
			holder.xingqing_img_wancheng = (RelativeLayout) convertView.findViewById(R.id.xingqing_img_wancheng);
			holder.xingqing_img_yubao = (RelativeLayout) convertView.findViewById(R.id.xingqing_img_yubao);
			// 联系人前面的小图片
			holder.wodepg_userphone_img = (ImageView) convertView.findViewById(R.id.wodepg_userphone_img);
			// 地址前面的小图片
			holder.wodepg_shebei_tu = (ImageView) convertView.findViewById(R.id.wodepg_shebei_tu);
			// 预报按钮
			holder.xingqing_yubaoimg = (ImageView) convertView.findViewById(R.id.xingqing_yubaoimg);
			// 现场拨打电话小图标
			holder.fuwuguanli_img_xianchangdianhua = (ImageView) convertView
					.findViewById(R.id.fuwuguanli_img_xianchangdianhua);
			// 文字变化
			holder.xingqing_img_chufatext = (TextView) convertView.findViewById(R.id.xingqing_img_chufatext);
			holder.xingqing_img_daodatext = (TextView) convertView.findViewById(R.id.xingqing_img_daodatext);
			holder.xingqing_img_tianxietext = (TextView) convertView.findViewById(R.id.xingqing_img_tianxietext);
			holder.xingqing_img_wanchengtext = (TextView) convertView.findViewById(R.id.xingqing_img_wanchengtext);
			holder.wodepg_shenhe = (TextView) convertView.findViewById(R.id.wodepg_shenhe);
			// The tag is what lets the else branch below recover the holder for a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 重置按钮状态
		holder.wodepg_shenhe.setVisibility(View.GONE);
		// A recycled row still shows whatever the last row it displayed turned on. Everything is
		// hidden here first, and the status branches below turn on only what applies to this row.
		holder.xingqing_img_chufa.setVisibility(View.GONE);
		holder.xingqing_img_daoda.setVisibility(View.GONE);
		holder.xingqing_img_tianxie.setVisibility(View.GONE);
		holder.xingqing_img_wancheng.setVisibility(View.GONE);
		// 地址图标
		holder.wodepg_shebei_tu.setImageResource(R.drawable.img_shebei);
		holder.wodepg_shebei_tu.setVisibility(View.VISIBLE);
		// 预报图标
		holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg2);
		holder.xingqing_img_yubao.setVisibility(View.GONE);
		map = adapterData.get(position);
		// Every text field follows the same rule: a null or empty value shows a placeholder
		// resource instead.
		if (StringUtils.isNotEmpty(MapUtils.getString(map, "vcl_no"))) {
			holder.wodepg_jihao.setText(MapUtils.getString(map, "vcl_no"));
		} else {
			holder.wodepg_jihao.setText(R.string.wu);
		}
		// A missing or non-numeric isquote becomes 0, which gives the btn_bg2 forecast image.
		int isQuote = MapUtils.getIntValue(map, "isquote", 0);
		// Blank or exactly "0" shows "(0h)" without formatting. Any other value must parse as a
		// number, because the Double returned below is unboxed.
		if (StringUtils.isBlank(MapUtils.getString(map, "vcl_worktime")) || MapUtils.getString(map, "vcl_worktime").equals("0")) {
			holder.odepg_worktime.setText("(0h)");
		} else {
			// The pattern has no required integer digit. For example, 12.34 becomes "(12.3h)" and
			// 0.5 becomes "(.5h)".
			DecimalFormat myformat = new DecimalFormat(".0");
			double time = MapUtils.getDouble(map, "vcl_worktime");
			String worktime = myformat.format(time);
			holder.odepg_worktime.setText("(" + worktime + "h)");
		}
		if (StringUtils.isNotEmpty(MapUtils.getString(map, "work_order_num"))) {
			holder.wpdepg_number.setText(MapUtils.getString(map, "work_order_num"));
		} else {
			holder.wpdepg_number.setText(R.string.wushijian);
		}
		if (StringUtils.isNotEmpty(MapUtils.getString(map, "uname"))) {
			holder.wodepg_username.setText(MapUtils.getString(map, "uname"));
		} else {
			holder.wodepg_username.setText(R.string.wu);
		}
		if (StringUtils.isNotEmpty(MapUtils.getString(map, "user_phone"))) {
			holder.wodepg_userphone.setText(MapUtils.getString(map, "user_phone"));
		} else {
			holder.wodepg_userphone.setText(R.string.wushijian);
		}
		// Only "1", "2", "3" and "4" set a type text. Any other or missing value shows an empty
		// text.
		String S_type = MapUtils.getString(map, "s_type", "");
		holder.wodepg_jiancha.setText("");
		if (S_type.equals("")) {
			holder.wodepg_jiancha.setText("");
		}
		if (S_type.equals("1")) {
			holder.wodepg_jiancha.setText(R.string.dingqijianchaa);
		}
		if (S_type.equals("2")) {
			holder.wodepg_jiancha.setText(R.string.guzhangweiixu);
		}
		if (S_type.equals("3")) {
			holder.wodepg_jiancha.setText(R.string.wuchangxunhui);
		}
		if (S_type.equals("4")) {
			holder.wodepg_jiancha.setText(R.string.youchangweixiu);
		}
		if (StringUtils.isNotEmpty(MapUtils.getString(map, "s_type_info"))) {
			holder.wodepg_result.setText(MapUtils.getString(map, "s_type_info"));
		} else {
			holder.wodepg_result.setText(R.string.wu);
		}
		if (StringUtils.isNotEmpty(MapUtils.getString(map, "last_time"))) {
			holder.wodepg_pgtime.setText(MapUtils.getString(map, "last_time"));
		} else {
			holder.wodepg_pgtime.setText(R.string.wushijian);
		}
		if (StringUtils.isNotEmpty(MapUtils.getString(map, "current_time"))) {
			holder.wodepg_pgchufa_time.setText(MapUtils.getString(map, "current_time"));
		} else {
			holder.wodepg_pgchufa_time.setText(R.string.wushijian);
		}
		// Address data is a nested map. When the key is absent, an empty map is used, so the
		// lookups below fall back to their defaults.
		Map<String, Object> vcl_position = (Map<String, Object>) MapUtils
				.getObject(map, "vcl_position", new HashMap<String, Object>());
		if (StringUtils.isNotEmpty(MapUtils.getString(vcl_position, "vcl_des"))) {
			holder.wodepg_shebei_adress.setText(MapUtils.getString(vcl_position, "vcl_des"));
		} else {
			holder.wodepg_shebei_adress.setText(R.string.wu);
			// With no address, the icon stays hidden even though pos_type below still changes its
			// image.
			holder.wodepg_shebei_tu.setVisibility(View.GONE);
		}
		// pos_type 0 (also the default when it is missing), 1 and 2 choose the address icon. Any
		// other value keeps the img_shebei image set during the reset.
		int pos_type = MapUtils.getIntValue(vcl_position, "pos_type", 0);
		switch (pos_type) {
		case 0:
			holder.wodepg_shebei_tu.setImageResource(R.drawable.img_shebei);
			break;
		case 1:
			holder.wodepg_shebei_tu.setImageResource(R.drawable.img_ditu);
			break;
		case 2:
			holder.wodepg_shebei_tu.setImageResource(R.drawable.img_shouxie);
			break;
		default:
			break;
		}
		if (StringUtils.isNotEmpty(MapUtils.getString(map, "locale_contacts"))) {
			holder.wodepg_xianchangxinxi.setText(MapUtils.getString(map, "locale_contacts"));
		} else {
			holder.wodepg_xianchangxinxi.setText("无现场联系人");
		}
		// The on-site call icon is shown, and so reachable for clicks, only when a phone number
		// exists.
		if (StringUtils.isNotEmpty(MapUtils.getString(map, "locale_phone"))) {
			holder.wodepg_xianchangxinxi_phone.setText(MapUtils.getString(map, "locale_phone"));
			holder.fuwuguanli_img_xianchangdianhua.setVisibility(View.VISIBLE);
		} else {
			holder.wodepg_xianchangxinxi_phone.setText("");
			holder.fuwuguanli_img_xianchangdianhua.setVisibility(View.GONE);
		}
		// 获取工单流程的状态
		String w_status = MapUtils.getString(map, "w_status");
		// 获取审核状态
		String w_sudit_status = MapUtils.getString(map, "w_sudit_status");
		// 获取服务专员列表
		List<Map<String, Object>> servicer_list = new ArrayList<Map<String, Object>>();
		// Null when the row has no servicer_list. In that case the loop is skipped and every flow
		// view stays hidden from the reset.
		servicer_list = (List<Map<String, Object>>) MapUtils.getObject(map, "servicer_list");
		if (servicer_list != null) {
			// 当前服务专员的userId
			String userId = SystemConfigFactory.getInstance(mFragment.getActivity()).getSystemConfig().getUserId();
			// 判断服务专员的状态和流程
			for (int j = 0; j < servicer_list.size(); j++) {
				// Entries are matched on user_id against the logged-in user. A null userId matches
				// nothing. Only the first match is used, because of the break at the end of this
				// block.
				if (userId != null && userId.equals(MapUtils.getString(servicer_list.get(j), "user_id"))) {
					servicer_work_order_status = "9";
					is_main_servicer = "9";
					in_history = "2";
					// Each of the three flags is overwritten only when the matching entry has a
					// non-empty value. Otherwise the field keeps its starting value. The
					// starting values "9", "9" and "2" match no status branch, and an in_history
					// of "2" goes to the hide-all branch.
					if (StringUtils.isNotEmpty(MapUtils.getString(servicer_list.get(j), "servicer_work_order_status"))) {
						servicer_work_order_status = MapUtils.getString(servicer_list.get(j),
								"servicer_work_order_status");
					}
					if (StringUtils.isNotEmpty(MapUtils.getString(servicer_list.get(j), "is_main_servicer"))) {
						is_main_servicer = MapUtils.getString(servicer_list.get(j), "is_main_servicer");
					}
					if (StringUtils.isNotEmpty(MapUtils.getString(servicer_list.get(j), "in_history"))) {
						in_history = MapUtils.getString(servicer_list.get(j), "in_history");
					}
					// After the defaults above, this value is either "9" or a non-empty entry
					// value, so this check passes for every matching entry.
					if (StringUtils.isNotEmpty(servicer_work_order_status)) {
						// Only in_history "1" reaches the status logic. Any other value, including
						// the default "2", hides every flow view and the review label.
						if (in_history.equals("1")) {
							if (is_main_servicer.equals("0")) {
								// In the is_main_servicer "0" branch, statuses 1 to 5 each show
								// one flow step, 4 and 5 both show re-depart whatever w_finish is,
								// and the review label and forecast button are never shown. Any
								// value other than "0" takes the else branch, whose checks follow.
								if (servicer_work_order_status.equals("1")) {
									// 隐藏审核
									holder.xingqing_img_chufatext.setText(R.string.chufa);
									holder.wodepg_shenhe.setVisibility(View.GONE);
									holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
									holder.xingqing_img_daoda.setVisibility(View.GONE);
									holder.xingqing_img_tianxie.setVisibility(View.GONE);
									holder.xingqing_img_wancheng.setVisibility(View.GONE);
								}
								// 2.已到达
								if (servicer_work_order_status.equals("2")) {
									// 隐藏审核
									holder.xingqing_img_daodatext.setText(R.string.daoda);
									holder.wodepg_shenhe.setVisibility(View.GONE);
									holder.xingqing_img_daoda.setVisibility(View.VISIBLE);
									holder.xingqing_img_chufa.setVisibility(View.GONE);
									holder.xingqing_img_tianxie.setVisibility(View.GONE);
									holder.xingqing_img_wancheng.setVisibility(View.GONE);

								}
								// 3.填写服务日志
								if (servicer_work_order_status.equals("3")) {
									// 隐藏审核
									holder.xingqing_img_tianxietext.setText(R.string.tianxierizhi);
									holder.wodepg_shenhe.setVisibility(View.GONE);
									holder.xingqing_img_tianxie.setVisibility(View.VISIBLE);
									holder.xingqing_img_chufa.setVisibility(View.GONE);
									holder.xingqing_img_daoda.setVisibility(View.GONE);
									holder.xingqing_img_wancheng.setVisibility(View.GONE);

								}
								// 4、5：再次出发
								if (servicer_work_order_status.equals("4") || servicer_work_order_status.equals("5")) {
									// 隐藏审核
									holder.xingqing_img_chufatext.setText(R.string.zaicichufa);
									holder.wodepg_shenhe.setVisibility(View.GONE);
									holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
									holder.xingqing_img_tianxie.setVisibility(View.GONE);
									holder.xingqing_img_daoda.setVisibility(View.GONE);
									holder.xingqing_img_wancheng.setVisibility(View.GONE);
								}
							} else {
								// 1.出发
								if (servicer_work_order_status.equals("1")) {
									// 隐藏审核
									holder.xingqing_img_chufatext.setText(R.string.chufa);
									holder.wodepg_shenhe.setVisibility(View.GONE);
									holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
									holder.xingqing_img_daoda.setVisibility(View.GONE);
									holder.xingqing_img_tianxie.setVisibility(View.GONE);
									holder.xingqing_img_wancheng.setVisibility(View.GONE);

								}
								// 2.已到达
								if (servicer_work_order_status.equals("2")) {
									// 隐藏审核
									holder.xingqing_img_daodatext.setText(R.string.daoda);
									holder.wodepg_shenhe.setVisibility(View.GONE);
									holder.xingqing_img_daoda.setVisibility(View.VISIBLE);
									holder.xingqing_img_chufa.setVisibility(View.GONE);
									holder.xingqing_img_tianxie.setVisibility(View.GONE);
									holder.xingqing_img_wancheng.setVisibility(View.GONE);
								}
								// 3.填写服务日志
								if (servicer_work_order_status.equals("3")) {
									// 隐藏审核
									holder.xingqing_img_tianxietext.setText(R.string.tianxierizhi);
									holder.wodepg_shenhe.setVisibility(View.GONE);
									holder.xingqing_img_tianxie.setVisibility(View.VISIBLE);
									holder.xingqing_img_chufa.setVisibility(View.GONE);
									holder.xingqing_img_daoda.setVisibility(View.GONE);
									holder.xingqing_img_wancheng.setVisibility(View.GONE);
									// Only in the else branch does status 3 also show the forecast
									// button, with its image chosen by isQuote.
									holder.xingqing_img_yubao.setVisibility(View.VISIBLE);
									// isQuote 0 gives btn_bg2, 1 gives btn_bg3 and 2 gives
									// btn_bg1. Any other value keeps btn_bg2 from the reset.
									if (isQuote==0) {
										holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg2);
									}else if (isQuote==1) {
										holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg3);
									}else if (isQuote==2) {
										holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg1);
									}
								}
								// 4、5 且 w_finish 为 0：再次出发
								if (StringUtils.isNotEmpty(MapUtils.getString(map, "w_finish"))) {
									// These checks are separate ifs, not else-ifs, so a later
									// match overrides an earlier one. For example, status "5" with
									// w_finish "0" and w_status "3" first shows re-depart here,
									// then the block below hides it and shows the completed step
									// with the review label.
									if ((servicer_work_order_status.equals("5")
											&& MapUtils.getString(map, "w_finish").equals("0"))
											|| (servicer_work_order_status.equals("4")
													&& MapUtils.getString(map, "w_finish").equals("0"))) {
										// 隐藏审核
										holder.xingqing_img_chufatext.setText(R.string.zaicichufa);
										holder.wodepg_shenhe.setVisibility(View.GONE);
										holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
										holder.xingqing_img_tianxie.setVisibility(View.GONE);
										holder.xingqing_img_daoda.setVisibility(View.GONE);
										holder.xingqing_img_wancheng.setVisibility(View.GONE);
										holder.xingqing_img_yubao.setVisibility(View.VISIBLE);
										if (isQuote==0) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg2);
										}else if (isQuote==1) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg3);
										}else if (isQuote==2) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg1);
										}
									}
								}
								// Status 5 shows the completed step with the shenhezhong label
								// only when the order's w_status is "3".
								if (servicer_work_order_status.equals("5")) {
									if ("3".equals(w_status)) {
										// 显示审核
										holder.wodepg_shenhe.setText(R.string.shenhezhong);
										holder.wodepg_shenhe.setVisibility(View.VISIBLE);
										holder.xingqing_img_wanchengtext.setText(R.string.yiwancheng);
										holder.xingqing_img_wancheng.setVisibility(View.VISIBLE);
										holder.xingqing_img_chufa.setVisibility(View.GONE);
										holder.xingqing_img_tianxie.setVisibility(View.GONE);
										holder.xingqing_img_daoda.setVisibility(View.GONE);
										holder.xingqing_img_yubao.setVisibility(View.VISIBLE);
										if (isQuote==0) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg2);
										}else if (isQuote==1) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg3);
										}else if (isQuote==2) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg1);
										}
									}
								}
								if (StringUtils.isNotEmpty(MapUtils.getString(map, "w_finish"))) {
									// This block and the next do not check
									// servicer_work_order_status. For example, status "1" with
									// w_status "4" and w_finish "1" first shows the depart step,
									// then ends here with the completed step and the shenhecuo
									// label.
									if ("4".equals(w_status) && MapUtils.getString(map, "w_finish").equals("1")) {
										// 显示审核
										holder.xingqing_img_wanchengtext.setText(R.string.yiwancheng);
										holder.wodepg_shenhe.setVisibility(View.VISIBLE);
										holder.wodepg_shenhe.setText(R.string.shenhecuo);
										holder.xingqing_img_wancheng.setVisibility(View.VISIBLE);
										holder.xingqing_img_chufa.setVisibility(View.GONE);
										holder.xingqing_img_tianxie.setVisibility(View.GONE);
										holder.xingqing_img_daoda.setVisibility(View.GONE);
										holder.xingqing_img_yubao.setVisibility(View.VISIBLE);
										if (isQuote==0) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg2);
										}else if (isQuote==1) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg3);
										}else if (isQuote==2) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg1);
										}
									}
								}
								if (StringUtils.isNotEmpty(MapUtils.getString(map, "w_finish"))) {
									// Within this block only w_sudit_status changes the result:
									// "0" shows shenhezhong, and any other value, including null,
									// shows shenheok.
									if ("5".equals(w_status) && MapUtils.getString(map, "w_finish").equals("1")) {
										// 显示审核
										if ("5".equals(w_status) && MapUtils.getString(map, "w_finish").equals("1")
												&& "0".equals(w_sudit_status)) {
											holder.wodepg_shenhe.setText(R.string.shenhezhong);
										} else {
											holder.wodepg_shenhe.setText(R.string.shenheok);
										}
										holder.xingqing_img_wanchengtext.setText(R.string.yiwancheng);
										holder.wodepg_shenhe.setVisibility(View.VISIBLE);
										holder.xingqing_img_wancheng.setVisibility(View.VISIBLE);
										holder.xingqing_img_chufa.setVisibility(View.GONE);
										holder.xingqing_img_tianxie.setVisibility(View.GONE);
										holder.xingqing_img_daoda.setVisibility(View.GONE);
										holder.xingqing_img_yubao.setVisibility(View.VISIBLE);
										if (isQuote==0) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg2);
										}else if (isQuote==1) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg3);
										}else if (isQuote==2) {
											holder.xingqing_yubaoimg.setImageResource(R.drawable.btn_bg1);
										}
									}
								}
							}
						} else {
							// 不在历史中
							holder.wodepg_shenhe.setVisibility(View.GONE);
							// Repeats the reset so that a non-"1" in_history leaves no flow step
							// or review label visible.
							holder.xingqing_img_chufa.setVisibility(View.GONE);
							holder.xingqing_img_daoda.setVisibility(View.GONE);
							holder.xingqing_img_tianxie.setVisibility(View.GONE);
							holder.xingqing_img_wancheng.setVisibility(View.GONE);
						}
					}
					// Stops at the first matching servicer entry, so later entries with the same
					// user_id are ignored.
					break;
				}
			}
		}
		// Positions are set again on every bind because a recycled view may now show a different
		// row. The fragment's shared listener relies on this tag to know which row was clicked.
		holder.wodepg_userphone_img.setTag(position);
		holder.fuwuguanli_img_xianchangdianhua.setTag(position);
		holder.xingqing_img_chufa.setTag(position);
		holder.xingqing_img_daoda.setTag(position);
		holder.xingqing_img_tianxie.setTag(position);
		holder.xingqing_img_yubao.setTag(position);
		// 设置监听方法
		holder.xingqing_img_chufa.setOnClickListener(mFragment);
		// Every listener is the same fragment instance. The completed step and the review label
		// get no listener here.
		holder.xingqing_img_daoda.setOnClickListener(mFragment);
		holder.xingqing_img_tianxie.setOnClickListener(mFragment);
		holder.wodepg_userphone_img.setOnClickListener(mFragment);
		holder.xingqing_img_yubao.setOnClickListener(mFragment);
		holder.fuwuguanli_img_xianchangdianhua.setOnClickListener(mFragment);
		return convertView;
	}

	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		// Returns a Vector copy, so callers can change the result without changing the adapter's
		// rows.
		Vector<Map<String, Object>> list = new Vector<Map<String, Object>>();
		list.addAll(adapterData);
		return list;
	}

	// append 为 false 时先清空原数据
	@Override
	public void notifyDataSetChanged(Collection<? extends Map<String, Object>> list, boolean append) {
		if (!append) {
			adapterData.clear();
		}
		// The list must be non-null. Entries are added after any clear, so with append true the
		// new rows follow the existing ones.
		adapterData.addAll(list);
		// Triggers the standard adapter refresh, which makes the list call getView again for the
		// visible rows.
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's child views. It is stored in the row view's tag and refilled on every
	 * getView call.
	 */
	class ViewHolder {
		// 机号
		TextView wodepg_jihao;
		// 时长
		TextView odepg_worktime;
		// 单号
		TextView wpdepg_number;
		// 模块标题
		ImageView fuwuguanli_img_tubiao;
		// 名字
		TextView wodepg_username;
		// 电话
		TextView wodepg_userphone;
		// 检查信息
		TextView wodepg_jiancha;
		// 服务结果
		TextView wodepg_result;
		// 制单时间
		TextView wodepg_pgtime;
		// 触发时间
		TextView wodepg_pgchufa_time;
		// 削单时间
		TextView wodepg_time;
		// 触发时间
		TextView wodepg_chufatime;
		// 设备地址
		TextView wodepg_shebei_adress;
		// 现场信息
		TextView wodepg_xianchangxinxi;
		// 现场信息电话
		TextView wodepg_xianchangxinxi_phone;
		// 现场电话小图标
		ImageView fuwuguanli_img_xianchangdianhua;

		// 流程图按钮
		RelativeLayout xingqing_img_chufa;
		/**
		 * Flow step containers. They start hidden on each bind and are shown only by the status
		 * logic in getView.
		 */
		RelativeLayout xingqing_img_daoda;
		RelativeLayout xingqing_img_tianxie;
		RelativeLayout xingqing_img_wancheng;
		RelativeLayout xingqing_img_yubao;
		// 联系人前面的小图片
		ImageView wodepg_userphone_img;
		// 地址小图片
		ImageView wodepg_shebei_tu;
		// 预报按钮
		ImageView xingqing_yubaoimg;

		// 修改文字的变化
		TextView xingqing_img_chufatext;
		/**
		 * Labels inside the flow containers. getView sets them from string resources in each
		 * branch that shows their container.
		 */
		TextView xingqing_img_daodatext;
		TextView xingqing_img_tianxietext;
		TextView xingqing_img_wanchengtext;

		// 审核
		TextView wodepg_shenhe;
	}

}
