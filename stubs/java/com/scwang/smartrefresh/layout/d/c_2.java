package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

/**
 * Stands in for SmartRefreshLayout 1.0's OnRefreshListener under its obfuscated name.
 */
public interface c_2 {

    /**
     * onRefresh
     */
    void a_(h refreshlayout);
}
