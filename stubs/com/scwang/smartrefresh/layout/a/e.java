// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (obfuscated name layout.a.e): the header
// callbacks that SmartRefreshLayout drives while it pulls, refreshes and finishes.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

public interface e {
    View getView();

    com.scwang.smartrefresh.layout.b.c getSpinnerStyle();

    /** Colours the header may use; the stand-in layout never sets them. */
    void setPrimaryColors(int... colors);

    /** Added to the layout: header height and extra pull range in px. */
    void a(g kernel, int height, int extendHeight);

    /** Being pulled down to offset px (percent = offset / headerHeight). */
    void a(float percent, int offset, int headerHeight, int extendHeight);

    /** Going back up after a pull that did not refresh. */
    void b(float percent, int offset, int headerHeight, int extendHeight);

    /** The refresh starts with the header shown at height px. */
    void a(h layout, int height, int extendHeight);

    /** The refresh ended; returns ms to keep the header before it goes back. */
    int a(h layout, boolean success);

    /** Whether the header follows sideways moves during a pull. */
    boolean a();

    /** Sideways position of a pull: percentX of maxOffsetX, offsetX px. */
    void a(float percentX, int offsetX, int maxOffsetX);

    void a(h layout, com.scwang.smartrefresh.layout.b.b oldState, com.scwang.smartrefresh.layout.b.b newState);
}
