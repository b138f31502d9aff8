/*
 * Shows a full order: the driver's photo, name, star rating and trip count, plus the status, route
 * ends, goods and car description, price, number, and creation and departure times. The route
 * itself is drawn on a Baidu map. onStart loads the order once for the "id" extra. showOrderDetail
 * fills every view, then passes the start and end coordinates and the distance to
 * RouteMapPresenter.showRoute. The map view follows the activity's onResume, onPause and
 * onDestroy. Cancelling goes through CancelActivity with request code 101, and a RESULT_OK there
 * also finishes this screen with RESULT_OK.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.obdaro.Bean.OrderDetailinfo;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.RouteMapPresenter;
import com.obdaro.R;
import com.obdaro.Utils.DateUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.OrderDetailApi;
import com.obdaro.view.OrderDetailView2;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderDetailsActivity extends BaseMvpActivity<RouteMapPresenter, OrderDetailView2> implements OrderDetailView2 {

    @ViewInject(R.id.order_header)
    ImageView headerImage;
    @ViewInject(R.id.order_name)
    TextView nameView;
    @ViewInject(R.id.order_rating)
    RatingBar ratingBar;
    @ViewInject(R.id.order_score)
    TextView scoreView;
    @ViewInject(R.id.order_msg)
    TextView tripCountView;
    @ViewInject(R.id.order_map)
    MapView mapView;
    @ViewInject(R.id.order_status)
    TextView statusView;
    @ViewInject(R.id.order_start_tv)
    TextView startView;
    @ViewInject(R.id.order_end_tv)
    TextView endView;
    @ViewInject(R.id.order_icon)
    ImageView iconView;
    @ViewInject(R.id.order_type_msg)
    TextView typeMsgView;
    @ViewInject(R.id.order_car_msg)
    TextView carMsgView;
    @ViewInject(R.id.order_price)
    TextView priceView;
    @ViewInject(R.id.order_number)
    TextView numberView;
    @ViewInject(R.id.order_time)
    TextView timeView;
    @ViewInject(R.id.order_carsend_time)
    TextView sendTimeView;
    @ViewInject(R.id.base_right)
    TextView rightView;
    @ViewInject(R.id.base_title)
    TextView titleView;

    private boolean loaded = false;
    /**
     * Filled by showOrderDetail. Until then, or if the order's number is empty, the phone button
     * only shows a toast.
     */
    private String phone = null;
    private String orderId;

    @Event(value = {R.id.base_left, R.id.base_right, R.id.order_phone})
    private void onClick(View view) {


        switch (view.getId()) {
            case R.id.base_left:
                finish();
                break;
            case R.id.order_phone:
                if (phone != null && phone.length()!=0) {
                    Intent phoneIntent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // FLAG_ACTIVITY_NEW_TASK starts the dialer in a separate task.
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(phoneIntent);
                }else{
                    Toast.makeText(this,"手机号格式错误",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.base_right:
                Intent intent = new Intent(this, CancelActivity.class);
                intent.putExtra("id",orderId);
                // 101 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void showOrderDetail(OrderDetailinfo orderDetailinfo) {
        HttpManager.getInstance().loadCircleImage(headerImage, HttpManager.getBaseUrl() + "upload/" + orderDetailinfo.getData().getPhoto(),true);
        // Raises the icon in its parent's drawing order after the header image is set.
        iconView.bringToFront();
        nameView.setText(""+ orderDetailinfo.getData().getDrivername());
        // A star value of 0 gives rating 0. Any other value goes through its string form to
        // Float.valueOf, so it must print as a number.
        ratingBar.setRating(orderDetailinfo.getData().getStar()==0?0:Float.valueOf(""+orderDetailinfo.getData().getStar()));
        ratingBar.setClickable(false);
        // A star value of 0 is shown as "0分"; any other value is shown as it prints.
        scoreView.setText(""+(orderDetailinfo.getData().getStar()==0? "0" :  orderDetailinfo.getData().getStar()) +"分");
        tripCountView.setText("出行"+ orderDetailinfo.getData().getOrder_count() +"次");
        mapView.showZoomControls(false);
        phone = orderDetailinfo.getData().getPhone();
        statusView.setText(""+orderDetailinfo.getData().getStatus());

        // The cancel button is hidden for completed or cancelled orders and shown for every other
        // status. This relies on getStatus being non-null.
        if(orderDetailinfo.getData().getStatus().equals("已完成") || orderDetailinfo.getData().getStatus().equals("已取消")) {
            rightView.setVisibility(View.GONE);
        }else{
            rightView.setVisibility(View.VISIBLE);
        }


        startView.setText(""+orderDetailinfo.getData().getFrom());
        endView.setText(""+orderDetailinfo.getData().getAddress());
        typeMsgView.setText("货物描述 : "+orderDetailinfo.getData().getRemarks());
        carMsgView.setText("车辆描述 : "+orderDetailinfo.getData().getCar_type());
        priceView.setText("价格 : "+orderDetailinfo.getData().getReal_price());
        numberView.setText("订单编号 : "+orderDetailinfo.getData().getOrder_no());
        timeView.setText("生成时间 : "+ DateUtils.formatTimestamp(""+orderDetailinfo.getData().getCtime(),"yyyy-MM-dd HH:mm"));
        // A start_time of 0 means the order has not departed, so the fixed 未发车 text is shown
        // instead of a formatted time.
        int startTime = orderDetailinfo.getData().getStart_time();
        sendTimeView.setText(startTime == 0 ? "发车时间 : 未发车":"发车时间 : "+DateUtils.formatTimestamp(""+startTime,"yyyy-MM-dd HH:mm"));


        // The distances string is parsed and multiplied by 1000 before showRoute, so "2.5" becomes
        // 2500.0. A non-numeric string throws NumberFormatException.
        Double dist = Double.valueOf(orderDetailinfo.getData().getDistances()) * 1000;
        // Each coordinate string is split on its comma. The part before the comma becomes LatLng's
        // first argument and the part after it the second, so a string without a comma throws.
        String startPoint = orderDetailinfo.getData().getStart_lng_lat();
        String endPoint = orderDetailinfo.getData().getEnd_lng_lat();
        //显示地图
        presenter.showRoute(new LatLng(Double.valueOf(startPoint.split(",")[0]),Double.valueOf(startPoint.split(",")[1])),new LatLng(Double.valueOf(endPoint.split(",")[0]),Double.valueOf(endPoint.split(",")[1])),mapView.getMap(),dist);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.order_details_layout;
    }

    @Override
    public void initData() {
        super.initData();
        titleView.setText("订单详情");
        rightView.setText("取消订单");
        // Kept hidden until showOrderDetail decides from the status whether cancelling is offered.
        rightView.setVisibility(View.GONE);
        //初始化地图
        setupMap();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard limits the order request to the first onStart, even if the activity is started
        // again.
        if (loaded ==false) {
            orderId = getIntent().getStringExtra("id");
            presenter.loadOrderDetail(getToken(), orderId);
            loaded = true;
        }
    }

    @Override
    public Loader<RouteMapPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterHolder() {
            public RouteMapPresenter createPresenter() {
                // getPresenter delegates here, so every call builds a new RouteMapPresenter with
                // its own OrderDetailApi.
                return new RouteMapPresenter(new OrderDetailApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 101){
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    private void setupMap() {
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        // With all gestures off and zoom controls hidden in showOrderDetail, the map stays a fixed
        // view of the route.
        uiSettings.setAllGesturesEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override forwards to the MapView method of the same name.
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
