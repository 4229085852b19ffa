/*
 * Shows each map of the list as a paigongsousuo_item row holding three texts: vcl_no, uname and
 * user_phone. A ViewHolder keeps the three TextViews, so a recycled row skips the lookups.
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
import net.zalnemex.zhinengwei.fuwuguanli.ui.JihaoxuanzeActivity;

import org.apache.commons.collections.MapUtils;

/**
 * List adapter for the vehicle-number picker. Each map of searchVcl_No's vcl_list supplies "vcl_no", "uname" and "user_phone".
 */
public class JihaolistAdapter extends BaseAdapter {

	JihaoxuanzeActivity act;
	/**
	 * This empty list is replaced by the constructor's argument.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * Keeps the caller's list itself, not a copy: the activity refills it in place and then calls
	 * notifyDataSetChanged.
	 */
	public JihaolistAdapter(JihaoxuanzeActivity act, List<Map<String, Object>> list) {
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
			convertView = LayoutInflater.from(act).inflate(R.layout.paigongsousuo_item, null);
			viewHolder.tv_jihao = (TextView) convertView.findViewById(R.id.tv_jihao);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_dianhua = (TextView) convertView.findViewById(R.id.tv_dianhua);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each bind, so a recycled row never shows another entry's
		// values. A missing key or map shows " ".
		viewHolder.tv_jihao.setText(MapUtils.getString(map, "vcl_no", " "));
		viewHolder.tv_name.setText(MapUtils.getString(map, "uname", " "));
		viewHolder.tv_dianhua.setText(MapUtils.getString(map, "user_phone", " "));
		return convertView;
	}

	class ViewHolder {
		TextView tv_jihao;
		TextView tv_name;
		TextView tv_dianhua;
	}
}
