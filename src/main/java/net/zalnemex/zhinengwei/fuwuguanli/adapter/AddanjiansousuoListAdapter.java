/*
 * Shows search results as swipe-menu rows, each a map whose vehicle, name and phone fields fill
 * three text views. The adapter keeps its own copy of the rows, which notifyDataSetChanged(items,
 * isFirst) either appends to or replaces. Swiping a row is allowed only when the s_status field
 * equals "2".
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lee.pullrefresh.swipemenulistview.BaseSwipListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AddanjianSousuoActivity;

import org.apache.commons.collections.MapUtils;

public class AddanjiansousuoListAdapter extends BaseSwipListAdapter {
	LayoutInflater inflater;
	AddanjianSousuoActivity act;
	/**
	 * Filled by copying the caller's list, so later changes to that list do not reach the adapter
	 * without a notifyDataSetChanged call.
	 */
	List<Map<String,Object>> list = new ArrayList<>();
	String s_status;
	public AddanjiansousuoListAdapter(AddanjianSousuoActivity act, List<Map<String,Object>> list) {
		super();
		this.act = act;
		this.list.addAll(list);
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
	class ViewHolder {
		TextView tv_jihao;
		TextView tv_name;
		TextView tv_dianhua;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String,Object> map = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(act).inflate(R.layout.paigongsousuo_item, null);
			viewHolder.tv_jihao = (TextView) convertView.findViewById(R.id.tv_jihao);
			viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_dianhua= (TextView) convertView.findViewById(R.id.tv_dianhua);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A missing key or a null value gives a single space instead of an empty string.
		viewHolder.tv_jihao.setText(MapUtils.getString(map,"vcl_no", " "));
		viewHolder.tv_name.setText(MapUtils.getString(map,"uname", " "));
		viewHolder.tv_dianhua.setText(MapUtils.getString(map,"user_phone", " "));
		return convertView;
	}
	@Override
	public boolean getSwipEnableByPosition(int position) {
		// The literal comes first, so a null s_status gives false and no row can be swiped.
		if("2".equals(s_status)){
			return true;
		}		
		return false;
	}
	@Override
	public void notifyDataSetChanged(
			Collection<? extends Map<String, Object>> items, boolean isFirst) {
		// isFirst appends to what is already shown; any other call clears the list first, so the
		// new items replace the old ones.
		if (!isFirst){
			list.clear();
		}	   
		list.addAll(items);   
		this.notifyDataSetChanged();
	}
	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		// Returns a fresh Vector copy, so callers can read or change it without touching the
		// adapter's own list.
		List<Map<String, Object>> lst = new Vector<Map<String, Object>>();
		lst.addAll(list);
		return lst;
	}

}
