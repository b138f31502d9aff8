/*
 * Shows a summary of an order passed in as a map. The user picks the order type, a price add-on
 * and, when allowed, a booking time, and the order is submitted through PricePresenter.
 * orderParams is the shared state: initData takes it from the intent, presenter callbacks add the
 * distance, price and time, and click handlers add the order type and remark before a copy is
 * sent. Submitting needs both the agreement tick and a stored price. Success opens a pay dialog
 * for the displayed price.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaro.Bean.ConfirmBean;
import com.obdaro.Bean.PriceInfo;
import com.obdaro.Bean.SerializableHashMap;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.PricePresenter;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.DateUtils;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.PriceOrderApi;
import com.obdaro.view.OrderView;

import java.util.TreeMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Confirms an order built from the "map" extra. Loading runs as a chain: onStart asks for the
 * distance, showDistance stores it and asks for the price, and showPriceInfo stores the price.
 */
public class ConfirmOrderActivity extends BaseMvpActivity<PricePresenter, OrderView> implements OrderView {
    @ViewInject(R.id.confirm_start_tv_city)
    TextView startCityText;
    @ViewInject(R.id.confirm_start_mail)
    TextView startMailText;
    @ViewInject(R.id.confirm_end_tv)
    TextView endText;
    @ViewInject(R.id.confirm_end_mail)
    TextView endMailText;
    @ViewInject(R.id.confirm_time)
    TextView timeText;
    @ViewInject(R.id.order_left_iv)
    ImageView leftIcon;
    @ViewInject(R.id.order_left_tv)
    TextView leftText;
    @ViewInject(R.id.order_right_iv)
    ImageView rightIcon;
    @ViewInject(R.id.order_right_tv)
    TextView rightText;
    @ViewInject(R.id.confirm_price)
    TextView priceText;
    @ViewInject(R.id.order_pz)
    EditText remarkEdit;

    @ViewInject(R.id.to_price_talk)
    TextView priceTalkText;
    @ViewInject(R.id.confirm_select_iv)
    ImageView selectIcon;

    @ViewInject(R.id.order_submit)
    LinearLayout orderSubmitLayout;
    @ViewInject(R.id.con_select_llt_iv)
    ImageView agreeIcon;


    /**
     * Whether the +4 add-on is on. It changes only the shown price, never the base price stored in
     * orderParams.
     */
    private boolean priceSelected = false;

    /**
     * Order fields keyed by server parameter name, taken from the "map" extra and filled in by
     * callbacks and clicks. The distance, price and submit requests all build on this map.
     */
    private TreeMap<String, String> orderParams;

    private boolean isOrderMode;
    /**
     * Agreement tick state; order_submit refuses to send while it is false.
     */
    private boolean agreed = false;
    /**
     * Set from the "isselect" extra; while false, tapping the time does nothing.
     */
    private boolean selectable =false;

    /**
     * Writes order_type "0" for the left option or "1" for the right. It then swaps the checked
     * icon and highlight colour between the two options, so only one of them looks selected.
     */
    private void setOrderType(boolean isLeft) {
        if (isLeft) {
            orderParams.put("order_type", "0");
            leftIcon.setImageResource(R.mipmap.cb_checked);
            leftText.setTextColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.apptitle_bg));
            rightIcon.setImageResource(R.mipmap.cb_unchecked);
            rightText.setTextColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.boder_title));
        } else {
            orderParams.put("order_type", "1");
            leftIcon.setImageResource(R.mipmap.cb_unchecked);
            leftText.setTextColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.boder_title));
            rightIcon.setImageResource(R.mipmap.cb_checked);
            rightText.setTextColor(ContextCompat.getColor(ConfirmOrderActivity.this, R.color.apptitle_bg));
        }

    }

    @Event({R.id.order_left_llt, R.id.order_right_llt, R.id.confirm_time, R.id.order_submit, R.id.to_price_talk, R.id.confirm_select_iv,R.id.con_select_llt})
    private void onClick(View view) {
        String msg = "";
        switch (view.getId()) {
            // Flips the agreement tick and its icon together.
            case R.id.con_select_llt:
                if (agreed) {
                    agreeIcon.setImageResource(R.mipmap.confirm_bottom_unselect);
                    agreed = false;

                } else {
                    agreeIcon.setImageResource(R.mipmap.confirm_bottom_select);
                    agreed = true;
                }
                break;
            case R.id.confirm_select_iv:
                // The add-on can only be toggled once the map holds a price.
                if (orderParams.get("price") == null) {
                    msg = "请重新获取价格";
                    Toast.makeText(ConfirmOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (priceSelected) {
                    selectIcon.setImageResource(R.mipmap.confirm_unselect);
                    priceSelected = false;
                    priceText.setText("" + orderParams.get("price"));
                } else {
                    selectIcon.setImageResource(R.mipmap.confirm_select);
                    priceSelected = true;
                    // Example: a stored price "20" shows "24.0" here, because the Float sum adds a
                    // decimal. Turning the add-on off shows the stored "20" again.
                    priceText.setText("" + (Float.valueOf(orderParams.get("price")) + 4));
                }

                break;
            case R.id.confirm_time:
                // The time picker is offered only when the intent allowed it.
                if(!selectable){
                    break;
                }
                presenter.selectTime(this);
                break;
            case R.id.order_left_llt:
                setOrderType(true);

                break;
            case R.id.order_right_llt:
                setOrderType(false);
                break;
            case R.id.order_submit:
                if (!agreed) {
                    msg = "请同意货物托运服务协议";
                    Toast.makeText(ConfirmOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The remark is stored before the price check, so it stays in the map even when
                // submission stops there.
                String remarkStr = remarkEdit.getText().toString().trim();
                orderParams.put("remark", remarkStr);
                if (orderParams.get("price") == null) {
                    msg = "请重新获取价格";
                    Toast.makeText(ConfirmOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Submission sends the displayed price, including any +4, in a copy of orderParams,
                // so later toggles still work from the stored base price.
                TreeMap<String, String> submitted = new TreeMap<>(orderParams);
                submitted.put("price", priceText.getText().toString().trim());
                presenter.confirmOrder(getToken(), submitted);

                break;
            case R.id.to_price_talk:
                Intent intent = new Intent(ConfirmOrderActivity.this, PriceDetailActivity.class);
                String priceStr = priceText.getText().toString().trim();
                // The price screen gets the displayed price, with any add-on, under the key
                // "prince", or "0" while nothing is shown. Distance likewise falls back to "0"
                // before showDistance has run.
                intent.putExtra("prince", priceStr.length() == 0 ? "0" : priceStr);
                intent.putExtra("distance", orderParams.get("distance") == null ? "0" : orderParams.get("distance"));
                intent.putExtra("car_type", orderParams.get("car_type"));
                intent.putExtra("car_model", orderParams.get("car_model"));
                startActivity(intent);
                break;

        }


    }

    @Override
    public void showConfirm(ConfirmBean info) {
        // Runs after a successful submit. It shows the server message, broadcasts
        // com.delete.userPhone, then opens the pay dialog, anchored on the submit bar, for the
        // price currently displayed.
        Toast.makeText(ConfirmOrderActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();

        sendBroadcast(new Intent("com.delete.userPhone"));
        presenter.showPayDialog(orderSubmitLayout, ConfirmOrderActivity.this, priceText.getText().toString());


    }

    @Override
    public void showPriceInfo(PriceInfo info) {
        // Stores the base price and displays it as plain text; the add-on is applied only when the
        // select icon is tapped.
        orderParams.put("price", info.getData() + "");

        priceText.setText(info.getData() + "");

    }

    @Override
    public void showDistance(String distance) {
        // Second step of the loading chain. The distance goes into the map first so that the price
        // request carries it.
        orderParams.put("distance", distance);
        presenter.calculatePrice(getToken(), orderParams);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_order_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "确认订单", true, 0);
        // The intent must carry extras and a SerializableHashMap under "map", or setup fails here.
        Bundle bundle = getIntent().getExtras();
        isOrderMode = bundle.getBoolean("order", false);
        SerializableHashMap serializableMap = (SerializableHashMap) bundle
                .get("map");
        selectable=bundle.getBoolean("isselect",false);
        orderParams = serializableMap.getMap();
        startCityText.setText("" + orderParams.get("from"));
        startMailText.setText(orderParams.get("sender") + " " + orderParams.get("sender_mobile"));
        endText.setText(orderParams.get("address"));
        endMailText.setText(orderParams.get("reciver") + " " + orderParams.get("reciver_mobile"));

        // yy_time must be an integer string. A value of 0 means no booking time: the current time
        // is shown, while the stored value stays "0".
        int yyTime = Integer.valueOf(orderParams.get("yy_time"));
        timeText.setText(DateUtils.formatTimestamp((yyTime == 0 ? CommonUtils.getTimestampSeconds() : orderParams.get("yy_time")), "MM-dd HH:mm"));
        // Defaults to the left option's value before any tap.
        orderParams.put("order_type", "0");
        LogUtil.e("----" + orderParams);
        // Matches the icon to priceSelected, which starts false.
        selectIcon.setImageResource(priceSelected ? R.mipmap.confirm_select : R.mipmap.confirm_unselect);
        // Underlines the price-detail link text.
        priceTalkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        priceTalkText.getPaint().setAntiAlias(true);

    }

    @Override
    public Loader<PricePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<PricePresenter>(this, new PresenterHolder() {

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }

            // Builds the presenter on PriceOrderApi whenever the loader needs a new one.
            public PricePresenter createPresenter() {
                return new PricePresenter(new PriceOrderApi());
            }

        });

    }

    @Override
    public void showTime(String timestamp) {
        // Stores the chosen timestamp in the map so the submitted order carries it, then shows it
        // as month-day hour:minute.
        orderParams.put("yy_time", timestamp);
        timeText.setText(DateUtils.formatTimestamp(orderParams.get("yy_time"), "MM-dd HH:mm"));


    }

    /**
     * onStart runs each time the screen becomes visible. This flag limits the distance request to
     * the first start of this instance, so returning from the price screen does not reload.
     */
    private boolean dataLoaded = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (!dataLoaded) {
            presenter.calculateDistance(orderParams);
            dataLoaded = true;
        }
    }
}
