/*
 * Lists records waiting to be uploaded. Each record is a map whose "uidata" entry is a JSON string
 * carrying vcl_no, kehu and nowtime, and whose "upstate" entry holds the upload status. getView
 * parses that JSON on every bind and turns the status into a label. It also tags the status view
 * with the row position so the activity, set as its click listener, can find the row. Swiping is
 * allowed only for rows whose upstate is "2". Data changes go through notifyDataSetChanged(coll,
 * isCanClear).
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lee.pullrefresh.swipemenulistview.BaseSwipListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.PaigongdaishangchuanActivity;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class PaigongdaishangchuanAdapter extends BaseSwipListAdapter {

    /**
     * The adapter's own list; the constructor and notifyDataSetChanged add into it instead of
     * keeping the caller's list.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    PaigongdaishangchuanActivity act;
    LayoutInflater inflater;
    String s_status;

    public PaigongdaishangchuanAdapter(PaigongdaishangchuanActivity act, List<Map<String, Object>> list) {
        super();
        this.act = act;
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Map<String, Object> resultMap = list.get(position);
        String uidata = MapUtils.getString(resultMap, "uidata");
        // s_status is overwritten on each bind. getSwipEnableByPosition reads the upstate of the
        // given position instead of this field.
        s_status = MapUtils.getString(resultMap, "upstate", "");

        // The JSON is parsed on every bind, including for recycled views, so the values always
        // come from the current position's map.
        Map map = JsonUtils.fromJsonToCaseInsensitiveMap(uidata);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(act).inflate(R.layout.paigongdaishangchuan_list_item, null);

            holder.tv_jihao = (TextView) convertView.findViewById(R.id.tv_jihao);
            holder.tv_shijian = (TextView) convertView.findViewById(R.id.tv_shijian);
            holder.tv_kehu = (TextView) convertView.findViewById(R.id.tv_kehu);
            holder.tv_chongshi = (TextView) convertView.findViewById(R.id.tv_chongshi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A single space is shown when a key is absent.
        holder.tv_jihao.setText(MapUtils.getString(map, "vcl_no", " "));
        holder.tv_kehu.setText(MapUtils.getString(map, "kehu", " "));
        holder.tv_shijian.setText(MapUtils.getString(map, "nowtime", " "));

        // A blank or missing upstate shows the waiting label, and "0", "1" and "2" show uploading,
        // failed and error. Any other value sets no text, so a recycled view keeps its earlier
        // label.
        if (StringUtils.isBlank(s_status)) {
            holder.tv_chongshi.setText("待上传");
        } else {
            if (s_status.equals("0")) {
                holder.tv_chongshi.setText("上传中");
            }
            if (s_status.equals("1")) {
                holder.tv_chongshi.setText("上传失败");
            }
            if (s_status.equals("2")) {
                holder.tv_chongshi.setText("上传错误");
            }
        }
        // The position tag is set on every bind so a recycled row reports its current position to
        // the activity's click handler.
        holder.tv_chongshi.setTag(position);
        holder.tv_chongshi.setOnClickListener(act);

        return convertView;
    }

    class ViewHolder {
        TextView tv_chongshi, tv_jihao, tv_shijian, tv_kehu;
    }

    /**
     * Reads upstate from the row at the given position rather than from s_status. Only "2" enables
     * the swipe menu; blank, missing, "0" and "1" disable it.
     */
    @Override
    public boolean getSwipEnableByPosition(int position) {
        //允许滑动
        if ("2".equals(MapUtils.getString(list.get(position), "upstate", ""))) {
            return true;
        }

        return false;
    }

    @Override
    public void notifyDataSetChanged(Collection<? extends Map<String, Object>> coll, boolean isCanClear) {
        // isCanClear false replaces the rows; true appends the new rows to the end.
        if (!isCanClear) {
            list.clear();
        }
        list.addAll(coll);
        notifyDataSetChanged();
    }

    @Override
    public Collection<? extends Map<String, Object>> getAdapterData() {
        // Builds a new Vector with the same map references on each call, so changing the returned
        // collection's size leaves list untouched.
        Vector<Map<String, Object>> tmp = new Vector<Map<String, Object>>();
        tmp.addAll(list);
        return tmp;
    }
}
