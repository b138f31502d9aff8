// Stand-in for the Baidu search SDK's IndoorRouteResult, a parameter type of OnGetRoutePlanResultListener
// (the app plans driving routes only, so the stand-in never produces one).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
