// Stand-in for the JPush Android SDK's JPushInterface (a push service, so a plain stand-in): the
// alias is kept in the SharedPreferences file "jpush" under the key "alias", where a run can read it.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";
    private static final String TAG = "JPushInterface";
    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "init, alias " + context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ALIAS, null));
        }
    }

    /**
     * The alias is only written to local preferences. The real SDK sends it to the push server and
     * reports the outcome through a result callback; here nothing is sent and no callback follows.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
        if (debug) {
            Log.d(TAG, "setAlias #" + sequence + ": " + alias);
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ALIAS).apply();
        if (debug) {
            Log.d(TAG, "deleteAlias #" + sequence);
        }
    }
}
