/*
 * Drives a map search screen for a MapView2. It shows POI results in a dropdown list, centers the
 * map, logs a location fix, and runs Baidu reverse geocoding and in-city POI searches. The
 * geoCoder and poiSearch fields hold the current search instances: each new search destroys the
 * one before it, and release() destroys the ones left at the end. Results come back through
 * listener callbacks. An error or missing result calls showError, a reverse geocode passes the
 * city and address of its first POI to showAddress, a city search passes its whole PoiResult to
 * showPoiResult, and a tap on a dropdown row calls showLocation.
 */
package com.obdaro.Presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.popup.window.widget.DialogPopup;
import com.popup.window.widget.DialogPopup.PopupBuilder;
import com.obdaro.Adapter.PoiResultAdapter;
import com.obdaro.R;
import com.obdaro.Utils.DimenUtil;
import com.obdaro.model.EmptyApiV;
import com.obdaro.view.MapView2;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class SearchPresenter extends BasePresenter<MapView2>{
    EmptyApiV model;
    public SearchPresenter(EmptyApiV model) {
        this.model=model;
    }

    public void init(Context context) {
    }

    /**
     * Opens a dropdown under v that lists the POIs in result. It is width minus 30 wide and 200 dp
     * tall, shifted 15 right and 10 down. For a width of 1080 the list is 1050 wide and starts 15
     * in from v's left edge, leaving 15 on the right as well. The view is read when the dropdown
     * opens and is used later when a row is tapped.
     */
    public void showSearchResults(Context context, View v, int width, PoiResult result) {
        final MapView2 view = getView();
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_result_layout, null);
        final DialogPopup dialogPop = new PopupBuilder(context).setView(contentView)
                .setFocusable(false).enableBackgroundDim(true).setSize(width - 30, DimenUtil.dipToPx(context, 200)).create();
        dialogPop.showAsDropDown(v,15,10);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the whole PoiResult, and the click listener gets a position and
        // that result back.
        PoiResultAdapter adapter = new PoiResultAdapter(result);
        adapter.setListener(new PoiResultAdapter.OnPoiClickListener() {
            @Override
            public void onPoiClick(int pos, PoiResult result) {
                dialogPop.dismiss();
                // pos must index the list from getAllPoi, because the tapped POI is looked up
                // there.
                PoiInfo info = result.getAllPoi().get(pos);
                // The description passed to the view joins the address and the name with no
                // separator between them.
                view.showLocation(info.location, info.city, info.address + info.name);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each search call releases the instance held before it makes a new one, so release() only
     * has the last ones left to release.
     */
    private GeoCoder geoCoder = null;
    private PoiSearch poiSearch = null;
    /**
     * Builds one multi-line text describing a location fix and writes it as a single error-level
     * log line through LogUtil. It changes no state and calls no view method.
     */
    public void logLocation(BDLocation location){
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nlocType : ");// 定位类型
        sb.append(location.getLocType());
        sb.append("\nlocType description : ");// *****对应的定位类型说明*****
        sb.append(location.getLocTypeDescription());
        sb.append("\nlatitude : ");// 纬度
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");// 经度
        sb.append(location.getLongitude());
        sb.append("\nradius : ");// 半径
        sb.append(location.getRadius());
        sb.append("\nCountryCode : ");// 国家码
        sb.append(location.getCountryCode());
        sb.append("\nCountry : ");// 国家名称
        sb.append(location.getCountry());
        sb.append("\ncitycode : ");// 城市编码
        sb.append(location.getCityCode());
        sb.append("\ncity : ");// 城市
        sb.append(location.getCity());
        sb.append("\nDistrict : ");// 区
        sb.append(location.getDistrict());
        sb.append("\nStreet : ");// 街道
        sb.append(location.getStreet());
        sb.append("\naddr : ");// 地址信息
        sb.append(location.getAddrStr());
        sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
        sb.append(location.getUserIndoorState());
        sb.append("\nDirection(not all devices have value): ");
        sb.append(location.getDirection());// 方向
        sb.append("\nlocationdescribe: ");
        sb.append(location.getLocationDescribe());// 位置语义化信息
        sb.append("\nPoi: ");// POI信息
        // POI names are appended, each followed by ";". A null or empty list leaves the "Poi: "
        // label with nothing after it.
        if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
            for (int i = 0; i < location.getPoiList().size(); i++) {
                Poi poi = location.getPoiList().get(i);
                sb.append(poi.getName() + ";");
            }
        }
        // Only a GPS fix adds speed, satellite, altitude and accuracy lines, and only a network
        // fix adds operator information. Offline fixes and the three failure types add just a
        // description line, and any other type adds nothing after the POI line.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            // GPS定位结果
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());// 速度
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());// 卫星数目
            sb.append("\nheight : ");
            sb.append(location.getAltitude());// 海拔高度
            sb.append("\ngps status : ");
            sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            // 网络定位结果
            if (location.hasAltitude()) {// *****如果有海拔高度*****
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
            }
            sb.append("\noperationers : ");// 运营商信息
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            // 离线定位结果
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        // The whole report goes out as one log call, prefixed with a fixed tag string.
        LogUtil.e("locaiton--->" + sb.toString());
    }

    /**
     * Centers the map on target at zoom level 16.
     */
    public void moveMapTo(BaiduMap baiduMap, LatLng target){
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).zoom(16f).build());
        // 移动地图
        baiduMap.animateMapStatus(mapStatusUpdate, 1000);
        // The same update is first started as a 1000 ms animation and then applied directly.
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Starts a reverse geocode for target. A null or failed result calls showError. Otherwise the
     * first POI near the point is shown as its city and address joined by "-", so a city "A" and
     * an address "B" give "A-B".
     */
    public void reverseGeocode(LatLng target){
        final MapView2 view = getView();
        // The previous geocoder is released before it is replaced.
        if (geoCoder != null)
            geoCoder.destroy();
        // The new instance is kept in the field so that the next call or release() can destroy it.
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未能找到结果
                }
                else {

                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未能找到结果
                    view.showError("抱歉，未能找到结果");
                }
                else {
                    List<PoiInfo> poiList = result.getPoiList();
                    // An empty POI list calls no view method, so the view receives neither an
                    // address nor an error.
                    if(poiList.size()!=0)
                        view.showAddress(poiList.get(0).city + "-" + poiList.get(0).address);
                }

            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // The answer arrives later through the listener attached just above, which is why the
        // listener is set before the request is sent.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
    }

    /**
     * Searches currentCity for the keyword text and asks only for page 0, the first page of
     * results. On success the whole PoiResult goes to showPoiResult.
     */
    public void searchPoi(String currentCity, String text){
        LogUtil.e("poisearch" );
        final MapView2 view = getView();
        // The previous search is released before it is replaced.
        if (poiSearch != null)
            poiSearch.destroy();
        // The new search is stored in the field so that the next call or release() can destroy it.
        poiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未能找到结果
                    view.showError("抱歉，未能找到结果");
                }else {
                    view.showPoiResult(result);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                LogUtil.e("onGetPoiDetailResult" );
                // A detail result is only logged: on success its address and coordinates go to the
                // log, and only a failure reaches the view.
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    view.showError("抱歉，未能找到结果");
                }else {
                    LogUtil.e("--txtSearch-"+result.getAddress()+"---"+result.getLocation().latitude+"--"+result.getLocation().longitude);
                }
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        poiSearch.setOnGetPoiSearchResultListener(listener);
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(currentCity)
                .keyword(text)
                .pageNum(0));
    }

    /**
     * 释放资源
     */
    public void release(){
        // Either field stays null until its search has run, and each one that has run is released.
        // The catch absorbs any other Exception, so release() does not throw one.
        try {
            if (geoCoder != null)
                geoCoder.destroy();
            if (poiSearch != null)
                poiSearch.destroy();
        }catch (Exception e){
        }
    }
}
