/*
 * Lists fault entries as editable rows. Each row shows the "fault_part" label and an EditText for
 * "fault_content", and text typed there is written straight back into the row's map in the shared
 * list. When built from FuWuguanliWodePaiGongRiZhiFragment, clicks on the part area and the arrow
 * go to the fragment with the position as the tag. When built from LishiRizhiContentActivity,
 * every control is disabled. The caller holds the same list object and reads the edited content
 * from it.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodePaiGongRiZhiFragment;
import net.zalnemex.zhinengwei.fuwuguanli.ui.LishiRizhiContentActivity;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/*
 * 服务管理点击已接收到派工单日志故障
 *		FuWuguanliWodePaiGongRizhiguxhangAdapter.java 
 *		
 */
public class FuWuguanliWodePaiGongRizhiguxhangAdapter extends BaseAdapter {
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	Map<String, Object> mapData = new HashMap<String, Object>();
	private FuWuguanliWodePaiGongRiZhiFragment mActivity;
	private LishiRizhiContentActivity mActivitys;
	private LayoutInflater mInflater;
	// 1: editable rows from the fragment, 2: read-only rows from the history activity
	int sourceType;

	public class ViewHolder {
		TextView paigong_rizhishenhe_fadongji;
		EditText paigong_rizhi_fadongji_context;
		RelativeLayout relative_buwei;
		ImageView iv_right;
	}

	public FuWuguanliWodePaiGongRizhiguxhangAdapter(
			FuWuguanliWodePaiGongRiZhiFragment mActivity,
			List<Map<String, Object>> list) {
		super();
		this.mActivity = mActivity;
		// The list is shared, not copied. afterTextChanged writes into these same maps, and that
		// is how edits reach the caller.
		this.list = list;
		mInflater = LayoutInflater.from(this.mActivity.getActivity());
		sourceType = 1;
	}

	public FuWuguanliWodePaiGongRizhiguxhangAdapter(
			LishiRizhiContentActivity mActivitys,
			List<Map<String, Object>> list) {
		super();
		this.mActivitys = mActivitys;
		this.list = list;
		// Only mActivitys is set here and mActivity stays null, which is why getView attaches no
		// listeners in this mode.
		mInflater = LayoutInflater.from(this.mActivitys);
		sourceType = 2;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		mapData = list.get(position);
		// A new row is inflated every time so text watchers never pile up on a recycled EditText
		View itemView = mInflater.inflate(
				R.layout.activity_fuwugl_wodepg_rizhiguzhang_adapter, null);
		holder = new ViewHolder();
		holder.paigong_rizhishenhe_fadongji = (TextView) itemView
				.findViewById(R.id.paigong_rizhi_fadongjis);
		holder.paigong_rizhi_fadongji_context = (EditText) itemView
				.findViewById(R.id.paigong_rizhi_fadongji_contexts);
		holder.relative_buwei = (RelativeLayout) itemView
				.findViewById(R.id.relative_buweis);
		holder.iv_right = (ImageView) itemView
				.findViewById(R.id.iv_right);
		itemView.setTag(holder);

		// Until a part is chosen, the label asks for one and the content field is disabled. A
		// missing key counts as empty.
		if (StringUtils.isEmpty(MapUtils.getString(mapData, "fault_part"))) {
			holder.paigong_rizhishenhe_fadongji.setText(R.string.xuanzebuwei);
			holder.paigong_rizhi_fadongji_context.setEnabled(false);
		} else {
			holder.paigong_rizhishenhe_fadongji.setText(MapUtils.getString(
					mapData, "fault_part"));
			holder.paigong_rizhi_fadongji_context.setEnabled(true);
		}

		// The text is filled before the watcher is added, so this first setText does not write
		// back into the map.
		holder.paigong_rizhi_fadongji_context.setText(MapUtils.getString(
				mapData, "fault_content"));
		// Listeners are attached only in mode 1, where the fragment is set. Mode 2 disables all
		// controls, overriding the enabled state chosen above.
		if (sourceType == 1) {
			holder.relative_buwei.setTag(position);
			holder.relative_buwei.setOnClickListener(mActivity);
			holder.iv_right.setTag(position);
			holder.iv_right.setOnClickListener(mActivity);
		} else {
			holder.paigong_rizhi_fadongji_context.setEnabled(false);
			holder.relative_buwei.setEnabled(false);
			holder.iv_right.setEnabled(false);
		}
		holder.paigong_rizhi_fadongji_context
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// position is final so the watcher updates the row it was created for.
						// Each edit replaces the whole "fault_content" value with the current
						// text, for example "abc" after typing c following "ab".
						list.get(position).put("fault_content", s.toString());

					}
				});

		return itemView;
	}

}
