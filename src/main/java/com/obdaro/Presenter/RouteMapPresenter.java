/*
 * Supports a route map screen. getZoomLevel turns a distance into a map zoom level, and showRoute
 * centres a BaiduMap between two points at that zoom and adds start and end markers.
 * loadOrderDetail fetches the order through OrderDetailApi for an OrderDetailView2. showRoute
 * works only on the map passed in; it neither touches the view nor checks that one is attached.
 */
package com.obdaro.Presenter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.obdaro.Bean.OrderDetailinfo;
import com.obdaro.R;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.OrderDetailApi;
import com.obdaro.view.OrderDetailView2;

import java.util.ArrayList;
import java.util.List;

public class RouteMapPresenter extends BasePresenter<OrderDetailView2> {
    OrderDetailApi model;

    public RouteMapPresenter(OrderDetailApi model) {
        this.model = model;
    }

    /**
     * Divides the distance by 3 and returns the zoom paired with the first threshold the third
     * does not exceed. For example, 1200 m gives 400, first covered by 500, so zoom 15; 60 m gives
     * 20, so zoom 19. Both arrays must keep the same length and matching index order.
     */
    public int getZoomLevel(double distance) {
        int[] distances = {20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000};
        int[] zoomLevels = {19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4};
        double div = distance / 3;
        // 根据距离遍历缩放列表
        for (int i = 0; i < distances.length; i++) {
            if (div <= distances[i])
                return zoomLevels[i];
        }
        // Reached only when a third of the distance exceeds 1000000, that is beyond 3000000 m.
        // The last index gives the widest zoom, 4.
        return zoomLevels[zoomLevels.length - 1];
    }


    public void showRoute(LatLng startLatLng, LatLng endLatLng, BaiduMap baiduMap, Double distance) {

        // The zoom comes from DistanceUtil's distance between the two points, in metres.
        int zoomLevel = getZoomLevel(DistanceUtil.getDistance(startLatLng, endLatLng));

        //获取起点和终点的中点
        double aveLat = (startLatLng.latitude + endLatLng.latitude) / 2;
        // The midpoint is a plain arithmetic mean of the coordinates.
        double aveLong = (startLatLng.longitude + endLatLng.longitude) / 2;
        // The map is centred on this averaged point at the computed zoom.
        LatLng middleLatLong = new LatLng(aveLat, aveLong);
        //定义地图显示的比例尺
        MapStatus mapStatus = new MapStatus.Builder().target(middleLatLong).zoom(zoomLevel).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);

        //改变地图状态
        baiduMap.animateMapStatus(mapStatusUpdate, 1000);
        baiduMap.setMapStatus(mapStatusUpdate);

        //构建MarkerOption，用于在地图上添加Marker
        BitmapDescriptor startBitmap;
        BitmapDescriptor endBitmap;
        // Icons are loaded from resources on every call.
        startBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.start_location_icon);
        endBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.end_location_icon);
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        OverlayOptions startOption = new MarkerOptions().position(startLatLng).icon(startBitmap);
        OverlayOptions endOption = new MarkerOptions().position(endLatLng).icon(endBitmap);

        //在地图上添加Marker，并显示
        options.add(startOption);
        options.add(endOption);

        // Each call adds these two markers to whatever overlays the map already holds.
        baiduMap.addOverlays(options);
    }

    /**
     * Shows a loading indicator, which both callbacks hide first. Status 200 passes the parsed
     * OrderDetailinfo to showOrderDetail, other statuses go with their message to showStatus, and
     * transport failures go to showError.
     */
    public void loadOrderDetail(String token, String orderId) {
        checkViewAttached();
        OrderDetailView2 view = getView();
        view.showLoading("Loding...");
        model.getOrderDetail(token, orderId, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                view.hideLoading();
                OrderDetailinfo orderDetailinfo = new Gson().fromJson(string, OrderDetailinfo.class);
                if (orderDetailinfo.getStatus() == 200) {
                    view.showOrderDetail(orderDetailinfo);
                } else  {
                    view.showStatus(orderDetailinfo.getStatus(), orderDetailinfo.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.hideLoading();
                view.showError(ex);
            }
        });
    }
}
