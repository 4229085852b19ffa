package net.zalnemex.bulb.bases.xlistView.swipemenulistview;

/**
 * Fills the swipe menu of a list row; called each time a row is bound.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
