/*
 * Cancels one order by posting its id with the user's token to api/user/cancelOrder and relaying
 * the reply or error to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class OrderCancelApi {


    public void cancelOrder(String token, String orderId, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        // The order is sent under the key id, not order_id as in OrderDetailApi and OrderInfoApi.
        params.put("id", orderId);
        params.put("token", token);
        params.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(params);
        params.put("sign", sign);

        httpManager.postRequest("api/user/cancelOrder", params, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {callback.onSuccess(result);}
            @Override
            public void onError(String errorMsg) {callback.onFailure(errorMsg);}
        });
    }
}
