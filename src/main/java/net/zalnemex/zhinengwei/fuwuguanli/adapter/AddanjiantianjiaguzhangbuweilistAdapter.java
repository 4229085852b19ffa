/*
 * Lists the fault parts added to one repair entry, each row showing a part label, an editable
 * description and a delete icon. Clicks on the part label or the delete icon go to the owning
 * activity, which receives a tag map holding the parent index given to the constructor and the row
 * position. Text typed into a description is written straight back into the matching FaultList, so
 * the list itself holds the current input.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.bean.FaultList;
import net.zalnemex.zhinengwei.fuwuguanli.ui.AddanjianweixiuActivity;

import org.apache.commons.lang.StringUtils;

public class AddanjiantianjiaguzhangbuweilistAdapter extends BaseAdapter {
	AddanjianweixiuActivity context;
	List<FaultList> list;
	int parentIndex;
	/**
	 * One field is shared by every row and replaced on each getView call, so it only refers to the
	 * row bound most recently.
	 */
	ViewHolder viewHolder = null;
	public AddanjiantianjiaguzhangbuweilistAdapter(AddanjianweixiuActivity context,
			List<FaultList> list ,int index) {
		this.context = context;
		this.parentIndex=index;
		this.list =  list;
	}
	@Override
	public int getCount() {
		return list ==null?0:list.size();
	}
	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return list == null ? 0 : position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FaultList item = list.get(position);

		// convertView is ignored and a new row is inflated on every call, so each EditText gets
		// exactly one TextWatcher and no stale watcher writes into another position.
		viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.addanjian_weixiu_tianjiaguzhangbuwei, null);

		viewHolder.relative_buwei = (RelativeLayout) convertView
				.findViewById(R.id.relative_buwei);
		viewHolder.tv_buwei = (TextView) convertView
				.findViewById(R.id.tv_buwei);
		viewHolder.et_buweimiaoshu = (EditText) convertView
				.findViewById(R.id.et_buweimiaoshu);
		viewHolder.iv_buwei_delete = (ImageView) convertView
				.findViewById(R.id.iv_buwei_delete);
		convertView.setTag(viewHolder);
		// Only an empty-string fault id disables the description; a null id leaves it editable.
		if("".equals(item.getFault_id())){
			viewHolder.et_buweimiaoshu.setEnabled(false);//不可编辑
		}else{
			viewHolder.et_buweimiaoshu.setEnabled(true);//可以编辑
		}
		String s=item.getFault_part();
		// An empty or null part name shows the placeholder string resource instead.
		if(StringUtils.isEmpty(s)){
			s=context.getString(R.string.xuanzebuwei);
		}
		viewHolder.tv_buwei.setText(s);
		viewHolder.et_buweimiaoshu.setText(item.getFault_content());
		// The two views share one map, so a click on either tells the activity both positions: for
		// example index_p 2 and index 0 for the first part of the third parent entry.
		Map<String,Object> mapTag = new HashMap<String, Object>();
		mapTag.put("index_p", parentIndex);//父位置
		mapTag.put("index", position);//子位置
		viewHolder.relative_buwei.setTag(mapTag);
		viewHolder.relative_buwei.setOnClickListener(context);
		viewHolder.iv_buwei_delete.setTag(mapTag);
		viewHolder.iv_buwei_delete.setOnClickListener(context);
		// The watcher is added after setText, so filling in the stored text does not trigger a
		// write-back.
		viewHolder.et_buweimiaoshu.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Uses the position captured at bind time, so if rows are removed before the list
				// is redrawn, the text goes into whichever item now sits at that index.
				list.get(position).setFault_content(s.toString());	
			}
		});
		return convertView;
	}
	public class ViewHolder {
		private RelativeLayout relative_buwei;
		private TextView tv_buwei;
		private EditText et_buweimiaoshu;
		private ImageView iv_buwei_delete;

	}
}
