/*
 * Binds a list of MbiClassBean to rows of adapter_mbi_class_item. Each row is either recycled or
 * inflated, and then its description and comment TextViews are rewritten.
 */
package net.zalnemex.zhinengwei.callback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.bean.MonitorBean;

/**
 * Flat list of one panel group's values: each row shows mbi_des and its Comment, in the same row
 * layout PanelAdapter uses for its children.
 */
public class PanelDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<MonitorBean.MbiClassBean> list;

    public PanelDetailsAdapter(Context context, List<MonitorBean.MbiClassBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            // Passing the parent with attach set to false keeps the layout params from the item
            // XML and leaves adding the row to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mbi_class_item, parent, false);
        }
        // No view holder is used, so the two lookups run on every bind. Both texts are always
        // reset, so a recycled row never keeps the previous item's values.
        MonitorBean.MbiClassBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.adapter_mbi_class_des_tv)).setText(item.getMbi_des());
        ((TextView) convertView.findViewById(R.id.adapter_mbi_class_value_tv)).setText(item.getComment());
        return convertView;
    }
}
