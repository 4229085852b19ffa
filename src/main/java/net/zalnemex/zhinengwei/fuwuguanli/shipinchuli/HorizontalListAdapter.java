package net.zalnemex.zhinengwei.fuwuguanli.shipinchuli;

import android.database.DataSetObservable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public abstract class HorizontalListAdapter implements ListAdapter, SpinnerAdapter {
	/**
	 * Observers registered on this object are notified only through notifyDataSetChanged below.
	 */
	private final DataSetObservable mDataSetObservable = new DataSetObservable();

	public void notifyDataSetChanged() {
		this.mDataSetObservable.notifyChanged();
	}

	public abstract int getCount();

	public abstract Object getItem(int position);

	public abstract View getView(int position);

}
