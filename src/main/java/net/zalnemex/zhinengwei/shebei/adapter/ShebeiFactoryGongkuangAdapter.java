/*
 * Shows each String in a list as the text of one row in the
 * activity_factory_shebei_gongkuang_adapter layout. The constructor keeps the caller's list and
 * creates an inflater; getView inflates a row only when no recycled view is given, then sets the
 * cached TextView to the string at that position.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.zhinengwei.R;

public class ShebeiFactoryGongkuangAdapter extends BaseAdapter {
	private List<String> list = new ArrayList<String>();
	private LayoutInflater inflater;
	private Context mFragment;
	Resources r;

	public ShebeiFactoryGongkuangAdapter(Context mFragment, List<String> list) {
		this.mFragment = mFragment;
		this.list = list;
		// r is filled here but is not read anywhere else in this class.
		r = mFragment.getResources();
		inflater = LayoutInflater.from(mFragment);

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return list == null ? 0 : arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before any view work; a null list never reaches this line, because
		// getCount returns 0 for it.
		String item = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// This replaces the inflater made in the constructor with one fetched from the same
			// Context.
			inflater = (LayoutInflater) mFragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_factory_shebei_gongkuang_adapter, null);
			holder.tv_jianyi = (TextView) convertView.findViewById(R.id.tv_jianyi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_jianyi.setText(item);

		return convertView;
	}

	class ViewHolder {
		public TextView tv_jianyi;
	}

}
