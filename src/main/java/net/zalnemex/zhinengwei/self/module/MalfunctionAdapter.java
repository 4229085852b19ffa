/*
 * Shows a list of maps as checkable rows in the malfunction_list_item layout, with the label from
 * "key" and the check state from "isCheck". Clicks on either the checkbox or the whole row go to
 * the owning activity as a View.OnClickListener. The activity finds the row from the view's
 * position tag. The list is shared by reference, so the activity can change a row's "isCheck" and
 * have the change shown after the ListView is notified.
 */
package net.zalnemex.zhinengwei.self.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.self.ui.MalfunctionActivity;

import org.apache.commons.collections.MapUtils;

public class MalfunctionAdapter extends BaseAdapter {
	
	MalfunctionActivity act;
	List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	LayoutInflater inflater;
	
	public MalfunctionAdapter(MalfunctionActivity act,List<Map<String, Object>> list){
		this.act = act;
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
	Map<String, Object> map=list.get(position);
    ViewHolder viewHolder = null;
	// The checkbox, label and row container are looked up once per inflated view and kept in the
	// ViewHolder tag for reuse.
	if(convertView == null){ 
		   viewHolder = new ViewHolder();
		   convertView = LayoutInflater.from(act).inflate(R.layout.malfunction_list_item, null);
		   viewHolder.cb_xuan = (CheckBox) convertView.findViewById(R.id.malfinction_cb);
		   viewHolder.tv_buwei=(TextView) convertView.findViewById(R.id.malfinction_tv_buwei);
		   viewHolder.malfinction_rl=(RelativeLayout) convertView.findViewById(R.id.malfinction_rl);
		   convertView.setTag(viewHolder);
		  }else{
		   viewHolder = (ViewHolder) convertView.getTag();
		 }
	// A missing "isCheck" reads as 0. Only 1 checks the box and only 0 clears it, so for example a
	// value of 2 leaves the checkbox in whatever state the recycled view had.
	int isCheck= MapUtils.getIntValue(map, "isCheck", 0);
	if(isCheck==1){
		viewHolder.cb_xuan.setChecked(true);
	}
	if(isCheck==0){
		viewHolder.cb_xuan.setChecked(false);
	}
	
		viewHolder.tv_buwei.setText(MapUtils.getString(map, "key", ""));
		// The position tags are reset on every bind because a recycled view moves between
		// positions. Without this, a click would report the row that first used the view.
		viewHolder.cb_xuan.setTag(position);
		viewHolder.cb_xuan.setOnClickListener(act);
		viewHolder.malfinction_rl.setTag(position);
		viewHolder.malfinction_rl.setOnClickListener(act);
		return convertView;
	}
 class ViewHolder {
	 CheckBox cb_xuan;
	 TextView tv_buwei;
	 RelativeLayout malfinction_rl;
 }
}
