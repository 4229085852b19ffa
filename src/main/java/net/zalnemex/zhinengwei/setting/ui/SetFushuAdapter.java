/*
 * Fills rows from adapter_set_fushu_item. A row view is inflated only when no recycled view is
 * passed in; its two TextViews are cached in a ViewHolder kept as the view's tag. Each call then
 * refills both from the map at that position.
 */
package net.zalnemex.zhinengwei.setting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

/**
 * Sub-account rows (subuser_list): subuser_name and subuser_phone. Holds the activity's own
 * list, so the row the activity removes after a delete disappears on notifyDataSetChanged.
 */
public class SetFushuAdapter extends BaseAdapter {

    private SetFushuActivity mActivity;
    private List<Map<String, Object>> list;

    public SetFushuAdapter(SetFushuActivity mActivity, List<Map<String, Object>> data) {
        this.mActivity = mActivity;
        // The list is stored as passed, not copied, and getCount reads its size on every call.
        this.list = data;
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
        // The id is the position, so it is not stable: after a row is removed, every later row
        // gets a new id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_set_fushu_item, parent, false);
            holder = new ViewHolder();
            holder.fushu_tv_name = (TextView) convertView.findViewById(R.id.fushu_tv_name);
            holder.fushu_tv_phone = (TextView) convertView.findViewById(R.id.fushu_tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = list.get(position);
        // A missing or null value shows as an empty string; a non-string value is shown through
        // its toString form.
        holder.fushu_tv_name.setText(MapUtils.getString(map, "subuser_name", ""));
        holder.fushu_tv_phone.setText(MapUtils.getString(map, "subuser_phone", ""));
        return convertView;
    }

    class ViewHolder {
        TextView fushu_tv_name;
        TextView fushu_tv_phone;
    }
}
