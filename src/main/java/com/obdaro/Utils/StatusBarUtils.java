/*
 * One static switch that styles the status bar only by adding window flags; flags from an earlier
 * call are never cleared.
 */
package com.obdaro.Utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * type 2 hides the status bar (splash), 0 makes it translucent over the content (main screen
     * with its drawer), and 1 paints it with color.
     */
    public static void setStatusBar(Activity activity, int type, int color) {
        // Below Android 5.0 nothing changes, since setStatusBarColor and the bar-background flag
        // exist only from Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        if (type == 2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (type == 0) {
            // The content then draws under a see-through bar, so the layout must leave room for
            // it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
