// Small working replacement for the swipe-menu library's SwipeMenuCreator.
package com.lee.pullrefresh.swipemenulistview;

/**
 * Small working replacement for the swipe-menu library's SwipeMenuCreator: fills the menu of a
 * row when the row is shown.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
