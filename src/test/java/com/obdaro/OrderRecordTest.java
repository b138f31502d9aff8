/*
 * Tests the order-record tabs, order details and cancellation against the test server. It also
 * provides static helpers other screen tests import: placing an order, finding a screen's
 * recyclerView, reaching a row or the end of a list, and advancing the main looper. Orders are
 * created by posting to the server and moved forward with admin/advance. Screens are then driven
 * through intents that nextStarted captures and launch replays, and load-more is checked by
 * polling item counts with await.
 */
package com.obdaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.obdaro.Activity.CancelActivity;
import com.obdaro.Activity.OftenGoodsActivity;
import com.obdaro.Activity.OrderDetailNoActivity;
import com.obdaro.Activity.OrderDetailsActivity;
import com.obdaro.Activity.OrderRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderRecordTest extends AppTest {
    /** An order placed through the server, as the confirm screen places it; returns its id. */
    static String order(String token, String from, boolean usual) {
        // Coordinates, destination and goods are fixed, so callers vary only the start name and
        // the usual flag, which maps to is_set_usual 1 or 0.
        return post("api/user/order", "token", token, "car_type", "1", "car_model", "1", "start_lng_lat", "39.90,116.40",
                "end_lng_lat", "39.98,116.30", "from", from, "address", "西单", "from_tag", "北京", "where_tag", "北京",
                "g_type", "1", "g_weight", "2", "distance", "12", "is_set_usual", usual ? "1" : "0")
                .getAsJsonObject("data").get("id").getAsString();
    }

    private static String status(String token, String id) {
        return post("api/user/orderInfo", "token", token, "order_id", id).getAsJsonObject("data").get("status").getAsString();
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    static RecyclerView tab(OrderRecordActivity records, int i) {
        // Tab i is the i-th fragment held by the fragment manager. The tests use 0 for open, 1 for
        // finished and 2 for cancelled orders.
        return list(records.getSupportFragmentManager().getFragments().get(i).getView());
    }

    /** Lets time pass on the main looper, so that frames (layout of changed lists) run. */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Row i of a list, scrolled into view. */
    static View row(RecyclerView list, int i) {
        // Idling before and after the scroll lets the list lay out, so a holder for position i
        // exists when it is looked up.
        idleFor(50);
        list.scrollToPosition(i);
        idleFor(50);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Scrolls a little back, then down to the end, where the refresh layout asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        idleFor(50);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        idleFor(50);
    }

    private static OrderDetailsActivity details(Intent intent) {
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, intent);
        // A non-empty status text marks that the detail request has answered.
        await(() -> text(details, R.id.order_status).length() > 0);
        return details;
    }

    @Test
    public void listOpenCancelAndReload() throws Exception {
        String token = signUp(), open = order(token, "国贸", false);
        for (int i = 0; i < 9; i++) order(token, "望京", false);
        // Eleven orders in all; only the newest, advanced once, is accepted and sits at row 0,
        // while the 国贸 order is oldest at row 10.
        post("admin/advance", "id", order(token, "三里屯", false));
        OrderRecordActivity records = launch(OrderRecordActivity.class);
        RecyclerView current = tab(records, 0);
        await(() -> current.getAdapter().getItemCount() == 10);
        // Pointing the server property at a just-closed port makes the next load fail. The
        // property is restored before the second scroll, so the retry reaches the test server.
        try (ServerSocket closed = new ServerSocket(0)) { // a load-more that fails asks for the same page again
            System.setProperty("obdaro.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        scrollToEnd(current);
        // Any toast marks that the failed load has answered.
        await(() -> toast() != null);
        System.setProperty("obdaro.server", server.getBaseUrl());
        scrollToEnd(current);
        // Eleven rows means the retry fetched page two again rather than skipping past it.
        await(() -> current.getAdapter().getItemCount() == 11);

        // the unaccepted order: time waited, then cancelled with a reason; the list reloads
        row(current, 10).performClick();
        Intent waitingIntent = nextStarted(records);
        assertEquals(OrderDetailNoActivity.class.getName(), waitingIntent.getComponent().getClassName());
        OrderDetailNoActivity waiting = launch(OrderDetailNoActivity.class, waitingIntent);
        await(() -> text(waiting, R.id.time).length() > 0);
        // The wait is under a minute, so hours and minutes read 0.
        assertTrue(text(waiting, R.id.time).matches("0时0分\\d+秒"));
        assertEquals("国贸", text(waiting, R.id.order_start_tv));
        click(waiting, R.id.base_right);
        Intent cancelIntent = nextStarted(waiting);
        CancelActivity cancel = launch(CancelActivity.class, cancelIntent);
        // The second reason is picked before submitting.
        click(cancel, R.id.cancel_llt_item2);
        click(cancel, R.id.cancel_submit);
        await(() -> "订单已取消".equals(toast()));
        // A second of looper time passes before the result code is read, letting anything posted
        // after the toast run.
        idleFor(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        assertEquals("已取消", status(token, open));
        // Results are delivered by hand: the cancel result finishes the waiting screen, and the
        // waiting screen's result makes the list reload to ten rows.
        shadowOf(waiting).receiveResult(cancelIntent, Activity.RESULT_OK, new Intent());
        assertTrue(waiting.isFinishing());
        shadowOf(records).receiveResult(waitingIntent, Activity.RESULT_OK, new Intent());
        await(() -> current.getAdapter().getItemCount() == 10);

        // the accepted order: driver, rating, the route centred on the map, dial
        row(current, 0).performClick();
        MapStatus[] route = new MapStatus[1];
        // The screen is only created, not started, so the status listener is on the map before the
        // screen centres its route.
        ActivityController<OrderDetailsActivity> opening = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(records)).create();
        OrderDetailsActivity details = opening.get();
        ((MapView) details.findViewById(R.id.order_map)).getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) { }
            public void onMapStatusChangeStart(MapStatus status, int reason) { }
            public void onMapStatusChange(MapStatus status) { }
            public void onMapStatusChangeFinish(MapStatus status) { route[0] = status; }
        });
        opening.start().postCreate(null).resume().visible();
        await(() -> route[0] != null);
        assertEquals("被接单", text(details, R.id.order_status));
        assertEquals("王师傅", text(details, R.id.order_name));
        assertEquals(5f, ((RatingBar) details.findViewById(R.id.order_rating)).getRating(), 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.base_right).getVisibility());
        // The centre is the midpoint of start and end: (39.90 + 39.98) / 2 = 39.94 and (116.40 +
        // 116.30) / 2 = 116.35.
        assertEquals(39.94, route[0].target.latitude, 1e-9);
        assertEquals(116.35, route[0].target.longitude, 1e-9);
        click(details, R.id.order_phone);
        Intent dial = nextStarted(details);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void cancellingOnlyWhileOpen() throws Exception {
        String token = signUp(), delivered = order(token, "国贸", false), cancelled = order(token, "望京", false);
        // Four advances take the order to delivered; one more, further down, takes it to finished.
        for (int i = 0; i < 4; i++) post("admin/advance", "id", delivered);
        post("api/user/cancelOrder", "token", token, "id", cancelled);
        Intent open = new Intent(app(), OrderDetailsActivity.class);

        // delivered: the server refuses, the order stays delivered and the cancel screen stays
        OrderDetailsActivity details = details(open.putExtra("id", delivered));
        click(details, R.id.base_right);
        CancelActivity cancel = launch(CancelActivity.class, nextStarted(details));
        // Submitting with no reason picked; the server's refusal comes back as a toast.
        click(cancel, R.id.cancel_submit);
        await(() -> "订单已送达，不能取消".equals(toast()));
        // After two seconds the cancel screen is still open, so a refusal does not close it.
        idleFor(2000);
        assertFalse(cancel.isFinishing());
        assertEquals("已送达", status(token, delivered));

        // finished and cancelled orders offer no cancel
        post("admin/advance", "id", delivered);
        assertEquals(View.GONE, details(open).findViewById(R.id.base_right).getVisibility());
        // putExtra on the same intent replaces id, so this call opens the cancelled order.
        assertEquals(View.GONE, details(open.putExtra("id", cancelled)).findViewById(R.id.base_right).getVisibility());
    }

    @Test
    public void tabsKeepTheirOrdersWhenTheScreenIsRebuilt() {
        String token = signUp();
        order(token, "国贸", false);
        order(token, "国贸", false);
        post("api/user/cancelOrder", "token", token, "id", order(token, "望京", false));
        ActivityController<OrderRecordActivity> screen = Robolectric.buildActivity(OrderRecordActivity.class).setup();
        // recreate rebuilds the activity and its fragments. The new tabs must refill to two open
        // orders and one cancelled order.
        screen.recreate();
        RecyclerView open = tab(screen.get(), 0), cancelled = tab(screen.get(), 2);
        await(() -> open.getAdapter().getItemCount() == 2 && cancelled.getAdapter().getItemCount() == 1);
    }

    /** Whether the list's place shows "no data". */
    private static boolean showsEmpty(RecyclerView list) {
        ArrayList<View> shown = new ArrayList<>();
        ((View) list.getParent()).findViewsWithText(shown, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        return !shown.isEmpty();
    }

    @Test
    public void listsStopAtTheEndAndGoOnLater() throws Exception {
        String token = signUp();
        OftenGoodsActivity goods = launch(OftenGoodsActivity.class);
        // With no usual orders, the goods list shows the empty text.
        await(() -> showsEmpty(list(goods.getWindow().getDecorView())));

        for (int i = 0; i < 10; i++) order(token, "望京", false);
        OrderRecordActivity records = launch(OrderRecordActivity.class);
        RecyclerView open = tab(records, 0), finished = tab(records, 1);
        await(() -> open.getAdapter().getItemCount() == 10 && showsEmpty(finished));
        scrollToEnd(open); // page 2: -1, past the end; the rows stay, no error
        // A fixed two-second wall-clock wait is used, since nothing changes on screen to wait for.
        long settled = System.currentTimeMillis() + 2000; // by then the answer has come
        await(() -> System.currentTimeMillis() > settled);
        // The ten loaded rows are kept and the list stays visible.
        assertEquals(10, open.getAdapter().getItemCount());
        assertTrue(open.isShown());

        // the end is not final: once there is more (page 3, as the count went on to 2), scrolling loads it
        for (int i = 0; i < 11; i++) order(token, "国贸", false);
        scrollToEnd(open);
        await(() -> open.getAdapter().getItemCount() == 11);
        assertNull(toast());
    }
}
