package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

/**
 * Stands in for SmartRefreshLayout 1.0's OnRefreshLoadmoreListener under its obfuscated name.
 */
public interface d extends c_2 {

    /**
     * onLoadmore
     */
    void a(h refreshlayout);
}
