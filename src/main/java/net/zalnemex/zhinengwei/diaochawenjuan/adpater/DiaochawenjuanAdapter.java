/*
 * Binds survey rows for a list hosted in a Fragment, using the same copy-and-reuse pattern as the
 * item adapter. Each row shows the raw q_title, the raw q_expiry_date, and a status text. The
 * status is a one-decimal progress percentage or the "not filled" string. For q_type 3 it is
 * replaced by a done/total count instead. Rows are read back through getAdapterData, which returns
 * a copy, and are replaced or appended through notifyDataSetChanged(data, isRefresh).
 */
package net.zalnemex.zhinengwei.diaochawenjuan.adpater;

import android.app.Fragment;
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

public class DiaochawenjuanAdapter extends CommonBaseAdapter {
	// 数据源
	private List<Map<String,Object>> adapterData = new ArrayList<Map<String,Object>>();
	private Fragment mFragment;
	ViewHolder holder;
	private LayoutInflater inflater;
	
	public DiaochawenjuanAdapter(Fragment mFragment, List<Map<String,Object>> adapterData) {
		this.mFragment = mFragment;
		this.adapterData.addAll(adapterData);
		// getActivity() is non-null only while the fragment is attached, so the adapter must be
		// built after attachment.
		inflater = LayoutInflater.from(mFragment.getActivity());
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
		if (mView == null) {
			inflater = (LayoutInflater) mFragment.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = inflater.inflate(R.layout.activity_diaochawenjuan_adapter, null);
			holder = new ViewHolder();
			holder.wenjuan_title = (TextView) mView.findViewById(R.id.wenjuan_title);
			holder.wenjuan_time = (TextView) mView.findViewById(R.id.wenjuan_time);
			holder.wenjuan_tianxie = (TextView) mView.findViewById(R.id.wenjuan_tianxie);
			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}
		Map<String,Object> map=adapterData.get(position);
		holder.wenjuan_title.setText(MapUtils.getString(map, "q_title"));//问卷调查标题
		holder.wenjuan_time.setText(MapUtils.getString(map, "q_expiry_date"));
		double d=MapUtils.getDoubleValue(map, "q_progress");
		int q_done_count=MapUtils.getIntValue(map, "q_done_count");
		int q_total_count=MapUtils.getIntValue(map, "q_total_count");
		int q_type=MapUtils.getIntValue(map, "q_type");
		// Rounds to one decimal of a percent, e.g. 0.4567 → 456.7 → 457 → 45.7.
		double f1=Math.round(d*1000)/10.0;
		String f=f1+"";
		if (d == 0.0) {
			holder.wenjuan_tianxie.setText(R.string.weitianxie);
		} else {
			holder.wenjuan_tianxie.setText(f1 + "%");
		}
		// For type 3, the percentage set just above is overwritten with "(done/total)", e.g. 2 of
		// 5 gives "(2/5)"; both branches produce this same text.
		if(q_type==3){
			if (q_done_count == 0) {
				holder.wenjuan_tianxie.setText("("+q_done_count+"/"+q_total_count+")");
			} else {
				holder.wenjuan_tianxie.setText("("+q_done_count+"/"+q_total_count+")");
			}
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
		// When isRefresh is false the old rows are cleared first; when it is true the new rows are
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
