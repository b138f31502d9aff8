// Stand-in for the Baidu search SDK's PoiIndoorResult, a parameter type of OnGetPoiSearchResultListener.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
