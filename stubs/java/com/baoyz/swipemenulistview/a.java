package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for SwipeMenuListView's SwipeMenu (obfuscated com.baoyz.swipemenulistview.a):
 * the items shown behind one row.
 */
public class a {

    final List<d> items = new ArrayList<d>();

    /**
     * addMenuItem
     */
    public void a(d item) {
        items.add(item);
    }
}
