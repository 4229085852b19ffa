/*
 * A base list adapter that handles observer registration through a DataSetObservable, so
 * subclasses only supply counts, items and views. notifyDataSetChanged forwards to every
 * registered observer.
 */
package net.zalnemex.zhinengwei.fuwuguanli.shipinchuli;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public abstract class HorizontalListAdapter implements ListAdapter, SpinnerAdapter {
	private final DataSetObservable mDataSetObservable = new DataSetObservable();

	public void notifyDataSetChanged() {
		this.mDataSetObservable.notifyChanged();
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		this.mDataSetObservable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		this.mDataSetObservable.unregisterObserver(observer);
	}

	public abstract int getCount();

	public abstract Object getItem(int position);

	/**
	 * This one-argument getView is separate from ListAdapter's three-argument getView, which
	 * subclasses still have to implement.
	 */
	public abstract View getView(int position);

}
