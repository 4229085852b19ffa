/*
 * Shows one row per message map, reusing item views through a ViewHolder stored as the view's tag.
 * Each row shows the "vcl_num", "msg_time" and "msg" values, with a placeholder string when the
 * time or text is blank. The num string given at construction decides, for every row alike,
 * whether the arrow image is shown. The adapter keeps its own row list: the constructor copies the
 * caller's rows in, notifyDataSetChanged replaces or appends rows before refreshing, and
 * getAdapterData hands out a copy.
 */
package net.zalnemex.zhinengwei.xiaoxi.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

public class FwtzListAdapter extends CommonBaseAdapter {

    /**
     * The adapter's own list: addAll copies the caller's entries, so later changes to the caller's
     * list are only seen after notifyDataSetChanged passes them in.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    FuwutongzhiActivity context;
    /**
     * Compared with equals in getView, so a null num throws there on the first row drawn.
     */
    String num;


    public FwtzListAdapter(FuwutongzhiActivity context, List<Map<String, Object>> list, String num) {
        this.context = context;
        this.list.addAll(list);
        this.num = num;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so rows can't be read through getItem; getAdapterData
        // is the way out.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //当convertView为null的时候进行相应控件的实例化
        final Map<String, Object> infoValue = list.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the item root's layout_* attributes are not
            // applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.tongzhixiangqing_list_item, null);
            // 查找实例
            viewHolder.relativelayout_intent = (RelativeLayout) convertView.findViewById(R.id.relativelayout_intent);
            viewHolder.list_tv_name = (TextView) convertView.findViewById(R.id.list_tv_name);
            viewHolder.list_tv_shenqingshijian = (TextView) convertView.findViewById(R.id.list_tv_shenqingshijian);
            viewHolder.tv_information = (TextView) convertView.findViewById(R.id.tv_information);
            viewHolder.list_comein = (ImageView) convertView.findViewById(R.id.list_comein);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //向ViewHolder中填充数据
        viewHolder.list_tv_name.setText(MapUtils.getString(infoValue, "vcl_num", ""));

        String shenqingshijianStr = MapUtils.getString(infoValue, "msg_time", "");
        // A whitespace-only time such as "  " counts as missing and shows the wushijian string
        // instead.
        if (shenqingshijianStr.trim().isEmpty()) {
            viewHolder.list_tv_shenqingshijian.setText(context.getString(R.string.wushijian));
        } else {
            viewHolder.list_tv_shenqingshijian.setText(shenqingshijianStr);
        }

        String informationStr = MapUtils.getString(infoValue, "msg", "");
        // Same rule as the time: blank or whitespace-only text shows the wu string.
        if (informationStr.trim().isEmpty()) {
            viewHolder.tv_information.setText(context.getString(R.string.wu));
        }else {
            viewHolder.tv_information.setText(informationStr);
        }

        // Only an exact "1" to "5" shows the arrow; "6", "01" or " 1" hide it, and INVISIBLE still
        // keeps its space in the row.
        if (num.equals("1") || num.equals("2") || num.equals("3") || num.equals("4") || num.equals("5")) {
            viewHolder.list_comein.setVisibility(View.VISIBLE);

        } else {
            viewHolder.list_comein.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public Collection<? extends Map<String, Object>> getAdapterData() {
        // A Vector copy, so changes made by the caller don't reach the adapter's list.
        Vector<Map<String, Object>> vector = new Vector<Map<String, Object>>();
        vector.addAll(this.list);
        return vector;
    }

    @Override
    public void notifyDataSetChanged(Collection<? extends Map<String, Object>> vector, boolean append) {
        // With append false the rows are replaced; with true they are added after the existing
        // ones, duplicates included.
        if (!append) {
            this.list.clear();
        }
        this.list.addAll(vector);
        super.notifyDataSetChanged();
    }

    public class ViewHolder {
        private RelativeLayout relativelayout_intent;
        private TextView list_tv_name;
        private TextView list_tv_shenqingshijian;
        private TextView tv_information;
        private ImageView list_comein;
    }
}
