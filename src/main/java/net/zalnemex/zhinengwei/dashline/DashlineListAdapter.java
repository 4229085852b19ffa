/*
 * Renders list rows from maps whose "state" code picks one of three layouts, placed into each
 * row's content frame. For state 1 and state 2, text views are looked up but keep the layout's own
 * text; state 8 shows a rating form. Rows arrive through notifyDataSetChanged(Collection,
 * boolean). The form's button builds a PingjiaResult from the rating bars and comment box and
 * hands it to the registered DashlineAdapterInterface. Rows are recycled with a ViewHolder cached
 * in each row's tag.
 */
package net.zalnemex.zhinengwei.dashline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Collection;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.iemsbase.R;

import org.apache.commons.collections.MapUtils;

public class DashlineListAdapter extends CommonBaseAdapter {


    /**
     * May be null; the rating button checks it at click time.
     */
    private DashlineAdapterInterface IDashlineAdapterInterface;

    public interface DashlineAdapterInterface {
        abstract void pingjiaResult(PingjiaResult pingjiaResult);

    }

    private Context context;

    /**
     * One map per row in display order; only notifyDataSetChanged(Collection, boolean) changes it
     * here.
     */
    private Vector<Map<String, Object>> adapterData = new Vector<Map<String, Object>>();

    public DashlineListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {

        return adapterData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the row maps are available through getAdapterData.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v;
        // A new row is inflated and its lookups cached only when no recycled row is offered.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.dashline_adapter_item, null);
            holder = new ViewHolder();
            holder.tvInfo = (FrameLayout) v.findViewById(R.id.contentInfo_frame);
            holder.tvStayTime = (TextView) v.findViewById(R.id.tvStayTime);
            holder.tvTimeEnd = (TextView) v.findViewById(R.id.tvTimeEnd);
            holder.tvTimeMiddle = (TextView) v.findViewById(R.id.tvTimeMiddle);
            holder.tvTimeStart = (TextView) v.findViewById(R.id.tvTimeStart);
            holder.viewStay = (FrameLayout) v.findViewById(R.id.viewStay);
            holder.viewLineGreen = v.findViewById(R.id.viewLineGreen);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        Map<String, Object> dataMap = adapterData.get(position);
        View view = null;
        // A missing or non-numeric "state" gives 0, which matches no case and leaves view null.
        int ttype = MapUtils.getIntValue(dataMap, "state", 0);
        //添加
        switch (ttype) {
            case 1: {        //已完成
                // Only the row icon is set; the text views found here are not written, so they
                // show the layout's defaults.
                view = LayoutInflater.from(context).inflate(R.layout.dashline_adapter_item_view_finish, null);
                TextView endtime = (TextView) view.findViewById(R.id.dashline_item_finish_endtime);
                TextView leixing = (TextView) view.findViewById(R.id.dashline_item_finish_fuwu_leixing);
                TextView linman = (TextView) view.findViewById(R.id.dashline_item_finish_fuwu_linman);
                TextView phone = (TextView) view.findViewById(R.id.dashline_item_finish_fuwu_phonenumaber);
                TextView endcontent = (TextView) view.findViewById(R.id.dashline_item_finish_endcontent);


                holder.viewStay.setBackgroundResource(R.drawable.ic_launcher);
                break;
            }
            case 2: {        //步骤到达
                view = LayoutInflater.from(context).inflate(R.layout.dashline_adapter_item_view_daoda, null);
                TextView fuwubianhao = (TextView) view.findViewById(R.id.fuwu_bianhao);
                TextView paigongbianhao = (TextView) view.findViewById(R.id.paigong_bianhao);
                TextView paigongstarttime = (TextView) view.findViewById(R.id.paigong_starttime);

                TextView fuwupeople = (TextView) view.findViewById(R.id.fuwu_people);
                TextView fuwuphone = (TextView) view.findViewById(R.id.fuwu_phonenumaber);

                holder.viewStay.setBackgroundResource(R.drawable.ic_launcher);
                break;
            }
            case 8: {        //评价
                view = LayoutInflater.from(context).inflate(R.layout.dashline_adapter_item_view_pingjia, null);
                TextView title = (TextView) view.findViewById(R.id.dashline_item_pingjia_title);
                title.setText("" + context.getString(R.string.pingjia_title));
                final RatingBar jinengRB = (RatingBar) view.findViewById(R.id.dashline_item_pingjia_jineng_rb);
                final RatingBar jishixingRB = (RatingBar) view.findViewById(R.id.dashline_item_pingjia_jishixing_rb);
                final RatingBar taiduRB = (RatingBar) view.findViewById(R.id.dashline_item_pingjia_taidu_rb);
                final RatingBar manyiduRB = (RatingBar) view.findViewById(R.id.dashline_item_pingjia_manyidu_rb);
                final EditText yijian = (EditText) view.findViewById(R.id.dashline_item_pingjia_yijian);
                Button pingjia = (Button) view.findViewById(R.id.dashline_item_pingjia_pingjia_but);

                // The ratings are read at click time. With no interface registered, no result is
                // built at all.
                pingjia.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //这里进行的各种评价结果的获取
                        if (null != IDashlineAdapterInterface) {
                            PingjiaResult pingresult = new PingjiaResult();
                            pingresult.setJinengReslult(jinengRB.getRating());
                            pingresult.setJishixingReslult(jishixingRB.getRating());
                            pingresult.setTaiduReslult(taiduRB.getRating());
                            pingresult.setManyiduReslult(manyiduRB.getRating());
                            pingresult.setYijianContent(yijian.getText().toString().trim());
                            IDashlineAdapterInterface.pingjiaResult(pingresult);
                        }
                    }
                });

                holder.viewStay.setBackgroundResource(R.drawable.ic_launcher);

                break;
            }
        }
        // The recycled frame is emptied first, so a row never shows two content layouts at once.
        if (holder.tvInfo.getChildCount() > 0) {
            holder.tvInfo.removeAllViews();
        }
        // 未知状态时没有内容视图可添加
        if (view != null) {
            holder.tvInfo.addView(view);
        }
        return v;
    }


    /**
     * Caches a row's view lookups for recycling; getView writes only tvInfo and viewStay.
     */
    class ViewHolder {
        public FrameLayout tvInfo;// 阶段信息内容
        /**
         * 时间
         */
        public TextView tvTimeStart, tvTimeMiddle, tvTimeEnd, tvStayTime;
        /**
         * 顺序标识
         */
        public FrameLayout viewStay;
        private View viewLineGreen;
    }

    public DashlineAdapterInterface getIDashlineAdapterInterface() {
        return IDashlineAdapterInterface;
    }

    /**
     * The rating handler reads this field when clicked, so setting it after binding still reaches
     * rows already shown.
     */
    public void setIDashlineAdapterInterface(
            DashlineAdapterInterface iDashlineAdapterInterface) {
        IDashlineAdapterInterface = iDashlineAdapterInterface;
    }

    /**
     * isAdd false replaces all rows and true appends; the list is then redrawn. A null collection
     * throws NullPointerException from addAll.
     */
    @Override
    public void notifyDataSetChanged(Collection<? extends Map<String, Object>> data, boolean isAdd) {
        if (!isAdd) {
            adapterData.clear();
        }
        adapterData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Collection<? extends Map<String, Object>> getAdapterData() {
        Vector<Map<String, Object>> data = new Vector<Map<String, Object>>();
        data.addAll(adapterData);
        return data;
    }
}
