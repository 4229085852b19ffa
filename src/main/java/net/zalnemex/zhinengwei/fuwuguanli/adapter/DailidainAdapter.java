/*
 * Shows a list of maps, one row per map, with the "salename" text and a checkmark driven by
 * "isCheck". The adapter keeps its own copy of the rows: the constructor and
 * notifyDataSetChanged(users, isNext) fill it, getView reads it, and getAdapterData hands out a
 * copy. Row clicks go to the owning TongjidldActivity.
 */
package net.zalnemex.zhinengwei.fuwuguanli.adapter;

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
import net.zalnemex.zhinengwei.fuwuguanli.ui.TongjidldActivity;

import org.apache.commons.collections.MapUtils;

/*
 * 服务管理代理单信息查询统计
 *		DailidainAdapter.java 
 *		
 */
public class DailidainAdapter extends CommonBaseAdapter {
	TongjidldActivity activity;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	LayoutInflater inflater;

	public DailidainAdapter(TongjidldActivity activity,
			List<Map<String, Object>> list) {
		super();
		this.activity = activity;
		// The rows are copied into this adapter's own list, so later changes to the caller's list
		// are not seen here. The argument must not be null, because addAll throws on null.
		this.list.addAll(list);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		final Map<String, Object> map = list.get(position);
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(activity).inflate(R.layout.dailidain_item, null);
			hodler.cx_cb = (ImageView) convertView.findViewById(R.id.dldxuanze_cb);
			hodler.tv_jihao = (TextView) convertView.findViewById(R.id.dldxuanze_tv);
			hodler.rl_zong = (RelativeLayout) convertView.findViewById(R.id.dldxuanze_rl);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// A missing "isCheck" reads as 0. Only 1 and 0 change the checkmark. Any other value
		// leaves the visibility from the row's previous use.
		int i = MapUtils.getIntValue(map, "isCheck", 0);
		if (i == 1) {
			hodler.cx_cb.setVisibility(View.VISIBLE);
		}
		if (i == 0) {
			hodler.cx_cb.setVisibility(View.INVISIBLE);
		}
		hodler.tv_jihao.setText(MapUtils.getString(map, "salename"));
		// The tag holds the row index so the activity's click handler can tell which row was
		// tapped. It is reset on every bind because the layout may be recycled from another
		// position.
		hodler.rl_zong.setTag(position);
		hodler.rl_zong.setOnClickListener(activity);
		return convertView;
	}

	class ViewHodler {
		ImageView cx_cb;
		TextView tv_jihao;
		RelativeLayout rl_zong;
	}

	@Override
	public void notifyDataSetChanged(
			Collection<? extends Map<String, Object>> users, boolean isNext) {

		// When isNext is false the rows are replaced; when it is true they are appended. With 10
		// rows, appending 5 gives 15, while a refresh with 5 gives 5.
		if (!isNext) {
			list.clear();
		}
		list.addAll(users);
		notifyDataSetChanged();
	}

	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		// The returned Vector holds the same map objects. Callers can add or remove entries
		// without touching this adapter's list, but edits inside a map show in both.
		Collection<Map<String, Object>> users = new Vector<Map<String, Object>>();
		users.addAll(list);
		return users;
	}
}
