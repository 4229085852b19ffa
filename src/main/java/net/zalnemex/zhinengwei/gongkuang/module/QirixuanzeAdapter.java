/*
 * Feeds a list of row maps into a list view, showing each row's "neirong" text and a check mark
 * when "isCheck" is 1, and routing row clicks to the hosting activity. The adapter keeps its own
 * list, filled from the constructor and then replaced or extended through
 * notifyDataSetChanged(data, add); getAdapterData hands out a Vector copy of that list.
 */
package net.zalnemex.zhinengwei.gongkuang.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.ui.RiqixuanzeActivity;

import org.apache.commons.collections.MapUtils;

public class QirixuanzeAdapter extends CommonBaseAdapter{
	
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	LayoutInflater inflater;
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	RiqixuanzeActivity act;
	/**
	 * Copies the given maps into the adapter's own list, so later adds or removes on the caller's
	 * list are not seen here, though the map objects themselves are shared.
	 */
	public QirixuanzeAdapter(RiqixuanzeActivity act,List<Map<String, Object>> list) {
		this.act=act;
		this.list.addAll(list);
	}
	
	class ViewHodler {
		
		TextView neirong;
		ImageView cb_xuan;
		RelativeLayout riqi_rl;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		Map<String,Object> map = list.get(position);
		View v=convertView;
		if (convertView == null) {
			vh = new ViewHodler();
			v = LayoutInflater.from(act).inflate(R.layout.activity_riqi, null);
			vh.neirong=(TextView) v.findViewById(R.id.riqi_bianhao);
			vh.cb_xuan=(ImageView) v.findViewById(R.id.qiri_cb);
			vh.riqi_rl=(RelativeLayout) v.findViewById(R.id.riqi_rl);
			v.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		
		// A missing or unparsable "isCheck" reads as 0. Only the values 1 and 0 set the check
		// mark's visibility; any other value leaves whatever state a recycled row view already
		// had.
		int isCheck=MapUtils.getIntValue(map, "isCheck", 0);
		if(isCheck==1)
		{
			vh.cb_xuan.setVisibility(View.VISIBLE);
			vh.cb_xuan.setImageResource(R.drawable.duigou_hui);
		}
		if(isCheck==0)
		{
			vh.cb_xuan.setVisibility(View.GONE);
		}
		
		vh.neirong.setText(MapUtils.getString(map, "neirong"));
		// The row's position is stored as the tag so that the activity's single click handler can
		// tell which row was tapped.
		vh.riqi_rl.setTag(position);
		vh.riqi_rl.setOnClickListener(act);
		return v;
	}
	
	@Override
	public void notifyDataSetChanged(
			Collection<? extends Map<String, Object>> data, boolean add) {
		// When add is false the current rows are replaced; when true the new data is appended
		// after them.
		if (!add) {
			list.clear();
		}
		list.addAll(data);
		this.notifyDataSetChanged();
	}
	
	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		Vector<Map<String, Object>> vector = new Vector<Map<String, Object>>();
		vector.addAll(list);
		return vector;
	}
}
