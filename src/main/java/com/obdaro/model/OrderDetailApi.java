/*
 * Loads one order's details from api/user/orderInfo using a token and order id, signing the
 * request and passing the result or error text to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class OrderDetailApi {
    public void getOrderDetail(String token, String orderId, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();

        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("order_id", orderId);
        map.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);

        // OrderInfoApi.getOrderInfo builds the same keys and posts to this same path.
        http.postRequest("api/user/orderInfo", map, new HttpManager.ResultCallback() {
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
