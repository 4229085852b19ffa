/*
 * Fills a list of callback records, one row each, with set time, message time, an optional
 * comma-joined list of group names and a details link. Two switches shape rows: model, fixed at
 * construction, hides the group column when it is 1. callbackModel, changed through
 * setCallbackModel, hides the set-time column when non-zero. Tapping details opens
 * CallBackDetailsActivity for records that have details and otherwise shows a toast; tapping the
 * group text opens a dialog listing each group name.
 */
package net.zalnemex.zhinengwei.callback.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import net.zalnemex.bulb.bases.util.ToastUtil;
import net.zalnemex.bulb.bases.xlistView.XListView;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.bean.CallBackParamListBean;
import net.zalnemex.zhinengwei.callback.ui.CallBackDetailsActivity;
import net.zalnemex.zhinengwei.shebei.adapter.SuochexiangqingListAdapter;

public class CallBackParamCommAdapter extends BaseAdapter {

    List<CallBackParamListBean> dataList;
    Context mContext;
    int model;
    /**
     * Defaults to 0, so set time is shown until setCallbackModel changes it.
     */
    int callbackModel=0;
    /**
     * Holds the most recently shown group dialog so its close button can dismiss it; each new
     * dialog replaces the reference.
     */
    private Dialog groupNameListDialog;
    public CallBackParamCommAdapter(Context context, List<CallBackParamListBean> datas, int model) {
        this.mContext = context;
        this.dataList = datas;
        this.model=model;
    }

    public void setCallbackModel(int callbackModel) {
        this.callbackModel=callbackModel;
        // Redraws every visible row so the set-time column follows the new mode at once.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_param_list_layout, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CallBackParamListBean bean = dataList.get(position);

        if(model==1){
            holder.tvParamGroup.setVisibility(View.GONE);
            holder.vParamGroup.setVisibility(View.GONE);
        }else{
            holder.tvParamGroup.setVisibility(View.VISIBLE);
            holder.vParamGroup.setVisibility(View.VISIBLE);
            // Joins group names with commas and no trailing comma: groups A, B, C give "A,B,C",
            // while a null or empty list leaves an empty string.
            String str="";
            List<CallBackParamListBean.groupName> group_list = dataList.get(position).getCall_group_list();
            if(null!=group_list&&group_list.size()>0){
                for(int i=0;i<group_list.size();i++){
                    if(i==group_list.size()-1){
                        str=str+ group_list.get(i).getMpg_group();
                    }else{
                        str=str+ group_list.get(i).getMpg_group()+",";
                    }
                }
            }
            // Two or more groups get a single line; one group or none gets two lines.
            if(null!=group_list&&group_list.size()>1){
                holder.tvParamGroup.setLines(1);
            }else{
                holder.tvParamGroup.setLines(2);
            }
            holder.tvParamGroup.setText(str);
        }

        if(callbackModel==0){
            holder.v_settime.setVisibility(View.VISIBLE);
            holder.tvSettime.setVisibility(View.VISIBLE);
        }else{
            holder.v_settime.setVisibility(View.GONE);
            holder.tvSettime.setVisibility(View.GONE);
        }

        holder.tvSettime.setText(bean.getSettime());
        holder.tvMsgtime.setText(bean.getMsgtime());
        // Listeners are set again on every bind so a recycled row acts on the record now at this
        // position, not the one it showed before.
        holder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty detail list counts as no reply.
                if(bean.getDetail()!=null&&bean.getDetail().size()>0){
                    Bundle bundle=new Bundle();
                    Intent intent = new Intent(mContext, CallBackDetailsActivity.class);
                    // The bean goes to the details screen as a Serializable extra under the key
                    // CallBackParamListBean, together with model.
                    bundle.putSerializable("CallBackParamListBean",bean);
                    bundle.putInt("model",model);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else{
                    ToastUtil.show(mContext, "本次回叫没有回复内容！");
                }
              
            }
        });

        holder.tvParamGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list again at click time through position; nothing happens when there
                // are no groups.
                List<CallBackParamListBean.groupName> groupName_list = dataList.get(position).getCall_group_list();
                if(groupName_list!=null&&groupName_list.size()>0){
                    String [] nameStr=new String[groupName_list.size()];
                    for(int i=0;i<groupName_list.size();i++){
                        nameStr[i]=groupName_list.get(i).getMpg_group();
                    }
                    showGroupNmaeDialog(nameStr);
                }
            }
        });

        return convertView;
    }

    //显示组名
    private void showGroupNmaeDialog(String[] str) {
        AlertDialog.Builder builderNew = new AlertDialog.Builder(mContext);
        View content = LayoutInflater.from(mContext).inflate(R.layout.content_param_alert_layout, null);
        builderNew.setView(content);

        // Arrays.asList wraps the array as a fixed-size list for the dialog's adapter.
        List<String> suochengList = Arrays.asList(str);

        XListView suoche_purchase_lv = (XListView) content.findViewById(R.id.suochexiangqing_listview);
        TextView tv_guanbi = (TextView) content.findViewById(R.id.tv_guanbi);
        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupNameListDialog != null) {
                    groupNameListDialog.dismiss();
                }
            }
        });
        suoche_purchase_lv.setAdapter(new SuochexiangqingListAdapter(mContext, suochengList));
        // show builds and displays the dialog in one step; the returned instance is kept for
        // dismissal.
        groupNameListDialog = builderNew.show();
    }

    static class ViewHolder {
        @BindView(R.id.tv_settime)
        TextView tvSettime;
        @BindView(R.id.tv_msgtime)
        TextView tvMsgtime;
        @BindView(R.id.tv_details)
        TextView tvDetails;
        @BindView(R.id.tv_group)
        TextView tvParamGroup;
        @BindView(R.id.v_group)
        View vParamGroup;
        @BindView(R.id.v_settime)
        View v_settime;

        ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields through the matching ViewBinding class,
            // which throws if any bound view is missing.
            ButterKnife.bind(this, view);
        }
    }
}
