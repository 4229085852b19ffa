// Small working replacement for the pull-to-refresh library's ExPullToRefreshListView.
package com.lee.pullrefresh.ui.paigong;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lee.pullrefresh.swipemenulistview.SwipeMenuCreator;
import com.lee.pullrefresh.swipemenulistview.SwipeMenuListView;
import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * Small working replacement for the pull-to-refresh library's ExPullToRefreshListView: a
 * PullToRefreshBase around a SwipeMenuListView (rows with a swipe menu), passing the list calls
 * the app makes on to it.
 */
public class ExPullToRefreshListView extends PullToRefreshBase<SwipeMenuListView> {

    public ExPullToRefreshListView(Context context) {
        super(context);
    }

    public ExPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context) {
        return new SwipeMenuListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setDividerHeight(int height) {
        getRefreshableView().setDividerHeight(height);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        getRefreshableView().setMenuCreator(creator);
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        getRefreshableView().setOnMenuItemClickListener(listener);
    }
}
