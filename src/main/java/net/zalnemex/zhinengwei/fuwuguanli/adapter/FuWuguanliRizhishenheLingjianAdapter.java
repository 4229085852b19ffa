/*
 * Lists part rows from the "part_name" and "part_no" keys, each with a 1-based sequence number. It
 * serves two screens: one constructor takes a FuWuguanliRizhishenheActivity and the other a
 * FuWuguanliRizhishenheyiwanchengActivity. Only the matching activity field is set and the other
 * stays null. The list is kept by reference, so the caller changes rows in its own list and then
 * calls notifyDataSetChanged to redraw.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliRizhishenheActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliRizhishenheyiwanchengActivity;

import org.apache.commons.collections.MapUtils;

/*
 * 服务管理日志审核零件
 *		FuWuguanliRizhishenheLingjianAdapter.java 
 *		
 */
public class FuWuguanliRizhishenheLingjianAdapter extends BaseAdapter {
	Resources r;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	private FuWuguanliRizhishenheActivity mActivitys;
    Map<String, Object> mapData=new HashMap<String, Object>();
	private FuWuguanliRizhishenheyiwanchengActivity mActivity;
	public FuWuguanliRizhishenheLingjianAdapter(
			FuWuguanliRizhishenheActivity mActivitys,
			List<Map<String, Object>> list) {
		super();
		this.mActivitys=mActivitys;
		// The list is stored by reference, not copied. A null list would throw in getCount.
		this.list=list;
		r = mActivitys.getResources();
		mInflater = LayoutInflater.from(this.mActivitys);
	}
	public FuWuguanliRizhishenheLingjianAdapter(
			FuWuguanliRizhishenheyiwanchengActivity mActivity,
			List<Map<String, Object>> list) {
		super();
		this.mActivity=mActivity;
		this.list=list;
		// Resources and the inflater come from whichever activity was passed, so this constructor
		// works like the first one apart from which activity field it fills.
		r = mActivity.getResources();
		mInflater = LayoutInflater.from(this.mActivity);
	}
	public class ViewHolder {
		TextView fuwugl_rizhi_lingjianid;
		TextView fuwugl_rizhi_lingjianname;
		ImageView fuwugl_rizhi_lingjianimage;
		TextView fuwugl_rizhi_lingjianhao;
		ImageView iv_right1;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.activity_fuwuguanli_rizhishenhe_lingjian_adapter, null);
			holder = new ViewHolder();
			holder.fuwugl_rizhi_lingjianid = (TextView) convertView
					.findViewById(R.id.fuwugl_rizhi_lingjianid);
			holder.fuwugl_rizhi_lingjianname = (TextView) convertView
					.findViewById(R.id.fuwugl_rizhi_lingjianname);
			holder.fuwugl_rizhi_lingjianimage = (ImageView) convertView
					.findViewById(R.id.fuwugl_rizhi_lingjianimage);
			holder.fuwugl_rizhi_lingjianhao = (TextView) convertView
					.findViewById(R.id.fuwugl_rizhi_lingjianhao);
			holder.iv_right1=(ImageView) convertView
					.findViewById(R.id.iv_right1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the list is empty nothing is bound. getCount is then 0, so the list view asks for
		// no rows in normal use.
		if(list.size()!=0){
		mapData=list.get(position);
		// Shows the 1-based row number: position 0 displays "1" and position 4 displays "5".
		holder.fuwugl_rizhi_lingjianid.setText((position+1)+"");
		holder.fuwugl_rizhi_lingjianname.setText(MapUtils.getString(mapData,"part_name"));
		// A missing key gives null from MapUtils.getString, and that null is passed to setText
		// unchanged.
		String part_no = MapUtils.getString(mapData,"part_no");
		holder.fuwugl_rizhi_lingjianhao.setText(part_no);
		}
		return convertView;
	}

}
