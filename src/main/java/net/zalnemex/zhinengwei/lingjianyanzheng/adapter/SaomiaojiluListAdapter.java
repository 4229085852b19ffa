/*
 * Adapts a list of scan-record maps to a ListView, with an optional header view at position 0.
 * Every position is shifted by offset(), which is 1 with a header and 0 without, so rows.get
 * always receives the position minus that offset. Callers fill the adapter through the constructor
 * or the two-argument notifyDataSetChanged, and both copy the maps into the adapter's own list.
 * getView then binds three string fields of each map into a recycled row layout.
 */
package net.zalnemex.zhinengwei.lingjianyanzheng.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

/**
 * Rows of a part's scan history (scan_his_list): scan time, who scanned, where. The optional
 * header view is shown as the first row and scrolls with the list. The rows are kept in the
 * adapter's own list, because callers hand back the same list they built it with.
 */
public class SaomiaojiluListAdapter extends BaseAdapter {
    private Activity activity;
    private View header;
    private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

    public SaomiaojiluListAdapter(Activity activity, List<Map<String, Object>> list, View header) {
        this.activity = activity;
        this.header = header;
        if (list != null) {
            rows.addAll(list);
        }
    }

    /** append false replaces the rows, true adds after them. */
    public void notifyDataSetChanged(Collection<? extends Map<String, Object>> list, boolean append) {
        // The incoming items are copied before the clear, so passing rows itself would not empty
        // the input before it is added back. A null list throws NullPointerException from the
        // ArrayList constructor.
        List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>(list);
        if (!append) {
            rows.clear();
        }
        rows.addAll(copy);
        notifyDataSetChanged();
    }

    private int offset() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getCount() {
        // With a header and 5 rows this returns 6: position 0 is the header, and position 3 maps
        // to rows.get(2).
        return rows.size() + offset();
    }

    @Override
    public Object getItem(int position) {
        return position < offset() ? null : rows.get(position - offset());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the header (type 0) and the rows (type 1) in separate recycling
        // pools, so a convertView reaching the row branch carries a ViewHolder tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < offset()) {
            return header;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_saomiaojilu_item, parent, false);
            holder = new ViewHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.saomiaojilu_tv_time);
            holder.tv_user = (TextView) convertView.findViewById(R.id.saomiaojilu_tv_user);
            holder.tv_addr = (TextView) convertView.findViewById(R.id.saomiaojilu_tv_addr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> row = rows.get(position - offset());
        // MapUtils returns the "" default for a missing or null value, so such a field shows as
        // empty text.
        holder.tv_time.setText(MapUtils.getString(row, "scan_time", ""));
        holder.tv_user.setText(MapUtils.getString(row, "scan_user", ""));
        holder.tv_addr.setText(MapUtils.getString(row, "scan_addr", ""));
        return convertView;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_user;
        TextView tv_addr;
    }
}
