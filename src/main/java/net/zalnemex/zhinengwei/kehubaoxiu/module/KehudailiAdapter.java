/*
 * Builds the rows of a Spinner of agencies. getView gives the row of the closed spinner and
 * getDropDownView the rows of the open list. Both go through bind, and they differ only in the
 * platform layout it inflates. Each row is a single TextView with the agency's salename. getItem
 * hands back the SaleListBean itself, so a caller can read its other fields.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zalnemex.zhinengwei.kehubaoxiu.bean.AgencyModel;

/**
 * Agency spinner of the search dialogs: one row per agency, showing its salename. Holds the
 * caller's list itself, so refills show after notifyDataSetChanged.
 */
public class KehudailiAdapter extends BaseAdapter {
    private Context context;
    private List<AgencyModel.DataBean.SaleListBean> list;

    public KehudailiAdapter(Context context, List<AgencyModel.DataBean.SaleListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the adapter can exist before any agencies are set.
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
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the spinner's layout params apply; a
            // recycled view is reused as it is. The TextView cast below holds because both
            // platform layouts have a TextView as their root.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getSalename());
        return convertView;
    }
}
