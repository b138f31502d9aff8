/*
 * Quotes and places orders: getPrice asks api/User/getPrice for a price from distance, car type
 * and car model, and placeOrder posts a caller-built order map to api/user/order. Both add a
 * timestamp and sign before posting and forward the outcome to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class PriceOrderApi {
    public void getPrice(String token, String distance, String car_type, String car_model, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", token);
        params.put("distance", distance);
        params.put("car_type", car_type);
        params.put("car_model", car_model);
        params.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(params);
        params.put("sign", sign);

        httpManager.postRequest("api/User/getPrice", params, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) { callback.onSuccess(result); }
            @Override
            public void onError(String errorMsg) { callback.onFailure(errorMsg); }
        });
    }

    /**
     * details is changed in place: time, token and sign are added to the caller's own map, a
     * same-named entry there is overwritten, and a sign entry left from an earlier call is still
     * in the map when getSign runs.
     */
    public void placeOrder(String token, TreeMap<String, String> details, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        details.put("time", CommonUtils.getTimestampSeconds());
        details.put("token", token);
        String sign = CommonUtils.getSign(details);
        details.put("sign", sign);
        httpManager.postRequest("api/user/order", details, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) { callback.onSuccess(result); }
            @Override
            public void onError(String errorMsg) { callback.onFailure(errorMsg); }
        });
    }

}
