/*
 * Lists fault entries, one row per map, showing the "fault_part" text in a TextView and the
 * "fault_content" text in an EditText. The caller's list is kept by reference. Each getView call
 * loads the row's map into the shared mapData field before binding, so that field only holds the
 * row being drawn.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

/*
 * 服务管理接收到的派工单详情到达故障
 *		FuWuguanliWodePaiGongDaoDaguzhangAdapter.java 
 *		
 */
public class FuWuguanliWodePaiGongDaoDaguzhangAdapter extends BaseAdapter {
	Resources r;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	private Activity mActivity;
    Map<String, Object> mapData=new HashMap<String, Object>();
	public FuWuguanliWodePaiGongDaoDaguzhangAdapter(
			Activity mActivity,
			List<Map<String, Object>> list) {
		super();
		this.mActivity=mActivity;
		// The list is kept by reference: the caller edits its own list and then calls
		// notifyDataSetChanged to refresh.
		this.list=list;
		r = mActivity.getResources();
		mInflater = LayoutInflater.from(this.mActivity);
	}
	public class ViewHolder {
		EditText paigong_daoda_fadongji_context;
		TextView paigong_daoda_fadongji;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// The row's map is read before the view is prepared. Both fields are rewritten on every
		// bind, so a recycled row does not keep the previous row's text.
		mapData=list.get(position);
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.activity_fuwugl_wodepg_daodaguzhang_adapter, null);
			holder = new ViewHolder();
			holder.paigong_daoda_fadongji = (TextView) convertView
					.findViewById(R.id.paigong_daoda_fadongji);
			holder.paigong_daoda_fadongji_context= (EditText) convertView
					.findViewById(R.id.paigong_daoda_fadongji_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The keys are read through MapUtils, so a missing key gives null instead of throwing.
		holder.paigong_daoda_fadongji.setText(MapUtils.getString(mapData,"fault_part"));
		holder.paigong_daoda_fadongji_context.setText(MapUtils.getString(mapData,"fault_content"));
		return convertView;
	}

}
