// Small working replacement for the swipe-menu library's BaseSwipListAdapter.
package com.lee.pullrefresh.swipemenulistview;

import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.Map;

/**
 * Small working replacement for the swipe-menu library's BaseSwipListAdapter: an adapter of map
 * rows for a SwipeMenuListView, which asks getSwipEnableByPosition right after binding a row
 * whether that row may open its menu.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    public abstract boolean getSwipEnableByPosition(int position);

    /** Replaces (isAppend false) or extends the rows, then refreshes the list. */
    public abstract void notifyDataSetChanged(Collection<? extends Map<String, Object>> data, boolean isAppend);

    public abstract Collection<? extends Map<String, Object>> getAdapterData();
}
