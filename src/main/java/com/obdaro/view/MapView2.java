/*
 * Callbacks for a map screen that receives a located point with city and address, POI search
 * results, or a combined address string.
 */
package com.obdaro.view;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.obdaro.base.ResultView;

public interface MapView2 extends ResultView {
    /** 展示位置 */
    void showLocation(LatLng point, String city, String address);

    /** 展示POI结果 */
    void showPoiResult(PoiResult result);

    void showAddress(String cityAndAddress);//"城市-地址"
}
