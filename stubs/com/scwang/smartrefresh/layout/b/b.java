// Stand-in for SmartRefreshLayout 1.x's RefreshState (obfuscated name layout.b.b).
package com.scwang.smartrefresh.layout.b;

public enum b {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing
}
