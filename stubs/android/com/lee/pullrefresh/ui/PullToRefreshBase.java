// Small working replacement for the pull-to-refresh library's base view.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small working replacement for the pull-to-refresh library's base view: a vertical
 * LinearLayout holding a header line, the refreshable view and a footer line.
 * <ul>
 * <li>Pull down (drag down while the list is at its top, further than 60 dp, and let go) or
 * doPullRefreshing starts a refresh: the header shows and onPullDownToRefresh is called; a
 * second start while one runs is ignored; onPullDownRefreshComplete ends it.</li>
 * <li>When pull-load is enabled and there is more data, pull up at the bottom, or scrolling so
 * that the list comes to rest at its end, starts loading: onPullUpToRefresh;
 * onPullUpRefreshComplete ends it. setHasMoreData(false) stops that and says so in the
 * footer.</li>
 * </ul>
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final float pullThreshold;
    private OnRefreshListener<? super T> listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean hasMoreData = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = 60 * getResources().getDisplayMetrics().density;
        header = line(context);
        footer = line(context);
        refreshableView = createRefreshableView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
                        startLoading();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
    }

    private static TextView line(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        line.setPadding(pad, pad, pad, pad);
        line.setVisibility(GONE);
        return line;
    }

    /** Makes the view that is refreshed (a list). Called once, from the constructor. */
    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<? super T> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
        updateFooter();
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        updateFooter();
    }

    /** Starts a refresh after delayMillis, as if the user had pulled down. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        updateFooter();
    }

    @SuppressWarnings("unchecked")
    private OnRefreshListener<T> listener() {
        return (OnRefreshListener<T>) listener;
    }

    private void startRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener().onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        if (!pullLoadEnabled || !hasMoreData || loading || refreshing) {
            return;
        }
        loading = true;
        updateFooter();
        if (listener != null) {
            listener().onPullUpToRefresh(this);
        }
    }

    private void updateFooter() {
        if (loading) {
            footer.setText("正在加载...");
            footer.setVisibility(VISIBLE);
        } else if (pullLoadEnabled && !hasMoreData) {
            footer.setText("没有更多数据了");
            footer.setVisibility(VISIBLE);
        } else {
            footer.setVisibility(GONE);
        }
    }

    /** True when the list shows its first row from the top (or is empty). */
    protected boolean isReadyForPullDown() {
        if (!(refreshableView instanceof AbsListView)) {
            return refreshableView.getScrollY() == 0;
        }
        AbsListView list = (AbsListView) refreshableView;
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /** True when the list shows its last row to the bottom (or is empty). */
    protected boolean isReadyForPullUp() {
        if (!(refreshableView instanceof AbsListView)) {
            return false;
        }
        AbsListView list = (AbsListView) refreshableView;
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() >= adapter.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()) {
                pulling = 1;
            } else if (dy < -touchSlop && pullLoadEnabled && hasMoreData && isReadyForPullUp()) {
                pulling = -1;
            }
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0 && !refreshing && !loading) {
                    pulling = dy > touchSlop && pullRefreshEnabled && isReadyForPullDown() ? 1
                            : dy < -touchSlop && pullLoadEnabled && hasMoreData && isReadyForPullUp() ? -1 : 0;
                }
                if (pulling == 1) {
                    header.setText(dy > pullThreshold ? "松开立即刷新" : "下拉可以刷新");
                    header.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling == 1 && dy > pullThreshold) {
                    startRefreshing();
                } else if (pulling == -1 && -dy > pullThreshold) {
                    startLoading();
                } else if (pulling == 1) {
                    header.setVisibility(GONE);
                }
                pulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pulling == 1 && !refreshing) {
                    header.setVisibility(GONE);
                }
                pulling = 0;
                return true;
            default:
                return true;
        }
    }
}
