/*
 * Tests the message centre: a paged list of messages produced by sign-up and orders, opening a
 * message in the detail screen, and the refresh header's response to pull gestures. Rows and pages
 * are reached through the OrderRecordTest helpers. Gestures are synthetic MotionEvents dispatched
 * straight to the refresh layout.
 */
package com.obdaro;

import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdaro.Activity.MsgCenterActivity;
import com.obdaro.Activity.MsgDetailActivity;
import com.scwang.smartrefresh.a.MaterialHeader;

import org.junit.Test;

import static com.obdaro.OrderRecordTest.idleFor;
import static com.obdaro.OrderRecordTest.list;
import static com.obdaro.OrderRecordTest.order;
import static com.obdaro.OrderRecordTest.row;
import static com.obdaro.OrderRecordTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MsgCenterTest extends AppTest {
    @Test
    public void pagedMessagesOpenInDetail() {
        String token = signUp();
        // Eleven orders plus the sign-up message make twelve messages. A first page of ten leaves
        // two for the second page.
        for (int i = 0; i < 11; i++) order(token, "国贸", false);

        MsgCenterActivity center = launch(MsgCenterActivity.class);
        RecyclerView messages = list(center.getWindow().getDecorView());
        await(() -> messages.getAdapter().getItemCount() == 10);
        scrollToEnd(messages);
        await(() -> messages.getAdapter().getItemCount() == 12);
        // The last row, index 11, holds the oldest message, the one from sign-up.
        View welcome = row(messages, 11);
        assertEquals("注册成功", ((TextView) welcome.findViewById(R.id.item_msg_title)).getText().toString());

        welcome.performClick();
        // The detail screen is launched with the intent the row click started, so it shows that
        // message.
        MsgDetailActivity screen = launch(MsgDetailActivity.class, nextStarted(center));
        assertEquals("注册成功", text(screen, R.id.title));
        assertTrue(text(screen, R.id.content).startsWith("欢迎使用，您的账号"));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x is fixed at 100 and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    /** A finger put down on the list and moved down by dy. */
    private static void pull(View layout, float dy) {
        touch(layout, MotionEvent.ACTION_DOWN, 50);
        touch(layout, MotionEvent.ACTION_MOVE, 50 + dy);
        touch(layout, MotionEvent.ACTION_MOVE, 50 + dy);
    }

    @Test
    public void refreshHeaderFollowsPullingAndFinishing() {
        String token = signUp();
        MsgCenterActivity center = launch(MsgCenterActivity.class);
        RecyclerView messages = list(center.getWindow().getDecorView());
        await(() -> messages.getAdapter().getItemCount() == 1);
        ViewGroup layout = center.findViewById(R.id.smartRefresh);
        // The header is taken as the layout's last child and the circle as the header's first
        // child. The circle's drawable also serves as the spinner.
        MaterialHeader header = (MaterialHeader) layout.getChildAt(layout.getChildCount() - 1);
        ImageView circle = (ImageView) header.getChildAt(0);
        Animatable spinner = (Animatable) circle.getDrawable();
        // Pull distances are measured in this height: half of it gives alpha 0.5, and three times
        // it gives full alpha and starts a refresh.
        int height = header.getMinimumHeight();
        // The order is placed after the first load, so only a completed refresh can bring the
        // count to two.
        order(token, "国贸", false);

        // a short pull shows the circle half faded in; letting go drops it without a refresh
        pull(layout, height / 2f);
        assertEquals(View.VISIBLE, circle.getVisibility());
        assertEquals(0.5f, circle.getAlpha(), 0.01f);
        touch(layout, MotionEvent.ACTION_UP, 50 + height / 2f);
        assertEquals(0f, circle.getAlpha(), 0.01f);
        assertFalse(spinner.isRunning());

        // a full pull spins while the list reloads; the answer stops the spinner and shrinks the circle
        pull(layout, 3f * height);
        assertEquals(1f, circle.getAlpha(), 0.01f);
        touch(layout, MotionEvent.ACTION_UP, 50 + 3f * height);
        assertTrue(spinner.isRunning());
        await(() -> messages.getAdapter().getItemCount() == 2);
        assertFalse(spinner.isRunning());
        // The circle shrinks over time after the spinner stops, so a second of looper time passes
        // before the scale is read.
        idleFor(1000);
        assertEquals(0f, circle.getScaleX(), 0.01f);
    }
}
