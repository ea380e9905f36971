package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stands in for SmartRefreshLayout 1.0's RefreshLayout under its obfuscated name.
 */
public interface h extends RefreshLayout {
}
