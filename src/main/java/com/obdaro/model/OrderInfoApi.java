/*
 * Requests an order's information from api/user/orderInfo with a token and order id, and forwards
 * the server's reply or error message to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class OrderInfoApi {

    public void getOrderInfo(String token, String orderId, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();

        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("order_id", orderId);
        map.put("time", CommonUtils.getTimestampSeconds());

        // getSign sees token, order_id and time; the TreeMap keeps these sorted by key whatever
        // order they were put in.
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);

        http.postRequest("api/user/orderInfo", map, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) { callback.onSuccess(result); }
            
            @Override
            public void onError(String errorMsg) { callback.onFailure(errorMsg); }
        });
    }
}
