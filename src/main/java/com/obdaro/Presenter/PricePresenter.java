/*
 * Serves an OrderView with five actions: picking a time, measuring a driving distance, quoting a
 * price, placing an order and showing a payment popup. calculateDistance asks RoutePlanSearch for
 * a driving route and reports kilometres through showDistance. calculatePrice sends a distance
 * with car_type and car_model to PriceOrderApi, and confirmOrder posts the whole parameter map.
 * Network answers are parsed with Gson: status 200 reaches the success callback, any other status
 * goes with its code to showStatus, and transport failures and route misses reach showError.
 */
package com.obdaro.Presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.popup.window.widget.DialogPopup.PopupBuilder;
import com.google.gson.Gson;
import com.obdaro.Bean.ConfirmBean;
import com.obdaro.Bean.PriceInfo;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.DateUtils;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.PriceOrderApi;
import com.obdaro.view.OrderView;

import java.util.List;
import java.util.TreeMap;

import org.feezu.liuli.timeselector.b;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

public class PricePresenter extends BasePresenter<OrderView> {

    PriceOrderApi model;

    public PricePresenter(PriceOrderApi model) {
        this.model = model;
    }

    /**
     * Opens a picker bounded from now to seven days ahead. The chosen time is handed back to the
     * view as a timestamp string through showTime.
     */
    public void selectTime(Context context) {
        checkViewAttached();
        final OrderView view = getView();
        int currentTime = Integer.valueOf(CommonUtils.getTimestampSeconds());
        String currentTimeFormat = DateUtils.formatTimestamp(currentTime + "", "yyyy-MM-dd HH:mm");
        // Both bounds are computed in whole seconds. For a current time of 1,000,000 the upper
        // bound is 1,000,000 + 3600 × 24 × 7 = 1,604,800, which is 604,800 seconds later, and each
        // bound is formatted as yyyy-MM-dd HH:mm for the picker.
        String nextWeekFormat = DateUtils.formatTimestamp((currentTime + 3600 * 24 * 7) + "", "yyyy-MM-dd HH:mm");
        b timeSelector = new b(context, new b.a() {
            @Override
            public void a(String time) {
                // The chosen time string is parsed with the same yyyy-MM-dd HH:mm pattern used for
                // the bounds, so the view receives a timestamp at minute precision.
                String timestamp = DateUtils.parseToTimestamp(time, "yyyy-MM-dd HH:mm");
                view.showTime(timestamp);
            }
        }, currentTimeFormat, nextWeekFormat);
        timeSelector.a();
    }


    /**
     * Shows pay_layout in a popup anchored to the bottom of v's window, full width and 325 dp tall
     * converted to pixels, with price written into its price view. Tapping either row marks its
     * own icon selected and the other unselected, so after any tap exactly one looks chosen. The
     * choice is kept only in those images, not in a field.
     */
    public void showPayDialog(View v, Context context, String price) {
        checkViewAttached();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pay_layout, null);
        PopupBuilder popupBuilder = new PopupBuilder(context);
        popupBuilder.setView(contentView).setFocusable(true).setOutsideTouchable(true)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(325.0F))
                .create()
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
        TextView priceTv = contentView.findViewById(R.id.price);
        // Concatenating with an empty string makes a null price display as the text null instead
        // of throwing.
        priceTv.setText("" + price);
        ImageView zfbIv = contentView.findViewById(R.id.zfb_iv);
        ImageView wxIv = contentView.findViewById(R.id.wx_iv);
        contentView.findViewById(R.id.llt_zfb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zfbIv.setImageResource(R.mipmap.pa_select);
                wxIv.setImageResource(R.mipmap.pay_unselect);
            }
        });
        contentView.findViewById(R.id.llt_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxIv.setImageResource(R.mipmap.pa_select);
                zfbIv.setImageResource(R.mipmap.pay_unselect);
            }
        });
        contentView.findViewById(R.id.pay_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "暂未开发", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * params is sent as given, so the caller must fill every field before calling. A status of 200
     * yields the parsed ConfirmBean through showConfirm.
     */
    public void confirmOrder(String token, TreeMap<String, String> params) {
        checkViewAttached();
        final OrderView view = getView();
        view.showLoading("Loading...");
        model.placeOrder(token, params, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                ConfirmBean order = new Gson().fromJson(result, ConfirmBean.class);
                if (order.getStatus() == 200) {
                    view.showConfirm(order);
                } else {
                    view.showStatus(order.getStatus(), order.getMsg());
                }

            }

            @Override
            public void onFailure(String msg) {
                view.hideLoading();
                view.showError(msg);
            }
        });
    }


    /**
     * Plans a driving route between start_lng_lat and end_lng_lat and reports the first route's
     * length in kilometres through showDistance.
     */
    public void calculateDistance(TreeMap<String, String> params) {
        checkViewAttached();
        final OrderView view = getView();
        view.showLoading("计算距离中...");
        // A new search instance is created on every call and destroyed once its result is in.
        final RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // Loading is hidden and the search destroyed before the result is inspected, so
                // both also happen on the empty-result path.
                view.hideLoading();
                mSearch.destroy();
                List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
                // No route (no network, unreachable destination) leaves the distance and price unset.
                if (routeLines == null || routeLines.isEmpty()) {
                    view.showError("抱歉，未能找到结果");
                    return;
                }
                LogUtil.e("---" + routeLines.size());
                // Only the first route line is used.
                int distance = routeLines.get(0).getDistance();
                int lightNum = routeLines.get(0).getLightNum();
                LogUtil.e("--" + distance + "--" + lightNum);
                // getDistance is in metres and the division is floating point, so 12345 becomes
                // "12.345" and 800 becomes "0.8".
                view.showDistance(distance / 1000.0 + "");
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
        // Both values must be two numbers joined by a comma. The part before the comma becomes the
        // first LatLng argument and the part after it the second, so "30.5,114.3" gives
        // LatLng(30.5, 114.3). A missing key or a value without a comma throws.
        String slat = params.get("start_lng_lat");
        String elat = params.get("end_lng_lat");

        PlanNode stNode = PlanNode.withLocation(new LatLng(Double.valueOf(slat.split(",")[0]),Double.valueOf(slat.split(",")[1])));
        PlanNode enNode = PlanNode.withLocation(new LatLng(Double.valueOf(elat.split(",")[0]),Double.valueOf(elat.split(",")[1])));


        // The result arrives later in onGetDrivingRouteResult; the other route callbacks are left
        // empty because only a driving search is started.
        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
    }

    public void calculatePrice(String token, TreeMap<String, String> params) {
        // getView() is used directly, so this expects an attached view.
        final OrderView view = getView();
        view.showLoading("Loading...");
        // distance, car_type and car_model are read from params by key; a missing key passes null
        // to the model.
        model.getPrice(token, params.get("distance"), params.get("car_type"), params.get("car_model"), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                PriceInfo priceInfo = new Gson().fromJson(result, PriceInfo.class);
                if (priceInfo.getStatus() == 200) {
                    view.showPriceInfo(priceInfo);
                } else {
                    view.showStatus(priceInfo.getStatus(), priceInfo.getMsg());
                }

            }

            @Override
            public void onFailure(String msg) {
                view.hideLoading();
                view.showError(msg);
            }
        });
    }
}
