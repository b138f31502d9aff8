// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout, with the
// obfuscated member names the app calls): a FrameLayout around the list with a pull-down header.
// A pull past the header height (or p()) refreshes, driving the header's callbacks and then the
// refresh listener; l() ends the refresh. Scrolling down to the last item of the RecyclerView
// inside calls the load-more listener; m() ends the load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.b.b;

public class SmartRefreshLayout extends FrameLayout
        implements com.scwang.smartrefresh.layout.a.h, com.scwang.smartrefresh.layout.a.g {
    private static final float DRAG_RATE = 0.5f;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private com.scwang.smartrefresh.layout.a.e header;
    private com.scwang.smartrefresh.layout.e.c refreshListener;
    private com.scwang.smartrefresh.layout.e.a loadMoreListener;
    private b state = b.None;
    private boolean contentFollows = true;
    private boolean loading;
    private RecyclerView list;
    private float downX;
    private float downY;
    private boolean dragging;

    private final Runnable startRefresh = new Runnable() {
        @Override
        public void run() {
            startRefresh();
        }
    };

    private final Runnable finishRefresh = new Runnable() {
        @Override
        public void run() {
            l();
        }
    };

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (dy <= 0 || loading || state != b.None || loadMoreListener == null
                    || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
            if (lm.getItemCount() > 0 && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                loading = true;
                loadMoreListener.a(SmartRefreshLayout.this);
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the header; it is added as the top child. */
    public void a(com.scwang.smartrefresh.layout.a.e newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        int height = headerHeight();
        addView(newHeader.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        newHeader.a((com.scwang.smartrefresh.layout.a.g) this, height, height);
    }

    /** Whether the list moves down with the pulled header (default true); refresh and load-more stay on. */
    public void a(boolean follows) {
        contentFollows = follows;
    }

    public void a(com.scwang.smartrefresh.layout.e.c listener) {
        refreshListener = listener;
    }

    public void a(com.scwang.smartrefresh.layout.e.a listener) {
        loadMoreListener = listener;
    }

    /** Starts a refresh as soon as the main thread is free (after the current lifecycle step). */
    public void p() {
        main.removeCallbacks(startRefresh);
        main.post(startRefresh);
    }

    /** Ends the refresh: the header's finish callback, then back to rest. */
    public void l() {
        main.removeCallbacks(finishRefresh);
        if (state != b.Refreshing) {
            return;
        }
        int delay = header == null ? 0 : header.a(this, true);
        if (delay > 0) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            }, delay);
        } else {
            reset();
        }
    }

    /** Ends the load-more, so that reaching the end loads more again. */
    public void m() {
        loading = false;
    }

    @Override
    public void h(int delayed) {
        main.removeCallbacks(finishRefresh);
        main.postDelayed(finishRefresh, delayed);
    }

    private int headerHeight() {
        int min = header == null ? 0 : header.getView().getMinimumHeight();
        return min > 0 ? min : com.scwang.smartrefresh.layout.f.b.a(100);
    }

    private void setState(b newState) {
        if (newState != state) {
            b old = state;
            state = newState;
            if (header != null) {
                header.a(this, old, newState);
            }
        }
    }

    private void setOffset(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                child.setTranslationY(contentFollows ? offset : 0);
            }
        }
    }

    private void startRefresh() {
        if (state == b.Refreshing) {
            return;
        }
        int height = headerHeight();
        if (state == b.None) {
            setState(b.PullDownToRefresh);
        }
        if (header != null) {
            header.a(1f, height, height, height);
        }
        setState(b.ReleaseToRefresh);
        setOffset(height);
        setState(b.Refreshing);
        if (header != null) {
            header.a((com.scwang.smartrefresh.layout.a.h) this, height, height);
        }
        if (refreshListener != null) {
            refreshListener.a_(this);
        }
    }

    private void reset() {
        int height = headerHeight();
        setOffset(0);
        if (header != null) {
            header.b(0f, 0, height, height);
        }
        setState(b.None);
    }

    private void pull(int offset, float x) {
        int height = headerHeight();
        if (state == b.None) {
            setState(b.PullDownToRefresh);
        }
        setState(offset >= height ? b.ReleaseToRefresh : b.PullDownToRefresh);
        setOffset(offset);
        header.a(offset / (float) height, offset, height, height);
        if (header.a() && getWidth() > 0) {
            header.a(x / getWidth(), (int) x, getWidth());
        }
    }

    private void release() {
        dragging = false;
        if (state == b.ReleaseToRefresh) {
            startRefresh();
        } else if (state == b.PullDownToRefresh) {
            reset();
        }
    }

    private boolean listCanScrollUp() {
        return list != null && list.isShown() && list.canScrollVertically(-1);
    }

    private boolean pullable() {
        return header != null && isEnabled() && state != b.Refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullable()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !listCanScrollUp()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullable()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = 2 * headerHeight();
                pull((int) Math.min(max, Math.max(0, (ev.getY() - downY) * DRAG_RATE)), ev.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (header != null && child == header.getView()) {
            return;
        }
        RecyclerView found = findList(child);
        if (found != null && found != list) {
            if (list != null) {
                list.removeOnScrollListener(endWatcher);
            }
            list = found;
            list.addOnScrollListener(endWatcher);
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        main.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
