/*
 * Checks the usual-goods list. Only orders placed with is_set_usual appear, in pages of ten. The
 * resend button on a row starts the confirm screen with that shipment's data, which the confirm
 * screen then shows.
 */
package com.obdaro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdaro.Activity.ConfirmOrderActivity;
import com.obdaro.Activity.OftenGoodsActivity;
import com.obdaro.Bean.SerializableHashMap;

import org.junit.Test;

import java.util.Map;

import static com.obdaro.OrderRecordTest.list;
import static com.obdaro.OrderRecordTest.order;
import static com.obdaro.OrderRecordTest.row;
import static com.obdaro.OrderRecordTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OftenGoodsTest extends AppTest {
    @Test
    public void pagedListResendsIntoConfirm() {
        String token = signUp();
        order(token, "国贸", true);
        // One 国贸 order and ten 望京 orders are usual and the last order is not. That gives eleven
        // rows, with 国贸, the oldest, alone on page two at index 10.
        for (int i = 0; i < 10; i++) order(token, "望京", true);
        order(token, "三里屯", false);

        OftenGoodsActivity goods = launch(OftenGoodsActivity.class);
        RecyclerView shipments = list(goods.getWindow().getDecorView());
        await(() -> shipments.getAdapter().getItemCount() == 10);
        scrollToEnd(shipments);
        await(() -> shipments.getAdapter().getItemCount() == 11);
        View oldest = row(shipments, 10);
        assertEquals("国贸", ((TextView) oldest.findViewById(R.id.start_address)).getText().toString());

        oldest.findViewById(R.id.release_use).performClick();
        Intent confirm = nextStarted(goods);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The shipment travels as a SerializableHashMap under map, with the isselect flag set. Its
        // start coordinates are the ones order posted.
        assertTrue(confirm.getBooleanExtra("isselect", false));
        Map<String, String> shipment = ((SerializableHashMap) confirm.getSerializableExtra("map")).getMap();
        assertEquals("39.90,116.40", shipment.get("start_lng_lat"));
        ConfirmOrderActivity confirmScreen = launch(ConfirmOrderActivity.class, confirm);
        assertEquals("国贸", text(confirmScreen, R.id.confirm_start_tv_city));
        assertEquals("西单", text(confirmScreen, R.id.confirm_end_tv));
    }
}
