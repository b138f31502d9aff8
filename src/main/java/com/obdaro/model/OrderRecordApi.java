/*
 * Fetches a page of the user's order records of one order type from api/user/viewRecode, signing
 * token, type, page and timestamp and relaying the reply or error to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

/**
 * 订单记录API类 - 负责处理订单历史记录相关的网络请求
 */
public class OrderRecordApi extends SettingsApi {

    /**
     * Both ints become decimal strings, so 3 gives "3".
     */
    public void getOrderRecords(String token, int orderType, int page, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();

        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("order_type", orderType + "");
        map.put("time", CommonUtils.getTimestampSeconds());
        // page is put after time but still before getSign, so it is signed; the TreeMap orders
        // keys by name, not by insertion.
        map.put("page", page + "");

        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);


        http.postRequest("api/user/viewRecode", map, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }
}
