/*
 * Shows parts in a grid, one map per cell, with each cell's part name, number and serial number.
 * Values are read with MapUtils.getString and default to empty text. The adapter keeps its own
 * list of the maps. notifyDataSetChanged(data, isRefresh) replaces or extends that list and
 * redraws the grid. getAdapterData returns a new Vector holding the same map objects.
 */
package net.zalnemex.zhinengwei.kehubaoxiu.module;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.bulb.bases.ui.adapter.CommonBaseAdapter;
import net.zalnemex.zhinengwei.R;

import org.apache.commons.collections.MapUtils;

public class GridViewAdapter extends CommonBaseAdapter {

	Activity act;
	// 适配器中的数据源数据
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	LayoutInflater inflater;
	Bitmap bit;
	ChuliPhoto vhuliphotopath = new ChuliPhoto(this.act);

	/**
	 * 带有数据源的构造方法
	 * 
	 * @param act
	 *            上下文程序
	 * @param lists
	 *            数据源
	 */
	public GridViewAdapter(Activity act, List<Map<String, Object>> lists) {
		this.act = act;
		// The entries are copied into the adapter's own list, so later changes to the caller's
		// list do not show here.
		this.list.addAll(lists);

	}

	/**
	 * 获得数据的总条数
	 */
	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position.
		return null;
	}

	/**
	 * 根据数据项的位置返回对应的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		final Map<String, Object> map = list.get(position);
		final String img_path = MapUtils.getString(map, "part_img_url", "");
		if (convertView == null) {
			viewHodler = new ViewHodler();
			View view = LayoutInflater.from(act).inflate(
					R.layout.gridiew_item, null);
			viewHodler.tv_mingcheng = (TextView) view
					.findViewById(R.id.grdiew_tv_mingcheng);
			viewHodler.tv_bianhao = (TextView) view
					.findViewById(R.id.gridiew_tv_bianhao);
			viewHodler.tv_xuliehao = (TextView) view
					.findViewById(R.id.gridiew_tv_xuliehao);
			view.setTag(viewHodler);
			convertView = view;

		} else {

			viewHodler = (ViewHodler) convertView.getTag();

		}
		// A missing key gives empty text, so a recycled cell never keeps the previous part's
		// values.
		String part_name = MapUtils.getString(map, "part_name", "");
		String part_no = MapUtils.getString(map, "part_no", "");
		String part_sn = MapUtils.getString(map, "part_sn", "");
		viewHodler.tv_mingcheng.setText(part_name);
		viewHodler.tv_bianhao.setText(part_no);
		viewHodler.tv_xuliehao.setText(part_sn);

		return convertView;
	}

	class ViewHodler {

		ImageView img_leixing, img_datu;
		TextView tv_mingcheng, tv_bianhao, tv_geshu, tv_xuliehao;

	}

	@Override
	public void notifyDataSetChanged(Collection<? extends Map<String, Object>> data, boolean isRefresh) {
		// When isRefresh is false the old rows are replaced, and when true the new rows are
		// appended. For example, with 3 rows and 2 new ones, true gives 5 rows and false gives 2.
		if(!isRefresh ) list.clear();
		
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public Collection<? extends Map<String, Object>> getAdapterData() {
		// A new Vector is returned, so adding to or removing from it leaves the adapter's list
		// alone, though the maps inside are the same objects.
		Vector<Map<String,Object>> vectorData = new Vector<Map<String,Object>>();
		vectorData.addAll(list);
		return vectorData;
	}

}
