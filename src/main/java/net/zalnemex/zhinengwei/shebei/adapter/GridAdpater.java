/*
 * Binds the parts list of a service report to grid cells, each showing the part's name, number and
 * serial number. getView inflates the cell layout only for a new view, caches its three text views
 * in a ViewHodler tag, and then writes the item's strings into them on every bind.
 */
package net.zalnemex.zhinengwei.shebei.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.base.ChuliPhoto;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.shebei.bean.CustomServiceReportItem;

public class GridAdpater extends BaseAdapter {

	Bitmap bit;
	Activity act;
	LayoutInflater inflater;
	ChuliPhoto vhuliphotopath;
	/**
	 * The constructor replaces this list with the caller's list, which may be null; the count and
	 * item methods treat null as having no cells.
	 */
	List<CustomServiceReportItem.PartList> list = new ArrayList<>();

	public GridAdpater(Activity acts, List<CustomServiceReportItem.PartList> lists) {
		vhuliphotopath = new ChuliPhoto(act);
		act = acts;
		this.list = lists;

	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (list == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before the view is prepared. ListView only requests positions below
		// getCount, so a null list is never indexed here.
		CustomServiceReportItem.PartList item = list.get(position);
		ViewHodler hodler = null;
		// A new cell is inflated and its text views are cached in the tag; a recycled cell reuses
		// the cached views.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(act).inflate(R.layout.activity_gridadapter, null);
			hodler.tv_mingcheng = (TextView) convertView.findViewById(R.id.grdiew_tv_name);
			hodler.tv_bianhao = (TextView) convertView.findViewById(R.id.gridiew_tv_bianhaos);
			hodler.tv_xuliehao = (TextView) convertView.findViewById(R.id.gridiew_tv_xuliehaos);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		String partname = item.getPart_name();
		String partno = item.getPart_no();
		String partsn = item.getPart_sn();
	

			// All three texts are set on every bind, new or recycled, so a cell never keeps an
			// earlier part's values.
			hodler.tv_mingcheng.setText(partname);
			hodler.tv_bianhao.setText(partno);
			hodler.tv_xuliehao.setText(partsn);


		return convertView;
	}

	/**
	 * Holds the cell's child views found when the cell is inflated.
	 */
	class ViewHodler {

		ImageView img_leixing;
		TextView tv_mingcheng;
		TextView tv_bianhao;
		TextView tv_xuliehao;
		TextView tv_geshu;
		ImageView img_datu;
	}

}
