/*
 * Logs a user in through common/login/login, sending phone, password, login type and optional QQ
 * credentials as a signed parameter map, and forwards the server's reply or error to the given
 * ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class LoginApi {


    /**
     * user_type is fixed at 1.
     */
    public void login(String phone, String password, String login_type, String qqtoken, String appid, String openid, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("user_type", "1");
        params.put("login_type", login_type);
        // qqtoken, appid and openid must not be null, because length() is called on each; an empty
        // string leaves its key out of the map and so out of the sign.
        if(qqtoken.length() != 0)
            params.put("access_token", qqtoken);
        if(appid.length() != 0)
            params.put("qq_appid", appid);
        if(openid.length() != 0)
            params.put("openid", openid);
        params.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(params);
        params.put("sign", sign);

        httpManager.postRequest("common/login/login", params, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) { callback.onSuccess(result); }
            @Override
            public void onError(String errorMsg) { callback.onFailure(errorMsg); }
        });
    }

}
