/*
 * Shows a list of FaultListItem.FaultList records as rows of fault content, fault code, occurrence
 * time and removal time. Unlike the map-based adapters it holds the caller's list itself, so
 * changes to that list appear once the list view refreshes. getView reuses recycled rows through a
 * ViewHolder tag. Any empty field gets a placeholder string.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.bean.FaultListItem;

import org.apache.commons.lang.StringUtils;

public class ShebeiGpsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity mFragment;
	private List<FaultListItem.FaultList> adapterData;
	
	public ShebeiGpsAdapter(Activity mFragment,
			List<FaultListItem.FaultList> adapterData) {
		this.mFragment = mFragment;
		// The list is held by reference, not copied.
		this.adapterData =adapterData;
	}

	/**
	 * 获取高速列表适配器count
	 */
	@Override
	public int getCount() {
		return this.adapterData == null ? 0 : this.adapterData.size();
	}

	/**
	 * 获取高速列表适配器item
	 */
	@Override
	public Object getItem(int itemid) {
		return (this.adapterData == null) ? null : this.adapterData
				.get(itemid);
	}

	/**
	 * 获取高速列表适配器item id
	 */
	@Override
	public long getItemId(int itemid) {
		return (this.adapterData == null) ? 0 : itemid;
	}

	/**
	 * 获取高速列表适配器View视图
	 */
	@Override
	public View getView(int itemid, View itemView, ViewGroup parent) {
		ViewHolder holder;
		// 判断是否为空
		if (itemView == null) {
			inflater = (LayoutInflater) mFragment
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(
					R.layout.activity_shebei_prombleadapter, null);

			holder = new ViewHolder();
			holder.promble_text_yicahng_content = (TextView) itemView
					.findViewById(R.id.promble_text_yicahng_content);
			holder.promble_text_yicahng = (TextView) itemView
					.findViewById(R.id.promble_text_yicahng);
			holder.promble_fashengtime = (TextView) itemView
					.findViewById(R.id.promble_fashengtime);
			holder.promble_jiechutime = (TextView) itemView
					.findViewById(R.id.promble_jiechutime);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}
		// position must be within the list, or get throws.
		final FaultListItem.FaultList list = adapterData.get(itemid);
		//设置故障内容
		String er=list.getFault_content();
		if(StringUtils.isNotEmpty(er)){
			// The regex alternation strips every carriage return and line feed, so "a\r\nb"
			// becomes "ab" and the content stays on one line.
			er=er.replaceAll("\r|\n", "");
			holder.promble_text_yicahng_content.setText(er);	
		}else{
			holder.promble_text_yicahng_content.setText(R.string.wu);
		}
		//设置故障编码
		String bima=list.getFault_code();
		// An empty or null code still shows "()" so every row keeps the same bracketed shape.
		if(StringUtils.isNotEmpty(bima)){
			holder.promble_text_yicahng.setText("("+bima+")");	
		}else{
			holder.promble_text_yicahng.setText("()");
		}
		//设置发生时间
		String fasheng=list.getOccur_time();
		// Null or empty times fall back to the wushijian string, and the same rule holds for the
		// removal time below.
		if(StringUtils.isNotEmpty(fasheng)){
			holder.promble_fashengtime.setText(fasheng);	
		}else{
			holder.promble_fashengtime.setText(R.string.wushijian);	
		}
		
		//设置结束时间
		String end_time=list.getRemove_time();
		if(StringUtils.isNotEmpty(end_time)){
			holder.promble_jiechutime.setText(end_time);	
		}else{
			holder.promble_jiechutime.setText(R.string.wushijian);
		}
		return itemView;
	}

	class ViewHolder {
		TextView promble_text_yicahng_content;
		TextView promble_text_yicahng;
		TextView promble_fashengtime;
		TextView promble_jiechutime;
	}

}
