/*
 * Shows a list of strings, one per row, in the tv_info view of suochexiangqing_list_item. The
 * caller's list is held by reference. Rows are recycled through a ViewHolder stored as the view's
 * tag.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zalnemex.zhinengwei.R;

public class SuochexiangqingListAdapter  extends BaseAdapter {
    Context context;
    List<String> list;
    public SuochexiangqingListAdapter(Context context, List<String> list) {
        super();
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // position must be within the list, since the string is read before the row is chosen.
        String data = list.get(position);
        // A new row is inflated and tagged only when there is no recycled view to reuse.
        if (convertView==null){
            holder = new ViewHolder();
             view = LayoutInflater.from(context).inflate(R.layout.suochexiangqing_list_item, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_info = (TextView) view.findViewById(R.id.tv_info);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
       // Only the info text is set for each row.
       holder.tv_info.setText(data);

        return view;
    }

   public class ViewHolder {
        private TextView tv_name;
       private TextView tv_info;
    }
}
