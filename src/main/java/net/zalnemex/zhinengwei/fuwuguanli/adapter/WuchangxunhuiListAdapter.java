/*
 * Feeds a list of circuit entries into an Android list view, with one row per entry showing that
 * entry's info text. The adapter keeps the list reference the caller passes in, so the rows
 * reflect that list whenever the list view next asks for them. getView reuses recycled rows
 * through a ViewHolder stored in each row's tag, so findViewById runs only when a new row is
 * inflated.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.CircuitTitleAndModel;

/**
 * 无偿巡回适配器
 */

public class WuchangxunhuiListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, which may be null; the null
     * checks below cover that case.
     */
    private List<CircuitTitleAndModel.Data.Circuit> list = new ArrayList<CircuitTitleAndModel.Data.Circuit>();

    public WuchangxunhuiListAdapter(Context context, List<CircuitTitleAndModel.Data.Circuit> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view draws nothing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id stays tied to an entry only while the list
        // order does not change.
        return list == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // TextView is cached in the tag. Later reuse of that row then skips the lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wuchangxunhui_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CircuitTitleAndModel.Data.Circuit maintain = list.get(position);
        // A null entry leaves the row's text unchanged, so a recycled row keeps the text of the
        // entry it showed before.
        if (null != maintain) {
            holder.tv_name.setText(maintain.getCircuit_info());
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_name;
    }
}
