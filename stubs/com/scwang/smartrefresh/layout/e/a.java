// Stand-in for SmartRefreshLayout 1.x's OnLoadmoreListener (obfuscated name layout.e.a).
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.h;

public interface a {
    void a(h refreshLayout);
}
