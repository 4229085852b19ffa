/*
 * Binds a list of VclListItem records to rows of a ListView owned by MyFactoryShebeiFragment.
 * getView inflates a row once, caches its child views in a ViewHolder kept as the row's tag, and
 * on every call rebinds text, icons and visibility from the item at that position. Each clickable
 * part of the row gets the fragment as its OnClickListener and the row position as an Integer tag,
 * so the fragment's one handler finds the tapped item from the tag. The sale_sum setting, read
 * once in the constructor, decides how the client and agent label is built.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.util.MyImageView;
import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.bean.VclListItem;
import net.zalnemex.zhinengwei.shebei.ui.MyFactoryShebeiFragment;

import org.apache.commons.lang.StringUtils;

public class MyFactoryshebeiListAdapter extends BaseAdapter {
	/**
	 * The fragment supplies the Activity and string lookups, and it is the click listener for
	 * every tagged view in a row.
	 */
	MyFactoryShebeiFragment context;
	/**
	 * The constructor replaces this initial list with the caller's list, which is stored, not
	 * copied, and may be null; getCount and getItem check for that.
	 */
	List<VclListItem> list = new ArrayList<VclListItem>();
	private ChuliPhoto chuliPhoto;
	/**
	 * 0 shows the client alone, 1 shows "client-agent"; with any other value getView never sets
	 * tv_dailidian, so a recycled row keeps its old text.
	 */
	private int sale_sum = 0;
	public MyFactoryshebeiListAdapter(MyFactoryShebeiFragment context,
			List<VclListItem> list) {
		super();
		this.context = context;
		this.list = list;
		chuliPhoto = new ChuliPhoto(context.getActivity());
		// Read only here, so a later change to the config is not seen by this adapter until a new
		// one is built.
		sale_sum = SystemConfigFactory.getInstance(context.getActivity())
				.getSystemConfig().sale_sum();
	}

	@Override
	public int getCount() {
		// A null list gives an empty ListView rather than a crash in the framework's count call.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		if (list == null) {
			return null;
		} else {
			// There is no bounds check; positions come from the ListView and stay below getCount.
			return list.get(arg0);
		}
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row id.
		return list == null ? 0 : arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView still shows the previous row's state, so the binding code below
		// sets each state it controls in both branches of its checks.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context.getActivity()).inflate(
					R.layout.activity_wodeshebeifactory_item, null);

			holder.tv_jixing = (TextView) convertView
					.findViewById(R.id.tv_jixing);
			holder.tv_jihao = (TextView) convertView.findViewById(R.id.tv_jihao);
			holder.tv_shijian = (TextView) convertView
					.findViewById(R.id.tv_shijian);
			holder.tv_didian = (TextView) convertView
					.findViewById(R.id.tv_didian);
			holder.iv_fadongji = (ImageView) convertView
					.findViewById(R.id.iv_fadongji);
			holder.iv_suochexiangqing = (ImageView) convertView
					.findViewById(R.id.iv_suochexiangqing);
			holder.tv_gongzuoxiaoshi = (TextView) convertView
					.findViewById(R.id.tv_gongzuoxiaoshi);
			holder.iv_baoyang = (ImageView) convertView
					.findViewById(R.id.iv_baoyang);
			holder.tv_baoyang = (TextView) convertView
					.findViewById(R.id.tv_baoyang);
			holder.iv_guzhang = (ImageView) convertView
					.findViewById(R.id.iv_guzhang);
			holder.tv_guzhang = (TextView) convertView
					.findViewById(R.id.tv_guzhang);
			holder.linearlayout_tel = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_tel);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_fuwuzhuangtai = (TextView) convertView
					.findViewById(R.id.tv_fuwuzhuangtai);

			holder.linearlayout_baoyang = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_baoyang);
			holder.iv_touxiang = (MyImageView) convertView
					.findViewById(R.id.iv_touxiang);
			holder.iv_youbiao = (ImageView) convertView
					.findViewById(R.id.iv_youbiao);
			holder.linearlayout_fuwuguanli = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_fuwuguanli);
			holder.linearlayout_shebeixiangqing = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_shebeixiangqing);
			holder.linearlayout_dingyue = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_dingyue);
			holder.linearLayout_panel = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_panel);
			holder.tv_dailidian = (TextView) convertView
					.findViewById(R.id.tv_dailidian);
			holder.linear_guzhang = (LinearLayout) convertView
					.findViewById(R.id.linear_guzhang);
			holder.tv_fuwuzhuangtai_title = (TextView) convertView
					.findViewById(R.id.tv_fuwuzhuangtai_title);
			holder.tv_xiufuzhuangtai = (TextView) convertView
					.findViewById(R.id.tv_xiufuzhuangtai);
			holder.rl_zuijinfuwu = (LinearLayout) convertView
					.findViewById(R.id.rl_zuijinfuwu);
			holder.rl_xiufuzhuangtai = (LinearLayout) convertView
					.findViewById(R.id.rl_xiufuzhuangtai);
			holder.linearlayout_tanpuji = (LinearLayout) convertView
					.findViewById(R.id.linear_tanpuji);
			holder.tv_leijihecaichulidunshu = (TextView) convertView
					.findViewById(R.id.tv_leijihecaichulidunshu);
			holder.tv_leijijiareshijian = (TextView) convertView
					.findViewById(R.id.tv_leijijiareshijian);
			holder.tv_leijishigongjuli = (TextView) convertView
					.findViewById(R.id.tv_leijishigongjuli);
			holder.iv_jiareshijian = (ImageView) convertView
					.findViewById(R.id.iv_jiareshijian);
			holder.iv_shigongjuli = (ImageView) convertView
					.findViewById(R.id.iv_shigongjuli);
			holder.iv_chulidunshu = (ImageView) convertView
					.findViewById(R.id.iv_chulidunshu);
			holder.iv_gps = (ImageView) convertView
					.findViewById(R.id.iv_gps);
			holder.iv_callback = (ImageView) convertView
					.findViewById(R.id.iv_callback);
			// The holder travels with the view, so the findViewById calls above run only once per
			// inflated row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VclListItem item = list.get(position);
		// getView calls getVcl_des on this with no null check, so each item must carry a position
		// object.
		net.zalnemex.zhinengwei.shebei.bean.VclListItem.VclPosition vclPosition = item
				.getVcl_position();
		// Any non-empty array counts as locked; null or zero length counts as unlocked.
		String[] is_lock = item.getVcl_lock();
		VclListItem.Driver driver = item.getDriver();

		String vcl_no = item.getVcl_no();
		String vcl_type = item.getVcl_type();
		String vcl_commtime = item.getVcl_commtime();
		String vcl_engon = item.getVcl_engon();
		String tmnlid = item.getTmnlid();
		String vcl_worktime = item.getVcl_worktime();
		String baoyangzt = item.getMaintain();
		String guzhangzt = item.getFault();
		String vcl_kind = item.getVcl_kind();

		String vcl_workdistance = item.getVcl_workdistance();
		String vcl_heattime = item.getVcl_heattime();
		String vcl_workton = item.getVcl_workton();
		String service = item.getService();
		String sVersion = item.getTmnl_ver();// 终端版本号
		// Empty fields are replaced with placeholder strings before display, so the three text
		// views never show a blank.
		if (StringUtils.isEmpty(vcl_no)) {
			vcl_no = context.getString(R.string.wujihao);
		}
		if (StringUtils.isEmpty(vcl_type)) {
			vcl_type = context.getString(R.string.wujixing);
		}
		if (StringUtils.isEmpty(vcl_commtime)) {
			vcl_commtime = context.getString(R.string.wushijian);
		}
		holder.tv_jihao.setText(vcl_no);
		holder.tv_jixing.setText(vcl_type);
		holder.tv_shijian.setText(vcl_commtime);

		// Any non-empty value other than "0" picks yaoshi_n; "0", null and "" all pick yaoshi_t,
		// e.g. "1" gives yaoshi_n.
		if (!StringUtils.isEmpty(vcl_engon)) {
			if (!vcl_engon.equals("0")) {
				holder.iv_fadongji.setImageResource(R.drawable.yaoshi_n);
			} else {
				holder.iv_fadongji.setImageResource(R.drawable.yaoshi_t);
			}
		} else {
			holder.iv_fadongji.setImageResource(R.drawable.yaoshi_t);
		}
		
		// Only the presence of a terminal id matters here, not its value.
		if (StringUtils.isEmpty(tmnlid)) {
			holder.iv_gps.setImageResource(R.drawable.weixinghui);
		} else {
			holder.iv_gps.setImageResource(R.drawable.weixing);
		}

		String vcl_des = vclPosition.getVcl_des();
		if (StringUtils.isEmpty(vcl_des)) {
			vcl_des = context.getString(R.string.zanwushebeiweizhixinxi);
		}
		holder.tv_didian.setText(vcl_des);

		// Both branches attach the same listener and tag, so the fragment gets lock taps whether
		// or not the item is locked; only the icon differs.
		if (is_lock != null && is_lock.length != 0) {
			holder.iv_suochexiangqing.setImageResource(R.drawable.suo_n);
			holder.iv_suochexiangqing.setOnClickListener(context);
			holder.iv_suochexiangqing.setTag(position);
		} else {
			holder.iv_suochexiangqing.setImageResource(R.drawable.suo_t);
			holder.iv_suochexiangqing.setOnClickListener(context);
			holder.iv_suochexiangqing.setTag(position);
		}
		// The callback icon and panel appear only when the terminal version is exactly "3.3" and
		// vcl_kind is "2"; a version of "3.30" or kind "1" hides both. In that case the views stay
		// GONE but keep any listener and tag from an earlier bind.
		if (TextUtils.isEmpty(sVersion) || !sVersion.equals("3.3") || !"2".equals(vcl_kind)) {//数据回叫
			holder.iv_callback.setVisibility(View.GONE);
			holder.iv_callback.setImageResource(R.drawable.shujuhuijiao);
			holder.linearLayout_panel.setVisibility(View.GONE);
		} else {
			holder.iv_callback.setVisibility(View.VISIBLE);
			holder.iv_callback.setImageResource(R.drawable.shujuhuijiao_blue);
			holder.iv_callback.setOnClickListener(context);
			holder.iv_callback.setTag(position);
			holder.linearLayout_panel.setVisibility(View.VISIBLE);
			holder.linearLayout_panel.setTag(position);
			holder.linearLayout_panel.setOnClickListener(context);
		}
		//视图数据--工作小时
		if (StringUtils.isEmpty(vcl_worktime)) {
			Log.e(getClass().getSimpleName(), "gongzuoxiaoshi: " + "0.00");
			vcl_worktime = "0.00";
		}
		// Rounding is done on the exact decimal before the double conversion, e.g. "12.345"
		// becomes 12.35 and prints "12.35", while "7" prints "7.00".
		BigDecimal decimal = new BigDecimal(vcl_worktime);
		decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String f_worktime = decimalFormat.format(decimal.doubleValue());
		holder.tv_gongzuoxiaoshi.setText(f_worktime + context.getString(R.string.h));
		
		//视图数据--保养状态
		String wuxubaoyang = context.getResources().getString(R.string.wuxubaoyang);
		if (wuxubaoyang.equals(baoyangzt)) {
			holder.iv_baoyang.setImageResource(R.drawable.baoyang_t);
			holder.tv_baoyang.setText(baoyangzt);
		} else {
			holder.tv_baoyang.setText(baoyangzt);
			holder.iv_baoyang.setImageResource(R.drawable.baoyang_n);
		}
		
		//视图数据--故障状态
		if ("".equals(guzhangzt)) {
			holder.tv_guzhang.setText(context.getString(R.string.wuyichang));
			holder.iv_guzhang.setImageResource(R.drawable.baojing_t);
		} else {
			holder.tv_guzhang.setText(guzhangzt);
			holder.iv_guzhang.setImageResource(R.drawable.baojing_n);
		}
		//视图数据--累计数据
		if (vcl_kind.equals("2")) {
			holder.linearlayout_tanpuji.setVisibility(View.VISIBLE);// 显示探铺机界面
		} else {
			holder.linearlayout_tanpuji.setVisibility(View.GONE);// 不显示探铺机界面
		}
		// 累计加热时间
		if (vcl_heattime.equals("")) {
			holder.tv_leijijiareshijian.setText("- -");
			holder.tv_leijijiareshijian.setTextSize(14);
		} else {
			holder.tv_leijijiareshijian.setText(vcl_heattime
					+ context.getString(R.string.h));
			holder.tv_leijijiareshijian.setTextSize(12);
		}
		holder.iv_jiareshijian.setImageResource(R.drawable.leijijiareshijian);
		// 累计施工距离
		if (vcl_workdistance.equals("")) {
			holder.tv_leijishigongjuli.setText("- -");
			holder.tv_leijishigongjuli.setTextSize(14);
		} else {
			holder.tv_leijishigongjuli.setText(vcl_workdistance
					+ context.getString(R.string.km));
			holder.tv_leijishigongjuli.setTextSize(12);
		}
		holder.iv_shigongjuli.setImageResource(R.drawable.leijijuli);
		// 累计处理吨数
		if (vcl_workton.equals("")) {
			holder.tv_leijihecaichulidunshu.setText("- -");
			holder.tv_leijihecaichulidunshu.setTextSize(14);
		} else {
			holder.tv_leijihecaichulidunshu.setText(vcl_workton
					+ context.getString(R.string.t));
			holder.tv_leijihecaichulidunshu.setTextSize(12);
		}
		holder.iv_chulidunshu.setImageResource(R.drawable.leijihecai);

		// An empty service code becomes "0", which has no case of its own and reaches default,
		// giving the same text as -1.
		if (StringUtils.isEmpty(service)) {
			service = "0";
		}
		//视图数据--最近服务状态
		// 状态：-1为无最近服务 1待派工  2已派工  3待接案  4待评价  5已完成  6被拒绝 7已出发 8已到达
		switch (Integer.parseInt(service)) {
		case -1:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.wuzuijinfuwu));
			break;
		case 1:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.daipaigong));
			break;
		case 2:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.yipaigong));
			break;
		case 3:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.daijiean));
			break;
		case 4:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.daipingjia));
			break;
		case 5:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.yiwancheng));
			break;
		case 6:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.beijujue));
			break;
		case 7:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.yichufa));
			break;
		case 8:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.yidaoda));
			break;
		default:
			holder.tv_fuwuzhuangtai.setText(context.getString(R.string.wuzuijinfuwu));
			break;
		}
		
		// When a driver object is present, its name must be non-null, because it is compared
		// before anything else. Both branches set the avatar and phone visibility so that recycled
		// rows don't keep the other state.
		if (driver != null && !driver.getDriver().equals("无联系人")) {
			String name = driver.getDriver();
			String img = driver.getDriver_img();
			String phone = driver.getDriver_phone();
			holder.iv_touxiang.setVisibility(View.VISIBLE);
			holder.tv_tel.setVisibility(View.VISIBLE);
			holder.tv_name.setText(context.getString(R.string.jishou)+name);
			holder.tv_tel.setText(phone);
			chuliPhoto.DisplayImage(img, holder.iv_touxiang, false, 0);
		} else {// 联系人为“无联系人”或为空
			holder.iv_touxiang.setVisibility(View.GONE);
			holder.tv_tel.setVisibility(View.GONE);
			holder.tv_name.setText(context.getResources().getString(R.string.zanwufenpeijishouxinxi));
		}
		// 视图数据-油量数据
		String gas_position = item.getVcl_fuellevel();
		if (StringUtils.isEmpty(gas_position)) {
			gas_position = "0";
		}
		// Level n from 0 to 7 picks youbiao_(9-n), e.g. 3 gives youbiao_6; any other number sets
		// no image, so the row keeps whatever gauge it had.
		switch (Integer.parseInt(gas_position)) {
		case 0:
			holder.iv_youbiao.setImageResource(R.drawable.youbiao_9);
			break;
		case 1:
			holder.iv_youbiao.setImageResource(R.drawable.youbiao_8);
			break;
		case 2:
			holder.iv_youbiao.setImageResource(R.drawable.youbiao_7);
			break;
		case 3:
			holder.iv_youbiao.setImageResource(R.drawable.youbiao_6);
			break;
		case 4:
			holder.iv_youbiao.setImageResource(R.drawable.youbiao_5);
			break;
		case 5:
			holder.iv_youbiao.setImageResource(R.drawable.youbiao_4);
			break;
		case 6:
			holder.iv_youbiao.setImageResource(R.drawable.youbiao_3);
			break;
		case 7:
			holder.iv_youbiao.setImageResource(R.drawable.youbiao_2);
			break;
		default:
			break;
		}
		
		// 视图数据-用户-代理点
		String client = item.getClient();
		String salename = item.getSalename();
		// With sale_sum 0, an empty client shows the wuyonghu string, otherwise the client name.
		if (sale_sum == 0) {
			if ("".equals(client)) {
				holder.tv_dailidian.setText(context
						.getString(R.string.wuyonghu));
			} else {
				holder.tv_dailidian.setText(client);
			}
		}
		// With sale_sum 1, client and agent are joined by a hyphen, each replaced by its
		// placeholder when empty. For example, client "A" and an empty salename give "A-" followed
		// by the wudailidian string.
		if (sale_sum == 1) {
			String friendname = "";
			if ("".equals(client)) {
				friendname = context.getString(R.string.wuyonghu);
			} else {
				friendname = client;
			}
			String friendnameandsalename = "";
			if ("".equals(salename)) {
				friendnameandsalename = friendname + "-"
						+ context.getString(R.string.wudailidian);
			} else {
				friendnameandsalename = friendname + "-" + salename;
			}
			holder.tv_dailidian.setText(friendnameandsalename);
		}
		// 获取修复状况
		String weixiuzhuangtai = item.getFault_status();
		// The repair-status row is hidden when there is no status text; its text is set further
		// down, after the subscription views.
		if (StringUtils.isEmpty(weixiuzhuangtai)) {
			// 修复状况不存在
			holder.rl_xiufuzhuangtai.setVisibility(View.GONE);
		} else {
			// 修复状况存在
			holder.rl_xiufuzhuangtai.setVisibility(View.VISIBLE);
		}
		//视图资源 -- 订阅
		ImageView iv = (ImageView) holder.linearlayout_dingyue.findViewById(R.id.img_book);
		TextView tv = (TextView) holder.linearlayout_dingyue.findViewById(R.id.tv_book);
		
		String isbooked = item.getIsbooked();// 是否订阅(0未；1已)
		// Blank or null becomes "0", which keeps the String switch below from dereferencing null.
		if(StringUtils.isBlank(isbooked)){
			isbooked = "0";
		}
		// "0" makes the block INVISIBLE, so it still takes up its space in the row; "1" shows it
		// with the blue icon; any other value changes nothing and leaves the recycled state.
		switch (isbooked) {
		case "0":
			holder.linearlayout_dingyue.setVisibility(View.INVISIBLE);
			break;
		case "1":
			holder.linearlayout_dingyue.setVisibility(View.VISIBLE);
			iv.setImageResource(R.drawable.dingyue_lan);
			tv.setText("已订阅");
			break;
		default:
			break;
		}
		holder.tv_xiufuzhuangtai.setText(weixiuzhuangtai);

		// Every one of these views reports to the same fragment listener; the Integer position tag
		// is the only link from a click back to its item.
		holder.linearlayout_fuwuguanli.setOnClickListener(context);
		holder.linearlayout_fuwuguanli.setTag(position);
		holder.linearlayout_shebeixiangqing.setTag(position);
		holder.linearlayout_dingyue.setOnClickListener(context);
		holder.linearlayout_dingyue.setTag(position);
		holder.linearlayout_tel.setTag(position);
		holder.linearlayout_tel.setOnClickListener(context);
		holder.rl_xiufuzhuangtai.setTag(position);
		holder.rl_xiufuzhuangtai.setOnClickListener(context);
		holder.rl_zuijinfuwu.setTag(position);
		holder.rl_zuijinfuwu.setOnClickListener(context);

		return convertView;
	}

	/**
	 * Holds the child views of one inflated row; the outer adapter reads its private fields
	 * directly, which the language allows for a nested class.
	 */
	public class ViewHolder {
		private LinearLayout linearLayout_panel;
		private ImageView iv_suochexiangqing, 
						iv_fadongji, 
						iv_baoyang, 
						iv_guzhang,
						iv_youbiao, 
						iv_jiareshijian, 
						iv_shigongjuli, 
						iv_chulidunshu,
						iv_gps,
						iv_callback;
		private MyImageView iv_touxiang;
		private TextView tv_didian, 
						tv_jihao, 
						tv_jixing, 
						tv_shijian,
						tv_gongzuoxiaoshi, 
						tv_baoyang, 
						tv_guzhang, 
						tv_tel,
						tv_name, 
						tv_fuwuzhuangtai, 
						tv_dailidian, 
						tv_fuwuzhuangtai_title,
						tv_xiufuzhuangtai, 
						tv_leijihecaichulidunshu, 
						tv_leijijiareshijian,
						tv_leijishigongjuli;
		private LinearLayout linearlayout_baoyang, 
						linearlayout_tel, 
						linearlayout_fuwuguanli,
						linearlayout_shebeixiangqing, 
						linearlayout_dingyue,
						linear_guzhang, 
						rl_xiufuzhuangtai, 
						rl_zuijinfuwu,
						linearlayout_tanpuji;
	}

}
