/*
 * Backs a grid with a list of maps, each supplying a "title" string and a "titleimg" drawable
 * resource id. notifyDataSetChanged(List, boolean) either replaces or extends that list and then
 * asks the grid to redraw. Each cell is sized to half the height passed to the constructor.
 */
package net.zalnemex.zhinengwei.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.util.AdapterViewHolder;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

public class GrideAdapter extends BaseAdapter {
    private List<Map<String, Object>> datas =new ArrayList<>();
    int mHeight;
    public GrideAdapter(int mHeight) {
        this.mHeight = mHeight;
    }
    /**
     * With current false the old rows are dropped first; with current true the new rows are
     * appended, e.g. 4 rows plus 3 new gives 7. ArrayList.addAll throws NullPointerException on a
     * null newDatas.
     */
    public void notifyDataSetChanged(List<Map<String, Object>> newDatas, boolean current) {
        if (!current)
            datas.clear();
        this.datas.addAll(newDatas);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        // A position past the end yields an empty map rather than an exception, and getView then
        // binds nothing.
        return datas.size()>position? datas.get(position) : new HashMap<String,Object>();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mian_grid_adapter, null);
            LinearLayout mainlay = AdapterViewHolder.get(convertView, R.id.main_grid_lay);
            // Height is applied only to freshly inflated cells, and integer division rounds down,
            // e.g. mHeight 301 gives rows of 150.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight / 2);
            mainlay.setLayoutParams(params);
        }
        TextView main_grid_title = AdapterViewHolder.get(convertView, R.id.main_grid_title);
        ImageView main_grid_img = AdapterViewHolder.get(convertView, R.id.main_grid_img);
        Map<String,Object> data = getItem(position);
        // An empty map leaves a recycled cell showing its previous title and image; a missing
        // "titleimg" key makes MapUtils.getIntValue return 0.
        if(MapUtils.isNotEmpty(data)){
            main_grid_title.setText(MapUtils.getString(data,"title"));
            main_grid_img.setImageResource(MapUtils.getIntValue(data,"titleimg"));
        }
        return convertView;
    }


}
