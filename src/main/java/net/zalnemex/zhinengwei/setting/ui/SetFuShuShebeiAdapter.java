/*
 * Adapts a list of row maps for a list view; each row shows its "vcl_num" text and a toggle that
 * is checked when "is_select" is non-zero. The owning SetFushuShebeiActivity receives every toggle
 * click, and the toggle's tag carries the row position so that listener can find the row.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

public class SetFuShuShebeiAdapter extends BaseAdapter{
	
	private SetFushuShebeiActivity mActivity;
    private LayoutInflater mInflater;  
    Resources resources; 
    List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	public SetFuShuShebeiAdapter(SetFushuShebeiActivity mActivity,List<Map<String, Object>> data) {
		this.mActivity=mActivity;
		// Keeps the caller's list object itself, so changes the activity makes to it appear after
		// notifyDataSetChanged.
		this.list=data;
        resources=mActivity.getResources();  
        mInflater = LayoutInflater.from(mActivity);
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
		// The position serves as the id, so ids shift when rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = list.get(position);
		ViewHolder holder;
		// Inflates only when no view is offered for reuse, and caches the child lookups in a
		// ViewHolder stored as the view's tag.
		if(convertView == null){
			convertView=mInflater.inflate(R.layout.activity_set_fushu_shebei_adapter, null);
			holder = new ViewHolder();
			holder.fushu_shebei_text=(TextView)convertView.findViewById(R.id.fushu_shebei_text);
			holder.checkbox=(ToggleButton)convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();  
		}
		holder.fushu_shebei_text.setText(MapUtils.getString(map, "vcl_num"));
		// A missing "is_select" counts as 0 (unchecked), while a value of 1 checks the toggle.
		// Both states are set explicitly because a reused toggle still holds the state of the row
		// it showed before.
		if (MapUtils.getInteger(map, "is_select", 0) == 0) {
			holder.checkbox.setChecked(false);
		} else {
			holder.checkbox.setChecked(true);
		}
		// Reset on every bind because a reused toggle may now stand for a different row.
		holder.checkbox.setTag(position);
		holder.checkbox.setOnClickListener(mActivity);
		return convertView;
	}

	public class ViewHolder{
        TextView fushu_shebei_text;
        ToggleButton checkbox;
    }

}
