/*
 * Abstract adapter over rows of String-to-Object maps; subclasses expose the rows and refresh them
 * from a new collection.
 */
package net.zalnemex.bulb.bases.ui.adapter;

import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.Map;

public abstract class CommonBaseAdapter extends BaseAdapter {

	public abstract Collection<? extends Map<String, Object>> getAdapterData();
	
	public abstract void notifyDataSetChanged(Collection<? extends Map<String, Object>> c, boolean isClean);
	
}
