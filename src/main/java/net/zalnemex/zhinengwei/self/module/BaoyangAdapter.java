/*
 * Shows a list of maps in a ListView, one row per map, with each row's "maintain_cycle" value in
 * the single text view of the baoyang_list_item layout. The adapter keeps the caller's list by
 * reference, so changes the activity makes to that list appear after the ListView is told the data
 * changed.
 */
package net.zalnemex.zhinengwei.self.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.self.ui.BaoyangActivity;

import org.apache.commons.collections.MapUtils;

public class BaoyangAdapter extends BaseAdapter {

	BaoyangActivity act;
	LayoutInflater inflater;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	public BaoyangAdapter(BaoyangActivity act,
			List<Map<String, Object>> list) {
		this.act = act;
		// Replaces the empty default list, so the adapter and the activity share one list object.
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map =list.get(position);
	  ViewHolder viewHolder =null;
		// A null convertView means there is no recycled row. The layout is inflated once and its
		// text view is cached in a ViewHolder stored as the view's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
		 convertView = LayoutInflater.from(act).inflate(R.layout.baoyang_list_item, null);
			viewHolder.tv_zhouqi = (TextView) convertView.findViewById(R.id._baoyang_zhouqi);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A missing or null "maintain_cycle" falls back to a single space. Setting the text on
		// every bind is needed because a recycled row still shows its previous value.
		viewHolder.tv_zhouqi.setText(MapUtils.getString(map, "maintain_cycle", " "));
		return convertView;
	}
	class ViewHolder{
		TextView tv_bianhao;
		TextView tv_zhouqi;
		
	}
}
