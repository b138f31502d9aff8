/*
 * Fetches one page of system messages for a token from api/System/getMessage, passing the raw
 * reply or error text straight to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class MessageApi {

    public void getMessages(String token, String page, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();

        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        // page is sent as given, without parsing, and is covered by the sign.
        map.put("page", page);
        map.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);
        http.postRequest("api/System/getMessage", map, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) { callback.onSuccess(result); }

            @Override
            public void onError(String errorMsg) { callback.onFailure(errorMsg); }
        });
    }
}
