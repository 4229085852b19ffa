/*
 * List adapter for the upload records, where each row map carries a JSON string "uidata" and an
 * "upstate" flag. getView shows the vcl_no and nowtime fields from that JSON plus a status label.
 * It also wires the status text to the activity's click handler, with the row position as its tag.
 * The adapter keeps its own list, which notifyDataSetChanged refills, and getSwipEnableByPosition
 * decides which rows open the swipe delete menu.
 */
package net.zalnemex.zhinengwei.fuwuguanli.ui;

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

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * @Description: 上传  listitem
 *
 */
public class UpLoadwdpgAdapter extends BaseSwipListAdapter {
	/**
	 * The adapter's own copy of the rows; the caller's list is only read from, never kept.
	 */
	List<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
	LayoutInflater inflater;
	UpLoadoWdepaigongActivity act;

	public UpLoadwdpgAdapter(UpLoadoWdepaigongActivity mainActivity, List<Map<String, Object>> list_) {
		this.act = mainActivity;
		
		list.addAll(list_);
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
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder=null;
		View view;
		// "upstate" is read twice: as a string for the label, and as an int (0 when absent) for
		// s_status.
		Map<String,Object> jsonnullmap = list.get(position);
		String uidata =MapUtils.getString(jsonnullmap,"uidata");
		String upstate =MapUtils.getString(jsonnullmap,"upstate","");
		// Holds the upstate of the row most recently bound here.
		s_status=MapUtils.getIntValue(jsonnullmap,"upstate");
		Map<String,Object> json = JsonUtils.fromJsonToCaseInsensitiveMap(uidata);
		if (convertView==null){
			viewHolder=new ViewHolder();
	        view = LayoutInflater.from(act).inflate(R.layout.activity_upload_wdpgadapter, null);
			viewHolder.tv_jihao = (TextView) view.findViewById(R.id.wdpg_rizhi_list_jihao);
			viewHolder.tv_shijian = (TextView) view
					.findViewById(R.id.wdpg_rizhi_list_shijian);
			viewHolder.tv_chongshi = (TextView) view
					.findViewById(R.id.wdpg_rizhi_list_chongshi);
			view.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
			view=convertView;
		}
		// A field missing from the JSON shows as a single space.
		viewHolder.tv_jihao.setText(MapUtils.getString(json,"vcl_no"," "));
		viewHolder.tv_shijian.setText(MapUtils.getString(json,"nowtime"," "));
		// A blank state shows the upload label; "0" shows uploading, "1" failed (the only state
		// for which the activity offers a retry), and "2" the other error label.
		if (StringUtils.isBlank(upstate)){
			viewHolder.tv_chongshi.setText(R.string.up_load);
		}else {
			if (upstate.equals("0")){
				viewHolder.tv_chongshi.setText(R.string.up_loading);
			}
			if (upstate.equals("1")){
				viewHolder.tv_chongshi.setText(R.string.up_fail);
			}
			if (upstate.equals("2")){
				viewHolder.tv_chongshi.setText(R.string.up_wrong);
			}
		}
		// The activity's onClick reads this position back to find the record.
		viewHolder.tv_chongshi.setTag(position);
		viewHolder.tv_chongshi.setOnClickListener(act);

		return view;
	}

	class ViewHolder {
		TextView tv_jihao, tv_shijian, tv_chongshi;
	}
	int s_status;
	@Override
	public boolean getSwipEnableByPosition(int position) {
		int s_status=MapUtils.getIntValue(list.get(position),"upstate");
		boolean b=false;
		if (s_status==0){
			b= false;
		}
		if (s_status==1){
			b= false;
		}
		if (s_status==2){
			b= true;
		}

		return b;
	}


	@Override
	public void notifyDataSetChanged(
			Collection<? extends Map<String, Object>> collection,
			boolean notMerge) {
		// With notMerge false the old rows are dropped: 3 old rows followed by a collection of 2
		// leave 2 rows. With true the 2 are appended, giving 5.
		if (!notMerge) {
			list.clear();
		}
		list.addAll(collection);
		super.notifyDataSetChanged();
	}

	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {

		// Returns a new Vector holding the current rows, so a caller cannot change the adapter's
		// list through it.
		Vector<Map<String, Object>> collection = new Vector<Map<String, Object>>();
		collection.addAll(list);
		return collection;
	}
}
