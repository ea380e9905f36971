package com.scwang.smartrefresh.layout.api;

/**
 * Stands in for SmartRefreshLayout 1.0's RefreshLayout, the layout as its listeners receive it.
 */
public interface RefreshLayout {
}
