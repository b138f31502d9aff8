// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status (centre, zoom) and the markers
// that MapView draws. setMapStatus and animateMapStatus set the status and, as a moved map does,
// tell the OnMapStatusChangeListener on the main thread: start right after the call returns, then
// change and finish (after the animation time for animateMapStatus).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;
    private static final int REASON_API_ANIMATION = 2;
    private static final int REASON_DEVELOPER_CHANGE = 3;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<MarkerOptions> markers = new ArrayList<>();
    MapStatus status = new MapStatus(null, 12f);
    private OnMapStatusChangeListener listener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update.status, 0, REASON_DEVELOPER_CHANGE);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        change(update.status, Math.max(0, durationMs), REASON_API_ANIMATION);
    }

    /**
     * Only markers are kept; any other overlay kind is dropped here, whereas the real map draws
     * it.
     */
    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions o : options) {
            if (o instanceof MarkerOptions) {
                markers.add((MarkerOptions) o);
            }
        }
        view.invalidate();
    }

    private void change(MapStatus to, int durationMs, final int reason) {
        final MapStatus from = status;
        final MapStatus now = new MapStatus(to.target != null ? to.target : from.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, to.zoom)));
        // The status jumps to its end value and the view redraws once. The real map moves step by
        // step over the duration and calls onMapStatusChange many times; here it is called once,
        // just before finish.
        status = now;
        view.invalidate();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMapStatusChangeStart(from);
                    listener.onMapStatusChangeStart(from, reason);
                }
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMapStatusChange(now);
                    listener.onMapStatusChangeFinish(now);
                }
            }
        }, durationMs);
    }

    /** The view is gone: nothing more reaches the listener. */
    void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
