// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (obfuscated name layout.e.c).
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.h;

public interface c {
    void a_(h refreshLayout);
}
