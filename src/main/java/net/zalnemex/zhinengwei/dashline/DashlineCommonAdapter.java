/*
 * Renders a vertical timeline of service stages in a list. Each row is a map holding a "pro_stage"
 * code, a "pro_stage_time" text and a "pro_stage_details" list of key/value/type entries. Rows
 * arrive through notifyDataSetChanged(Collection, boolean), optionally after checkState has
 * inserted transitional entries. getView picks a title and icon by stage code, and for code 81 it
 * builds a rating form. That form's button, like the click on a type-3 detail entry, reports to
 * the DashlineCommonAdapterInterface registered with setIDashlineAdapterInterface.
 */
package net.zalnemex.zhinengwei.dashline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.iemsbase.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;

/**
 * Every inflate call in this class passes a null parent, and the annotation silences the lint
 * check about that for the whole class.
 */
@SuppressLint("InflateParams")
public class DashlineCommonAdapter extends CommonBaseAdapter {


    /**
     * May be null; both click handlers in getView check it at click time before calling it.
     */
    private DashlineCommonAdapterInterface IDashlineAdapterInterface;
    private FuwuOnclickListener myClickListener;


    /**
     * Callbacks to the hosting screen: pingjiaResult receives the four ratings and trimmed comment
     * when the stage-81 button is pressed, and fuwuOnClick receives the clicked detail row, whose
     * tag holds that entry's "pro_stage_value".
     */
    public interface DashlineCommonAdapterInterface {
        abstract void pingjiaResult(PingjiaResult pingjiaResult);

        abstract void fuwuOnClick(View v);

    }


    private Context context;

    /**
     * One map per timeline row, in display order; a Vector, so single calls on it are
     * synchronized. Within this class, only notifyDataSetChanged(Collection, boolean) changes its
     * contents.
     */
    private Vector<Map<String, Object>> adapterData = new Vector<Map<String, Object>>();

    public DashlineCommonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {

        return adapterData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers get the row maps through getAdapterData instead.
        return null;
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so a row's id shifts when rows are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v;
        // Inflate and cache the lookups in the view's tag only when the list has no recycled row
        // to offer; otherwise the cached ViewHolder is reused.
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
            holder.viewLineGreenBottom = v.findViewById(R.id.viewLineGreenBottom);
            holder.viewLineGreenTop = v.findViewById(R.id.viewLineGreenTop);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        //解决 第一个时间线的 顶部与底部

        if (position == 0)
            holder.viewLineGreenTop.setVisibility(View.INVISIBLE);
        else
            holder.viewLineGreenTop.setVisibility(View.VISIBLE);
        // The connector above the first row and the one below the last are hidden, so the line
        // starts and ends at a stage marker; with a single row both are hidden. Each branch sets
        // visibility explicitly because a recycled row keeps the previous row's state.
        if (position == getCount() - 1)
            holder.viewLineGreenBottom.setVisibility(View.INVISIBLE);
        else
            holder.viewLineGreenBottom.setVisibility(View.VISIBLE);

        // Throws ArrayIndexOutOfBoundsException if position is not below getCount().
        Map<String, Object> dataMap = adapterData.get(position);

        //将pro_stage_details中的各条内容逐条放入fragmentView

        View fragmentView = LayoutInflater.from(context).inflate(R.layout.dashline_common_adapter_item_fragmentview, null);
        // fragmentView is inflated fresh on every call, so detail rows from an earlier binding
        // never pile up inside it.
        LinearLayout fragmentview_lay = (LinearLayout) fragmentView.findViewById(R.id.dashline_common_item_fragmentview_lay);
        TextView fragmentview_title = (TextView) fragmentView.findViewById(R.id.dashline_common_item_fragmentview_title);
        RelativeLayout relativelayout_baogao = (RelativeLayout) fragmentView.findViewById(R.id.baogaolianjie);



        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        // The copy starts from the stage's detail list. A missing key yields the empty default, so
        // the stage shows only its title. A value that is not a List throws ClassCastException at
        // this cast.
        listmap.addAll((List<Map<String, Object>>) MapUtils.getObject(dataMap, "pro_stage_details", new ArrayList<Map<String, Object>>()));

        for (Map<String, Object> symap : listmap) {

            // One content row is inflated per detail entry and appended to fragmentView in list
            // order.
            View contentView = LayoutInflater.from(context).inflate(R.layout.dashline_common_adapter_item_content, null);
            TextView dashline_common_itemcontent_textname = (TextView) contentView.findViewById(R.id.dashline_common_item_content_name);
            TextView dashline_common_itemcontent_textvalue = (TextView) contentView.findViewById(R.id.dashline_common_item_content_value);
            ImageView dashline_common_itemcontent_imageview = (ImageView) contentView.findViewById(R.id.dashline_common_item_content_img);
            LinearLayout dashline_common_itemcontent_frame = (LinearLayout) contentView.findViewById(R.id.dashline_common_item_content_value_lay);
            ImageView dashline_common_itemcontent_image = (ImageView) contentView.findViewById(R.id.dashline_common_item_content_value_right);

            TextView dashline_common_itemcontent_textviewphone = (TextView) contentView.findViewById(R.id.dashline_common_item_content_phonevalue);

            // A missing key or null value shows "--".
            dashline_common_itemcontent_textname.setText(MapUtils.getString(symap, "pro_stage_key", "--"));
            dashline_common_itemcontent_textvalue.setText(MapUtils.getString(symap, "pro_stage_value", "--"));
            // The type picks the presentation: 1 shows a person icon, 2 a phone icon with the
            // value moved into the phone text view, and 3 a right-hand arrow plus a click handler.
            // A missing type or any other number leaves plain key/value text.
            int valuetype = MapUtils.getIntValue(symap, "pro_stage_type", 0);
            // Both icons start hidden, so only the matching branch below can show one.
            dashline_common_itemcontent_imageview.setVisibility(View.GONE);
            dashline_common_itemcontent_image.setVisibility(View.GONE);


            if (valuetype == 1) {
                dashline_common_itemcontent_imageview.setVisibility(View.VISIBLE);
                dashline_common_itemcontent_imageview.setImageResource(R.drawable.fuwu_renyuan);

            } else if (valuetype == 2) {
                dashline_common_itemcontent_imageview.setVisibility(View.VISIBLE);
                dashline_common_itemcontent_imageview.setImageResource(R.drawable.fuwu_tel);
                // The value is shown in the phone text view instead, so the plain value view is
                // removed from the layout.
                dashline_common_itemcontent_textvalue.setVisibility(View.GONE);

                dashline_common_itemcontent_textviewphone.setVisibility(View.VISIBLE);
                dashline_common_itemcontent_textviewphone.setText(MapUtils.getString(symap, "pro_stage_value", "--"));

            } else if (valuetype == 3) {
                dashline_common_itemcontent_image.setVisibility(View.VISIBLE);
                //对textvalue进行操作。
                dashline_common_itemcontent_frame.setTag("" + MapUtils.getString(symap, "pro_stage_value", "--"));
                dashline_common_itemcontent_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read when the click happens, so a receiver registered after
                        // binding still gets the click.
                        if (null != IDashlineAdapterInterface) {
                            IDashlineAdapterInterface.fuwuOnClick(v);

                        }
                    }
                });

            }

            // Content rows are added in the order of pro_stage_details.
            fragmentview_lay.addView(contentView);   //把各个不同类型的view放入到fragment当中。


        }
        //清除上一次的内容，再添加新的
        if (holder.tvInfo.getChildCount() > 0) {
            // The recycled FrameLayout still holds the previous row's content, so clearing it
            // first leaves exactly one child after the switch.
            holder.tvInfo.removeAllViews();
        }

        //添加
        int ttype = MapUtils.getIntValue(dataMap, "pro_stage", 0);

        // Codes 1 to 9 each set a title over fragmentView and a stage icon. Codes 11, 21, 31 and
        // 51 are the transitional entries checkState inserts, and all of them use the stage-5
        // icon. Code 81 shows an editable rating form and 91 a read-only one. Any other code adds
        // nothing to tvInfo and leaves viewStay's background as it was.
        switch (ttype) {
            case 1: {        //报修
                fragmentview_title.setText("" + context.getString(R.string.fwjz_baoxiu));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_baoxiu_1);
                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 2: {        //排工
                fragmentview_title.setText("" + context.getString(R.string.fwjz_paigong));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_paigong_2);
                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 3: {        //人员出发
                fragmentview_title.setText("" + context.getString(R.string.fwjz_renyuan_chufa));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_chufa_3);
                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 4: {        //人员到达
                fragmentview_title.setText(" " + context.getString(R.string.fwjz_renyuan_daoda));

                holder.viewStay.setBackgroundResource(R.drawable.anjian_daoda_4);
                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 5: {
                fragmentview_title.setText("" + context.getString(R.string.fwjz_renyuan_working));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);
                holder.tvInfo.addView(fragmentView);
                break;
            }

            case 11: {      // 等待排工
                fragmentview_title.setText("" + context.getString(R.string.fwjz_dengdaipaigong));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);
                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 21: {      //正在排工
                fragmentview_title.setText("" + context.getString(R.string.fwjz_zhengzaipaigong));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);
                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 31: {      //           路上
                fragmentview_title.setText("" + context.getString(R.string.fwjz_renyuan_lushang));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);

                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 51: {
                fragmentview_title.setText("" + context.getString(R.string.fwjz_renyuan_wait_worked));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_dianjian_5);

                holder.tvInfo.addView(fragmentView);
                break;
            }

            case 6: {        //人员完成
                fragmentview_title.setText("" + context.getString(R.string.fwjz_renyuan_worked));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_wancheng_6);
                holder.tvInfo.addView(fragmentView);
                break;
            }

            case 7: {        //审核完成
                fragmentview_title.setText("" + context.getString(R.string.shenhewancheng));
                holder.viewStay.setBackgroundResource(R.drawable.anjian_wancheng_6);
                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 8: {        //预报价
                fragmentview_title.setText("" + context.getString(R.string.yubaojia));
                holder.viewStay.setBackgroundResource(R.drawable.icon_yubaojia);
                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 9: {        //要确认完成
                fragmentview_title.setText("" + context.getString(R.string.kehuqueren));
                holder.viewStay.setBackgroundResource(R.drawable.icon_queren);
                holder.tvInfo.addView(fragmentView);
                break;
            }
            case 91: {       //评价完成
                // The read-only form replaces fragmentView, so any detail entries built above are
                // not shown for this stage. Its ratings come from the row map itself rather than
                // from pro_stage_details.
                View pingjiaView_finish = LayoutInflater.from(context).inflate(R.layout.dashline_adapter_item_view_pingjia_finish, null);
                TextView title_finish = (TextView) pingjiaView_finish.findViewById(R.id.dashline_item_pingjia_title_finish);
                title_finish.setText("" + context.getString(R.string.pingjia_titles));
                RatingBar jineng_rb_finish = (RatingBar) pingjiaView_finish.findViewById(R.id.dashline_item_pingjia_jineng_rb_finish);
                RatingBar jishixing_rb_finish = (RatingBar) pingjiaView_finish.findViewById(R.id.dashline_item_pingjia_jishixing_rb_finish);
                RatingBar taidu_rb_finish = (RatingBar) pingjiaView_finish.findViewById(R.id.dashline_item_pingjia_taidu_rb_finish);
                RatingBar manyidu_rb_finish = (RatingBar) pingjiaView_finish.findViewById(R.id.dashline_item_pingjia_manyidu_rb_finish);
                TextView yijian_txt_finish = (TextView) pingjiaView_finish.findViewById(R.id.dashline_item_pingjia_yijian_txt_finish);

                // A missing key gives the default 0. The Integer is widened to the float that
                // setRating takes, so 4 becomes 4.0 stars.
                jineng_rb_finish.setRating(MapUtils.getInteger(dataMap, "skill", 0));
                jishixing_rb_finish.setRating(MapUtils.getInteger(dataMap, "timely", 0));
                taidu_rb_finish.setRating(MapUtils.getInteger(dataMap, "manner", 0));
                manyidu_rb_finish.setRating(MapUtils.getInteger(dataMap, "satisfied", 0));
                yijian_txt_finish.setText(MapUtils.getString(dataMap, "opinion", ""));

                holder.viewStay.setBackgroundResource(R.drawable.pingjia);
                holder.tvInfo.addView(pingjiaView_finish);
                break;
            }
            case 81: {        //评价
                // The editable form also replaces fragmentView. Its rating bars and comment box
                // start as the layout defines them, and the map supplies no values.
                View pingjiaView = LayoutInflater.from(context).inflate(R.layout.dashline_adapter_item_view_pingjia, null);
                TextView title = (TextView) pingjiaView.findViewById(R.id.dashline_item_pingjia_title);
                title.setText("" + context.getString(R.string.pingjia_title));
                final RatingBar jinengRB = (RatingBar) pingjiaView.findViewById(R.id.dashline_item_pingjia_jineng_rb);
                final RatingBar jishixingRB = (RatingBar) pingjiaView.findViewById(R.id.dashline_item_pingjia_jishixing_rb);
                final RatingBar taiduRB = (RatingBar) pingjiaView.findViewById(R.id.dashline_item_pingjia_taidu_rb);
                final RatingBar manyiduRB = (RatingBar) pingjiaView.findViewById(R.id.dashline_item_pingjia_manyidu_rb);
                final EditText yijian = (EditText) pingjiaView.findViewById(R.id.dashline_item_pingjia_yijian);
                Button pingjia = (Button) pingjiaView.findViewById(R.id.dashline_item_pingjia_pingjia_but);

                // The ratings and comment are read when the button is pressed, so they reflect
                // what the user set at that moment; the comment is trimmed of leading and trailing
                // whitespace.
                pingjia.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //这里进行的各种评价结果的获取
                        PingjiaResult pingresult = new PingjiaResult();
                        pingresult.setJinengReslult(jinengRB.getRating());
                        pingresult.setJishixingReslult(jishixingRB.getRating());
                        pingresult.setTaiduReslult(taiduRB.getRating());
                        pingresult.setManyiduReslult(manyiduRB.getRating());
                        pingresult.setYijianContent(yijian.getText().toString().trim());
                        // With no interface registered, the result is built and then dropped.
                        if (null != IDashlineAdapterInterface) {

                            IDashlineAdapterInterface.pingjiaResult(pingresult);

                        }


                    }
                });

                holder.viewStay.setBackgroundResource(R.drawable.pingjia);
                holder.tvInfo.addView(pingjiaView);
                break;
            }
        }

        //添加右边的时间状态
        holder.tvTimeMiddle.setText(MapUtils.getString(dataMap, "pro_stage_time", ""));


        return v;
    }


    /**
     * Caches a row's view lookups so a recycled row skips findViewById; getView writes tvInfo,
     * tvTimeMiddle, viewStay and the two connectors.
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
        public View viewLineGreenTop;//最上的绿线
        public View viewLineGreenBottom;//底部绿线
    }

    public DashlineCommonAdapterInterface getIDashlineAdapterInterface() {
        return IDashlineAdapterInterface;
    }

    /**
     * Click handlers read this field when clicked, so calling it after rows are bound still
     * affects those rows.
     */
    public void setIDashlineAdapterInterface(
            DashlineCommonAdapterInterface iDashlineAdapterInterface) {
        IDashlineAdapterInterface = iDashlineAdapterInterface;
    }


    public void setFuwuOnclickListener(FuwuOnclickListener myClickListener) {

        this.myClickListener = myClickListener;
    }

    /**
     * isAdd false replaces all rows and true appends after the existing ones; the no-argument
     * notifyDataSetChanged then redraws the list. A null collection throws NullPointerException
     * from addAll before anything is redrawn.
     */
    @Override
    public void notifyDataSetChanged(Collection<? extends Map<String, Object>> data, boolean isAdd) {
        if (!isAdd) {
            adapterData.clear();
        }
        adapterData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 为报修、排工、出发、作业阶段补充对应的过渡状态项
     *
     * @param data
     * @param havepaigong 是否有等待排工的对应数据
     * @return
     */
    public Collection<? extends Map<String, Object>> checkState(Collection<? extends Map<String, Object>> data, boolean havepaigong) {

        List<Map<String, Object>> newdata = new ArrayList<Map<String, Object>>();

        // An empty input returns an empty list.
        if (data.size() > 0) {
            List<Map<String, Object>> dataNe = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < data.size(); i++) {

                // data must be a List in practice; any other Collection throws ClassCastException
                // at this cast.
                Map<String, Object> item = (Map<String, Object>) ((List) data).get(i);
                // A missing pro_stage gives -1, which matches no rule below, so the item is kept
                // as is.
                int statetype = MapUtils.getIntValue(item, "pro_stage", -1);
                Map<String, Object> item_other = null;
                // A new map per item stays empty unless a rule fires, and its size decides whether
                // a companion entry is inserted. A companion carries only "pro_stage", so getView
                // shows its title with no detail rows.
                item_other = new HashedMap();
                // A stage-1 item gets a code-11 companion only when it is last with havepaigong
                // true, or first with havepaigong false.
                if ((havepaigong && 1 == statetype && i == data.size() - 1) || (!havepaigong && 1 == statetype && i == 0))
                    item_other.put("pro_stage", 11);
                // i <= data.size() - 1 holds for every index in this loop, so each stage 2, 3 or 5
                // item gets a 21, 31 or 51 companion.
                if (2 == statetype && i <= data.size() - 1)
                    item_other.put("pro_stage", 21);
                if (3 == statetype && i <= data.size() - 1)
                    item_other.put("pro_stage", 31);
                if (5 == statetype && i <= data.size() - 1)
                    item_other.put("pro_stage", 51);

                // With havepaigong the companion goes before its item, otherwise after it.
                // Example: stages [1, 2] with havepaigong false give [1, 11, 2, 21]. With
                // havepaigong true they give [1, 21, 2], because the stage-1 item is not last.
                if (item_other.size() > 0) {
                    if (havepaigong) {
                        dataNe.add(item_other);
                        dataNe.add(item);
                    } else {
                        dataNe.add(item);
                        dataNe.add(item_other);
                    }
                } else
                    dataNe.add(item);
            }
            newdata.addAll(dataNe);
        }
        return newdata;
    }

    @Override
    public Collection<? extends Map<String, Object>> getAdapterData() {
        // Returns a new Vector of the same map objects: adding or removing rows in the result
        // leaves the adapter alone, but edits inside a map show in both.
        Vector<Map<String, Object>> data = new Vector<Map<String, Object>>();
        data.addAll(adapterData);
        return data;
    }


}
