/*
 * Lists agent entries from string-keyed maps, showing each map's salename in the
 * zhongjun_dailidian layout. The constructor and notifyDataSetChanged(collection, appendData) copy
 * entries into an internal list. notifyDataSetChanged replaces or appends them and then refreshes
 * the view. getAdapterData returns a new Vector copy of that list.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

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
import net.zalnemex.zhinengwei.shebei.ui.ShebeiFactorydingyueActivity;

import org.apache.commons.collections.MapUtils;

public class ZhongjundailidianListAdapter extends CommonBaseAdapter {
    ShebeiFactorydingyueActivity context;
    /**
     * Internal list. The constructor copies entries in rather than keeping the caller's list,
     * which must not be null.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    public ZhongjundailidianListAdapter(ShebeiFactorydingyueActivity context, List<Map<String, Object>> list) {
        super();
        this.context = context;
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView. The holder is used only
        // within this call and is not stored as a tag.
        ViewHolder holder = new ViewHolder();
        Map<String, Object> map = list.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.zhongjun_dailidian, null);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        // A missing salename shows an empty string.
        holder.tv_name.setText(MapUtils.getString(map, "salename", ""));
        return view;
    }

    @Override
    public void notifyDataSetChanged(Collection<? extends Map<String, Object>> collection, boolean appendData) {
        // With appendData false the list is emptied before the collection is added; with true the
        // collection goes after the current entries.
        if (!appendData) {
            list.clear();
        }
        list.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public Collection<? extends Map<String, Object>> getAdapterData() {
        // Returns a copy so callers can modify it without changing the rows. The maps inside are
        // shared.
        Vector<Map<String, Object>> data = new Vector<Map<String, Object>>();
        data.addAll(list);
        return data;
    }


    public class ViewHolder {

        private TextView tv_name;

    }
}
