/*
 * Shows each map of the list as a baoyang_list_item row that displays its maintain_cycle value.
 * The ViewHolder keeps the row's TextView, so a recycled row skips the lookup.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.BaoyangxuanzeActivity;

import org.apache.commons.collections.MapUtils;

/**
 * List adapter for the maintenance-cycle picker. Each map of getMaintainCycle's maintain_list supplies "maintain_cycle".
 */
public class BaoyanglistAdapter extends BaseAdapter {

	BaoyangxuanzeActivity act;
	/**
	 * This empty list is replaced by the constructor's argument.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * Keeps the caller's list itself, not a copy: the activity refills it in place and then calls
	 * notifyDataSetChanged.
	 */
	public BaoyanglistAdapter(BaoyangxuanzeActivity act, List<Map<String, Object>> list) {
		this.act = act;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent drops the root layout params from the item XML, and the
			// list then supplies its defaults.
			convertView = LayoutInflater.from(act).inflate(R.layout.baoyang_list_item, null);
			viewHolder.tv_zhouqi = (TextView) convertView.findViewById(R.id._baoyang_zhouqi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// MapUtils.getString falls back to " " when the map or the key is missing. A non-String
		// value is turned into text.
		viewHolder.tv_zhouqi.setText(MapUtils.getString(map, "maintain_cycle", " "));
		return convertView;
	}

	class ViewHolder {
		TextView tv_zhouqi;
	}
}
