// Stand-in for SmartRefreshLayout 1.x's CircleImageView (obfuscated name com.scwang.smartrefresh.a.b.a):
// the round, raised disc that carries MaterialHeader's progress drawable.
package com.scwang.smartrefresh.a.b;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

public class a extends ImageView {
    private static final float ELEVATION_DP = 4f;

    public a(Context context, int color) {
        super(context);
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        disc.getPaint().setColor(color);
        setBackground(disc);
        setElevation(ELEVATION_DP * context.getResources().getDisplayMetrics().density);
    }
}
