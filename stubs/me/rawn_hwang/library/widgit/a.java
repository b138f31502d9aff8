// Stand-in for the loading-view library's state switcher (obfuscated name
// me.rawn_hwang.library.widgit.a): takes the content view's place in its parent (same index and
// layout params) and shows one of loading (a()), content (b()), empty (c()) or error (d()).
package me.rawn_hwang.library.widgit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class a {
    private final View content;
    private final View loading;
    private final View empty;
    private final View error;

    a(Context context, View content) {
        this.content = content;
        FrameLayout frame = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = -1;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (parent != null) {
            index = parent.indexOfChild(content);
            parent.removeViewAt(index);
        }
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loading = add(frame, new ProgressBar(context));
        empty = add(frame, text(context, "暂无数据"));
        error = add(frame, text(context, "加载失败"));
        if (parent != null) {
            parent.addView(frame, index, params);
        }
        show(content);
    }

    private static TextView text(Context context, String message) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static View add(FrameLayout frame, View view) {
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    private void show(View shown) {
        for (View v : new View[]{content, loading, empty, error}) {
            v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Loading. */
    public void a() {
        show(loading);
    }

    /** Content. */
    public void b() {
        show(content);
    }

    /** Empty. */
    public void c() {
        show(empty);
    }

    /** Error. */
    public void d() {
        show(error);
    }
}
