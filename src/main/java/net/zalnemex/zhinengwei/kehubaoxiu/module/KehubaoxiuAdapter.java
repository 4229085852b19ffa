/*
 * Binds repair-request rows (ServiceItem beans) into a swipe-menu list for the fragment, filling
 * text, icons and badges from each item's fields. getView parses several string fields as integers
 * and maps status, service type and position type codes to string or drawable resources.
 * getSwipEnableByPosition and getMenuTitles use the same status code to decide whether a row can
 * swipe and which menu title it gets. The adapter keeps its own list, filled by the constructor
 * and by notifyDataSetChanged(data, isRefresh), and hands out copies through getAdapterData.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lee.pullrefresh.swipemenulistview.BaseBeanSwipListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CustomServiceItem;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CustomServiceItem.Date.ServiceItem;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultImgs;
import net.zalnemex.zhinengwei.fuwuguanli.bean.VclPosition;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.KehubaoxiuFragment;

import org.apache.commons.lang.StringUtils;

/*
 * Data and View adapter
 */
public class KehubaoxiuAdapter extends BaseBeanSwipListAdapter {
	KehubaoxiuFragment act;
	List<ServiceItem> list = new ArrayList<ServiceItem>();
	LayoutInflater inflater;
	ChuliPhoto vhuliphotopath = new ChuliPhoto(act);
	/**
	 * These hold the status and score of the row bound most recently; getView overwrites them for
	 * each row.
	 */
	int s_status;
	int score;

	public KehubaoxiuAdapter(KehubaoxiuFragment act, List<ServiceItem> list) {
		this.act = act;
		// Entries go into the adapter's own list, so later adding or removing on the caller's list
		// does not change this one.
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return list == null ? null : (ServiceItem) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list == null ? 0 : position;
	}

	class ViewHodler {
		TextView baoxiu_item_jihao, baoxiu_item_baoyang, baoxiu_item_paigong,
				baoxiu_item_yuyueshijian, baoxiu_item_qiwangriqi,
				baoxiu_item_shebeibaoyang, baoxiu_item_shebeiweizhi,
				baoxiu_item_shuliang, baoxiu_item_jixing, baoxiu_item_kehuque;
		ImageView baoxiu_item_tupian, baoxiu_item_dai, baoxiu_item_iv_tu;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		View contentView = null;
		// Views are recycled: a new row is inflated and its widgets are cached in a holder stored
		// as the view tag, while a reused row gets its holder back from that tag.
		if (convertView == null) {
			hodler = new ViewHodler();
			contentView = LayoutInflater.from(act.getActivity()).inflate(R.layout.kehubaoxiu_item, null);
			hodler.baoxiu_item_tupian = (ImageView) contentView.findViewById(R.id.baoxiu_item_tupian);
			hodler.baoxiu_item_dai = (ImageView) contentView.findViewById(R.id.baoxiu_item_iv_dai);
			hodler.baoxiu_item_iv_tu = (ImageView) contentView.findViewById(R.id.baoxiu_item_iv_tu);
			hodler.baoxiu_item_jihao = (TextView) contentView.findViewById(R.id.baoxiu_item_jihao);
			hodler.baoxiu_item_baoyang = (TextView) contentView.findViewById(R.id.baoxiu_item_baoyang);
			hodler.baoxiu_item_paigong = (TextView) contentView.findViewById(R.id.baoxiu_item_paigong);
			hodler.baoxiu_item_yuyueshijian = (TextView) contentView.findViewById(R.id.baoxiu_item_yuyueshijian);
			hodler.baoxiu_item_qiwangriqi = (TextView) contentView.findViewById(R.id.baoxiu_item_qiwangriqi);
			hodler.baoxiu_item_shebeibaoyang = (TextView) contentView.findViewById(R.id.baoxiu_item_shebeibaoyang);
			hodler.baoxiu_item_shebeiweizhi = (TextView) contentView.findViewById(R.id.baoxiu_item_shebeiweizhi);
			hodler.baoxiu_item_jixing = (TextView) contentView.findViewById(R.id.baoxiu_item_jixing);
			hodler.baoxiu_item_shuliang = (TextView) contentView.findViewById(R.id.baoxiu_item_shuliang);
			hodler.baoxiu_item_kehuque = (TextView) contentView.findViewById(R.id.baoxiu_item_kehuque);
			contentView.setTag(hodler);

		} else {
			contentView = convertView;
			hodler = (ViewHodler) contentView.getTag();
		}

		// Every widget that a branch below may hide or change is reset first, because a recycled
		// row still shows the previous item's state; for example, a row whose position type was 3
		// had this icon hidden.
		hodler.baoxiu_item_iv_tu.setVisibility(convertView.VISIBLE);
		hodler.baoxiu_item_iv_tu.setImageResource(R.drawable.img_shebei);
		final ServiceItem service = (ServiceItem) list.get(position);
		Log.d("position", "" + position);
		List<FaultImgs> item = service.getFault_imgs();
		Log.d("item", "" + item);
		hodler.baoxiu_item_tupian.setImageResource(R.drawable.wuguzhang);
		hodler.baoxiu_item_shuliang.setVisibility(View.GONE);
		hodler.baoxiu_item_dai.setVisibility(View.GONE);
		hodler.baoxiu_item_kehuque.setVisibility(View.GONE);

		// 图片

		if (item.size() > 0) {
			String upphoto = item.get(0).getImg_url();
			Log.d("photopath", "" + upphoto);

			if (StringUtils.isNotBlank(upphoto)) {
				Glide.with(act).load(upphoto)
						.crossFade()
						.placeholder(R.drawable.jiazaizhong)
						.error(R.drawable.jiazaizhong)
						.into(hodler.baoxiu_item_tupian);
				hodler.baoxiu_item_shuliang.setVisibility(View.VISIBLE);
				hodler.baoxiu_item_shuliang.setText(item.size() + "");
			}
		} else {

			hodler.baoxiu_item_shuliang.setVisibility(View.VISIBLE);
			hodler.baoxiu_item_shuliang.setText("0");
		}

		// Integer.parseInt throws NumberFormatException for a null or non-numeric value, so the
		// status, score, confirm, type, agency and position-type fields must each be a plain
		// integer string.
		s_status = Integer.parseInt(service.getS_status());
		score = Integer.parseInt(service.getScore());

		// 客户确认

		if (Integer.parseInt((service.getIsconfirm())) == 0) {
			hodler.baoxiu_item_kehuque.setVisibility(View.GONE);

		} else {
			hodler.baoxiu_item_kehuque.setVisibility(View.VISIBLE);
		}

		hodler.baoxiu_item_jihao.setText(service.getVcl_no());
		hodler.baoxiu_item_jixing.setText(service.getVcl_type());

		// 预约时间
		if (StringUtils.isNotBlank(service.getS_date())) {
			hodler.baoxiu_item_yuyueshijian.setText(service.getS_date());
		} else {
			hodler.baoxiu_item_yuyueshijian.setText("-");
		}

		// 期望日期
		if (StringUtils.isNotBlank(service.getH_date())) {
			hodler.baoxiu_item_qiwangriqi.setText(service.getH_date());
		} else {
			hodler.baoxiu_item_qiwangriqi.setText("-");
		}

		// 服务类别
		int stype = Integer.parseInt(service.getS_type());
		// 代理
		int isagency = Integer.parseInt(service.getIs_agency());
		// 是否代理
		if (isagency == 1) {

			hodler.baoxiu_item_dai.setVisibility(View.VISIBLE);

		}

		// 服务类型
		if (stype == 1) {
			hodler.baoxiu_item_baoyang.setText(act
					.getString(R.string.dingqijiancha1));
		}
		if (stype == 2) {
			hodler.baoxiu_item_baoyang.setText(act
					.getString(R.string.guzhangweixiu1));
		}
		if (stype == 3) {
			hodler.baoxiu_item_baoyang.setText(act
					.getString(R.string.wuchangxiuhui1));
		}

		if (stype == 4) {
			hodler.baoxiu_item_baoyang.setText(act
					.getString(R.string.youchangweixiu1));
		}

		if (StringUtils.isNotBlank(service.getS_type_info())) {
			hodler.baoxiu_item_shebeibaoyang
					.setText(service.getS_type_info());
		} else {
			hodler.baoxiu_item_shebeibaoyang.setText("--");
		}

		// 车辆位置

		VclPosition vehicleWeizhi = service.getVcl_position();
		// 位置类型
		int vclPosType = Integer.parseInt(vehicleWeizhi.getPos_type());

		// Types 0, 1 and 2 each pick a drawable and type 3 hides the icon; any other value keeps
		// the img_shebei default set above.
		if (vclPosType == 0) {

			hodler.baoxiu_item_iv_tu.setImageResource(R.drawable.img_shebei);
		}
		if (vclPosType == 1) {

			hodler.baoxiu_item_iv_tu.setImageResource(R.drawable.img_ditu);
		}
		if (vclPosType == 2) {

			hodler.baoxiu_item_iv_tu.setImageResource(R.drawable.img_shouxie);
		}
		if (vclPosType == 3) {

			hodler.baoxiu_item_iv_tu.setVisibility(View.GONE);
		}

		// 车辆位置描述
		String vclPosDecs = vehicleWeizhi.getVcl_des();

		if (StringUtils.isNotBlank(vclPosDecs)) {
			hodler.baoxiu_item_shebeiweizhi.setText(vclPosDecs);
		} else {
			hodler.baoxiu_item_shebeiweizhi.setText(act.getString(R.string.wu));
		}

		// 状态判定
		if (s_status == 1) {
			hodler.baoxiu_item_paigong.setText(act
					.getString(R.string.daipaigong));

		}

		if (s_status == 2) {

			hodler.baoxiu_item_paigong.setText(act
					.getString(R.string.yipaigong));

		}

		if (s_status == 3) {

			hodler.baoxiu_item_paigong.setText(act
					.getString(R.string.daijiean));

		}

		if (s_status == 4) {
			hodler.baoxiu_item_paigong.setText(act
					.getString(R.string.daipingjia));

		}
		if (s_status == 5) {

			hodler.baoxiu_item_paigong.setText(score
					+ act.getString(R.string.fen));

		}

		if (s_status == 6) {
			hodler.baoxiu_item_paigong.setText(act
					.getString(R.string.beijujue));

		}

		if (s_status == 7) {
			hodler.baoxiu_item_paigong.setText(act
					.getString(R.string.yichufa));

		}
		if (s_status == 8) {
			hodler.baoxiu_item_paigong.setText(act
					.getString(R.string.yidaoda));

		}
		if (s_status == 9) {
			hodler.baoxiu_item_paigong.setText(act
					.getString(R.string.yonghuquxiao));

		}

		// The fragment is the click listener and reads the position from this tag to find the
		// row's item.
		hodler.baoxiu_item_paigong.setTag(position);
		hodler.baoxiu_item_paigong.setOnClickListener(act);
		return contentView;
	}

	@Override
	public boolean getSwipEnableByPosition(int position) {
		// Reads the status of the row at position. Statuses 2, 3, 7 and 8 disable swiping;
		// every other value, including 9, enables it.
		int status = Integer.parseInt(list.get(position).getS_status());
		switch (status) {
		case 1:
			return true;

		case 2:
			return false;

		case 3:
			return false;

		case 4:
			return true;

		case 5:
			return true;

		case 6:
			return true;

		case 7:
			return false;

		case 8:
			return false;

		}
		return true;
	}

	@Override
	public String[] getMenuTitles(int postion) {
		String[] tittle = new String[] { "不修理" };
		int status = Integer.parseInt((list.get(postion).getS_status()));
		// Statuses 4, 5 and 9 get "删除" as the single menu title; every other status gets "不修理".
		if (status == 9 || status == 4 || status == 5) {
			tittle[0] = "删除";
		} else {
			tittle[0] = "不修理";
		}
		return tittle;
	}

	@Override
	public void notifyDataSetChanged(Collection<? extends Object> data,
			boolean isRefreshApater) {
		// False replaces the contents and true appends: with 10 rows held and 5 passed in, the
		// list ends with 5 or 15 rows. Because the cast is unchecked, every element must be a
		// ServiceItem, or reading it in getView fails.
		if (!isRefreshApater) {
			list.clear();
		}
		list.addAll((Collection<? extends ServiceItem>) data);
		notifyDataSetChanged();
	}

	@Override
	public Collection<? extends Object> getAdapterData() {
		// A fresh list is returned, so callers can change the result without touching the rows
		// this adapter shows.
		List<ServiceItem> cacheData = new ArrayList<CustomServiceItem.Date.ServiceItem>();
		cacheData.addAll(list);
		return cacheData;

	}

}
