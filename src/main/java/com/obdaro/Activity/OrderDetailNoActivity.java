/*
 * Shows an order's details, fetched by OrderDetailPresenter for the id in the "id" extra. These
 * include how long ago the order was created, as hours, minutes and seconds. onStart reads the id
 * and makes the request only once, guarded by loaded. The cancel button opens CancelActivity for a
 * result with request code 102. When that returns RESULT_OK, this activity also finishes with
 * RESULT_OK, passing the outcome to its own caller.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.obdaro.Bean.OrderDetailinfo;
import com.obdaro.Presenter.OrderDetailPresenter;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.OrderInfoApi;
import com.obdaro.view.OrderDetailView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderDetailNoActivity extends BaseMvpActivity<OrderDetailPresenter, OrderDetailView> implements OrderDetailView {

    @ViewInject(R.id.base_title)
    TextView baseTitle;
    @ViewInject(R.id.base_right)
    TextView baseRight;
    @ViewInject(R.id.car_type)
    TextView carType;
    @ViewInject(R.id.time)
    TextView timeView;
    @ViewInject(R.id.order_start_tv)
    TextView startView;
    @ViewInject(R.id.order_end_tv)
    TextView endView;
    @ViewInject(R.id.order_type_msg)
    TextView typeMsgView;
    @ViewInject(R.id.order_car_msg)
    TextView carMsgView;
    @ViewInject(R.id.order_price)
    TextView priceView;

    /**
     * Set after the first request so that later onStart calls do not fetch the order again.
     */
    private boolean loaded = false;
    /**
     * Read from the intent in onStart and passed to CancelActivity by the cancel button; it is
     * null until onStart has run.
     */
    private String orderId;

    @Event(value = {R.id.base_left, R.id.base_right})
    private void onClick(View view) {


        switch (view.getId()) {
            case R.id.base_left:
                finish();
                break;
            case R.id.base_right:
                Intent intent = new Intent(this, CancelActivity.class);
                intent.putExtra("id",orderId);
                // 102 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 102);
                break;
        }
    }

    @Override
    public void showOrderDetail(OrderDetailinfo orderDetailinfo) {
        carType.setText(""+orderDetailinfo.getData().getCar_type());
        String now = CommonUtils.getTimestampSeconds();
        // Current seconds minus ctime. Integer.valueOf throws NumberFormatException if now is not
        // an integer string.
        int elapsed = Integer.valueOf(now)-orderDetailinfo.getData().getCtime();
        // Splits the elapsed seconds into parts. For example, 3725 gives hour 1 with remainder
        // 125, then min 2 and 5 seconds, shown as 1时2分5秒. A ctime later than now gives negative
        // parts.
        int hour = elapsed/3600;
        elapsed = elapsed%3600;
        int min = elapsed/60;
        elapsed = elapsed%60;

        String time = hour+"时"+min+"分"+elapsed+"秒";
        timeView.setText(""+time);
        startView.setText(""+orderDetailinfo.getData().getFrom());
        endView.setText(""+orderDetailinfo.getData().getAddress());
        typeMsgView.setText("货物描述 : "+orderDetailinfo.getData().getRemarks());
        carMsgView.setText("车辆描述 : "+orderDetailinfo.getData().getCar_type());
        priceView.setText("价格 : "+orderDetailinfo.getData().getReal_price());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.order_details_unlayout;
    }

    @Override
    public void initData() {
        super.initData();
        baseTitle.setText("订单详情");
        baseRight.setText("取消订单");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The id is read here rather than in initData, together with the single load.
        if (loaded ==false) {
            orderId = getIntent().getStringExtra("id");
            presenter.loadOrderDetail(getToken(), orderId);
            loaded = true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 102){
            // Forwards the successful cancellation to this activity's caller, then closes the
            // screen.
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public Loader<OrderDetailPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterHolder() {
            public OrderDetailPresenter createPresenter() {
                // getPresenter delegates here, so every call builds a new OrderDetailPresenter
                // with its own OrderInfoApi.
                return new OrderDetailPresenter(new OrderInfoApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }
}
