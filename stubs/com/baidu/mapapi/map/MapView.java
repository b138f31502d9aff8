// Stand-in for the Baidu map SDK's MapView (a renderer, so a plain View): it holds the BaiduMap and
// draws its markers around the map centre at the map's zoom (1 px = 2^(18 - zoom) metres), without
// map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private static final double METRES_PER_DEGREE = 111320;

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom buttons, shown or not. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing to resume: the stand-in has no render thread. */
    public void onResume() {
    }

    /** Nothing to pause: the stand-in has no render thread. */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng centre = map.status.target;
        if (centre == null) {
            return;
        }
        double metresPerPixel = Math.pow(2, 18 - map.status.zoom);
        for (MarkerOptions m : map.markers) {
            if (m.position == null || m.icon == null) {
                continue;
            }
            Drawable icon = getContext().getResources().getDrawable(m.icon.resourceId, getContext().getTheme());
            // This is a flat local projection, unlike the real map's Mercator tiles: at zoom 16 (4
            // m/px), a marker 0.001° north of centre (about 111 m) sits about 28 px above it.
            double dx = (m.position.longitude - centre.longitude) * METRES_PER_DEGREE * Math.cos(Math.toRadians(centre.latitude));
            double dy = (m.position.latitude - centre.latitude) * METRES_PER_DEGREE;
            int x = (int) (getWidth() / 2 + dx / metresPerPixel);
            int y = (int) (getHeight() / 2 - dy / metresPerPixel);
            int w = icon.getIntrinsicWidth();
            int h = icon.getIntrinsicHeight();
            icon.setBounds(x - w / 2, y - h, x + w / 2, y);
            icon.draw(canvas);
        }
    }
}
