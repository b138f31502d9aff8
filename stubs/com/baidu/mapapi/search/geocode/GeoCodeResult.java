// Stand-in for the Baidu search SDK's GeoCodeResult, a parameter type of OnGetGeoCoderResultListener
// (the app starts no forward geocoding, so the stand-in never produces one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
