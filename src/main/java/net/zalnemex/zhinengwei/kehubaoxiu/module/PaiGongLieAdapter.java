/*
 * Binds a list of work orders to rows of a swipe-menu list and decides, per row, which action
 * entries are shown and which status text and images they carry. getView either inflates a new row
 * and caches its child views in a ViewHodler kept in the view's tag, or reuses a recycled row. It
 * then resets every view it may change, applies the draft flag, the work status, the audit status
 * and the quote status, and fills the text fields, with fallbacks for blank values. Every
 * clickable entry gets its row position as its tag and the owning fragment as its click listener.
 * getSwipEnableByPosition reads the same list to decide which rows may be swiped.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.swipemenulistview.BaseBeanSwipListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.VclPosition;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.WorkOrderItem;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PaiGongFragment;

import org.apache.commons.lang.StringUtils;

public class PaiGongLieAdapter extends BaseBeanSwipListAdapter {
    /**
     * Holds the caller's list itself, which replaces this empty one in the constructor, so later
     * changes the caller makes to that list show up in getCount and getView; a null list counts as
     * zero rows.
     */
    List<WorkOrderItem.Data.WorkOrderList> list = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * The fragment provides the activity used for inflating, the resources used for status
     * strings, and the click listener that every action entry in a row reports to.
     */
    PaiGongFragment act;
    String userId = "";
    String isMain = "";
    /**
     * These fields are overwritten on every getView call. getSwipEnableByPosition does not read
     * them; it reads the row at the position it is given.
     */
    int w_status;
    int w_sudit_status;
    boolean charge = true;
    /**
     * When true, the offer entry is shown for non-draft rows whose status is 1 to 5; when false it
     * stays hidden, though its background is still chosen.
     */
    boolean isPQ = false;

    /**
     * Stores the data list by reference, not as a copy, together with the user id and the offer
     * flag; none of these are changed by the adapter afterwards.
     */
    public PaiGongLieAdapter(PaiGongFragment act,List<WorkOrderItem.Data.WorkOrderList> data,String userId,boolean isPQ){
        super();
        this.act = act;
        list = data;
        this.userId = userId;
        this.isPQ = isPQ;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end of the list give null rather than throwing, which
        // getSwipEnableByPosition relies on.
        if (list != null && list.size() > position) {
            return list.get(position);
        }else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow position in the list, not the identity
        // of the work order.
        return list == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        View view;
        // A new row is inflated and all its child views are looked up once; recycled rows take
        // their cached holder back from the tag, so the layout's ids are resolved only when a row
        // is first created.
        if (convertView == null){
            holder = new ViewHodler();
            view = LayoutInflater.from(act.getActivity()).inflate(R.layout.fragment_paigonglie, null);
            holder.fuwuguanli_tv_xinghao = (TextView) view.findViewById(R.id.fuwuguanli_tv_xinghao);
            holder.fuwuguanli_tv_baoyang = (TextView) view.findViewById(R.id.fuwuguanli_tv_baoyang);
            holder.xingqing_tv_zhuangtai = (TextView) view.findViewById(R.id.xingqing_tv_zhuangtai);
            holder.xingqing_img_chufa = (RelativeLayout) view.findViewById(R.id.xingqing_img_chufa);
            holder.fuwuguanli_img_xianchangdianhua = (ImageView) view.findViewById(R.id.fuwuguanli_img_xianchangdianhua);
            holder.fuwuguanli_img_yonghudianhua = (ImageView) view.findViewById(R.id.fuwuguanli_img_yonghudianhua);
            holder.xingqing_img_zt = (ImageView) view.findViewById(R.id.xingqing_img_zt);
            holder.fuwuguanli_img_tubiao = (ImageView) view.findViewById(R.id.fuwuguanli_img_tubiao);
            holder.fuwuguanli_tv_xianchangshi = (TextView) view.findViewById(R.id.fuwuguanli_tv_xianchangshi);
            holder.fuwuguanli_tv_yonghu = (TextView) view.findViewById(R.id.fuwuguanli_tv_yonghu);
            holder.fuwuguanli_tv_yonghudianhua = (TextView) view.findViewById(R.id.fuwuguanli_tv_yonghudianhua);
            holder.fuwuguanli_tv_youchang = (TextView) view.findViewById(R.id.fuwuguanli_tv_youchang);
            holder.fuwuguanli_tv_gongzuo = (TextView) view.findViewById(R.id.fuwuguanli_tv_gongzuo);
            holder.fuwuguanli_tv_yuanyin = (TextView) view.findViewById(R.id.fuwuguanli_tv_yuanyin);
            holder.fuwuguanli_tv_baoxiushijian = (TextView) view.findViewById(R.id.fuwuguanli_tv_baoxiushijian);
            holder.fuwuguanli_tv_paigongshijian = (TextView) view.findViewById(R.id.fuwuguanli_tv_paigongshijian);
            holder.fuwuguanli_tv_dizhi = (TextView) view.findViewById(R.id.fuwuguanli_tv_dizhi);
            holder.fuwuguanli_tv_xianchangren = (TextView) view.findViewById(R.id.fuwuguanli_tv_xianchangren);
            holder.fuwuguanli_tv_xianchangdianhua = (TextView) view.findViewById(R.id.fuwuguanli_tv_xianchangdianhua);
            holder.fuwuguanli_tv_paigongxiangqing = (RelativeLayout) view.findViewById(R.id.fuwuguanli_tv_paigongxiangqing);
            holder.fuwuguanli_tv_quxiaopaigong = (RelativeLayout) view.findViewById(R.id.fuwuguanli_tv_quxiaopaigong);
            holder.fuwuguanli_tv_suoshubaoxiu = (RelativeLayout) view.findViewById(R.id.fuwuguanli_tv_suoshubaoxiu);
            holder.fuwuguanli_tv_zhuanpai = (RelativeLayout) view.findViewById(R.id.fuwuguanli_tv_zhuanpai);
            holder.fuwuguanli_view_zhuanpai = view.findViewById(R.id.fuwuguanli_view_zhuanpai);
            holder.fuwuguanli_view_quxiao = view.findViewById(R.id.fuwuguanli_view_quxiao);
            holder.fuwuguanli_view_suoshubaoxiu = view.findViewById(R.id.fuwuguanli_view_suoshubaoxiu);
            holder.paigongRlOffer = (RelativeLayout) view.findViewById(R.id.paigong_rl_offer);
            holder.xingqing_img_offer = (ImageView) view.findViewById(R.id.xingqing_img_offer);
            view.setTag(holder);
        } else{
            holder = (ViewHodler) convertView.getTag();
            view = convertView;
        }
        // Recycled rows keep whatever visibility, images and text the previous row left, and later
        // branches change only some views, so everything is reset here first. For example,
        // position type 3 hides the location icon; without the reset at this step, a reused row
        // whose position type is 0 would stay without an icon. Likewise the offer entry is only
        // ever made visible below, so it must start hidden.
        holder.fuwuguanli_tv_paigongxiangqing.setVisibility(View.VISIBLE);
        holder.fuwuguanli_tv_suoshubaoxiu.setVisibility(View.VISIBLE);
        holder.fuwuguanli_view_suoshubaoxiu.setVisibility(View.VISIBLE);
        holder.fuwuguanli_tv_zhuanpai.setVisibility(View.VISIBLE);
        holder.fuwuguanli_view_zhuanpai.setVisibility(View.VISIBLE);
        holder.fuwuguanli_tv_quxiaopaigong.setVisibility(View.VISIBLE);
        holder.fuwuguanli_view_quxiao.setVisibility(View.VISIBLE);
        holder.fuwuguanli_img_tubiao.setVisibility(View.VISIBLE);
        holder.paigongRlOffer.setVisibility(View.GONE);
        holder.xingqing_img_zt.setImageResource(R.drawable.lanbtn);
        holder.fuwuguanli_img_tubiao.setImageResource(R.drawable.img_shebei);
        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg2);
        // Statuses -1 and any value outside -1 to 5 set no status text, so the row shows this
        // empty string.
        holder.xingqing_tv_zhuangtai.setText("");

        Log.e("TAG","size : " + list.size() + " position: " + position);
        if (list == null || list.size() == 0){
            return null;
        }
        WorkOrderItem.Data.WorkOrderList workOrder = list.get(position);
        if (workOrder == null){
            return null;
        }

        // The draft flag is checked apart from w_status. A draft row hides the detail,
        // owning-repair, transfer and offer entries but keeps cancel visible; a draft with
        // w_status 0 shows the start button again, which sends the draft out.
        boolean isdraft = workOrder.isdraft();
        if (isdraft){
            holder.fuwuguanli_tv_paigongxiangqing.setVisibility(View.GONE);
            holder.fuwuguanli_tv_suoshubaoxiu.setVisibility(View.GONE);
            holder.fuwuguanli_view_suoshubaoxiu.setVisibility(View.GONE);
            holder.fuwuguanli_tv_zhuanpai.setVisibility(View.GONE);
            holder.paigongRlOffer.setVisibility(View.GONE);
            holder.fuwuguanli_view_zhuanpai.setVisibility(View.GONE);
            holder.fuwuguanli_tv_quxiaopaigong.setVisibility(View.VISIBLE);
            holder.fuwuguanli_view_quxiao.setVisibility(View.VISIBLE);
            holder.xingqing_img_chufa.setVisibility(View.GONE);
        }else {
            holder.xingqing_img_chufa.setVisibility(View.GONE);
            holder.fuwuguanli_tv_gongzuo.setVisibility(View.VISIBLE);
        }
        /*-1被撤回，0草稿，1已排工，2已出发，3已到达，4进行中，5已完成*/
        w_status = Integer.parseInt(workOrder.getW_status());
        // The audit status only affects rows whose work status is 4 or 5, where it picks the
        // status image and, for status 5, the status text.
        this.w_sudit_status = Integer.parseInt(workOrder.getW_sudit_status());
        /*报价状态，决定报价按钮的背景*/
        int quoteStatus = Integer.parseInt(workOrder.getIsquote());
        // The start entry was hidden in both branches above, so this switch alone brings it back:
        // statuses 0 to 5 show it, while -1 and unknown values leave it hidden.
        switch (w_status) {
            case -1:
                holder.xingqing_img_chufa.setVisibility(View.GONE);
                holder.paigongRlOffer.setVisibility(View.GONE);
                break;
            case 0:
                holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
                holder.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.caogao));
                break;
            case 1:
                holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
                holder.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yipaigong));
                // For statuses 1 to 5 the offer entry and its background are handled only for
                // non-draft rows, so a draft never shows an offer entry even when isPQ is true.
                if (!isdraft) {
                    if (isPQ){
                        holder.paigongRlOffer.setVisibility(View.VISIBLE);
                    }
                    if (quoteStatus == 0){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg2);
                    }else if (quoteStatus == 1){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg3);
                    }else if (quoteStatus == 2){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg1);
                    }
                }
                break;
            case 2:
                holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
                holder.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yichufa));
                if (!isdraft) {
                    if (isPQ){
                        holder.paigongRlOffer.setVisibility(View.VISIBLE);
                    }
                    if (quoteStatus == 0){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg2);
                    }else if (quoteStatus == 1){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg3);
                    }else if (quoteStatus == 2){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg1);
                    }
                }
                break;
            case 3:
                holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
                holder.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yidaoda));
                if (!isdraft){
                    if (isPQ){
                        holder.paigongRlOffer.setVisibility(View.VISIBLE);
                    }
                    if (quoteStatus == 0){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg2);
                    }else if (quoteStatus == 1){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg3);
                    }else if (quoteStatus == 2){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg1);
                    }
                }
                break;
            case 4:
                holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
                holder.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.weiwancheng));
                if (!isdraft) {
                    // Audit statuses 1 and 2 both give lanbtn, the same image as the reset; only
                    // audit status 0 switches to huangbtn. Other audit values keep lanbtn.
                    if (w_sudit_status == 1) {
                        holder.xingqing_img_zt.setImageResource(R.drawable.lanbtn);
                    }
                    if (w_sudit_status == 2) {
                        holder.xingqing_img_zt.setImageResource(R.drawable.lanbtn);
                    }
                    if (w_sudit_status == 0) {
                        holder.xingqing_img_zt.setImageResource(R.drawable.huangbtn);
                    }
                    if (isPQ){
                        holder.paigongRlOffer.setVisibility(View.VISIBLE);
                    }
                    if (quoteStatus == 0){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg2);
                    }else if (quoteStatus == 1){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg3);
                    }else if (quoteStatus == 2){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg1);
                    }
                }
                break;
            case 5:
                holder.xingqing_img_chufa.setVisibility(View.VISIBLE);
                // A finished draft only gets its status text. A finished non-draft row takes its
                // text from the audit status: 0 and 1 give the yiwancheng string, 2 gives
                // weiwancheng, the same text as status 4, and any other audit value leaves the
                // text empty.
                if (isdraft) {
                    holder.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yiwancheng));
                }else {
                    if (isPQ){
                        holder.paigongRlOffer.setVisibility(View.VISIBLE);
                    }
                    if (w_sudit_status == 0){
                        holder.xingqing_img_zt.setImageResource(R.drawable.huangbtn);
                        holder.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yiwancheng));
                    }
                    if (w_sudit_status == 1) {
                        holder.xingqing_img_zt.setImageResource(R.drawable.lanbtn);
                        holder.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yiwancheng));
                    }
                    if (w_sudit_status == 2) {
                        holder.xingqing_img_zt.setImageResource(R.drawable.lanbtn);
                        holder.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.weiwancheng));
                    }
                    if (quoteStatus == 0){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg2);
                    }else if (quoteStatus == 1){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg3);
                    }else if (quoteStatus == 2){
                        holder.xingqing_img_offer.setImageResource(R.drawable.btn_bg1);
                    }
                }
                break;
            default:
                break;
        }

        // For non-draft rows, cancel is shown for statuses 0 to 4 and hidden for -1, 5 and unknown
        // values; draft rows keep cancel visible from the draft branch.
        if (!isdraft){
            if (w_status == 0 || w_status == 1 || w_status == 2|| w_status == 3 || w_status == 4) {
                holder.fuwuguanli_tv_quxiaopaigong.setVisibility(View.VISIBLE);
                holder.fuwuguanli_view_quxiao.setVisibility(View.VISIBLE);
            } else {
                holder.fuwuguanli_tv_quxiaopaigong.setVisibility(View.GONE);
                holder.fuwuguanli_view_quxiao.setVisibility(View.GONE);
            }
            // The finish flag is parsed only for non-draft rows. Transfer is shown for statuses 1,
            // 2 and 4, and for status 3 unless the finish flag is 1. For example, status 3 with
            // finish flag "1" hides transfer, status 3 with "0" shows it, and statuses 0 and 5
            // always hide it.
            int finishFlag = Integer.parseInt(workOrder.getW_finish());
            if ((w_status == 3 && finishFlag != 1) || w_status == 1 || w_status == 2 || w_status == 4) {
                holder.fuwuguanli_tv_zhuanpai.setVisibility(View.VISIBLE);
                holder.fuwuguanli_view_zhuanpai.setVisibility(View.VISIBLE);
            } else {
                holder.fuwuguanli_tv_zhuanpai.setVisibility(View.GONE);
                holder.fuwuguanli_view_zhuanpai.setVisibility(View.GONE);
            }
            String fault_des = workOrder.getFault_des();//报修原因
            // isNotBlank treats null, empty and whitespace-only text alike, so any of them falls
            // back to the wu string; the same fallback rule is used for the other text fields
            // below.
            if (StringUtils.isNotBlank(fault_des)) {
                holder.fuwuguanli_tv_yuanyin.setText(fault_des);
            } else {
                holder.fuwuguanli_tv_yuanyin.setText(act.getString(R.string.wu));
            }
        }else {
            // Draft rows show the service content in the reason field in place of the fault
            // description, with the same fallback when blank.
            String service_content = workOrder.getService_content();
            if (StringUtils.isNotBlank(service_content)) {
                holder.fuwuguanli_tv_yuanyin.setText(service_content);
            } else {
                holder.fuwuguanli_tv_yuanyin.setText(act.getString(R.string.wu));
            }
        }
        String vcl_no = workOrder.getVcl_no();
        // The machine work time must be numeric text, since Double.valueOf throws on anything
        // else. DecimalFormat "0.0" keeps one decimal place, so "3" becomes "3.0" and "1234.56"
        // becomes "1234.6", which shows as "(1234.6h)".
        Double worktime = Double.valueOf(workOrder.getVcl_worktime());
        DecimalFormat df=new DecimalFormat("0.0");
        String st = df.format(Double.valueOf(worktime));
        holder.fuwuguanli_tv_xinghao.setText(vcl_no);//型号
        if (StringUtils.isNotBlank(st)) {
            holder.fuwuguanli_tv_gongzuo.setVisibility(View.VISIBLE);
            holder.fuwuguanli_tv_gongzuo.setText("(" + st + "h)");
        } else {
            holder.fuwuguanli_tv_gongzuo.setText("(--)");
        }
        holder.fuwuguanli_tv_baoyang.setText(workOrder.getVcl_type());
        String uname = workOrder.getUname();
        if (StringUtils.isNotBlank(uname)) {
            holder.fuwuguanli_tv_yonghu.setText(uname);//用户
        } else {
            holder.fuwuguanli_tv_yonghu.setText(act.getString(R.string.wu));
        }
        String user_phone = workOrder.getUser_phone();
        // The call icon for the user is shown only when a phone number is present, so rows without
        // a number offer no call entry to click.
        if (StringUtils.isNotBlank(user_phone)) {
            holder.fuwuguanli_tv_yonghudianhua.setText(user_phone);
            holder.fuwuguanli_img_yonghudianhua.setVisibility(View.VISIBLE);
        } else {
            holder.fuwuguanli_tv_yonghudianhua.setText("(--)");
            holder.fuwuguanli_img_yonghudianhua.setVisibility(View.GONE);
        }
        String last_time = workOrder.getLast_time();
        if (StringUtils.isNotBlank(last_time)) {
            holder.fuwuguanli_tv_baoxiushijian.setText(last_time);
        } else {
            holder.fuwuguanli_tv_baoxiushijian.setText("--");
        }
        String current_time = workOrder.getCurrent_time();
        if (StringUtils.isNotBlank(current_time)) {
            holder.fuwuguanli_tv_paigongshijian.setText(current_time);
        } else {
            holder.fuwuguanli_tv_paigongshijian.setText("--");
        }

        String locale_contacts = workOrder.getLocale_contacts();//现场联系人
        if (StringUtils.isNotBlank(locale_contacts)){
            holder.fuwuguanli_tv_xianchangren.setText(locale_contacts);
        }else {
            // A blank on-site contact shows this fixed text rather than a string resource.
            holder.fuwuguanli_tv_xianchangren.setText("无现场联系人");
        }
        String locale_phone = workOrder.getLocale_phone();//联系电话
        // As with the user phone, the on-site call icon is hidden and the number text is cleared
        // when the on-site phone is blank.
        if (StringUtils.isNotBlank(locale_phone)) {
            holder.fuwuguanli_tv_xianchangdianhua.setText(locale_phone);
            holder.fuwuguanli_img_xianchangdianhua.setVisibility(View.VISIBLE);
        }else {
            holder.fuwuguanli_tv_xianchangdianhua.setText("");
            holder.fuwuguanli_img_xianchangdianhua.setVisibility(View.GONE);
        }
        String work_order_num = workOrder.getWork_order_num();
        holder.fuwuguanli_tv_xianchangshi.setText(work_order_num);
        // Service types 1 to 4 each map to their own string resource; any other value sets no text
        // in this step.
        int s_type = Integer.parseInt(workOrder.getS_type());
        switch (s_type) {
            case 1:
                holder.fuwuguanli_tv_youchang.setText(act.getString(R.string.dingqijianchaa));
                break;
            case 2:
                holder.fuwuguanli_tv_youchang.setText(act.getString(R.string.guzhangweiixu));
                break;
            case 3:
                holder.fuwuguanli_tv_youchang.setText(act.getString(R.string.wuchangxunhui));
                break;
            case 4:
                holder.fuwuguanli_tv_youchang.setText(act.getString(R.string.youchangweixiu));
                break;
            default:
                break;
        }
        // The position object must be non-null, because its position type is read directly.
        VclPosition vcl_position = workOrder.getVcl_position();
        //定位来源决定图标：0 设备，1 地图，2 手工录入，3（或为空）无定位，隐藏图标
        int posType = 3;
        String pos_type = vcl_position.getPos_type();
        // isEmpty, unlike isNotBlank above, only catches null and empty text; a whitespace-only
        // value goes on to parseInt and throws. Values outside 0 to 3, such as 4, change nothing,
        // so the row keeps the reset's img_shebei icon and visibility.
        if (StringUtils.isEmpty(pos_type)) {
            posType = 3;
        } else {
            posType = Integer.parseInt(pos_type);
        }

        switch (posType) {
            case 0:
                holder.fuwuguanli_img_tubiao.setImageResource(R.drawable.img_shebei);
                break;
            case 1:
                holder.fuwuguanli_img_tubiao.setImageResource(R.drawable.img_ditu);
                break;
            case 2:
                holder.fuwuguanli_img_tubiao.setImageResource(R.drawable.img_shouxie);
                break;
            case 3:
                holder.fuwuguanli_img_tubiao.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        String vcl_des = vcl_position.getVcl_des();
        // A blank position description falls back to the wu string, like the other text fields.
        if (StringUtils.isNotBlank(vcl_des)) {
            holder.fuwuguanli_tv_dizhi.setText(vcl_des);
        } else {
            holder.fuwuguanli_tv_dizhi.setText(act.getString(R.string.wu));
        }
        // Each action entry is tagged with its current position and wired to the fragment as the
        // shared listener. This is redone on every bind, because a recycled view still carries the
        // tag of the row it showed before, and the listener can only get the row from the clicked
        // view's tag.
        holder.fuwuguanli_tv_paigongxiangqing.setTag(position);
        holder.fuwuguanli_tv_paigongxiangqing.setOnClickListener(act);
        holder.fuwuguanli_tv_quxiaopaigong.setTag(position);
        holder.fuwuguanli_tv_quxiaopaigong.setOnClickListener(act);
        holder.fuwuguanli_tv_suoshubaoxiu.setTag(position);
        holder.fuwuguanli_tv_suoshubaoxiu.setOnClickListener(act);
        holder.fuwuguanli_img_yonghudianhua.setTag(position);
        holder.fuwuguanli_img_yonghudianhua.setOnClickListener(act);
        holder.fuwuguanli_img_xianchangdianhua.setTag(position);
        holder.fuwuguanli_img_xianchangdianhua.setOnClickListener(act);
        holder.fuwuguanli_tv_zhuanpai.setTag(position);
        holder.fuwuguanli_tv_zhuanpai.setOnClickListener(act);
        holder.xingqing_img_chufa.setTag(position);
        holder.xingqing_img_chufa.setOnClickListener(act);
        holder.paigongRlOffer.setTag(position);
        holder.paigongRlOffer.setOnClickListener(act);
        return view;
    }

    @Override
    public Collection<? extends Object> getAdapterData() {
        return null;
    }

    @Override
    public void notifyDataSetChanged(Collection<? extends Object> mAdapterData, boolean b) {

    }

    /**
     * Swiping is allowed only when the row's status is finished (5) and the row's audit status
     * is 1.
     */
    @Override
    public boolean getSwipEnableByPosition(int position) {
        // Because getItem gives null past the end of the list, out-of-range positions return false
        // instead of throwing. The statuses are parsed again on each call, so non-numeric values
        // throw here just as they do in getView.
        WorkOrderItem.Data.WorkOrderList item = (WorkOrderItem.Data.WorkOrderList) getItem(position);
        if (item != null && Integer.parseInt(item.getW_status()) == 5 && Integer.parseInt(item.getW_sudit_status()) == 1) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Caches the child views of one inflated row, so a recycled row can be rebound without looking
     * up its views again; getView stores an instance in each row view's tag.
     */
    class ViewHodler {
        TextView fuwuguanli_tv_xianchangshi;
        RelativeLayout fuwuguanli_tv_suoshubaoxiu;
        RelativeLayout fuwuguanli_tv_quxiaopaigong;
        RelativeLayout fuwuguanli_tv_paigongxiangqing;
        RelativeLayout fuwuguanli_tv_zhuanpai;
        TextView fuwuguanli_tv_yonghu;
        TextView fuwuguanli_tv_yonghudianhua;
        TextView fuwuguanli_tv_youchang;
        TextView fuwuguanli_tv_gongzuo;
        TextView fuwuguanli_tv_yuanyin;
        TextView fuwuguanli_tv_baoxiushijian;
        TextView fuwuguanli_tv_paigongshijian;
        TextView fuwuguanli_tv_dizhi;
        TextView fuwuguanli_tv_xinghao;
        TextView fuwuguanli_tv_baoyang;
        ImageView fuwuguanli_img_yonghudianhua;
        ImageView fuwuguanli_img_tubiao;
        ImageView xingqing_img_zt;
        TextView fuwuguanli_tv_xianchangren;
        TextView fuwuguanli_tv_xianchangdianhua;
        ImageView fuwuguanli_img_xianchangdianhua;
        TextView fuwuguanli_tv_fuwuzhiyuan;
        TextView xingqing_tv_zhuangtai;
        RelativeLayout xingqing_img_chufa;
        RelativeLayout paigongRlOffer;
        ImageView xingqing_img_offer;

        /**
         * These plain views are shown and hidden together with the cancel, transfer and
         * owning-repair entries they sit beside.
         */
        View fuwuguanli_view_quxiao;
        View fuwuguanli_view_zhuanpai;
        View fuwuguanli_view_suoshubaoxiu;
    }
}
