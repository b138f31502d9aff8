/*
 * Checks the customer-service chat. After sign-up it shows one left-hand bubble listing numbered
 * topics, and submit becomes clickable only once a number is typed. Sending a number adds the
 * user's right-hand bubble and the matching answer on the left.
 */
package com.obdaro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdaro.Activity.CustomerCenterActivity;

import org.junit.Test;

import static com.obdaro.OrderRecordTest.list;
import static com.obdaro.OrderRecordTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CustomerCenterTest extends AppTest {
    /**
     * Reads the bubble text on the given side (a left or right view id) of row i. row scrolls the
     * row into view first, so its holder exists.
     */
    private static String bubble(RecyclerView chat, int i, int side) {
        return ((TextView) row(chat, i).findViewById(side)).getText().toString();
    }

    @Test
    public void topicsThenAnswer() throws Exception {
        signUp();
        CustomerCenterActivity center = launch(CustomerCenterActivity.class);
        RecyclerView chat = list(center.getWindow().getDecorView());
        await(() -> chat.getAdapter().getItemCount() == 1);
        assertTrue(bubble(chat, 0, R.id.content_left).startsWith("1、如何下单？\n2、如何取消订单？\n"));
        View submit = center.findViewById(R.id.submit);
        assertFalse(submit.isClickable());

        ((EditText) center.findViewById(R.id.et_number)).setText("2");
        assertTrue(submit.isClickable());
        click(center, R.id.submit);
        // The input is cleared as soon as submit is clicked, before the answer arrives.
        assertEquals("", ((EditText) center.findViewById(R.id.et_number)).getText().toString());
        await(() -> chat.getAdapter().getItemCount() == 3);
        assertEquals("2", bubble(chat, 1, R.id.content_right));
        assertTrue(bubble(chat, 2, R.id.content_left).startsWith("在“我的订单”中打开订单，点击右上角“取消订单”"));
    }
}
