/*
 * Backs a list of fault rows. Each row shows an entry's "fault_part" in a TextView and its
 * "fault_content" in an editable field. The adapter keeps its own list, filled by the constructor
 * and then by notifyDataSetChanged(Collection, boolean), which replaces or appends entries before
 * redrawing. getAdapterData hands out a Vector copy of that list.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

public class PaiGongXiangAdapter extends CommonBaseAdapter {
	
	Context act;
	LayoutInflater inflater;
	List<Map<String, Object>> list=new ArrayList<>();
	
	public PaiGongXiangAdapter(Context act,List<Map<String, Object>> list) {
		super();
		this.act = act;
		// Copies the entries into the adapter's own list, so later adds or removals on the
		// caller's list do not show here; the maps themselves are shared.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map=list.get(position);
		ViewHodler hodler;
		// Rows are recycled: a new row inflates the layout once and keeps its two views in the
		// tag, and a reused row reads them back.
		if (convertView==null) {
			hodler=new ViewHodler();
			convertView=LayoutInflater.from(act).inflate(R.layout.fragment_paigongxiangqing, null);
			hodler.buwei=(TextView)convertView.findViewById(R.id.paipai_buwei);
			hodler.miaoshu=(EditText)convertView.findViewById(R.id.paipai_miaoshu);
			convertView.setTag(hodler);
		}else {
			hodler=(ViewHodler)convertView.getTag();
		} 
		// A missing key gives "", so a recycled row shows blank rather than the previous entry's
		// text.
		hodler.buwei.setText(MapUtils.getString(map, "fault_part", ""));
		hodler.miaoshu.setText(MapUtils.getString(map, "fault_content", ""));
		return convertView;
	}
	@Override
	public void notifyDataSetChanged(
			Collection<? extends Map<String, Object>> mlistMap,
			boolean invalidationTime) {
		// With false the list is replaced; with true the new entries are appended, e.g. 3 rows
		// plus 2 new ones gives 5.
		if(!invalidationTime){
			list.clear();
		}
		list.addAll(mlistMap);
		this.notifyDataSetChanged();
	}

	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		// Returns a copy, so callers cannot add to or clear the adapter's list through it.
		Vector<Map<String, Object>> tmpListData=new Vector<Map<String, Object>>();
		tmpListData.addAll(list);
		return tmpListData;
	}
	
	class ViewHodler{
		TextView buwei;
		EditText miaoshu;
	}
}
