/*
 * Binds a list of fault records, each a string-keyed map, to the rows of an adapter-backed list
 * view. The constructor keeps the caller's list itself, so getCount, getItem and getView all read
 * that same list. Each row shows the record's "fault_part" value in a label and its
 * "fault_content" value in an editable field.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

/**
 * @Title: 服务管理-我的派工-触发故障
 */
public class FuWuguanliWodePaiGongchufaguzhangAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater mInflater;
    // 资源信息
    Resources resources;

    // 故障信息列表
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    // 当前行故障信息
    Map<String, Object> mapData = new HashMap<String, Object>();

    /**
     * The list must be non-null, since getCount calls size on it; the activity supplies the
     * resources and the inflater.
     */
    public FuWuguanliWodePaiGongchufaguzhangAdapter(Activity mActivity,
                                                    List<Map<String, Object>> list) {
        this.mActivity = mActivity;
        this.list = list;
        this.resources = mActivity.getResources();
        this.mInflater = LayoutInflater.from(this.mActivity);
    }

    /**
     * Caches a row's two views so a recycled row skips findViewById.
     */
    public class ViewHolder {
      TextView paigong_chufa_fadongji;// 故障部位
      EditText paigong_chufa_fadongji_context;// 故障内容
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {

        return this.list.get(position);

    }

    /**
     * The id is just the position, so it changes when rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Overwrites the shared field, which is left holding the last row bound.
        mapData = this.list.get(position);

        // A null convertView means no row can be recycled, so a new row is inflated and its holder
        // is stored as the tag that the else branch reads back.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.activity_fuwugl_wodepg_chufaguzhang_adapter, null);

            holder = new ViewHolder();

           holder.paigong_chufa_fadongji = (TextView) convertView
                    .findViewById(R.id.paigong_chufa_fadongji);
           holder.paigong_chufa_fadongji_context = (EditText) convertView
                    .findViewById(R.id.paigong_chufa_fadongji_context);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

       // Both values are set on every call, recycled rows included, so text from an earlier
       // position is replaced.
       holder.paigong_chufa_fadongji.setText(MapUtils.getString(mapData, "fault_part"));
       holder.paigong_chufa_fadongji_context.setText(MapUtils.getString(mapData, "fault_content"));

        return convertView;
    }
}
