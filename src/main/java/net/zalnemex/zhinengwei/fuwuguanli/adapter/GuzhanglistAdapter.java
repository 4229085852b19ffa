/*
 * Lists fault part names read directly from the static GuZhangxuanzeActivity.guzhangTypeKeyslist
 * array. The row count is the array's length, and each row shows getName() of the element at its
 * position. The adapter holds no data itself, so rows reflect whatever the array contains when the
 * list is drawn.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.GuZhangxuanzeActivity;

public class GuzhanglistAdapter extends BaseAdapter {
    ViewHolder viewHolder = null;
    GuZhangxuanzeActivity context;

    public GuzhanglistAdapter(GuZhangxuanzeActivity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        int num = GuZhangxuanzeActivity.guzhangTypeKeyslist.length;
        return num;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; an element can only be reached through
        // guzhangTypeKeyslist[position].
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call without reusing convertView.
        viewHolder = new ViewHolder();
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.guzhang_list_item, null);
        viewHolder.tv_guzhangbuwei = (TextView) view.findViewById(R.id.tv_guzhangbuwei);
        viewHolder.tv_guzhangbuwei.setText(GuZhangxuanzeActivity.guzhangTypeKeyslist[position].getName());
        return view;
    }

    public class ViewHolder {
        private TextView tv_guzhangbuwei;
    }
}
