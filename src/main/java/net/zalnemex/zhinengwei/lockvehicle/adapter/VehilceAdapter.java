/*
 * Binds VehilcleItem objects to list rows. Each row shows the vehicle number, two checkboxes for
 * the vcl_engon and vcl_lock flags, the last communication time and a "sale-client" label. The
 * inflater is created once in the constructor, and rows are recycled through a private holder
 * stored in the view's tag. getCount, getItem and getItemId treat a null list as empty, so the
 * list asks getView for no rows even though getView reads datas directly.
 */
package net.zalnemex.zhinengwei.lockvehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.lockvehicle.bean.VehilcleItem;

import org.apache.commons.lang.StringUtils;

/**
 * 车辆列表的适配器
 */
public class VehilceAdapter extends BaseAdapter {
	private Context mContext;
	private List<VehilcleItem> datas;
	private LayoutInflater mLayoutInflater;

	public VehilceAdapter(Context context, List<VehilcleItem> data) {
		this.mContext = context;
		this.datas = data;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, which keeps getView from being called for any position.
		if (datas != null) {
			return datas.size();
		} else {
			return 0;
		}
	}
	
	@Override
	public Object getItem(int position) {
		if (datas != null) {
			return datas.get(position);
		} else {
			return null;
		}
	}
	
	@Override
	public long getItemId(int position) {
		if (datas != null) {
			// The id is the position, so ids move when the list is reordered.
			return position;
		} else {
			return 0;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHodler = null;
		if (convertView == null) {
			mHodler = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.fragment_vehilce_list_item, null);
			mHodler.fragment_vehilce_list_item_tv_title = (TextView) convertView.findViewById(R.id.fragment_vehilce_list_item_tv_title);
			mHodler.fragment_vehilce_list_item_chb_power = (CheckBox) convertView.findViewById(R.id.fragment_vehilce_list_item_chb_power);
			mHodler.fragment_vehilce_list_item_chb_status = (CheckBox) convertView.findViewById(R.id.fragment_vehilce_list_item_chb_status);
			mHodler.fragment_vehilce_list_item_tv_com_time = (TextView) convertView.findViewById(R.id.fragment_vehilce_list_item_tv_com_time);
			mHodler.fragment_vehilce_list_item_tv_clntname = (TextView) convertView.findViewById(R.id.fragment_vehilce_list_item_tv_clntname);
			convertView.setTag(mHodler);
		} else {
			mHodler = (ViewHolder) convertView.getTag();
		}
		VehilcleItem vi = datas.get(position); 
		mHodler.fragment_vehilce_list_item_tv_title.setText(vi.getVcl_no());
		// Only the value 1 checks the box, and any other value, including the default 0, unchecks
		// it. Both boxes are set on every bind so a recycled row drops its old state.
		mHodler.fragment_vehilce_list_item_chb_power.setChecked(vi.getVcl_engon()==1?true:false);
		mHodler.fragment_vehilce_list_item_chb_status.setChecked(vi.getVcl_lock()==1?true:false);
		
		String comm = vi.getVcl_commtime();
		// isEmpty covers null and "" only. A whitespace-only time is shown as it is, and the other
		// cases fall back to the string resource.
		if (StringUtils.isEmpty(comm)) {
			comm = mContext.getResources().getString(R.string.string_null_value);
		}
		mHodler.fragment_vehilce_list_item_tv_com_time.setText(comm);
		// For example, sale "S1" and client "C2" give "S1-C2". Through string concatenation a null
		// field appears as "null".
		String clientName = vi.getVcl_sale()+"-"+vi.getVcl_clnt();
		mHodler.fragment_vehilce_list_item_tv_clntname.setText(clientName);
		return convertView;
	}
	
	private class ViewHolder {
		TextView fragment_vehilce_list_item_tv_title;
		CheckBox fragment_vehilce_list_item_chb_power;
		CheckBox fragment_vehilce_list_item_chb_status;
		TextView fragment_vehilce_list_item_tv_com_time;
		TextView fragment_vehilce_list_item_tv_clntname;
	}
}
