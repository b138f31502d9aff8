/*
 * Requests the price system for a car type and model from api/user/getPriceSystem, signing token,
 * car_type, car_model and time, and hands the reply or error to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class SystemPriceApi {
    /**
     * Unlike PriceOrderApi.getPrice, no distance is sent, and the path differs.
     */
    public void getSystemPrice(String token, String car_type, String car_model, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", token);
        params.put("car_type", car_type);
        params.put("car_model", car_model);
        params.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(params);
        params.put("sign", sign);

        httpManager.postRequest("api/user/getPriceSystem", params, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {callback.onSuccess(result);}
            @Override
            public void onError(String errorMsg) {callback.onFailure(errorMsg);}
        });
    }



}
