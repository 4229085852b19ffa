/*
 * Shows price quotes, one row per map. Each row gives the "quotetime" value, the "repaircost"
 * value after a service-quote label, and the "partscost" value after a parts-cost label. The
 * adapter keeps the caller's list object itself, so changes made to it show on the next redraw.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;

public class RriceListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<Map<String, Object>> mList = new ArrayList<Map<String,Object>>();
	private LayoutInflater inflater;

	public RriceListAdapter(Context context, List<Map<String, Object>> list) {
		this.mContext = context;
		// No copy is made; the caller owns the list and must call notifyDataSetChanged after
		// changing it.
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> CaseInsensitiveMap = new CaseInsensitiveMap();
		CaseInsensitiveMap=(Map<String, Object>) mList.get(position);
		ViewHodler hodler;
		// Rows are recycled through the holder kept in the tag, so the three views are looked up
		// once per inflated row.
		if (convertView == null) {
			hodler=new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_rricelist, null);
			hodler.officetime = (TextView) convertView.findViewById(R.id.officetime);
			hodler.officeid = (TextView) convertView.findViewById(R.id.officeid);
			hodler.officecost = (TextView) convertView.findViewById(R.id.officecost);
			convertView.setTag(hodler);
		}else {
			hodler=(ViewHodler)convertView.getTag();
		}
		// Keys are matched by the entry map's own rules. A missing value yields "", so the quote
		// line then reads just "服务报价:".
		String quotetime = MapUtils.getString(CaseInsensitiveMap, "quotetime","");
		String repaircost = MapUtils.getString(CaseInsensitiveMap, "repaircost","");
		String partscost = MapUtils.getString(CaseInsensitiveMap, "partscost","");
		hodler.officetime.setText(quotetime);
		hodler.officeid.setText("服务报价:"+repaircost);
		hodler.officecost.setText("配件费用:"+partscost);
		return convertView;
	}
	
	class ViewHodler{
		TextView officetime;
		TextView officeid;
		TextView officecost;
	}

}
