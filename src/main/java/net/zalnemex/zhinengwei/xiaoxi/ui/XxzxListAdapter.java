/*
 * Backs a list of message types with its own copy of the row maps. The constructor and
 * notifyDataSetChanged fill that copy. getView binds each row's name and capped unread count
 * through a ViewHolder kept on the recycled view. getAdapterData returns a new Vector copy of the
 * rows, so adding to or removing from it leaves the adapter's list as it was.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

/**
 * 消息中心 rows, one per entry of getMsgTypeList's msg_type_list: the type name (msg_type_name)
 * and its unread count (msg_type_count, hidden when 0).
 */
public class XxzxListAdapter extends CommonBaseAdapter {

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not reach it; the
     * rows change only through notifyDataSetChanged.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    Activity context;

    public XxzxListAdapter(Activity context, List<Map<String, Object>> list) {
        this.context = context;
        this.list.addAll(list);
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
        ViewHolder viewHolder;
        // A row view is inflated only when none is offered for reuse; its two TextViews are looked
        // up once and kept in the tag, so a recycled row skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xxzx_list_item, null);
            viewHolder.xxzx_tv_name = (TextView) convertView.findViewById(R.id.xxzx_tv_name);
            viewHolder.xxzx_tv_count = (TextView) convertView.findViewById(R.id.xxzx_tv_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> item = list.get(position);
        viewHolder.xxzx_tv_name.setText(MapUtils.getString(item, "msg_type_name", ""));
        // A missing count reads as 0 and hides the badge.
        int count = MapUtils.getIntValue(item, "msg_type_count", 0);
        if (count > 0) {
            // Counts above 99 show as "99": 150 shows "99", while 42 shows "42".
            viewHolder.xxzx_tv_count.setText(count > 99 ? "99" : String.valueOf(count));
            viewHolder.xxzx_tv_count.setVisibility(View.VISIBLE);
        } else {
            // The badge is set to GONE rather than given empty text, so a recycled row that showed
            // a count does not keep it.
            viewHolder.xxzx_tv_count.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Collection<? extends Map<String, Object>> getAdapterData() {
        Vector<Map<String, Object>> vector = new Vector<Map<String, Object>>();
        vector.addAll(this.list);
        return vector;
    }

    @Override
    public void notifyDataSetChanged(Collection<? extends Map<String, Object>> vector, boolean append) {
        // With append false the rows are replaced; with true the new rows follow the old ones, so
        // 10 rows plus 5 gives 15.
        if (!append) {
            this.list.clear();
        }
        this.list.addAll(vector);
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView xxzx_tv_name;
        TextView xxzx_tv_count;
    }
}
