// Small working replacement for the pull-to-refresh library's PullToRefreshExpanableListView.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import net.zalnemex.zhinengwei.expandablelistview.PinnedHeaderExpandableListView;

/**
 * Small working replacement for the pull-to-refresh library's PullToRefreshExpanableListView: a
 * PullToRefreshBase around the app's PinnedHeaderExpandableListView (an ExpandableListView whose
 * first visible group header stays pinned at the top), passing the list calls the app makes on
 * to it.
 */
public class PullToRefreshExpanableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpanableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpanableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context) {
        return new PinnedHeaderExpandableListView(context, null);
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setDividerHeight(int height) {
        getRefreshableView().setDividerHeight(height);
    }

    public void addCollapseGroupListener(ExpandableListView.OnGroupCollapseListener listener) {
        getRefreshableView().setOnGroupCollapseListener(listener);
    }

    public boolean isGroupExpanded(int groupPosition) {
        return getRefreshableView().isGroupExpanded(groupPosition);
    }

    public void setOnHeaderUpdateListener(PinnedHeaderExpandableListView.OnHeaderUpdateListener listener) {
        ((PinnedHeaderExpandableListView) getRefreshableView()).setOnHeaderUpdateListener(listener);
    }
}
