// Stand-in for the Baidu search SDK's PoiDetailResult, a parameter type of OnGetPoiSearchResultListener
// (the app starts no detail search, so the stand-in never produces one).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    String address;
    LatLng location;

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
