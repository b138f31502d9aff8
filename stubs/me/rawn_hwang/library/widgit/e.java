// Stand-in for the loading-view library's factory (obfuscated name me.rawn_hwang.library.widgit.e).
package me.rawn_hwang.library.widgit;

import android.content.Context;
import android.view.View;

public class e {
    /** Puts a switcher in the view's place in its parent; the view starts shown. */
    public static a a(Context context, View content) {
        return new a(context, content);
    }
}
