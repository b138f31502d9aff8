/*
 * Checks the push alias and receiver. Once the user has signed in, MainActivity stores the phone
 * as the alias in the "jpush" preferences. The com.exitUser broadcast removes that alias. A
 * MESSAGE_RECEIVED broadcast in the app's category reaches the receiver, which is seen from the
 * log line it writes.
 */
package com.obdaro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.obdaro.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {
    @Test
    public void aliasFollowsTheSessionAndTheReceiverTakesPushes() {
        String phone = newPhone();
        signUp(phone, "abc123");
        SharedPreferences push = app().getSharedPreferences("jpush", Context.MODE_PRIVATE);
        launch(MainActivity.class);
        // The alias is set asynchronously after the main screen starts, so the test waits for it.
        await(() -> phone.equals(push.getString("alias", null)));

        app().sendBroadcast(new Intent("com.exitUser")); // the logout in the settings
        // Broadcasts are delivered on the main looper, so it is idled before the preference is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(push.contains("alias"));

        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.obdaro")
                .putExtra("cn.jpush.android.TITLE", "订单状态").putExtra("cn.jpush.android.MESSAGE", "司机已接单");
        app().sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver's log message ends with "--jiguang-" and the action, which proves it
        // handled this intent.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("--jiguang-cn.jpush.android.intent.MESSAGE_RECEIVED")));
    }
}
