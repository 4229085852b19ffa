/*
 * Shows a list of AtListItem entries in rows of the activityfactory_fangdaoadapter layout, each
 * row giving an entry's message time and location text. getView inflates a row only when no
 * recycled view is given and keeps the two TextViews in a ViewHolder stored as the row's tag.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.bean.AtListItem;

public class ShebeiFactoryFangdaoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this list with the caller's one, which may be null; count and
	 * lookups treat null as empty.
	 */
	private List<AtListItem> adapterData = new ArrayList<AtListItem>();
	private Activity mFragment;

	public ShebeiFactoryFangdaoAdapter(Activity mFragment,
			List<AtListItem> adapterData) {
		this.mFragment = mFragment;
		this.adapterData = adapterData;
	}

	@Override
	public int getCount() {
		return adapterData == null ? 0 : adapterData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return adapterData == null ? null : adapterData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return adapterData == null ? 0 : arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// The inflater is fetched only when a new row has to be inflated, so recycled rows
			// skip the system-service lookup.
			inflater = (LayoutInflater) mFragment
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.activityfactory_fangdaoadapter, null);
			holder = new ViewHolder();
			holder.fangdao_text_date = (TextView) convertView
					.findViewById(R.id.fangdao_text_date);
			holder.fangdao_text_addr = (TextView) convertView
					.findViewById(R.id.fangdao_text_addr);
			convertView.setTag(holder); // 将Holder存储到convertView中
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows are filled only when the list has entries; getView is only reached for positions
		// below getCount, which is zero for an empty or null list.
		if (adapterData.size() > 0) {
			AtListItem mFangdao = adapterData.get(position);
			holder.fangdao_text_date.setText(mFangdao
					.getMsg_time());
			holder.fangdao_text_addr.setText(mFangdao
					.getVcl_des());
		}

		return convertView;
	}

	class ViewHolder {
		TextView fangdao_text_date, fangdao_text_addr;
	}

}
