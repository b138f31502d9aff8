/*
 * Converts dp to pixels.
 */
package com.obdaro.Utils;

import android.content.Context;

public class DimenUtil {

    /**
     * dp to pixels at the screen's density, rounded.
     */
    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
