/*
 * Exercises the main screen against the test server. It covers car-type tabs and pager pages built
 * from the server's car types, the model list with its dimension figures, pull-to-refresh, a type
 * whose first model offers no lengths, and the drawer menu before and after login. text, click,
 * await, toast and launch come from AppTest. StartTest.serveEdited serves edited data, and
 * StartTest.stopNewer is called after every test as its counterpart.
 */
package com.obdaro;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.obdaro.Activity.AboutUsActivity;
import com.obdaro.Activity.LoginActivity;
import com.obdaro.Activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    /**
     * getChildAt counts laid-out children, so position matches the adapter position only while the
     * list is scrolled to its top.
     */
    private static String item(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void carTypesModelsFromServerAndPullToRefresh() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // A filled weight figure is the signal that car types have loaded.
        await(() -> text(main, R.id.car_tv_weight).length() > 0);
        RecyclerView tabs = main.findViewById(R.id.main_top_recycle), models = main.findViewById(R.id.center_recycleview);
        ViewPager pager = main.findViewById(R.id.main_vp);
        assertEquals(5, tabs.getAdapter().getItemCount());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("小面包车", item(tabs, 0, R.id.top_item_tv));
        assertEquals("1.8", text(main, R.id.car_tv_width));
        assertEquals("0.6吨", text(main, R.id.car_tv_weight));
        assertEquals("2.4方", text(main, R.id.car_tv_vol));

        // Clicking the fourth tab is expected to move the pager to page 3 and load that type's two
        // models.
        tabs.getChildAt(3).performClick();
        await(() -> models.getChildCount() == 2);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("5吨", text(main, R.id.car_tv_weight));
        assertEquals("高栏中货车", item(models, 1, R.id.goods_icon1_tv));
        // Clicking the second model replaces the figures with that model's own.
        models.getChildAt(1).performClick();
        assertEquals("20方", text(main, R.id.car_tv_vol));
        // a type switch selects the type's first model: highlight, figures and offered lengths are its own
        click(main, R.id.main_vp_left); // 小货车
        await(() -> item(models, 0, R.id.goods_icon1_tv).equals("厢式小货车"));
        assertEquals(View.VISIBLE, models.getChildAt(0).findViewById(R.id.goods_icon1_iv).getVisibility());
        assertEquals(View.GONE, models.getChildAt(1).findViewById(R.id.goods_icon1_iv).getVisibility());
        assertEquals("1.5吨", text(main, R.id.car_tv_weight));
        click(main, R.id.car_llt_width);
        // The width picker dialog lists the lengths of the newly selected type's first model, two
        // of them.
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycle_car)).getAdapter().getItemCount());

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh); // a pull ends in its listener
        // The listener is read by reflection from the private mListener field, so this depends on
        // that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The indicator is on right after onRefresh and goes off once the reload answers.
        assertTrue(swipe.isRefreshing());
        await(() -> !swipe.isRefreshing());
        assertEquals("1.5吨", text(main, R.id.car_tv_weight)); // still the selected type's
    }

    @After
    public void stopEditedServer() {
        StartTest.stopNewer();
    }

    @Test
    public void typeWhoseFirstModelHasNoLengths() throws Exception {
        // Empties the formate array of the second car type's first model, so that type's default
        // model has no lengths.
        StartTest.serveEdited(data -> data.getAsJsonArray("car_types").get(1).getAsJsonObject()
                .getAsJsonArray("mr_model").get(0).getAsJsonObject().add("formate", new JsonArray()));
        MainActivity main = launch(MainActivity.class);
        await(() -> text(main, R.id.car_tv_weight).length() > 0);
        RecyclerView models = main.findViewById(R.id.center_recycleview);
        click(main, R.id.main_vp_right); // 中面包车
        await(() -> item(models, 0, R.id.goods_icon1_tv).equals("中面包车"));
        // With no lengths the width shows the placeholder, and the picker shows a toast instead of
        // a dialog.
        assertEquals("--", text(main, R.id.car_tv_width));
        assertEquals("1吨", text(main, R.id.car_tv_weight));
        click(main, R.id.car_llt_width);
        assertEquals("无长度选择", toast());
    }

    @Test
    public void drawerGatesMenuThenShowsUserAfterLogin() {
        // A controller is used rather than launch, so the same instance can be stopped and resumed
        // to see it reload the user.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView menu = main.findViewById(R.id.menu_recycle);
        // While logged out, item 0 opens a gate dialog whose button starts login. Item 3 opens the
        // about screen directly.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        gate.findViewById(R.id.to_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        menu.performItemClick(menu.getChildAt(3), 3, 0);
        assertEquals(AboutUsActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Stopping first, then signing up and placing one order on the server, lets resume pick up
        // the new user and its order count.
        controller.pause().stop();
        String phone = newPhone();
        String token = signUp(phone, "abc123");
        post("api/user/order", "token", token, "car_type", "1", "car_model", "1", "start_lng_lat", "30.5,114.3",
                "end_lng_lat", "30.51,114.3", "from", "光谷", "address", "武汉站");
        // The header view is taken before resume so the check below sees this same ImageView
        // change its drawable.
        ImageView avatar = main.findViewById(R.id.main_left_header);
        controller.start().resume();
        await(() -> text(main, R.id.main_left_phone).equals(phone));
        assertEquals("已发布1单  •   订单成功率0%", text(main, R.id.main_left_msg));
        // The phone number is also stored as the alias in the jpush preferences.
        assertEquals(phone, app().getSharedPreferences("jpush", 0).getString("alias", null));
        await(() -> avatar.getDrawable() instanceof BitmapDrawable // the server's photo, no longer the default
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.header);

        // A first back press only warns with a toast rather than leaving.
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
    }
}
