package net.zalnemex.zhinengwei.gongkuang.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.gongkuang.ui.GongkuangxuanzeActivity;

import org.apache.commons.collections.MapUtils;

/**
 * List adapter for the working-condition picker. Each row map supplies "gong" for the text and "isCheck" for the tick icon.
 * The other pickers' adapters (GongJihaoAdapter, DailidianAdapter, DitulieAdapter) are this list with their own row
 * layout and text key.
 */
public class GongkuangAdapter extends CommonBaseAdapter {

	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	View.OnClickListener act;
	private final int layout, tvId, cbId, rlId;
	private final String textKey;

	public GongkuangAdapter(GongkuangxuanzeActivity act, List<Map<String, Object>> list) {
		this(act, list, R.layout.gongkuangxuanze_item, R.id.gongkuangxuanze_tv, R.id.gongkuangxuanze_cb,
				R.id.gongkuangxuanze_rl, "gong");
	}

	protected GongkuangAdapter(View.OnClickListener act, List<Map<String, Object>> list, int layout, int tvId,
			int cbId, int rlId, String textKey) {
		this.act = act;
		this.layout = layout;
		this.tvId = tvId;
		this.cbId = cbId;
		this.rlId = rlId;
		this.textKey = textKey;
		// Copies the entries, so the caller may hand the same list back to
		// notifyDataSetChanged(Collection, boolean). The maps themselves stay shared.
		this.list.addAll(list);
	}

	class ViewHodler {
		TextView neirong;
		ImageView cb_xuan;
		RelativeLayout rl_zong;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		Map<String, Object> map = list.get(position);
		if (convertView == null) {
			vh = new ViewHodler();
			convertView = LayoutInflater.from(parent.getContext()).inflate(layout, null);
			vh.neirong = (TextView) convertView.findViewById(tvId);
			vh.cb_xuan = (ImageView) convertView.findViewById(cbId);
			vh.rl_zong = (RelativeLayout) convertView.findViewById(rlId);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		if (MapUtils.getIntValue(map, "isCheck", 0) == 1) {
			vh.cb_xuan.setVisibility(View.VISIBLE);
		} else {
			vh.cb_xuan.setVisibility(View.GONE);
		}
		vh.neirong.setText(MapUtils.getString(map, textKey));
		// The row position travels in the tag so the host's single listener can tell which row
		// was clicked.
		vh.rl_zong.setTag(position);
		vh.rl_zong.setOnClickListener(act);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged(Collection<? extends Map<String, Object>> data, boolean add) {
		// With add false the new data replaces the rows; with add true it is appended after them.
		if (!add) {
			list.clear();
		}
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		Vector<Map<String, Object>> vector = new Vector<Map<String, Object>>();
		vector.addAll(list);
		return vector;
	}
}
