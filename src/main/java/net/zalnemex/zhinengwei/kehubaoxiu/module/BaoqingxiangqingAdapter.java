/*
 * Binds each repair work order in a list to one row of the repair-detail screen. The draft flag,
 * service type, status, audit status, quote and finish values decide the texts, icons and which
 * action buttons show. getView inflates a row once and keeps its child views in a ViewHodler
 * stored as the row's tag. A recycled row is therefore rebound in full, and every visibility one
 * order may change is set again for the next. Each clickable child gets its row position as tag
 * and the hosting activity as click listener, so that activity receives all row actions.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ServicerList;
import net.zalnemex.zhinengwei.kehubaoxiu.bean.WorkOrderItem.Data.WorkOrderList;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.BaoxiuxiangqingActivity;

import org.apache.commons.lang.StringUtils;

/**
 * 保养项Adapter
 */
public class BaoqingxiangqingAdapter extends BaseAdapter {
    // 适配器中的数据源数据
    List<WorkOrderList> list = new ArrayList<WorkOrderList>();
    LayoutInflater inflater;
    BaoxiuxiangqingActivity act;
    String userId = "";
    /**
     * When true, non-draft rows with status 1 to 5 show the offer button; when false it stays
     * hidden for every row.
     */
    boolean isPQ = false;

    public BaoqingxiangqingAdapter(BaoxiuxiangqingActivity baoxiuxiangqingActivity, List<WorkOrderList> lists, String userId, boolean isPQ) {
        this.act = baoxiuxiangqingActivity;
        // Keeps the caller's list itself, not a copy, so changes the caller makes to it show after
        // notifyDataSetChanged.
        this.list = lists;
        this.userId = userId;
        this.isPQ = isPQ;
    }


    @Override
    public int getCount() {

        // A null list counts as zero rows, so the list view never asks getView, which reads the
        // list without a null check, for a row.
        return list == null ? 0 : list.size();
    }


    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return list == null ? 0 : position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WorkOrderList workOrderList = list.get(position);
        final ViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            View view = LayoutInflater.from(act).inflate(R.layout.baoxiuxiangqing_item, null);
            viewHodler.img_xianchangdianhua = (ImageView) view.findViewById(R.id.xingqing_img_xianchangdianhua);
            viewHodler.img_zhuxiudianhua = (ImageView) view.findViewById(R.id.xingqing_img_zhuxiudianhua);
            viewHodler.xingqing_img_tubiao = (ImageView) view.findViewById(R.id.xingqing_img_tubiao);
            // Saves the icon the layout starts with, so each rebind can put it back before the
            // status picks another one.
            viewHodler.tubiaoDefault = viewHodler.xingqing_img_tubiao.getDrawable();
            viewHodler.rl_caogao = (RelativeLayout) view.findViewById(R.id.xingqing_img_caogao);
            viewHodler.tv_xianchanglianxiren = (TextView) view.findViewById(R.id.xingqing_tv_xianchanglianxi);
            viewHodler.tv_xianchangdianhua = (TextView) view.findViewById(R.id.xingqing_tv_xianchangdianhua);
            viewHodler.tv_xianchangshi = (TextView) view.findViewById(R.id.xingqing_tv_xianchangshi);
            viewHodler.tv_zhuxiulianxi = (TextView) view.findViewById(R.id.xingqing_tv_zhuxiulianxi);
            viewHodler.tv_zhuxiudianhua = (TextView) view.findViewById(R.id.xingqing_tv_zhuxiudianhua);
            viewHodler.tv_youchang = (TextView) view.findViewById(R.id.xingqing_tv_youchang);
            viewHodler.tv_baoyangshijian = (TextView) view.findViewById(R.id.xingqing_tv_baoyangshijian);
            viewHodler.tv_zhidingshijian = (TextView) view.findViewById(R.id.xingqing_tv_zhidingshijian);
            viewHodler.xingqing_tv_zhuangtai = (TextView) view.findViewById(R.id.xingqing_tv_zhuangtai);
            viewHodler.tv_baoxiushijian = (TextView) view.findViewById(R.id.xingqing_tv_baoxiushijian);
            viewHodler.tv_paigongshijian = (TextView) view.findViewById(R.id.xingqing_tv_paigongshijian);
            viewHodler.tv_paigongxiangqing = (RelativeLayout) view.findViewById(R.id.xingqing_tv_paigongxiangqing);
            viewHodler.tv_quxiaopaigong = (RelativeLayout) view.findViewById(R.id.xingqing_tv_quxiaopaigong);
            viewHodler.tv_zhuanpai = (RelativeLayout) view.findViewById(R.id.xingqing_tv_zhuanpai);
            viewHodler.view_zhuanpai = view.findViewById(R.id.xingqing_view_zhuanpai);
            viewHodler.view_quxiaopaigong = view.findViewById(R.id.xingqing_view_quxiaopaigong);
            viewHodler.rlOffer = (RelativeLayout) view.findViewById(R.id.xingqing_rl_offer);
            viewHodler.xingqing_img_offer = (ImageView) view.findViewById(R.id.xingqing_img_offer);
            // The holder travels with the view, so a recycled row skips all the findViewById
            // lookups.
            view.setTag(viewHodler);
            convertView = view;
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        final boolean isdraft = workOrderList.isdraft();
        // Made visible again on every bind because the code below hides it for a blank servicer
        // name or phone. Without this reset, a recycled row would keep it hidden.
        viewHodler.img_zhuxiudianhua.setVisibility(View.VISIBLE);
        // A draft row hides the dispatch-detail, transfer and offer buttons and keeps only the
        // cancel button, whose divider is hidden too.
        if (isdraft) {

            viewHodler.tv_paigongxiangqing.setVisibility(View.GONE);
            viewHodler.view_zhuanpai.setVisibility(View.GONE);
            viewHodler.tv_zhuanpai.setVisibility(View.GONE);
            viewHodler.view_quxiaopaigong.setVisibility(View.GONE);
            viewHodler.rlOffer.setVisibility(View.GONE);
            viewHodler.tv_quxiaopaigong.setVisibility(View.VISIBLE);

            // 从工单的服务者列表(servicer_list)值只显示第一个服务承揽商,不需要遍历显示其他承揽商
            List<ServicerList> servicerList = workOrderList.getServicer_list();
            // Only the first servicer is shown. An empty or null list falls back to the main servicer below.
            if (null != servicerList && servicerList.size() > 0) {

                String servicer = servicerList.get(0).getServicer();
                if (StringUtils.isNotBlank(servicer)) {
                    viewHodler.tv_zhuxiulianxi.setText(servicer);
                } else {
                    // A blank first servicer shows the R.string.wu text and hides the call icon,
                    // since there is no one to call.
                    viewHodler.tv_zhuxiulianxi.setText(act.getString(R.string.wu));
                    viewHodler.img_zhuxiudianhua.setVisibility(View.GONE);
                }
            }

            // A draft row shows its service content here, while a non-draft row shows s_type_info
            // in the same text view.
            String s_type_info = workOrderList.getService_content();
            if (StringUtils.isNotBlank(s_type_info)) {
                viewHodler.tv_baoyangshijian.setText(s_type_info);
            } else {
                viewHodler.tv_baoyangshijian.setText(act.getString(R.string.wu));
            }

            String last_time = workOrderList.getLast_time();
            if (StringUtils.isNotBlank(last_time)) {
                viewHodler.tv_baoxiushijian.setText(last_time);
            } else {
                viewHodler.tv_baoxiushijian.setText("--");
            }

            String current_time = workOrderList.getCurrent_time();//下发时间
            if (StringUtils.isNotBlank(current_time)) {
                viewHodler.tv_paigongshijian.setText(current_time);
            } else {
                viewHodler.tv_paigongshijian.setText("--");
            }

            String start_time = workOrderList.getStart_time();//指定时间
            if (StringUtils.isNotBlank(start_time)) {
                viewHodler.tv_zhidingshijian.setText(start_time);
            } else {
                viewHodler.tv_zhidingshijian.setText("--");
            }
        } else {
            // A non-draft row starts with every action button shown and the offer button hidden,
            // with its image reset to btn_bg2. The status checks further down then narrow this,
            // and only they can show the offer button.
            viewHodler.tv_paigongxiangqing.setVisibility(View.VISIBLE);
            viewHodler.view_zhuanpai.setVisibility(View.VISIBLE);
            viewHodler.tv_zhuanpai.setVisibility(View.VISIBLE);
            viewHodler.view_quxiaopaigong.setVisibility(View.VISIBLE);
            viewHodler.tv_quxiaopaigong.setVisibility(View.VISIBLE);
            viewHodler.rlOffer.setVisibility(View.GONE);
            viewHodler.xingqing_img_offer.setImageResource(R.drawable.btn_bg2);

            String s_type_info = workOrderList.getS_type_info();
            if (StringUtils.isNotBlank(s_type_info)) {
                viewHodler.tv_baoyangshijian.setText(s_type_info);
            } else {
                viewHodler.tv_baoyangshijian.setText(act.getString(R.string.wu));
            }
        }


        // The work order number is written as is, with no blank check.
        String work_order_num = workOrderList.getWork_order_num();//工单号
        viewHodler.tv_xianchangshi.setText(work_order_num);

        String locale_contacts = workOrderList.getLocale_contacts();//现场联系人
        if (StringUtils.isNotBlank(locale_contacts)) {
            viewHodler.tv_xianchanglianxiren.setText(locale_contacts);
        } else {
            viewHodler.tv_xianchanglianxiren.setText("无现场联系人");
        }
        String locale_phone = workOrderList.getLocale_phone();//现场联系电话
        // A phone number shows both the text and its call icon. A blank one empties the text and
        // hides the icon, so the call action is not offered.
        if (StringUtils.isNotBlank(locale_phone)) {
            viewHodler.tv_xianchangdianhua.setText(locale_phone);
            viewHodler.tv_xianchangdianhua.setVisibility(View.VISIBLE);
            viewHodler.img_xianchangdianhua.setVisibility(View.VISIBLE);
        } else {
            viewHodler.tv_xianchangdianhua.setText("");
            viewHodler.img_xianchangdianhua.setVisibility(View.GONE);
        }


        String main_servicer = workOrderList.getMain_servicer();//主修人联系
        List<ServicerList> draftServicers = workOrderList.getServicer_list();
        // The main servicer is used only when the draft branch set no name. That covers non-draft
        // rows and drafts whose servicer list is null or empty. A blank main servicer shows
        // R.string.wu and hides the call icon.
        if (isdraft && null != draftServicers && draftServicers.size() > 0) {
            // 草稿已显示第一个服务承揽商
        } else if (StringUtils.isNotBlank(main_servicer)) {
            viewHodler.tv_zhuxiulianxi.setText(main_servicer);
        } else {
            viewHodler.tv_zhuxiulianxi.setText(act.getString(R.string.wu));
            viewHodler.img_zhuxiudianhua.setVisibility(View.GONE);
        }
        String main_servicer_phone = workOrderList.getMain_servicer_phone();
        // A blank main servicer phone hides the call icon even when a name is shown, and the
        // number reads "(--)".
        if (StringUtils.isNotBlank(main_servicer_phone)) {
            viewHodler.tv_zhuxiudianhua.setText(main_servicer_phone);
        } else {
            viewHodler.tv_zhuxiudianhua.setText("(--)");
            viewHodler.img_zhuxiudianhua.setVisibility(View.GONE);
        }

        // parseInt throws NumberFormatException when the type is null or not a number. The four
        // checks are separate ifs but at most one can match. A type outside 1 to 4 leaves the
        // label text as it was.
        int s_type = Integer.parseInt(workOrderList.getS_type());
        if (s_type == 1) {
            viewHodler.tv_youchang.setText(act.getString(R.string.dingqijianchaa));
        } if (s_type == 2) {
            viewHodler.tv_youchang.setText(act.getString(R.string.guzhangweiixu));
        } if (s_type == 3) {
            viewHodler.tv_youchang.setText(act.getString(R.string.wuchangxunhui));
        } if (s_type == 4) {
            viewHodler.tv_youchang.setText(act.getString(R.string.youchangweixiu));
        }

        // These three times are written for every row, draft or not, and a blank value shows "--".
        String last_time = workOrderList.getLast_time();
        if (StringUtils.isNotBlank(last_time)) {
            viewHodler.tv_baoxiushijian.setText(last_time);
        } else {
            viewHodler.tv_baoxiushijian.setText("--");
        }

        String current_time = workOrderList.getCurrent_time();
        if (StringUtils.isNotBlank(current_time)) {
            viewHodler.tv_paigongshijian.setText(current_time);
        } else {
            viewHodler.tv_paigongshijian.setText("--");
        }

        String start_time = workOrderList.getStart_time();
        if (StringUtils.isNotBlank(start_time)) {
            viewHodler.tv_zhidingshijian.setText(start_time);
        } else {
            viewHodler.tv_zhidingshijian.setText("--");
        }


        // All three values are parsed before the draft check. Draft rows therefore also need
        // numeric status, audit status and quote values, or parseInt throws.
        int w_statusCode = Integer.parseInt(workOrderList.getW_status());
        int w_suditStatus = Integer.parseInt(workOrderList.getW_sudit_status());
        int isquote = Integer.parseInt(workOrderList.getIsquote());
        // The layout's icon is restored first. Only status 4, and status 5 with audit status 0, 1
        // or 2, replace it.
        viewHodler.xingqing_img_tubiao.setImageDrawable(viewHodler.tubiaoDefault);
        if (isdraft) {
            // A draft row always shows the draft label, whatever its w_status says.
            viewHodler.rl_caogao.setVisibility(View.VISIBLE);
            viewHodler.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.caogao));
        } else {
            if (w_statusCode == 0) {
                viewHodler.rl_caogao.setVisibility(View.VISIBLE);
                viewHodler.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.caogao));
            }

            if (w_statusCode == 1) {
                viewHodler.rl_caogao.setVisibility(View.VISIBLE);
                viewHodler.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yipaigong));
            }
            if (w_statusCode == 2) {
                viewHodler.rl_caogao.setVisibility(View.VISIBLE);
                viewHodler.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yichufa));
            }
            if (w_statusCode == 3) {
                viewHodler.rl_caogao.setVisibility(View.VISIBLE);
                viewHodler.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yidaoda));
            }
            if (w_statusCode == 4) {
                viewHodler.rl_caogao.setVisibility(View.VISIBLE);
                // For status 4 the text is always the not-finished label. Audit status 1 or 2
                // gives the lanbtn icon and 0 gives huangbtn.
                if (w_suditStatus == 1) {
                    viewHodler.xingqing_img_tubiao.setImageResource(R.drawable.lanbtn);
                }
                if (w_suditStatus == 2) {
                    viewHodler.xingqing_img_tubiao.setImageResource(R.drawable.lanbtn);
                }
                if (w_suditStatus == 0) {
                    viewHodler.xingqing_img_tubiao.setImageResource(R.drawable.huangbtn);
                }
                viewHodler.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.weiwancheng));
            }
            if (w_statusCode == 5) {
                viewHodler.rl_caogao.setVisibility(View.VISIBLE);
                // For status 5 the audit status picks both icon and text. For example, audit 2
                // gives lanbtn with the not-finished label, audit 1 gives lanbtn with the finished
                // label, and audit 0 gives huangbtn with the finished label. Any other audit value
                // keeps the default icon and the previous text.
                if (w_suditStatus == 1) {
                    viewHodler.xingqing_img_tubiao.setImageResource(R.drawable.lanbtn);
                    viewHodler.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yiwancheng));
                }
                if (w_suditStatus == 2) {
                    viewHodler.xingqing_img_tubiao.setImageResource(R.drawable.lanbtn);
                    viewHodler.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.weiwancheng));
                }
                if (w_suditStatus == 0) {
                    viewHodler.xingqing_img_tubiao.setImageResource(R.drawable.huangbtn);
                    viewHodler.xingqing_tv_zhuangtai.setText(act.getResources().getString(R.string.yiwancheng));
                }
            }
            // Status -1 hides the status area and the offer button.
            if (w_statusCode == -1) {
                viewHodler.rl_caogao.setVisibility(View.GONE);
                viewHodler.rlOffer.setVisibility(View.GONE);
            }
        }
        if (!workOrderList.isdraft()) {
            // The cancel button and its divider show for statuses 0 to 4. They are hidden for 5,
            // -1 and any other value.
            if (!(w_statusCode == 0 || w_statusCode == 1 || w_statusCode == 2 || w_statusCode == 3 || w_statusCode == 4)) {
                viewHodler.tv_quxiaopaigong.setVisibility(View.GONE);
                viewHodler.view_quxiaopaigong.setVisibility(View.GONE);
            } else {
                viewHodler.tv_quxiaopaigong.setVisibility(View.VISIBLE);
                viewHodler.view_quxiaopaigong.setVisibility(View.VISIBLE);
            }
            // For statuses 1 to 5, isquote picks the offer image: 0 gives btn_bg2, 1 gives btn_bg3
            // and 2 gives btn_bg1. Any other value keeps the btn_bg2 set when the row was found
            // not to be a draft.
            if (w_statusCode == 1 || w_statusCode == 2 || w_statusCode == 3 || w_statusCode == 4 || w_statusCode == 5) {
                if (isPQ) {
                    viewHodler.rlOffer.setVisibility(View.VISIBLE);
                }
                if (isquote == 0) {
                    viewHodler.xingqing_img_offer.setImageResource(R.drawable.btn_bg2);
                } else if (isquote == 1) {
                    viewHodler.xingqing_img_offer.setImageResource(R.drawable.btn_bg3);
                } else if (isquote == 2) {
                    viewHodler.xingqing_img_offer.setImageResource(R.drawable.btn_bg1);
                }
            }

            // w_finish is parsed only for non-draft rows, so a draft row may hold a non-numeric
            // value here. For example, status 3 with w_finish 1 hides the transfer button, while
            // status 3 with w_finish 0 shows it.
            int wer_finish = Integer.parseInt(workOrderList.getW_finish());
            // 已派工、已出发、未完成，或已到达且未完工时显示转派按钮
            if ((w_statusCode == 3 && wer_finish != 1) || w_statusCode == 1 || w_statusCode == 2 || w_statusCode == 4) {
                viewHodler.tv_zhuanpai.setVisibility(View.VISIBLE);
                viewHodler.view_zhuanpai.setVisibility(View.VISIBLE);
            } else {
                viewHodler.tv_zhuanpai.setVisibility(View.GONE);
                viewHodler.view_zhuanpai.setVisibility(View.GONE);
            }
        }

        // Tags are written on every bind because a recycled row may now stand at another position.
        // The shared listener gets the current position with the clicked view.
        viewHodler.tv_paigongxiangqing.setTag(position);
        viewHodler.tv_paigongxiangqing.setOnClickListener(act);

        viewHodler.tv_quxiaopaigong.setTag(position);
        viewHodler.tv_quxiaopaigong.setOnClickListener(act);

        viewHodler.rl_caogao.setTag(position);
        viewHodler.rl_caogao.setOnClickListener(act);

        viewHodler.img_xianchangdianhua.setTag(position);
        viewHodler.img_xianchangdianhua.setOnClickListener(act);

        viewHodler.img_zhuxiudianhua.setTag(position);
        viewHodler.img_zhuxiudianhua.setOnClickListener(act);

        viewHodler.tv_zhuanpai.setTag(position);
        viewHodler.tv_zhuanpai.setOnClickListener(act);

        viewHodler.rlOffer.setTag(position);
        viewHodler.rlOffer.setOnClickListener(act);
        return convertView;
    }


    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row only sets
     * values.
     */
    class ViewHodler {
        TextView tv_xianchanglianxiren, tv_xianchangdianhua,
                tv_xianchangshi, tv_paigongshijian, tv_zhuxiulianxi,
                tv_zhuxiudianhua, tv_youchang, tv_baoyangshijian, tv_fuwuzhiyuan,
                tv_zhidingshijian, tv_baoxiushijian;
        ImageView img_xianchangdianhua, img_zhuxiudianhua, xingqing_img_tubiao, xingqing_img_offer;
        Drawable tubiaoDefault;
        RelativeLayout rl_caogao, tv_paigongxiangqing, tv_quxiaopaigong, tv_zhuanpai, rlOffer;
        TextView xingqing_tv_zhuangtai;
        View view_zhuanpai, view_quxiaopaigong;

    }


}
