/*
 * Catches a sideways drag that starts on a wrapped row and scrolls that row's content left to
 * reveal its menu, snapping fully open or shut on release. The down event records the start point,
 * the row under it and that row's scroll, and closes every other visible row. Later moves in
 * onInterceptTouchEvent and onTouchEvent read those shared fields. MenuAdapter forwards data and
 * view types to the app's adapter and rebuilds the menu on each bind. MenuRow puts the content at
 * full width with the menu just past its right edge, reached only by scrolling.
 */
package net.zalnemex.bulb.bases.xlistView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import net.zalnemex.bulb.bases.xlistView.swipemenulistview.SwipeMenu;
import net.zalnemex.bulb.bases.xlistView.swipemenulistview.SwipeMenuCreator;
import net.zalnemex.bulb.bases.xlistView.swipemenulistview.SwipeMenuItem;
import net.zalnemex.bulb.bases.xlistView.swipemenulistview.SwipeMenuListView;

/**
 * XListView whose rows can carry a swipe menu. setAdapter(adapter, true) wraps every row with the
 * menu filled by the SwipeMenuCreator; swiping a row left opens it, and a click on a menu button
 * calls the OnMenuItemClickListener with the row position and the button index.
 */
public class XItemScrollListView extends XListView {
    private SwipeMenuCreator menuCreator;
    private SwipeMenuListView.OnMenuItemClickListener menuItemClickListener;
    /**
     * Minimum sideways travel in pixels before a drag counts as a swipe.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row under the last down event, or null when that child is not a MenuRow; cleared when a
     * swipe ends.
     */
    private MenuRow touchRow;
    /**
     * The row's scrollX at the down event, so dragging a row that is already open continues from
     * its open position.
     */
    private int touchStartScroll;
    private boolean swiping;

    public XItemScrollListView(Context context) {
        this(context, null);
    }

    public XItemScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** With swipeMenu the rows get the swipe menu, else the adapter is used as it is. */
    public void setAdapter(ListAdapter adapter, boolean swipeMenu) {
        // The menus only appear through this overload with true; the wrapper keeps the given
        // adapter and observes it.
        super.setAdapter(swipeMenu ? new MenuAdapter(adapter) : adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // Off any row pointToPosition gives -1, getChildAt then returns null for the
            // out-of-range index, and touchRow stays null; header rows are not MenuRows either.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = child instanceof MenuRow ? (MenuRow) child : null;
            touchStartScroll = touchRow == null ? 0 : touchRow.getScrollX();
            // Any touch closes the other open menus, even one that turns into a plain scroll or
            // click.
            closeOthers(touchRow);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchRow != null && isSideways(ev)) {
            swiping = true;
            // Returning true takes the rest of the gesture from the row's children, which then get
            // ACTION_CANCEL.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A sideways move is also caught here for the case where no child took the down event,
        // because then later events skip interception and come straight here.
        if (touchRow != null && (swiping || (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSideways(ev)))) {
            if (!swiping) {
                // The list's own handling began with the down event, so it is cancelled once to
                // stop its scroll or click tracking for this gesture.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            swiping = true;
            int width = touchRow.menuWidth();
            // A drag to the left gives a positive scroll, clamped to between 0 and the menu width.
            // With a 300 px menu, start 0 and a 200 px drag left, x = 200, and on release 200 >
            // 150 snaps the row open to 300.
            int x = Math.max(0, Math.min(width, touchStartScroll + (int) (downX - ev.getX())));
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touchRow.scrollTo(x > width / 2 ? width : 0, 0);
                swiping = false;
                touchRow = null;
            } else {
                touchRow.scrollTo(x, 0);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isSideways(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Horizontal travel must beat both the slop and the vertical travel, so diagonal drags
        // stay list scrolls.
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    private void closeOthers(MenuRow keep) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuRow && child != keep) {
                // Only attached children are reset here; a recycled row is reset in setMenu when
                // it is bound again.
                child.scrollTo(0, 0);
            }
        }
    }

    /** Wraps the rows of the app's adapter with their menus. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Passes the app adapter's changes on, so the list refreshes the wrapped rows
                    // too.
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is reused only when the convert view is a MenuRow, and the app's adapter then
            // gets back its own earlier view for this slot as convertView.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            row.setContent(adapter.getView(position, row.content, row));
            // A fresh menu on each bind lets the creator vary it; with no creator the menu is
            // empty, menuWidth is 0 and the row cannot open.
            SwipeMenu menu = new SwipeMenu(getContext());
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            // Ties the button callbacks to this position and shuts the row, which may have been
            // left open before it was recycled.
            row.setMenu(menu, position);
            return row;
        }
    }

    /** A row: the app's view at full width with the menu buttons laid out to its right. */
    private class MenuRow extends ViewGroup {
        View content;
        private final LinearLayout menuLayout;

        MenuRow(Context context) {
            super(context);
            menuLayout = new LinearLayout(context);
            addView(menuLayout);
        }

        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        void setMenu(final SwipeMenu menu, final int position) {
            scrollTo(0, 0);
            menuLayout.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                if (item.getIcon() != 0) {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener that returns true keeps the menu open; false, or no listener
                        // at all, closes it.
                        if (menuItemClickListener == null
                                || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            scrollTo(0, 0);
                        }
                    }
                });
                menuLayout.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
        }

        int menuWidth() {
            // Valid only after measure; it reads 0 before the first layout pass.
            return menuLayout.getMeasuredWidth();
        }

        /** The row scrolls sideways as far as its menu reaches. */
        @Override
        protected int computeHorizontalScrollRange() {
            // The range reaches past the row's own width by the menu width, which matches how far
            // a swipe scrolls it.
            return getWidth() + menuWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // A fixed height from the content's layout params is kept; otherwise the content
            // measures itself unbounded and sets the row height.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            // The menu is measured at its natural width and exactly the row's height, so the
            // buttons fill the row vertically.
            menuLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row reports only the content width, so the menu lies outside its bounds until
            // scrolled in.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu starts at the row's right edge, so scrollX equal to its width shows it
            // fully.
            menuLayout.layout(width, 0, width + menuLayout.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }
}
