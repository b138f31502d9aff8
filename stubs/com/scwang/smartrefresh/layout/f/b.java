// Stand-in for SmartRefreshLayout 1.x's DensityUtil (obfuscated name layout.f.b): dp to px.
package com.scwang.smartrefresh.layout.f;

import android.content.res.Resources;

public class b {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
