// Stand-in for the Baidu search SDK's PoiSearch: searches the places of data/geo.json (instead of
// Baidu's server) and hands the answer to the listener on the main thread after the call returns.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.stub.GeoData;

import java.util.List;

public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = GeoData.search(option.city, option.keyword);
        // Pages always hold ten places, while the real option lets the caller set the page
        // capacity. For example, page 2 covers results 20 to 29, and a page past the end gives
        // RESULT_NOT_FOUND.
        int from = Math.max(0, option.pageNum) * PAGE_CAPACITY;
        final PoiResult result = new PoiResult();
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois = found.subList(from, Math.min(found.size(), from + PAGE_CAPACITY));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    /** No answer reaches the listener after this. */
    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
