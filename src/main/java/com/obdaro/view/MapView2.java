package com.obdaro.view;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.obdaro.base.ResultView;

public interface MapView2 extends ResultView {
    /** 展示位置 */
    void showLocation(LatLng ll, String address, String locationDescribe);

    /** 展示POI结果 */
    void showPoiResult(PoiResult result);

    void showError11(String errorMsg);
}
