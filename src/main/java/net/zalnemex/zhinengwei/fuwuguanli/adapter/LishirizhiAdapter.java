/*
 * Shows a history list of log records held as maps, one row per map, with completion state, user
 * name, log time and review state. The constructor copies the given list into adapterData. Later
 * updates go through notifyDataSetChanged(data, isCanClear), which either replaces or appends
 * entries. Rows are recycled through a ViewHolder stored in the view tag, and each bind clears all
 * four fields before filling them.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuwugunaliLiShirizhiActivity;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class LishirizhiAdapter extends CommonBaseAdapter {

    /**
     * The adapter's own list, filled by copying. Adding or removing entries in the caller's list
     * does not change it.
     */
    private List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();

    private FuwugunaliLiShirizhiActivity activity;
    private LayoutInflater inflater;
    Map<String, Object> map = new HashMap<String, Object>();
    Resources resources;

    public LishirizhiAdapter(FuwugunaliLiShirizhiActivity activity, List<Map<String, Object>> adapterData) {
        this.activity = activity;
        resources = this.activity.getResources();
        inflater = LayoutInflater.from(this.activity);
        this.adapterData.addAll(adapterData);
    }

    @Override
    public int getCount() {
        return adapterData.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_lishirizhiadapter, null);
            holder = new ViewHolder();
            holder.lishiname = (TextView) convertView.findViewById(R.id.lishiname);
            holder.lishi_wancheng = (TextView) convertView.findViewById(R.id.lishi_wancheng);
            holder.lishitime = (TextView) convertView.findViewById(R.id.lishitime);
            holder.lishi_zhuangtai = (TextView) convertView.findViewById(R.id.lishi_zhuangtai);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        map = adapterData.get(position);
        // Clearing first matters with recycled views. A key that is missing or empty leaves its
        // TextView blank instead of showing the previous item's text.
        holder.lishi_wancheng.setText("");
        holder.lishiname.setText("");
        holder.lishitime.setText("");
        holder.lishi_zhuangtai.setText("");

        // log_type "1" shows yiwancheng, any other non-empty value shows weiwancheng, and an empty
        // or missing value leaves the field blank.
        if (StringUtils.isNotEmpty(MapUtils.getString(map, "log_type"))) {
            if (MapUtils.getString(map, "log_type").equals("1")) {
                holder.lishi_wancheng.setText(R.string.yiwancheng);
            } else {
                holder.lishi_wancheng.setText(R.string.weiwancheng);
            }
        }

        if (StringUtils.isNotEmpty(MapUtils.getString(map, "uname"))) {
            String lixshiname = MapUtils.getString(map, "uname");
            holder.lishiname.setText(lixshiname + "");
        }

        if (StringUtils.isNotEmpty(MapUtils.getString(map, "work_log_time"))) {
            String lishitime = MapUtils.getString(map, "work_log_time");
            holder.lishitime.setText(lishitime + "");
        }

        // Same rule for log_status: "1" gives yishenhe and any other non-empty value gives
        // daishenhe.
        if (StringUtils.isNotEmpty(MapUtils.getString(map, "log_status"))) {

            if (MapUtils.getString(map, "log_status").equals("1")) {
                holder.lishi_zhuangtai.setText(R.string.yishenhe);
            } else {
                holder.lishi_zhuangtai.setText(R.string.daishenhe);
            }
        }

        return convertView;
    }

    @Override
    public Collection<? extends Map<String, Object>> getAdapterData() {
        // Returns a new Vector holding the same map references. Changing its size does not affect
        // adapterData, but edits to the maps are shared.
        Vector<Map<String, Object>> tmp = new Vector<Map<String, Object>>();
        tmp.addAll(adapterData);
        return tmp;
    }

    @Override
    public void notifyDataSetChanged(
            Collection<? extends Map<String, Object>> data, boolean isCanClear) {
        // isCanClear false replaces the data; true appends to it. For example, 10 rows plus 10 new
        // rows gives 20 with true and 10 with false. The no-argument notifyDataSetChanged then
        // redraws the list.
        if (!isCanClear) {
            adapterData.clear();
        }
        adapterData.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView lishi_zhuangtai;
        TextView lishitime;
        TextView lishiname;
        TextView lishi_wancheng;
    }

}
