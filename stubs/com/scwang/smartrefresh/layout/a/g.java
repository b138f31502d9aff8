// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (obfuscated name layout.a.g): the layout as
// handed to a header when it is added (MaterialHeader calls nothing on it).
package com.scwang.smartrefresh.layout.a;

public interface g {
}
