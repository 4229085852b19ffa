/*
 * Binds log-review rows held in adapterData to the activity_fuwurizhi layout. Each row shows the
 * "work_log_time" text and, based on "log_type" and "log_status", a completion label, a review
 * label and whether a review button is visible. The owning fragment fills the rows through the
 * constructor and notifyDataSetChanged(data, isNext), receives clicks on each row's tetx layout,
 * and can read a copy of the rows through getAdapterData. The mapData field is overwritten on
 * every getView call and only ever holds the row being bound.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliRizhishenheFragment;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/*
 * 服务管理日志审核
 *		FuWuguanliRizhishenheAdapter.java 
 *		
 */
public class FuWuguanliRizhishenheAdapter extends CommonBaseAdapter {
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
    Map<String, Object> mapData=new HashMap<String, Object>();
	private FuWuguanliRizhishenheFragment mActivity;
	private List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();

	public class ViewHolder {
		RelativeLayout tetx;
		TextView fuwu_rizhishenhe_shangbaotime;
		TextView fuwu_rizhishenhe_shifouwancheng;
		TextView fuwu_rizhishenhe_shifoushenhe;
		TextView bt_rizhishenhe_shifoushenhe;
	}
	public FuWuguanliRizhishenheAdapter(FuWuguanliRizhishenheFragment mActivity,
			List<Map<String, Object>> list) {
		super();
		this.mActivity=mActivity;
		// The adapter starts with the rows passed in. Later rows arrive
		// through notifyDataSetChanged(data, isNext).
		if (list != null) {
			adapterData.addAll(list);
		}
		// The inflater comes from the fragment's host activity, so the fragment must be attached
		// when the adapter is built. getActivity() returns null otherwise.
		mInflater = LayoutInflater.from(this.mActivity.getActivity());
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		mapData = adapterData.get(position);
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.activity_fuwurizhi, null);
			holder = new ViewHolder();
			holder.fuwu_rizhishenhe_shangbaotime = (TextView) convertView
					.findViewById(R.id.fuwu_rizhishenhe_shangbaotime);
			holder.fuwu_rizhishenhe_shifouwancheng = (TextView) convertView
					.findViewById(R.id.fuwu_rizhishenhe_shifouwancheng);
			holder.fuwu_rizhishenhe_shifoushenhe= (TextView) convertView
					.findViewById(R.id.fuwu_rizhishenhe_shifoushenhe);
			holder.bt_rizhishenhe_shifoushenhe=(TextView) convertView
					.findViewById(R.id.bt_rizhishenhe_shifoushenhe);
			holder.tetx=(RelativeLayout) convertView
					.findViewById(R.id.tetx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty or missing field skips its update, so a recycled row keeps the previous row's
		// text or visibility for that part.
		if (StringUtils.isNotEmpty(MapUtils.getString(mapData,
				"work_log_time"))) {
			holder.fuwu_rizhishenhe_shangbaotime.setText(MapUtils.getString(mapData,
					"work_log_time"));
		}
		if (StringUtils.isNotEmpty(MapUtils.getString(mapData,
				"log_type"))) {
			// A log_type of "0" marks the log as unfinished and hides the review label. Any other
			// non-empty value marks it finished and shows the label.
			if (MapUtils.getString(mapData,
					"log_type").equals("0")) {
				holder.fuwu_rizhishenhe_shifouwancheng.setText(R.string.weiwancheng);
				holder.fuwu_rizhishenhe_shifoushenhe.setVisibility(View.GONE);
			}else{
				holder.fuwu_rizhishenhe_shifouwancheng.setText(R.string.yiwancheng);
				holder.fuwu_rizhishenhe_shifoushenhe.setVisibility(View.VISIBLE);
			}
		}
		// This block runs after the log_type block and makes the review label visible in both
		// branches. So whenever log_status is present, it overrides the GONE chosen for log_type
		// "0". For example, log_type "0" with log_status "2" shows the unfinished label, the
		// pending-review label and the review button.
		if (StringUtils.isNotEmpty(MapUtils.getString(mapData,
				"log_status"))) {
			// A log_status of "1" shows the reviewed label and hides the button. Any other
			// non-empty value shows the pending label together with the button.
			if (MapUtils.getString(mapData,
					"log_status").equals("1")) {
				holder.fuwu_rizhishenhe_shifoushenhe.setVisibility(View.VISIBLE);
				holder.fuwu_rizhishenhe_shifoushenhe.setText(R.string.yishenhe);
				holder.bt_rizhishenhe_shifoushenhe.setVisibility(View.GONE);
			}else{
				holder.fuwu_rizhishenhe_shifoushenhe.setVisibility(View.VISIBLE);
				holder.fuwu_rizhishenhe_shifoushenhe.setText(R.string.daishenhe);
				holder.bt_rizhishenhe_shifoushenhe.setVisibility(View.VISIBLE);
			}
		}
		// Tagging the layout with the position lets the fragment's click handler map the tapped
		// layout back to its row. The tag is rewritten on every bind because rows are recycled.
		holder.tetx.setTag(position);
		holder.tetx.setOnClickListener(mActivity);
		return convertView;
	}
	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		// Returns a new ArrayList of the same maps. Callers may change the collection freely, but
		// changes inside a map also show in the adapter.
		Collection<Map<String, Object>> users = new ArrayList<Map<String,Object>>();
		users.addAll(adapterData);
		return users;
	}

	@Override
	public void notifyDataSetChanged(Collection<? extends Map<String, Object>> data,
			boolean isNext) {
		// When isNext is false all rows are replaced; when it is true the new rows are appended,
		// as for paging. For example, 20 rows plus a page of 10 gives 30. data must not be null,
		// because addAll throws on null.
		if (!isNext) {
			adapterData.clear();
		}
		adapterData.addAll(data);
		notifyDataSetChanged();
	}
}
