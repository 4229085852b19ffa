/*
 * Shows a list of MoniBean as plain rows, each giving one item's mbi_des in the platform's
 * simple_list_item_1 layout.
 */
package net.zalnemex.zhinengwei.callback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zalnemex.zhinengwei.callback.bean.MoniGroupBean;

/**
 * Grid of the parameters (mbi_des) of one monitoring group.
 */
public class MoniGroupDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<MoniGroupBean.MoniBean> list;

    public MoniGroupDetailsAdapter(Context context, List<MoniGroupBean.MoniBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and the list calls getItem and getView only for positions
        // below this count.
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
            // The root of simple_list_item_1 is itself a TextView, which is why the cast below
            // applies to the whole row view.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getMbi_des());
        return convertView;
    }
}
