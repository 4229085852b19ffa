/*
 * Builds the rows of a swipe-capable list of service bookings from a list of ServiceListItem
 * supplied by MyFactoryShebeiyuyueFragment. The fragment plays two roles. It supplies the activity
 * used to inflate and colour views. It is also the click listener for each row's status label and
 * quote area, which carry the row position as their tag. getView reuses recycled rows through a
 * ViewHolder and writes the status, dates, service text and the agency and quote markers, while
 * getCount, getItem and getItemId treat a null list as empty.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.swipemenulistview.BaseSwipListAdapter;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.xlistView.swipemenulistview.SlideView;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.bean.ServiceListItem;
import net.zalnemex.zhinengwei.shebei.ui.MyFactoryShebeiyuyueFragment;

public class yuyueListAdapter extends BaseSwipListAdapter {

	/**
	 * Shared between getView and getSwipEnableByPosition, it holds the status of the row most
	 * recently bound, not of any row chosen by position.
	 */
	int s_status ;
	private SlideView mLastSlideViewWithStatusOn;
	MyFactoryShebeiyuyueFragment context;
	List<ServiceListItem> list ;

	/**
	 * The list is kept by reference, not copied, so changes the caller makes to it show up once
	 * the list view redraws.
	 */
	public yuyueListAdapter(MyFactoryShebeiyuyueFragment context,List<ServiceListItem> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		// A null list yields 0 rows, so getView, which calls list.get without a null check, is
		// only reached with a non-null list.
		return list==null ? 0:list.size();
	}

	public Object getItem(int position) {
		return list==null ? null:list.get(position);
	}

	public long getItemId(int position) {
		// Ids are the row positions themselves, so a row's id changes when rows before it are
		// inserted or removed.
		return list==null ? 0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View toptView=null;
		final ViewHolder viewHolder;
		ServiceListItem item=list.get(position);
		// A new row inflates the item layout once and caches its views in a ViewHolder stored as
		// the view's tag. A recycled convertView skips inflation and reads the holder back from
		// that tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			toptView = LayoutInflater.from(context.getActivity()).inflate(R.layout.shebei_yuyue_list_item, null);
			viewHolder.yuyue_tv_zhuangtai = (TextView) toptView.findViewById(R.id.yuyue_tv_zhuangtai);
			// 预约时间
			viewHolder.yuyue_tv_yuyueshijian = (TextView) toptView.findViewById(R.id.yuyue_tv_yuyueshijian);
			viewHolder.yuyue_tv_qiwangriqi = (TextView) toptView.findViewById(R.id.yuyue_tv_qiwangriqi);
			viewHolder.iv_dai = (ImageView) toptView.findViewById(R.id.iv_dai);
			viewHolder.xingqing_img_offer = (ImageView) toptView.findViewById(R.id.xingqing_img_offer);
			viewHolder.yuyue_tv_fuwuneirong = (TextView) toptView.findViewById(R.id.yuyue_tv_fuwuneirong);
			// 预约单报价

			viewHolder.paigong_rl_offer = (RelativeLayout) toptView.findViewById(R.id.paigong_rl_offer);
			toptView.setTag(viewHolder);
		}else{
			toptView=convertView;
			viewHolder = (ViewHolder) toptView.getTag();
		}
		// 报价入口：isquote 为 1 时显示
		viewHolder.paigong_rl_offer.setVisibility(View.GONE);
		int isquote = item.getIsquote();
		if(isquote==0) {
			viewHolder.paigong_rl_offer.setVisibility(View.GONE);
		}else if(isquote==1){
			viewHolder.paigong_rl_offer.setVisibility(View.VISIBLE);
		}

		s_status =item.getS_status();
		// Status 6 gets the as_red colour, and every other status, including unknown ones, gets
		// the as_buttonbg colour.
		if(s_status==6){
			viewHolder.yuyue_tv_zhuangtai.setTextColor(ContextCompat.getColor(context.getActivity(),
					R.color.as_red));
		} else {
			viewHolder.yuyue_tv_zhuangtai.setTextColor(ContextCompat.getColor(context.getActivity(),
					R.color.as_buttonbg));
		}
		// Statuses 0 to 8 and -1 each pick a string resource. Any other value leaves the label's
		// text as it was, which on a recycled row is the text of the item it showed before.
		switch (s_status) {
			case 0:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.caogao));
				break;
			case 1:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.daipaigong));
				break;
			case 2:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.yipaigong));
				break;
			case 3:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.daijiean));
				break;
			case 4:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.daipingjia));
				break;
			case 5:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.yiwancheng));
				break;
			case 6:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.buxiuli));
				break;
			case 7:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.yichufa));
				break;
			case 8:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.yidaoda));
				break;
			case -1:
				viewHolder.yuyue_tv_zhuangtai.setText(context.getString(R.string.wuzhuangtai));
				break;
			default:
				break;
		}
		//				是否为代理服务商预约
		if (item.getIs_agency()==1){
			viewHolder.iv_dai.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_dai.setVisibility(View.INVISIBLE);
		}
		// The fragment's click handler can read this tag to learn which row's status label was
		// tapped, and the quote area gets the same tag below.
		viewHolder.yuyue_tv_zhuangtai.setTag(position);
		viewHolder.yuyue_tv_zhuangtai.setOnClickListener(context);
		//				预约时间
		viewHolder.yuyue_tv_yuyueshijian.setText(item.getS_date());
		// s_type_info and h_date must be non-null, since trim is called on them. The service text
		// reads as the type, a colon and a space, then the trimmed info.
		viewHolder.yuyue_tv_fuwuneirong.setText(item.getS_type()+": "+item.getS_type_info().trim());
		viewHolder.yuyue_tv_qiwangriqi.setText(item.getH_date().trim());
		viewHolder.paigong_rl_offer.setTag(position);
		viewHolder.paigong_rl_offer.setOnClickListener(context);
		return toptView;
	}

	@Override
	public boolean getSwipEnableByPosition(int position) {
		// Every branch, including the final else, returns false, so no row can be swiped whatever
		// the status.
		if(s_status==0){
			return false;
		} else if(s_status==1){
			return false;
		}else if(s_status==2){
			return false;
		}else if(s_status==3){
			return false;
		}else if(s_status==4){
			return false;
		}else if(s_status==5){
			return false;
		}else if(s_status==6){
			return false;
		}else if(s_status==7){
			return false;
		}else if(s_status==8){
			return false;
		}else  {
			return false;
		}
	}

	@Override
	public void notifyDataSetChanged(
			Collection<? extends Map<String, Object>> selfdatas,
			boolean hasMoreData) {
	}

	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		return null;
	}

	public	class ViewHolder{
		// 报价单
		private RelativeLayout paigong_rl_offer;
		// 服务单主要显示类型
		private TextView yuyue_tv_fuwuneirong;
		// 预约状态
		private TextView yuyue_tv_zhuangtai;
		// 预约时间
		private TextView yuyue_tv_yuyueshijian;
		// 期望服务时间
		private TextView yuyue_tv_qiwangriqi;
		// 代理标识、报价图标
		private ImageView iv_dai,xingqing_img_offer;

	}

}
