/*
 * Shows one row per InteresItem with a follow state, a number, total and last-day work hours, a
 * user name and the last-day fault count. Hours are rounded to two decimals and given unit strings
 * from resources. The follow text view uses the owning ShebeiFactorydingyueActivity as its click
 * listener and carries the row position as its tag, so a click handler can tell which row was
 * tapped. The list passed in is held by reference.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.bean.InteresItem;
import net.zalnemex.zhinengwei.shebei.ui.ShebeiFactorydingyueActivity;

public class ShebeifactorydingyueListAdapter extends BaseAdapter {
    ShebeiFactorydingyueActivity context;
    List<InteresItem> list =new ArrayList<InteresItem>();
    private ChuliPhoto chuliPhoto;
    /**
     * Resources are taken from the activity once in the constructor and are used for the
     * follow-state strings.
     */
    Resources r;
    public ShebeifactorydingyueListAdapter(ShebeiFactorydingyueActivity context, List<InteresItem> list) {
        super();
        this.context = context;
        // Replaces the empty list created at the field, so the caller's list is shared rather than
        // copied.
        this.list=list;
        this.r=context.getResources();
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
        // The item is read before the row is built, so position must be within the list.
        InteresItem item = list.get(position);
        if (convertView==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_wodeshebeifactory_dingyue_item, null);
            holder.tv_dingyue = (TextView) view.findViewById(R.id.tv_dingyue);
            holder.tv_jixing = (TextView) view.findViewById(R.id.tv_jixing);
            holder.tv_jihao = (TextView) view.findViewById(R.id.tv_jihao);
            holder.tv_gongzuoxiaoshi = (TextView) view.findViewById(R.id.tv_gongzuoxiaoshi);
            holder.tv_uname = (TextView) view.findViewById(R.id.tv_uname);
            holder.tv_zuorixiaoshi = (TextView) view.findViewById(R.id.tv_zuorixiaoshi);
            holder.tv_zuoriguzhang = (TextView) view.findViewById(R.id.tv_zuoriguzhang);

            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }


        // Only an is_interest of 0 shows guanzhu; any other value shows yiguanzhu.
        if (item.getIs_interest()==0){
            holder.tv_dingyue.setText(r.getString(R.string.guanzhu));
        }else
            holder.tv_dingyue.setText(r.getString(R.string.yiguanzhu));

        holder.tv_jihao.setText(item.getVcl_no());

       // Work time is rounded half up to two places, and DecimalFormat "0.00" always prints two
       // decimals. So 3.456 shows as "3.46" and 5 as "5.00", followed by the xiaoshi string.
       BigDecimal bigDecimal=new BigDecimal( item.getWorktime() ).setScale( 2,BigDecimal.ROUND_HALF_UP );
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        String p = decimalFormat.format( bigDecimal.doubleValue());

        holder.tv_gongzuoxiaoshi.setText( p+ context.getString( R.string.xiaoshi) );
        String uname=item.getUname();
        // An empty user name shows the wu string.
        if (uname.isEmpty()){
            holder.tv_uname.setText(context.getString( R.string.wu) );
        }else
        holder.tv_uname.setText(uname);

        // Last-day hours follow the same rounding as the total but take the h unit string: 1.2
        // shows as "1.20" plus h.
        BigDecimal bigDecimal1=new BigDecimal( item.getLast_day_worktime() ).setScale( 2,BigDecimal.ROUND_HALF_UP );
        DecimalFormat decimalFormat1=new DecimalFormat("0.00");
        p = decimalFormat1.format( bigDecimal1.doubleValue());
        holder.tv_zuorixiaoshi.setText( p+context.getString( R.string.h ));

        // The fault count arrives as text and must parse as an int, or Integer.parseInt throws
        // NumberFormatException. For example, "3" shows as 3 followed by the ci string.
        int guzhangcishu=Integer.parseInt(item.getLast_day_fault());
        holder.tv_zuoriguzhang.setText( guzhangcishu +context.getString( R.string.ci ));


        // The listener and tag are set on every call, so a recycled row always carries its current
        // position rather than the one it was built for.
        holder.tv_dingyue.setOnClickListener(context);
        holder.tv_dingyue.setTag(position);
        return view;
    }

    /**
     * Caches the row's text views, stored as the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {

        private TextView tv_dingyue;
        private TextView tv_jixing;
        private TextView tv_jihao;
        private TextView tv_gongzuoxiaoshi;
        private TextView tv_uname;
        private TextView tv_zuorixiaoshi;
        private TextView tv_zuoriguzhang;

    }
}
