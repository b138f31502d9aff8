/*
 * Supports moving an account to a new phone number: sendCode requests a code for the phone, and
 * changeMobile posts token, phone and code to api/person/changeMobile. Replies and errors go
 * unchanged to the ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class MobileChangeApi {

    public void sendCode(String phone, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        // Only phone is sent; unlike changeMobile, this map gets no time or sign entry.
        map.put("phone", phone);

        http.postRequest("common/register/sendCode", map, new HttpManager.ResultCallback() {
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

    public void changeMobile(String token, String phone, String code, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("phone", phone);
        map.put("code", code);
        // time is put before getSign so the signature covers it, and sign goes in last so it is
        // not part of its own input.
        map.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);

        http.postRequest("api/person/changeMobile", map, new HttpManager.ResultCallback() {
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
