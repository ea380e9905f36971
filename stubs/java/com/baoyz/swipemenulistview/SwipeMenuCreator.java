package com.baoyz.swipemenulistview;

/**
 * Stands in for SwipeMenuListView's SwipeMenuCreator.
 */
public interface SwipeMenuCreator {

    /**
     * Fills the menu of a new row.
     */
    void create(SwipeMenu menu);
}
