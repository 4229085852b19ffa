/*
 * Backs the swipe-menu upload list, with one row per stored repair record. Each row's "uidata"
 * JSON gives the vehicle number and time, and its "upstate" selects the status text on the retry
 * label. The adapter keeps its own copy of the rows, so the activity must push new data through
 * notifyDataSetChanged(Collection, boolean). getSwipEnableByPosition reads the same "upstate" to
 * allow the swipe menu only on rows in state "2". Clicks on a status label go to the activity with
 * the row position as the tag.
 */
package net.zalnemex.zhinengwei.self.module;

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
import net.zalnemex.zhinengwei.self.ui.BaoxiuShangActivity;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class ShangchuanBaoxiuAdapter extends BaseSwipListAdapter {
	BaoxiuShangActivity act;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	LayoutInflater inflater;
	 /**
	  * Overwritten on every getView call and read only within that same call.
	  */
	 String upstate="";
	public ShangchuanBaoxiuAdapter(BaoxiuShangActivity act,List<Map<String, Object>> list){
		this.act = act;
		// Copies the entries into the adapter's own list instead of sharing the caller's list.
		// Later changes to the caller's list do not show until they are passed in again.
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
		String uidata=MapUtils.getString(map, "uidata");
		 upstate= MapUtils.getString(map, "upstate","");
		// "uidata" is a JSON string per row. It is parsed into a case-insensitive map, so "vcl_no"
		// and "nowtime" match whatever key case was stored.
		Map uiMap=JsonUtils.fromJsonToCaseInsensitiveMap(uidata);
        ViewHolder viewHolder = null;
    	if(convertView == null){ 
    		   viewHolder = new ViewHolder();
			   convertView = LayoutInflater.from(act).inflate(R.layout.baoxiu_list_item, null);
			   viewHolder.tv_jihao = (TextView) convertView.findViewById(R.id.baoxiu_list_jihao);
			   viewHolder.tv_shijian=(TextView) convertView.findViewById(R.id.baoxiu_list_shijian);
			   viewHolder.tv_chongshi=(TextView) convertView.findViewById(R.id.baoxiu_list_chongshi);
			   convertView.setTag(viewHolder);
			  }else{
			   viewHolder = (ViewHolder) convertView.getTag();
    			}
    		viewHolder.tv_jihao.setText(MapUtils.getString(uiMap, "vcl_no", " "));
    		viewHolder.tv_shijian.setText(MapUtils.getString(uiMap, "nowtime", " "));
    		// A blank or missing upstate shows the up_load text, and "0", "1" and "2" choose
    		// up_loading, up_fail and up_cuowu. Any other value sets no text, so a recycled label
    		// keeps its earlier text.
    		if(StringUtils.isBlank(upstate)){
    			viewHolder.tv_chongshi.setText(act.getString(R.string.up_load));
    		}else{
				if(upstate.equals("0")){
					viewHolder.tv_chongshi.setText(act.getString(R.string.up_loading));
				}
				if(upstate.equals("1")){
					viewHolder.tv_chongshi.setText(act.getString(R.string.up_fail));
				}
				if(upstate.equals("2")){
					viewHolder.tv_chongshi.setText(act.getString(R.string.up_cuowu));
				}
    		}
				// The position tag lets the activity's onClick find the row in its own data list.
				// The activity only acts on rows whose upstate is 1.
				viewHolder.tv_chongshi.setTag(position);
				viewHolder.tv_chongshi.setOnClickListener(act);
    		return convertView;
	}
	@Override
	public boolean getSwipEnableByPosition(int position) {
		// Only upstate "2" enables the swipe menu. "0", "1", blank or any other value returns
		// false, so for example a row in state "1" cannot be swiped.
		String upstate = MapUtils.getString(list.get(position), "upstate", "");
		if(upstate.equals("0")){
			 return false;
		 }
		if(upstate.equals("1")){
			 return false;
		 }
		if(upstate.equals("2")){
			 return true;
		 }
		return false;
	}
	
    class ViewHolder {
    	TextView tv_jihao;
    	TextView tv_shijian;
    	TextView tv_chongshi;
	 }
    
    /**
     * When isAppend is false the list is cleared first, so with 3 rows held and 2 passed in, the
     * result is 2 rows. With isAppend true the same call gives 5.
     */
    public void notifyDataSetChanged(Collection<? extends Map<String, Object>> data, boolean isAppend) {
        if (!isAppend)list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }
    
    /**
     * Returns a fresh Vector holding the same map objects, so adding to or removing from it leaves
     * the adapter's list unchanged.
     */
    public Collection<? extends Map<String, Object>> getAdapterData() {
        Vector<Map<String, Object>> pages =new Vector<Map<String,Object>>();
        pages.addAll(this.list);
        return pages;
    }
}
