/*
 * Lists fault records held as string-keyed maps, showing the faulty part, the fault code in
 * parentheses, and the occurrence and removal times. It is built like ShebeiFactoryPrombleAdapter
 * with three differences: it inflates activity_promblesadapter, looks up the prombles_* view ids,
 * and takes the content text from fault_part instead of fault_content. Records live in an internal
 * list filled by the constructor and by notifyDataSetChanged(collection, appendData).
 * getAdapterData returns a copy of that list.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class ShebeiPromblesAdapter extends CommonBaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Internal list. Entries are copied in, so the caller's list is not kept and later changes to
	 * it do not show.
	 */
	private List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();
	private Activity mFragment;
	
	public ShebeiPromblesAdapter(Activity mFragment, List<Map<String, Object>> adapterData) {
		this.mFragment = mFragment;
		// The argument must not be null, because ArrayList.addAll throws NullPointerException on
		// null.
		this.adapterData.addAll(adapterData);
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
					R.layout.activity_promblesadapter, null);

			holder = new ViewHolder();
			holder.promble_text_yicahng = (TextView) itemView
					.findViewById(R.id.prombles_text_yicahng);
			holder.promble_fashengtime = (TextView) itemView
					.findViewById(R.id.prombles_fashengtime);
			holder.promble_jiechutime = (TextView) itemView
					.findViewById(R.id.prombles_jiechutime);
			holder.promble_text_yicahng_content = (TextView) itemView
					.findViewById(R.id.prombles_text_content);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}
		// 设置参数
		
		if(adapterData.size()>0){
		final Map<String, Object> map = adapterData.get(itemid);
		//设置故障
		String bugzhong=MapUtils.getString(map, "fault_part", "");
		if(StringUtils.isNotEmpty(bugzhong)){
			holder.promble_text_yicahng_content.setText(MapUtils.getString(map, "fault_part", ""));
		}else{
			holder.promble_text_yicahng_content.setText(R.string.wu);
		}
		
		//设置故障编码
		holder.promble_text_yicahng.setText("("+MapUtils.getString(map, "fault_code", "")+")");
		//设置发生时间
		if(StringUtils.isNotEmpty(MapUtils.getString(map, "occur_time"))){
			holder.promble_fashengtime.setText(MapUtils.getString(map, "occur_time"));	
		}else{
			holder.promble_fashengtime.setText(R.string.wushijian);	
		}
		
		//设置结束时间
		if(StringUtils.isNotEmpty(MapUtils.getString(map, "remove_time"))){
			holder.promble_jiechutime.setText(MapUtils.getString(map, "remove_time"));	
		}else{
			holder.promble_jiechutime.setText(R.string.wushijian);
		}
		}
		return itemView;
	}

	/**
	 * 填充集合对象
	 */
	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		// A new list is returned so callers can change it without altering the rows. The maps
		// themselves are shared.
		List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		list.addAll(adapterData);
		return list;
	}

	@Override
	public void notifyDataSetChanged(
			Collection<? extends Map<String, Object>> collection,
			boolean appendData) {
		// With appendData false the old rows are dropped before the collection is added; with true
		// the collection is appended. The refresh follows in both cases.
		if (!appendData) {
			adapterData.clear();
		}
		adapterData.addAll(collection);
		notifyDataSetChanged();
	}
	class ViewHolder {
		TextView promble_text_yicahng;
		TextView promble_fashengtime;
		TextView promble_jiechutime;
		TextView promble_text_yicahng_content;
	}

}
