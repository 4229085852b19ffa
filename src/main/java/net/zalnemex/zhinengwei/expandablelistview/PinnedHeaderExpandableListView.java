/*
 * Draws one extra header view over the rows of an ExpandableListView. The view is never added as a
 * child. It is measured, laid out and drawn by hand in onMeasure, onLayout and dispatchDraw. The
 * view installs itself as its own scroll listener and forwards to the caller's listener. Each
 * scroll with items calls refreshHeader, which finds the group of the top row, shifts the header
 * up when the next group's row reaches it, and has the listener fill it. dispatchTouchEvent takes
 * every touch inside the header's bounds.
 */
package net.zalnemex.zhinengwei.expandablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the first visible group pinned at its top. The
 * header view comes from OnHeaderUpdateListener.getPinnedHeader() and is refilled through
 * updatePinnedHeader() as the list scrolls; the next group's row pushes it up. A tap on the
 * header goes to a clickable view inside it, or else expands / collapses that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /** The view to pin; called once when the listener is set. */
        View getPinnedHeader();

        /** Fills the pinned view for the group now at the top. */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * -1 means no group is pinned. Drawing and touch handling then ignore the header.
     */
    private int mHeaderGroupPos = -1;

    /**
     * The view hit at ACTION_DOWN. Its click fires only if ACTION_UP lands on the same view.
     */
    private View mTouchTarget;
    /**
     * Set by a DOWN inside the header and cleared at UP. An UP with no matching DOWN there never
     * toggles the group.
     */
    private boolean mActionDownHappened = false;
    private boolean mIsHeaderGroupClickable = true;

    private OnScrollListener mScrollListener;
    private OnHeaderUpdateListener mHeaderUpdateListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        initView();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setFadingEdgeLength(0);
        setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // This view listens itself and forwards to the caller's listener.
        mScrollListener = (l != this) ? l : null;
        // Super always gets this view, so refreshHeader keeps running whatever listener a caller
        // sets.
        super.setOnScrollListener(this);
    }

    /**
     * @param isHeaderGroupClickable false keeps taps on the pinned header from expanding or
     *                               collapsing its group
     */
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener, boolean isHeaderGroupClickable) {
        mIsHeaderGroupClickable = isHeaderGroupClickable;
        super.setOnGroupClickListener(onGroupClickListener);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // With no listener the header is dropped, so draw and touch handling fall back to the
        // plain list.
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            return;
        }
        mHeaderView = listener.getPinnedHeader();
        // The header sizes may still be 0 at this point. requestLayout then runs onMeasure and
        // onLayout, which give the header its real size.
        refreshHeader();
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView == null) {
            return;
        }
        // The header is measured with the list's own specs, so it can take the list's full width.
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        // The top set by refreshHeader is kept here, even when negative after a push, so a
        // relayout does not undo it.
        int delta = mHeaderView.getTop();
        mHeaderView.layout(0, delta, mHeaderWidth, mHeaderHeight + delta);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderGroupPos >= 0) {
            // Drawing after super puts the header over the top row it covers.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Any event whose y falls inside the header is consumed and never reaches the row
        // underneath. x and y are converted to coordinates relative to the header.
        if (mHeaderView != null && mHeaderGroupPos >= 0
                && y >= mHeaderView.getTop() && y <= mHeaderView.getBottom()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchTarget = getTouchTarget(mHeaderView, x - mHeaderView.getLeft(), y - mHeaderView.getTop());
                mActionDownHappened = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                View touchTarget = getTouchTarget(mHeaderView, x - mHeaderView.getLeft(), y - mHeaderView.getTop());
                // A click needs DOWN and UP on the same clickable view.
                if (touchTarget == mTouchTarget && mTouchTarget != null && mTouchTarget.isClickable()) {
                    mTouchTarget.performClick();
                    invalidate();
                } else if (mIsHeaderGroupClickable && mActionDownHappened) {
                    if (isGroupExpanded(mHeaderGroupPos)) {
                        collapseGroup(mHeaderGroupPos);
                    } else {
                        expandGroup(mHeaderGroupPos);
                    }
                }
                mActionDownHappened = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The deepest clickable view under (x, y), given relative to view; view itself when none.
     */
    private View getTouchTarget(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            // Children are scanned from last to first, so the one drawn on top is tried first.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE
                        && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    View target = getTouchTarget(child, x - child.getLeft(), y - child.getTop());
                    // The recursive call returns the child itself when nothing below it is
                    // clickable. A non-clickable child therefore lets the scan go on to its
                    // siblings.
                    if (target.isClickable()) {
                        return target;
                    }
                    if (child.isClickable()) {
                        return child;
                    }
                }
            }
        }
        // This may be a view that is not clickable. The caller checks isClickable before using it.
        return view;
    }

    /**
     * Puts the header of the group at the top in place, pushed up by the next group's row.
     */
    protected void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        // With no adapter or no groups there is nothing to pin.
        if (getExpandableListAdapter() == null || getExpandableListAdapter().getGroupCount() == 0) {
            // No group, so there is no header to show.
            mHeaderGroupPos = -1;
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        // Flat list positions are turned into packed positions, and the group index is taken from
        // each.
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int nextGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos + 1));
        mHeaderGroupPos = firstVisibleGroupPos;

        int delta = 0;
        // Example: with a header 60 high and the next group's row at top 40, delta = 20. The
        // header then spans -20 to 40, and its bottom meets that row. At a top of 60 or more,
        // delta stays 0.
        if (nextGroupPos == firstVisibleGroupPos + 1) {
            View next = getChildAt(1);
            if (next != null && next.getTop() <= mHeaderHeight) {
                delta = mHeaderHeight - next.getTop();
            }
        }
        mHeaderView.layout(0, -delta, mHeaderWidth, mHeaderHeight - delta);

        // A negative group position is skipped, so the listener only ever gets a valid group
        // index.
        if (mHeaderUpdateListener != null && firstVisibleGroupPos >= 0) {
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has nothing to pin, so the header is left as it was.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
