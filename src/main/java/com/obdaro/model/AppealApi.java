/*
 * Submits an appeal with a title and content to api/appeal/agreement, signing the request and
 * relaying the outcome to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class AppealApi {

    public void submitAppeal(String token, String title, String content, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("token", token);
        // The sign is computed after title, content, token and time are in the map, so it covers
        // all four; sign itself is added afterwards and is not part of its own input.
        params.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(params);
        params.put("sign", sign);

        httpManager.postRequest("api/appeal/agreement", params, new HttpManager.ResultCallback() {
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
