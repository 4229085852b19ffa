/*
 * Backs a two-level expandable list. Each MonitorBean is a group headed by its group name, and
 * each entry of its mbi_class list is a child row showing a description and a comment. The list
 * view also asks this adapter for a floating header: getPinnedHeader builds it from the group
 * layout, and updatePinnedHeader refills it for the first visible group while scrolling.
 * getGroupView writes each group's expanded flag back into the bean and updatePinnedHeader reads
 * it, so the floating arrow only reflects a group after that group's row has been bound.
 */
package net.zalnemex.zhinengwei.callback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.bean.MonitorBean;
import net.zalnemex.zhinengwei.expandablelistview.PinnedHeaderExpandableListView;

public class CallBackDetailsAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.OnHeaderUpdateListener{

	private Context context;
	private List<MonitorBean> datas;
	/**
	 * Display mode; the value 2 hides the group arrow in list rows, and any other value shows it.
	 */
	private int model;
	
	
	public CallBackDetailsAdapter(Context context, List<MonitorBean> datas, int model) {
		this.context = context;
		this.datas = datas;
		this.model = model;
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return datas.get(groupPosition).getMbi_class().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return datas.get(groupPosition).getMbi_class().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so child ids repeat across groups; hasStableIds returns false
		// to match.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	class ParentViewHolder{
		TextView tv_grounpTag;
		ImageView iv_Indicator;
	}	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ParentViewHolder holder;
		// A recycled row already carries its holder in its tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_panel_details_expanable_group_item, parent, false);
			holder = new ParentViewHolder();
			holder.tv_grounpTag = (TextView) convertView.findViewById(R.id.adapter_panel_details_grounp_tag);
			holder.iv_Indicator = (ImageView) convertView.findViewById(R.id.adapter_panel_details_grounpindicator_iv);
			convertView.setTag(holder);
		}else {
			holder = (ParentViewHolder) convertView.getTag();
		}
		
		MonitorBean monitorBean = datas.get(groupPosition);
		holder.tv_grounpTag.setText(monitorBean.getMpg_group());
		if(model==2){
			holder.iv_Indicator.setVisibility(View.GONE);
		}else{
			holder.iv_Indicator.setVisibility(View.VISIBLE);
		}
		if (isExpanded) {
			holder.iv_Indicator.setImageResource(R.drawable.jiantou_shang_hui);
		}else {
			holder.iv_Indicator.setImageResource(R.drawable.jiantou_xia_hui);
		}
		//以上状态只为悬浮头部使用，这样已更新，悬浮头部与列表头部更新就同步了
		monitorBean.setExplaned(isExpanded);
		return convertView;
	}

	class Mbi_ViewHolder{
		TextView tv_mbiDes;
		TextView tv_mbiValue;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Mbi_ViewHolder holder;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mbi_class_item, parent, false);
			holder = new Mbi_ViewHolder();
			holder.tv_mbiDes = (TextView) convertView.findViewById(R.id.adapter_mbi_class_des_tv);
			holder.tv_mbiValue = (TextView) convertView.findViewById(R.id.adapter_mbi_class_value_tv);
			convertView.setTag(holder);
		}else {
			holder = (Mbi_ViewHolder) convertView.getTag();
		}
		
		MonitorBean monitorBean = datas.get(groupPosition);
		
		// The child is cast to MbiClassBean; any other element type in mbi_class throws
		// ClassCastException here.
		MonitorBean.MbiClassBean mbiClassBean = (MonitorBean.MbiClassBean) monitorBean.getMbi_class().get(childPosition);
		holder.tv_mbiDes.setText(mbiClassBean.getMbi_des());
		holder.tv_mbiValue.setText(mbiClassBean.getComment());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	// 实现这个方法，返回ExpandableListView要使用的头部view，注意ListView会根据该view的的LayoutParams来设置宽高，所以你写在layout文件的根节点必须加上android:layout_width和layout_height属性  哟
	@Override
	public View getPinnedHeader() {
		// Inflated with no parent, so the layout params are set explicitly below to full width and
		// content height.
		ViewGroup pinnedHeader = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.adapter_panel_details_expanable_group_item, null);
		pinnedHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return pinnedHeader;
	}
	// 这个方法会在滑动时多次调用，因此尽可能的执行速度，尽量不要new对象哟
	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// A negative position means no group is at the top, so the header is hidden.
		if (firstVisibleGroupPos < 0) {
			headerView.setVisibility(View.GONE);
			return;
		}
		// The group is fetched through getGroup, so the position must be a valid index into datas.
		MonitorBean chapter = (MonitorBean) getGroup(firstVisibleGroupPos);
		TextView tv_grounpTag = (TextView) headerView.findViewById(R.id.adapter_panel_details_grounp_tag);
		ImageView iv_Indicator = (ImageView) headerView.findViewById(R.id.adapter_panel_details_grounpindicator_iv);
		
		// Arrow direction comes from the flag stored by getGroupView, not from the list view
		// itself.
		if (chapter.isExplaned()) {
			iv_Indicator.setImageResource(R.drawable.jiantou_shang_hui);
		}else {
			iv_Indicator.setImageResource(R.drawable.jiantou_xia_hui);
		}
		tv_grounpTag.setText(chapter.getMpg_group());
	}

	
}
