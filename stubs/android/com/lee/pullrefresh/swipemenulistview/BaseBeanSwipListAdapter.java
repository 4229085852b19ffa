// Small working replacement for the swipe-menu library's BaseBeanSwipListAdapter.
package com.lee.pullrefresh.swipemenulistview;

import android.widget.BaseAdapter;

import java.util.Collection;

/**
 * Small working replacement for the swipe-menu library's BaseBeanSwipListAdapter: like
 * BaseSwipListAdapter for rows of beans, and the row may name its own menu titles
 * (getMenuTitles; null keeps the creator's titles).
 */
public abstract class BaseBeanSwipListAdapter extends BaseAdapter {

    public abstract boolean getSwipEnableByPosition(int position);

    /** Replaces (isAppend false) or extends the rows, then refreshes the list. */
    public abstract void notifyDataSetChanged(Collection<? extends Object> data, boolean isAppend);

    public abstract Collection<? extends Object> getAdapterData();

    /** Titles for the menu items of the row at position, in order; null keeps the creator's. */
    public String[] getMenuTitles(int position) {
        return null;
    }
}
