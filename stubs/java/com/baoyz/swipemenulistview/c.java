package com.baoyz.swipemenulistview;

/**
 * Stands in for SwipeMenuListView's SwipeMenuCreator (obfuscated com.baoyz.swipemenulistview.c).
 */
public interface c {

    /**
     * create: fills the menu of a new row.
     */
    void a(a menu);
}
