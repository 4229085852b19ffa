/*
 * Feeds an expandable list of service staff. list holds one inner list per group. Group headers
 * take their titles from the fuwurenyuan string array by group index. A child row shows a
 * ServicerList entry's name, a service line built from wei + vehicle number + zuo plus a
 * service-type label, last location and time with fallback strings, a main-servicer flag, a
 * selection mark and a task-count badge. Group 0 hides the service line and the badge. Every group
 * and child view is inflated fresh, without reusing convertView.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ServicerList;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuwurenyuanxuanzeActivity;

import org.apache.commons.lang.StringUtils;

public class FuwurenyuanxuanzelistAdapter extends BaseExpandableListAdapter {

    FuwurenyuanxuanzeActivity context;
    List<List<ServicerList>> list;
    /**
     * Indexed by group position, so the array needs at least as many entries as list has groups.
     * Otherwise getGroupView throws ArrayIndexOutOfBoundsException.
     */
    String[] groupTitles;
    /**
     * Both are loaded from resources in the constructor; the empty defaults apply only before that
     * point.
     */
    String wei = "", zuo = "";//为 字符串
    ViewHolder viewHolder = null;

    public FuwurenyuanxuanzelistAdapter(FuwurenyuanxuanzeActivity context, List<List<ServicerList>> list) {
        super();
        this.context = context;
        this.list = list;
        groupTitles = this.context.getResources().getStringArray(R.array.fuwurenyuan);
        wei = this.context.getString(R.string.wei);
        zuo = this.context.getString(R.string.zuo);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions: a group's id is its group index, and a child's id is its index within
        // its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Group View
        viewHolder = new ViewHolder();
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.fuwurenyuanxuanze_list_parentitem, null);
        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tv_title.setText(groupTitles[groupPosition]);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Item View
        viewHolder = new ViewHolder();
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.fuwurenyuanxuanze_list_childitem, null);
        viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.iv_zhuxiu = (ImageView) view.findViewById(R.id.iv_zhuxiu);
        viewHolder.tv_dizhi = (TextView) view.findViewById(R.id.tv_dizhi);
        viewHolder.iv_xuanze = (ImageView) view.findViewById(R.id.iv_xuanze);
        viewHolder.tv_fuwu = (TextView) view.findViewById(R.id.tv_fuwu);
        viewHolder.tv_shijian = (TextView) view.findViewById(R.id.tv_shijian);
        viewHolder.tv_num = (TextView) view.findViewById(R.id.tv_num);
        ServicerList servicerList = list.get(groupPosition).get(childPosition);
        viewHolder.tv_name.setText(servicerList.getUname());

        // The vehicle number goes between the wei and zuo strings, and the service-type label
        // follows it.
        String state = servicerList.getVcl_no();
        //各种服务分开
        int type = Integer.parseInt(servicerList.getService_type());
        // service_type must parse as an integer, or parseInt throws NumberFormatException. Values
        // 1 to 4 each choose a label; any other number sets no text on tv_fuwu.
        switch (type) {
            case 1:
                viewHolder.tv_fuwu.setText(wei + state + zuo + context.getString(R.string.dingqijiancha));
                break;
            case 2:
                viewHolder.tv_fuwu.setText(wei + state + zuo + context.getString(R.string.guzhangweiixu));
                break;
            case 3:
                viewHolder.tv_fuwu.setText(wei + state + zuo + context.getString(R.string.wuchangxunhui));
                break;
            case 4:
                viewHolder.tv_fuwu.setText(wei + state + zuo + context.getString(R.string.youchangweixiu));
                break;
        }

        // Children of group 0 show no service line and no count. GONE removes the service line's
        // space, while INVISIBLE keeps the badge's space in the layout.
        if (groupPosition == 0) {
            viewHolder.tv_fuwu.setVisibility(View.GONE);
            viewHolder.tv_num.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_fuwu.setVisibility(View.VISIBLE);

            /*根据任务数量显示*/
            //获取任务数量
            int num = Integer.parseInt(servicerList.getService_count());
            // service_count must parse as an integer. Counts above 9 collapse to "9+". For
            // example, 12 shows "9+", 5 shows "5", and 0 hides the badge.
            if (num > 9) {
                viewHolder.tv_num.setText("9+");
                viewHolder.tv_num.setVisibility(View.VISIBLE);
            } else if (num == 0) {
                viewHolder.tv_num.setText("");
                viewHolder.tv_num.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tv_num.setText((num + ""));
                viewHolder.tv_num.setVisibility(View.VISIBLE);
            }
        }

        // isChecked 0 hides the selection mark; any other value shows it.
        if (servicerList.getIsChecked() == 0) {
            viewHolder.iv_xuanze.setImageResource(R.drawable.xuanzegou_t);
            viewHolder.iv_xuanze.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_xuanze.setBackgroundResource(R.drawable.xuanzegou_n);
            viewHolder.iv_xuanze.setVisibility(View.VISIBLE);
        }

        // is_main_servicer must parse as an integer; 0 selects qizi_t and any other value selects
        // qizi_n.
        if (Integer.parseInt(servicerList.getIs_main_servicer()) == 0) {
            viewHolder.iv_zhuxiu.setImageResource(R.drawable.qizi_t);
        } else {
            viewHolder.iv_zhuxiu.setImageResource(R.drawable.qizi_n);
        }
        String location = servicerList.getLast_loc();
        // A null or empty location falls back to wuweizhixinxi. The time below follows the same
        // rule with wushijian.
        if (StringUtils.isEmpty(location)) {
            viewHolder.tv_dizhi.setText(context.getString(R.string.wuweizhixinxi));
        } else {
            viewHolder.tv_dizhi.setText(location);
        }
        String time = servicerList.getLast_loc_time();
        if (StringUtils.isEmpty(time)) {
            viewHolder.tv_shijian.setText(context.getString(R.string.wushijian));
        } else {
            viewHolder.tv_shijian.setText(time);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row receive click events.
        return true;
    }

    public class ViewHolder {
        private TextView tv_title, tv_name, tv_dizhi, tv_fuwu, tv_shijian, tv_num;
        private ImageView iv_zhuxiu, iv_xuanze;
    }
}
