/*
 * Like CommonBaseAdapter, but rows may be any object type rather than String-keyed maps.
 */
package net.zalnemex.bulb.bases.ui.adapter;

import android.widget.BaseAdapter;

import java.util.Collection;

public abstract class CommonBeanBaseAdapter extends BaseAdapter {

	public abstract Collection<? extends Object> getAdapterData();
	
	public abstract void notifyDataSetChanged(Collection<? extends Object> c, boolean isClean);
	
}
