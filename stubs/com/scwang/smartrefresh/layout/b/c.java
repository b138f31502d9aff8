// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (obfuscated name layout.b.c): how a header
// sits in the layout. The stand-in layout lays every header out the same way.
package com.scwang.smartrefresh.layout.b;

public enum c {
    MatchLayout
}
