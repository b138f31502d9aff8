/*
 * Drives the order form in MainActivity and the price screen in ConfirmOrderActivity against the
 * stub server through Robolectric. It checks that the form's choices reach the order map, that
 * missing fields are refused in a fixed order, and that the fare is a begin price plus a
 * per-kilometre rate. The helpers mainLoaded, address, sheet and confirmPriced each wait for the
 * server-filled state before they return, so a test can act on the screen at once. priced builds
 * the order map by hand and skips MainActivity. It returns the intent that the 价格明细 link starts,
 * whose distance and prince extras the fare tests read.
 */
package com.obdaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdaro.Activity.ConfirmOrderActivity;
import com.obdaro.Activity.MainActivity;
import com.obdaro.Activity.PriceDetailActivity;
import com.obdaro.Bean.SerializableHashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {
    /**
     * Returns MainActivity only once car_tv_weight has text, which the tests use as the sign that
     * the server's data has arrived; clicking earlier would hit views that hold no data yet.
     */
    private static MainActivity mainLoaded() {
        MainActivity main = launch(MainActivity.class);
        await(() -> text(main, R.id.car_tv_weight).length() > 0);
        return main;
    }

    /** The address row's pick, answered as SelectAddressActivity answers. */
    private static void address(MainActivity main, int row, String city, String address, String latLon, String name, String phone) {
        click(main, row);
        // getNextStartedActivity also takes the picker's intent off the queue, so a later
        // nextStarted sees only what the app starts after this result.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("city", city).putExtra("address", address).putExtra("latlon", latLon)
                .putExtra("username", name).putExtra("phone", phone));
    }

    /** Opens a bottom sheet of MainActivity and taps the grid cell at position (-1: none). */
    private static Dialog sheet(MainActivity main, int opener, int grid, int position) {
        click(main, opener);
        // Assumes the opener has just shown a dialog; a click that opened none would hand back an
        // older one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView cells = sheet.findViewById(grid);
        // The grid is filled asynchronously, so the click on a cell waits until children exist;
        // with -1 the sheet's default selection stays.
        await(() -> cells.getChildCount() > 0);
        if (position >= 0) cells.getChildAt(position).performClick();
        return sheet;
    }

    private static ConfirmOrderActivity confirmPriced(Intent intent) {
        ConfirmOrderActivity confirm = launch(ConfirmOrderActivity.class, intent);
        // The price comes from the server, so the screen is only returned once confirm_price shows
        // text.
        await(() -> text(confirm, R.id.confirm_price).length() > 0);
        return confirm;
    }

    @Test
    public void lengthGoodsWeightUnitAndUsualGoIntoTheOrder() {
        signUp();
        MainActivity main = mainLoaded();
        ((RecyclerView) main.findViewById(R.id.main_top_recycle)).getChildAt(3).performClick(); // 中货车
        // Cell 1 is chosen and the sheet is confirmed, which sets the length label to the listed
        // "5.2米".
        sheet(main, R.id.car_llt_width, R.id.recycle_car, 1).findViewById(R.id.car_pop_cancel).performClick();
        assertEquals("5.2米", text(main, R.id.car_tv_width));
        RecyclerView models = main.findViewById(R.id.center_recycleview);
        // Picking a tab reloads its models, so the test waits for exactly the two models of that
        // tab before clicking one.
        await(() -> models.getChildCount() == 2);
        models.getChildAt(1).performClick(); // 高栏中货车: 4.2, 5.2, 6.2 m; its first length shows
        assertEquals("4.2", text(main, R.id.car_tv_width));
        Dialog lengths = sheet(main, R.id.car_llt_width, R.id.recycle_car, -1);
        EditText typed = lengths.findViewById(R.id.carwidth);
        // "7" lies outside the chosen model's listed lengths, so confirming is refused with a
        // toast and the sheet stays open.
        typed.setText("7");
        lengths.findViewById(R.id.car_pop_cancel).performClick();
        assertEquals("填写车长不在范围内", toast());
        assertTrue(lengths.isShowing());
        typed.setText("5.5"); // a decimal, like the listed lengths
        lengths.findViewById(R.id.car_pop_cancel).performClick();
        assertFalse(lengths.isShowing());
        assertEquals("5.5米", text(main, R.id.car_tv_width));

        Dialog goods = sheet(main, R.id.main_select_goods, R.id.goods_recycle, 2);
        goods.findViewById(R.id.goods_pop_cancel).performClick();
        assertEquals("家具家电", text(main, R.id.main_select_goods));
        ((EditText) main.findViewById(R.id.main_et_weight)).setText("2.5");
        // main_weight_f switches the unit, which reaches the order as "方".
        click(main, R.id.main_weight_f);
        // Setting the usual flag makes the order carry is_set_usual "1".
        click(main, R.id.main_is_set_usual_llt);
        address(main, R.id.main_start_llt, "武汉市", "珞喻路726号", "30.511238,114.404176", "张三", "13800000000");
        address(main, R.id.main_end_llt, "武汉市", "杨春湖路1号", "30.613108,114.430826", "李四", "13800000001");
        // main_bottom_left is the immediate order, so yy_time in the map is "0".
        click(main, R.id.main_bottom_left);
        // The form is handed to the next screen as a SerializableHashMap under the extra "map".
        Map<String, String> order = ((SerializableHashMap) nextStarted(main).getSerializableExtra("map")).getMap();
        // car_type and car_model are the server's ids for the chosen tab and model; length is the
        // typed 5.5, not the listed 4.2.
        assertEquals("4,6,5.5", order.get("car_type") + "," + order.get("car_model") + "," + order.get("length"));
        assertEquals("3,2.5,方,1,0", order.get("g_type") + "," + order.get("g_weight") + "," + order.get("unit") + ","
                + order.get("is_set_usual") + "," + order.get("yy_time"));
    }

    @Test
    public void reservedOrderIsPricedSubmittedHeldAndClearsTheForm() {
        String token = signUp();
        MainActivity main = mainLoaded();
        // With -1 no cell is tapped, so the sheet's default goods type is confirmed.
        sheet(main, R.id.main_select_goods, R.id.goods_recycle, -1).findViewById(R.id.goods_pop_cancel).performClick();
        ((EditText) main.findViewById(R.id.main_et_weight)).setText("1");
        address(main, R.id.main_start_llt, "武汉市", "蛇山西山坡特1号", "30.550213,114.309087", "张三", "13800000000");
        address(main, R.id.main_end_llt, "武汉市", "中山路374号", "30.534522,114.324016", "李四", "13800000001");
        // main_bottom_right is the reserved order: it shows a time picker instead of starting the
        // next screen directly.
        click(main, R.id.main_bottom_right);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).setValue(1); // tomorrow
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ConfirmOrderActivity confirm = confirmPriced(nextStarted(main));
        assertEquals("30.0", text(confirm, R.id.confirm_price)); // 2.2 km, within 小面包车's 5 km
        // Ticking confirm_select_iv adds 4 to the price: 30.0 becomes 34.0.
        click(confirm, R.id.confirm_select_iv);
        assertEquals("34.0", text(confirm, R.id.confirm_price));
        click(confirm, R.id.order_right_llt);
        ((EditText) confirm.findViewById(R.id.order_pz)).setText("轻放");
        // con_select_llt ticks the agreement; without it submitting only shows a toast (see
        // orderNeedsAddressesGoodsWeightAndAgreement).
        click(confirm, R.id.con_select_llt);
        click(confirm, R.id.order_submit);
        // Submitting goes through the server, so the test waits for the success toast before
        // looking at either screen.
        await(() -> "下单成功".equals(toast()));

        // After the order is placed the main form is reset: the start address shows its prompt
        // again and the weight is empty.
        assertEquals("点击选择", text(main, R.id.main_start_address));
        assertEquals("", text(main, R.id.main_et_weight));
        // Payment is offered in a popup window, which carries the surcharged price.
        PopupWindow pay = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        assertEquals("34.0", ((TextView) pay.getContentView().findViewById(R.id.price)).getText().toString());
        pay.dismiss(); // the +4 off and on again adds 4 to the base price once
        // Two clicks turn the surcharge off and on again; 34.0 rather than 38.0 shows it is
        // applied to the base price only once.
        click(confirm, R.id.confirm_select_iv);
        click(confirm, R.id.confirm_select_iv);
        assertEquals("34.0", text(confirm, R.id.confirm_price));
        // A freshly signed-up user has only this order, so the first record in the list is the one
        // just submitted.
        JsonObject held = post("api/user/viewRecode", "token", token, "order_type", "0", "page", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("34.0", held.get("real_price").getAsString());
        assertEquals(1, held.get("order_type").getAsInt());
        // yy_time is in seconds since the epoch, so it is compared with the current time divided
        // by 1000; a reservation for tomorrow falls between now and now plus 604800 s (7 days).
        long reserved = held.get("yy_time").getAsLong(), now = System.currentTimeMillis() / 1000;
        assertTrue(reserved > now && reserved <= now + 7 * 24 * 3600);
        assertEquals("轻放", post("api/user/orderInfo", "token", token, "order_id", held.get("id").getAsString())
                .getAsJsonObject("data").get("remarks").getAsString());
    }

    @Test
    public void orderNeedsAddressesGoodsWeightAndAgreement() {
        String token = signUp();
        MainActivity main = mainLoaded();
        // Each click of the order button names the first missing field, in the order start, end,
        // goods type, weight.
        click(main, R.id.main_bottom_left);
        assertEquals("请选择出发地", toast());
        address(main, R.id.main_start_llt, "武汉市", "蛇山西山坡特1号", "30.550213,114.309087", "张三", "13800000000");
        click(main, R.id.main_bottom_left);
        assertEquals("请选择目的地", toast());
        address(main, R.id.main_end_llt, "武汉市", "中山路374号", "30.534522,114.324016", "李四", "13800000001");
        click(main, R.id.main_bottom_left);
        assertEquals("请选择货物类型", toast());
        sheet(main, R.id.main_select_goods, R.id.goods_recycle, -1).findViewById(R.id.goods_pop_cancel).performClick();
        click(main, R.id.main_bottom_left);
        assertEquals("请输入重量", toast());
        ((EditText) main.findViewById(R.id.main_et_weight)).setText("1");
        click(main, R.id.main_bottom_left);
        ConfirmOrderActivity confirm = confirmPriced(nextStarted(main));
        // Submitting without the agreement ticked is refused on the device, before any request.
        click(confirm, R.id.order_submit);
        assertEquals("请同意货物托运服务协议", toast());
        // A status of -1 from the record list shows that no order was stored for this user.
        assertEquals(-1, post("api/user/viewRecode", "token", token, "order_type", "0", "page", "1").get("status").getAsInt());
    }

    /** The confirm screen priced for a vehicle between two points; returns the intent its 价格明细 link starts. */
    private static Intent priced(String type, String model, String from, String to) {
        // Holds only the fields the price screen needs: vehicle type and model, both endpoints as
        // "lat,lng", and yy_time "0" for an immediate order.
        TreeMap<String, String> order = new TreeMap<>();
        order.put("car_type", type);
        order.put("car_model", model);
        order.put("start_lng_lat", from);
        order.put("end_lng_lat", to);
        order.put("yy_time", "0");
        SerializableHashMap map = new SerializableHashMap();
        map.setMap(order);
        Bundle extras = new Bundle();
        extras.putSerializable("map", map);
        ConfirmOrderActivity confirm = confirmPriced(new Intent(app(), ConfirmOrderActivity.class).putExtras(extras));
        // to_price_talk starts PriceDetailActivity with the computed distance and price as the
        // extras distance and prince.
        click(confirm, R.id.to_price_talk);
        return nextStarted(confirm);
    }

    @Test
    public void fareIsBeginPriceWithinBeginDistanceThenPerKilometre() {
        signUp();
        // 小面包车 (server-data.json): 30 covers 5 km, each km past it 2.5
        Intent under = priced("1", "1", "30.5,114.3", "30.52,114.3");
        assertTrue(Double.parseDouble(under.getStringExtra("distance")) < 5);
        assertEquals("30.0", under.getStringExtra("prince"));
        // 0.1° of latitude is about 11.1 km, past the 5 km covered, so the per-kilometre rate
        // applies.
        Intent over = priced("1", "1", "30.5,114.3", "30.6,114.3");
        BigDecimal km = new BigDecimal(over.getStringExtra("distance"));
        assertTrue(km.doubleValue() > 5);
        // Expected fare = 30 + (km − 5) × 2.5; for example 11.12 km gives 30 + 6.12 × 2.5 = 45.30.
        BigDecimal fare = new BigDecimal("30").add(km.subtract(new BigDecimal("5")).multiply(new BigDecimal("2.5")));
        // Rounded to two places HALF_UP; compareTo ignores scale, so "45.3" from the app matches
        // 45.30.
        assertEquals(0, fare.setScale(2, RoundingMode.HALF_UP).compareTo(new BigDecimal(over.getStringExtra("prince"))));
    }

    @Test
    public void priceDetailShowsTheVehiclesFareRule() {
        signUp();
        // Type "5" with model "8" is the vehicle that the detail and cartype texts below describe.
        Intent intent = priced("5", "8", "30.5,114.3", "30.6,114.3");
        PriceDetailActivity detail = launch(PriceDetailActivity.class, intent);
        await(() -> text(detail, R.id.detail).length() > 0);
        assertEquals("起步价280元（包含10公里,超过10公里9.5元/公里）", text(detail, R.id.detail));
        assertEquals("货车类型 : 大货车 • 平板大货车", text(detail, R.id.cartype));
        // The detail screen shows the prince and distance extras exactly as passed in the intent.
        assertEquals(intent.getStringExtra("prince"), text(detail, R.id.prince));
        assertEquals("(总里程" + intent.getStringExtra("distance") + "公里)", text(detail, R.id.distance));
    }
}
