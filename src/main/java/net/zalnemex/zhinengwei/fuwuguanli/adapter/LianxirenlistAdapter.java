/*
 * Shows each map of the list as a lianxiren_list_item row with its locale_contacts and
 * locale_phone values. A ViewHolder keeps both TextViews, so a recycled row skips the lookups.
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
import net.zalnemex.zhinengwei.fuwuguanli.ui.LianxirenxuanzeActivity;

import org.apache.commons.collections.MapUtils;

/**
 * List adapter for the on-site contact picker. Each map supplies "locale_contacts" and "locale_phone".
 */
public class LianxirenlistAdapter extends BaseAdapter {

	LianxirenxuanzeActivity act;
	/**
	 * This empty list is replaced by the constructor's argument.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * Keeps the caller's list itself, not a copy: the activity refills it in place and then calls
	 * notifyDataSetChanged.
	 */
	public LianxirenlistAdapter(LianxirenxuanzeActivity act, List<Map<String, Object>> list) {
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
			// With a null parent the root layout params from the item XML are dropped, and the
			// list applies its defaults.
			convertView = LayoutInflater.from(act).inflate(R.layout.lianxiren_list_item, null);
			viewHolder.tv_xingming = (TextView) convertView.findViewById(R.id.lianxiren_xingming);
			viewHolder.tv_dianhua = (TextView) convertView.findViewById(R.id.lianxiren_dianhua);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are rewritten on each bind, so recycled rows hold no stale values. A missing
		// key or map falls back to " ".
		viewHolder.tv_xingming.setText(MapUtils.getString(map, "locale_contacts", " "));
		viewHolder.tv_dianhua.setText(MapUtils.getString(map, "locale_phone", " "));
		return convertView;
	}

	class ViewHolder {
		TextView tv_xingming;
		TextView tv_dianhua;
	}
}
