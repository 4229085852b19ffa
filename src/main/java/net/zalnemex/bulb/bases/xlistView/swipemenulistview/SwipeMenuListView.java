package net.zalnemex.bulb.bases.xlistView.swipemenulistview;

/**
 * Holds the listener type of the swipe-menu lists; the list itself is
 * net.zalnemex.bulb.bases.xlistView.XItemScrollListView.
 */
public final class SwipeMenuListView {

    /** A menu button was clicked; returning false closes the row's menu. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuListView() {
    }
}
