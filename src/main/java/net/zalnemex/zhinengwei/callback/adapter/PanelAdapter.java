/*
 * Backs a two-level expandable list with a pinned group header. Each MonitorBean in datas becomes
 * one group row showing its group name, and each entry of its mbi_class list becomes one child row
 * showing a description and a comment. The header shown above the list reuses the group layout.
 * getGroupView records each group's expanded state on its bean, and updatePinnedHeader reads it
 * back so the header arrow matches the row. addAll is the only way data enters, and it refreshes
 * the list after each call.
 */
package net.zalnemex.zhinengwei.callback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.callback.bean.MonitorBean;
import net.zalnemex.zhinengwei.expandablelistview.PinnedHeaderExpandableListView;

public class PanelAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	/**
	 * Used only to get a LayoutInflater for group, child and header views.
	 */
	private Context context;

	/**
	 * Backing list, created empty in the constructor and filled only by addAll; group positions
	 * index straight into it.
	 */
	private List<MonitorBean> datas;

	// 2 hides the group expand indicator
	private int modeID;

	/**
	 * modeID is fixed for the adapter's lifetime, so recycled group views never need their
	 * indicator made visible again.
	 */
	public PanelAdapter(Context context, int modeID) {
		this.context = context;
		this.modeID = modeID;
		datas = new ArrayList<>();
	}

	@Override
	public int getGroupCount() {

		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Assumes every group's mbi_class list is non-null; a null list throws
		// NullPointerException here and in getChild.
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
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they repeat across groups; hasStableIds returns
		// false, so the list does not rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ParentViewHolder holder = null;
		// Inflates and caches the two subviews only for a fresh row; a recycled row brings its
		// ParentViewHolder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_panel_details_expanable_group_item, parent, false);
			holder = new ParentViewHolder();
			holder.tv_grounpTag = (TextView) convertView.findViewById(R.id.adapter_panel_details_grounp_tag);
			holder.iv_Indicator = (ImageView) convertView.findViewById(R.id.adapter_panel_details_grounpindicator_iv);
			convertView.setTag(holder);
		} else {
			holder = (ParentViewHolder) convertView.getTag();
		}
		
		MonitorBean moniBean = datas.get(groupPosition);
		
		holder.tv_grounpTag.setText(moniBean.getMpg_group());
		if(modeID==2){
			holder.iv_Indicator.setVisibility(View.GONE);
		}else{
			// The indicator image follows isExpanded on each bind, because a recycled view may
			// still show another group's state.
			if(isExpanded){
				holder.iv_Indicator.setImageResource(R.drawable.jiantou_shang_hui);
			}else{
				holder.iv_Indicator.setImageResource(R.drawable.jiantou_xia_hui);
			}
		}
		

		// remembered so the pinned header can show the same indicator
		moniBean.setExplaned(isExpanded);
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		Mbi_ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mbi_class_item, parent, false);
			holder = new Mbi_ViewHolder();

			// The holder caches both TextViews, so findViewById runs once per inflated row rather
			// than on every bind.
			holder.tv_mbiDes = (TextView) convertView.findViewById(R.id.adapter_mbi_class_des_tv);
			holder.tv_mbiValue = (TextView) convertView.findViewById(R.id.adapter_mbi_class_value_tv);

			convertView.setTag(holder);
		} else {
			holder = (Mbi_ViewHolder) convertView.getTag();
		}
		MonitorBean moniBean = datas.get(groupPosition);
		// The cast is redundant, since mbi_class is already typed as a list of MbiClassBean.
		MonitorBean.MbiClassBean mbiClassBean = (MonitorBean.MbiClassBean) moniBean.getMbi_class().get(childPosition);

		holder.tv_mbiDes.setText(mbiClassBean.getMbi_des());
		// The value TextView shows the child's Comment, not its Value field.
		holder.tv_mbiValue.setText(mbiClassBean.getComment());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected, so child rows show no click selection.
		return false;
	}

	@Override
	public void updatePinnedHeader(View headerView, int groupPosition) {
		// A negative position hides the header, for example when no group is above the top of the
		// list.
		if (groupPosition < 0) {
			headerView.setVisibility(View.GONE);
			return;
		}

		
		MonitorBean group = (MonitorBean) getGroup(groupPosition);
		TextView tv_grounpTag = (TextView) headerView.findViewById(R.id.adapter_panel_details_grounp_tag);
		ImageView iv_Indicator = (ImageView) headerView.findViewById(R.id.adapter_panel_details_grounpindicator_iv);
		if(modeID==2){
			iv_Indicator.setVisibility(View.GONE);
		}else{
			// isExplaned is only as current as the last getGroupView call for this group; a group
			// never bound keeps the default false and shows the collapsed drawable.
			if(group.isExplaned()){
				iv_Indicator.setImageResource(R.drawable.jiantou_shang_hui);
			}else{
				iv_Indicator.setImageResource(R.drawable.jiantou_xia_hui);
			}
		}
		
		tv_grounpTag.setText(group.getMpg_group());

	}

	@Override
	public View getPinnedHeader() {
		
		// Inflated with a null parent, so no layout params come from the XML root; they are set by
		// hand just below.
		ViewGroup ll = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.adapter_panel_details_expanable_group_item, null);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return ll;
	}

	/**
	 * clear=true replaces the contents, and false appends. A null clear or a null list throws
	 * NullPointerException. Example: two groups held, then addAll(false, three) leaves five, while
	 * addAll(true, three) leaves three.
	 */
	public void addAll(Boolean clear, List<MonitorBean> list) {
		if (clear) {
			datas.clear();
		}
		datas.addAll(list);
		notifyDataSetChanged();
	}

	
	/**
	 * Caches the group row's views in the row's tag between binds.
	 */
	class ParentViewHolder {
		TextView tv_grounpTag;
		ImageView iv_Indicator;
	}

	/**
	 * Caches the child row's description and value views.
	 */
	class Mbi_ViewHolder {
		TextView tv_mbiDes;
		TextView tv_mbiValue;
	}

}
