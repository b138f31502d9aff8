// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (obfuscated name layout.a.h): the layout as
// handed to the refresh and load-more listeners.
package com.scwang.smartrefresh.layout.a;

public interface h {
    /** Ends the refresh after delayed ms. */
    void h(int delayed);
}
