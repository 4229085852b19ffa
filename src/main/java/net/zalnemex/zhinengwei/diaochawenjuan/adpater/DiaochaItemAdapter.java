/*
 * Binds survey rows, each a map of string keys to values, into a ListView. The adapter keeps its
 * own list of those maps. Each row view is built once and reused, with its three text views cached
 * in a ViewHolder stored in the view's tag. Each row shows a title made from q_name and q_title,
 * an expiry line, and a progress value that appears either as a percentage or as the "not filled"
 * string. The callers read the rows through getAdapterData, which returns a copy, and change them
 * through notifyDataSetChanged(data, isRefresh).
 */
package net.zalnemex.zhinengwei.diaochawenjuan.adpater;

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

public class DiaochaItemAdapter extends CommonBaseAdapter {

	// 数据源
	private List<Map<String,Object>> adapterData = new ArrayList<Map<String,Object>>();
	private Activity mActivity;
	ViewHolder holder;
	private LayoutInflater inflater;
	public DiaochaItemAdapter(Activity mActivity,List<Map<String, Object>> adapterData) {
		this.mActivity = mActivity;
		// Entries go into the adapter's own ArrayList, so if the caller later adds to or clears
		// its list, the adapter does not change until notifyDataSetChanged is called; the map
		// objects themselves are shared.
		this.adapterData.addAll(adapterData);
		inflater = LayoutInflater.from(mActivity);
	}
	@Override
	public int getCount() {
		return adapterData.size();
	}
	@Override
	public Object getItem(int position) {
		return adapterData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View mView, ViewGroup mGroup) {
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// holder is cached in the tag; otherwise the cached holder is reused.
		if (mView == null) {
			inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = inflater.inflate(R.layout.activity_diaochaitem, null);
			holder = new ViewHolder();
			holder.wenjuan_title = (TextView) mView.findViewById(R.id.wenjuan_title);
			holder.wenjuan_time = (TextView) mView.findViewById(R.id.wenjuan_time);
			holder.wenjuan_tianxie = (TextView) mView.findViewById(R.id.wenjuan_tianxie);
			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}
		Map<String,Object> map=adapterData.get(position);
		String expiryDate=MapUtils.getString(map, "q_expiry_date");
		String title=MapUtils.getString(map, "q_title");
		String name=MapUtils.getString(map, "q_name");
		// If the name is blank, the title is shown alone, and if the title is blank, the name is
		// shown alone; otherwise both appear, e.g. name "A" and title "B" give "A,B".
		if(StringUtils.isBlank(name)){
			holder.wenjuan_title.setText(title);
		}else if(StringUtils.isBlank(title)){
			holder.wenjuan_title.setText(name);
		}else{
			holder.wenjuan_title.setText(name+","+title);
		}
		// 问卷调查时间
		holder.wenjuan_time.setText("截止到 "+expiryDate+ " 结束");
		// 问卷调查的进度条百分比
		// 未填写、填写百分比	
		double d=MapUtils.getDoubleValue(map, "q_progress");
		// The fraction is turned into a percentage with two decimals, e.g. 0.12345 → 1234.5 →
		// Math.round → 1235 → 12.35.
		double f1=Math.round(d*10000)/100.0;
		// A missing q_progress also reads as 0.0, because getDoubleValue defaults to zero, so it
		// shows the "not filled" string.
		if (d == 0.0) {
			holder.wenjuan_tianxie.setText(R.string.weitianxie);
		} else {
			holder.wenjuan_tianxie.setText(f1 + "%");
		}
		return mView;
	}
	
	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		List<Map<String, Object>> imAdapterData = new ArrayList<Map<String, Object>>();
		imAdapterData.addAll(adapterData);
		return imAdapterData;
	}

	@Override
	public void notifyDataSetChanged(
			Collection<? extends Map<String, Object>> imAdapterData,
			boolean isRefresh) {
		// When isRefresh is false the old rows are replaced; when it is true the new rows are
		// appended.
		if (!isRefresh)
			this.adapterData.clear();

		this.adapterData.addAll(imAdapterData);
		this.notifyDataSetChanged();
	}
	class ViewHolder{
		TextView wenjuan_title;//问卷调查类容
		TextView wenjuan_time;//问卷调查时间
		TextView wenjuan_tianxie;//问卷调查是否填写
		TextView wenjuan_shijian;//问卷调查
	}
}
