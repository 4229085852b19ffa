/*
 * Binds a two-level expandable list in which each ParentBean is a group and its getChildBeanList()
 * entries are the rows beneath it. Group rows show a title that turns blue once any child is
 * checked, a check icon that depends on the bean's isCheck string, and a label for the expanded
 * state. Child rows show a name and a CheckBox taken from the bean. User actions are not applied
 * to the data here: checking a child or tapping a group's check area is passed on through
 * OnChildCheckChangedListener or OnAllAddListener, and the caller is left to update the beans and
 * refresh the list.
 */
package net.zalnemex.zhinengwei.expandablelistview.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.zalnemex.iemsbase.R;
import net.zalnemex.zhinengwei.expandablelistview.bean.ChildBean;
import net.zalnemex.zhinengwei.expandablelistview.bean.ParentBean;

public class MyexpandableListAdapter extends BaseExpandableListAdapter{
	private LayoutInflater inflater;
	/**
	 * Kept by reference rather than copied, so changes the caller makes to this list or its beans
	 * appear after notifyDataSetChanged.
	 */
	private List<ParentBean> groupList;
	private Context context;
	
	public MyexpandableListAdapter(Context context,List<ParentBean> groupList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.groupList = groupList;
	}
	
	
	 //子列表的数据通过子列表索引childPosition从其父列表的子列表中获取
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Both indexes go straight into List.get, so a position outside the group or child list
		// throws IndexOutOfBoundsException.
		return groupList.get(groupPosition).getChildBeanList().get(childPosition);//获取组对应的child
	}

	//该方法提供在ChildView中所有Item中呼吁给一个ID
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions inside a group, so the same id repeats across groups and moves
		// with the row if the list is reordered.
		return childPosition;//一般以索引为ID
	}

	/**
	 * 该方法返回groupPosition索引对dud背的组中的子列表对象的大小
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return groupList.get(groupPosition).getChildBeanList().size();//获取组对应的children个数
	}


	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);//获取组
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	//获得子列表各项
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its ChildHolder in its tag, so findViewById runs
		// only when a row is first inflated.
		final ChildHolder childHolder;
		if(convertView == null){
			childHolder = new ChildHolder();
			convertView = inflater.inflate(R.layout.item_expandable_listview_child_layout, null);
			childHolder.textName= (TextView) convertView.findViewById(R.id.name);
			childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.button1);
			convertView.setTag(childHolder);
		}else{
			childHolder = (ChildHolder) convertView.getTag();
		}
		// 获取对应组里的孩子节点
		final ChildBean childBean = (ChildBean) getChild(groupPosition, childPosition);
		// 设置CheckBox点击事件
		childHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// childBean, groupPosition and childPosition are the values captured at this bind,
				// so the callback reports the row currently shown in this view.
				onChildCheckChangedListener.onChildCheck(groupPosition,childPosition,childBean.getId(),isChecked);
			}
		});
		childHolder.textName.setText(((ChildBean)getChild(groupPosition, childPosition)).getName());	
		// The listener is set before setChecked, so when a recycled box's old state differs from
		// this bean's, restoring it fires onChildCheck for this row.
		if(childBean.isChecked()){
			childHolder.checkBox.setChecked(true);
		}else{
			childHolder.checkBox.setChecked(false);
		}
		return convertView;
	}

	
	@Override
	public View getGroupView(final int groupPosition,final boolean isExpanded,//组是否展开
			View convertView, ViewGroup parent) {
		final GroupHolder groupHolder;
		if(convertView == null){
			groupHolder = new GroupHolder();
			convertView = inflater.inflate(R.layout.item_expandable_listview_group_layout, null);
			groupHolder.textView = (TextView) convertView.findViewById(R.id.group);
			groupHolder.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
			groupHolder.tv_parent = (TextView) convertView.findViewById(R.id.tv_parent);
			groupHolder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
			groupHolder.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (GroupHolder) convertView.getTag();
		}	
		groupHolder.textView.setText(((ParentBean)getGroup(groupPosition)).getTitle());
		// An empty or null isCheck string counts as "not yet added": the icon is hidden and a tap
		// on ll_check will request adding the whole group.
		final boolean isAdd = TextUtils.isEmpty(((ParentBean)getGroup(groupPosition)).getIsCheck());
		if(isAdd){
			groupHolder.iv_check.setVisibility(View.INVISIBLE);
		}else {
			groupHolder.iv_check.setVisibility(View.VISIBLE);
		}
		// The title colour reflects the children, not isCheck: it is blue when at least one child
		// is checked, so a group with a single checked child is blue even while its icon is
		// hidden.
		if (checkChildIsSelect((ParentBean)getGroup(groupPosition))){
			groupHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.as_blue));
		}else {
			groupHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.as_black));
		}
		groupHolder.ll_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isAdd is computed only when the row is bound, so repeated taps send the same
				// allAddState and flip the visuals the same way until the beans change and the row
				// is bound again.
				if(isAdd){
					groupHolder.iv_check.setVisibility(View.VISIBLE);
					groupHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.as_blue));
				}else {
					groupHolder.iv_check.setVisibility(View.INVISIBLE);
					groupHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.as_black));
				}
				mOnAllAddListener.onAllAdd(groupPosition,isAdd);
			}
		});
		
		// Copies the list's current expanded state into the bean each time the group is drawn, so
		// the bean only holds what was last rendered.
		if(isExpanded){
			groupHolder.tv_parent.setText("收起");
			((ParentBean)getGroup(groupPosition)).setExpanded(isExpanded);
		}else{
			groupHolder.tv_parent.setText("展开");
			((ParentBean)getGroup(groupPosition)).setExpanded(isExpanded);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Paired with position-based ids from getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Must be set before a group's check area is tapped, since the click handler calls it without
	 * a null check.
	 */
	OnAllAddListener mOnAllAddListener;
	public void setOnAllAddListener(OnAllAddListener mOnAllAddListener) {
		this.mOnAllAddListener = mOnAllAddListener;
	}
	public interface OnAllAddListener{
		public void onAllAdd(int groupPosition, boolean allAddState);
		}
	/**
	 * Must be set before child rows are bound, because setChecked in getChildView can already call
	 * it.
	 */
	OnChildCheckChangedListener onChildCheckChangedListener;
	public void setOnChildCheckChangedListener(OnChildCheckChangedListener onChildCheckChangedListener) {
		this.onChildCheckChangedListener = onChildCheckChangedListener;
	}
	public interface OnChildCheckChangedListener {	   
		public void onChildCheck(int groupPosition,int childPosition,String childId,boolean isChecked);
	}
	
	class GroupHolder{
		TextView textView;
		LinearLayout ll_root;
		TextView tv_parent;
		ImageView iv_check;
		LinearLayout ll_check;
	}
	
	class ChildHolder{
		TextView textName;
		CheckBox checkBox;
	}

	/**
	 * 判断子节点是否有一个子节点已经被选择
	 */
	private boolean checkChildIsSelect(ParentBean bean){
		// Returns at the first checked child; an empty child list gives false.
		for (ChildBean childBean : bean.getChildBeanList()){
			if (childBean.isChecked()){
				return true;
			}
		}
		return false;
	}
}
