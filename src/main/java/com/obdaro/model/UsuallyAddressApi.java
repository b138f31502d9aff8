/*
 * Reads and sends the user's usual entries: getUsuallyList fetches a page from
 * api/user/userUsually, and sendUsually posts one entry's id to api/user/sendUsuall. Both sign
 * token, their own parameter and a timestamp, and forward the reply or error to a
 * ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class UsuallyAddressApi {

    public void getUsuallyList(String token, int page, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("time", CommonUtils.getTimestampSeconds());
        // page becomes a decimal string by concatenation, so 2 gives "2", and it is put before
        // getSign so it is signed.
        map.put("page", page+"");
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);

        http.postRequest("api/user/userUsually", map, new HttpManager.ResultCallback() {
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

    public void sendUsually(String token, String id, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        // id is sent as given, with no parsing, and is covered by the sign.
        map.put("id", id);
        map.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);

        http.postRequest("api/user/sendUsuall", map, new HttpManager.ResultCallback() {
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
