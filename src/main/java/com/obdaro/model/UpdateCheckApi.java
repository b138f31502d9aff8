/*
 * Checks for an app update by posting utype 1 and a signed timestamp to api/System/checkUpdate,
 * forwarding the reply or error to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class UpdateCheckApi {

    public void checkUpdate(ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        // utype is the only fixed parameter; with time it makes up the whole signed input.
        map.put("utype", "1");
        map.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);

        http.postRequest("api/System/checkUpdate", map, new HttpManager.ResultCallback() {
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
