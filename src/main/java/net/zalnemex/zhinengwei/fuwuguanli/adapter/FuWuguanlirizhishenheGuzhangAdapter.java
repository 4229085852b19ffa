/*
 * Builds fault-entry rows from a list of maps. Each row shows a fault part and an editable fault
 * content field. When the "fault_part" value is empty, a prompt string is shown and the field is
 * disabled. Text typed into a row's field is written back into that row's own map under
 * "fault_content", so the caller's list (held by reference) collects the input. getView inflates a
 * new row on every call instead of reusing convertView.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliRizhishenheActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliRizhishenheyiwanchengActivity;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class FuWuguanlirizhishenheGuzhangAdapter extends BaseAdapter {
    /**
     * The two list-taking constructors replace this with the caller's list. The one-argument
     * constructor keeps this empty list, so getCount returns 0 for that adapter.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();// 数据
    /**
     * Overwritten on every getView call, so it always holds the map of the row bound last.
     */
    Map<String, Object> mapData = new HashMap<String, Object>();
    /**
     * Only the first constructor sets this to 1; the other constructors leave it at 0.
     */
    int defaultFlag; // 标记
    Resources resources;

    private FuWuguanliRizhishenheActivity mActivitys;
    private LayoutInflater mInflater;

    public FuWuguanlirizhishenheGuzhangAdapter(FuWuguanliRizhishenheActivity context, List<Map<String, Object>> list) {
        this.mActivitys = context;
        this.list = list;
        resources = this.mActivitys.getResources();
        mInflater = LayoutInflater.from(this.mActivitys);
        defaultFlag = 1;
    }

    private FuWuguanliRizhishenheyiwanchengActivity mActivity;

    /**
     * With no list supplied, this adapter reports zero rows.
     */
    public FuWuguanlirizhishenheGuzhangAdapter(FuWuguanliRizhishenheyiwanchengActivity context) {
        this.mActivity = context;
        resources = this.mActivity.getResources();
        mInflater = LayoutInflater.from(this.mActivity);
    }

    public FuWuguanlirizhishenheGuzhangAdapter(
            FuWuguanliRizhishenheyiwanchengActivity context,
            List<Map<String, Object>> list) {
        this.mActivity = context;
        this.list = list;
        resources = this.mActivity.getResources();
        mInflater = LayoutInflater.from(this.mActivity);
    }


    @Override
    public int getCount() {
        return list.size();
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
        // A new view is inflated on every call, so each EditText gets exactly one TextWatcher. A
        // reused view would already carry a watcher tied to an earlier row's map.
        convertView = mInflater.inflate(
                R.layout.activity_fuwugl_wodepg_rizhishenheguzhang_adapter, null);
        ViewHolder holder = new ViewHolder();
        holder.paigong_rizhishenhe_fadongji = (TextView) convertView
                .findViewById(R.id.paigong_rizhishenhe_fadongji);
        holder.paigong_rizhisheneh_fadongji_context = (EditText) convertView
                .findViewById(R.id.paigong_rizhisheneh_fadongji_context);
        holder.relative_buwei = (RelativeLayout) convertView
                .findViewById(R.id.relative_buwei);
        holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);

        convertView.setTag(holder);
        // Runs before the size check below, so position must be valid. When the list is empty,
        // getCount is 0 and no row is requested.
        mapData = list.get(position);
        // 没有部位时不能填写故障内容
        if (list.size() != 0) {
            // For a map where fault_part is missing or "", the label shows R.string.xuanzebuwei
            // and the field cannot be edited. Any non-empty value is shown as the label and
            // enables the field.
            if (StringUtils.isEmpty(MapUtils.getString(mapData, "fault_part"))
            ) {
                holder.paigong_rizhishenhe_fadongji
                        .setText(R.string.xuanzebuwei);
                holder.paigong_rizhisheneh_fadongji_context.setEnabled(false);
            } else {
                holder.paigong_rizhishenhe_fadongji.setText(MapUtils
                        .getString(mapData, "fault_part"));
                holder.paigong_rizhisheneh_fadongji_context.setEnabled(true);

            }
            // Runs in both branches, so stored content stays visible while the field is disabled.
            // A missing key gives null from MapUtils.getString.
            holder.paigong_rizhisheneh_fadongji_context.setText(MapUtils
                    .getString(mapData, "fault_content"));
        }
        // 每行的输入写回本行的数据
        final Map<String, Object> rowData = mapData;
        // The watcher captures rowData rather than reading mapData. By the time the user types,
        // mapData points to whichever row was bound last. The watcher is added after setText, so
        // filling in the stored content does not trigger a write.
        holder.paigong_rizhisheneh_fadongji_context
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (list.size() != 0) {
                            rowData.put("fault_content", s.toString());
                        }
                    }
                });

        return convertView;
    }

    public class ViewHolder {
        TextView paigong_rizhishenhe_fadongji;
        EditText paigong_rizhisheneh_fadongji_context;
        RelativeLayout relative_buwei;
        ImageView iv_right;
    }
}
