/*
 * A Dialog fully set up in its constructor: no title, the caller's view as content, caller-chosen
 * cancelability, and a width in pixels with the height wrapping the content.
 */
package com.obdaro.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog without a title that shows the given view at the given width.
 */
public class ContentDialog extends Dialog {

    public ContentDialog(Activity activity, View view, boolean cancelable, int width) {
        super(activity);
        // Has to come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCancelable(cancelable);
        // Runs after setContentView so the window exists; width is in pixels, so convert dp with
        // DimenUtil.dipToPx first.
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
