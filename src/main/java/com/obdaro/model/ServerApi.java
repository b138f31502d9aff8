/*
 * Fetches a server-side record by id for the given token from api/System/server and relays the raw
 * reply or error text to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class ServerApi {

    public void getServer(String token, String id, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("id", id);
        // The timestamp must be in the map before getSign, and sign is appended only afterwards so
        // it is not signed itself.
        map.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);
        http.postRequest("api/System/server", map, new HttpManager.ResultCallback() {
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
