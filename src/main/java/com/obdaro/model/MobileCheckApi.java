/*
 * Verifies the account's current phone number: sendCode requests a code for a phone, and
 * checkOldMobile posts token, phone and code to api/person/checkOldMobile. Each result or error
 * string is forwarded to the ResponseCallback unchanged.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class MobileCheckApi {

    // 获取验证码
    public void sendCode(String phone, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        // The request carries phone alone, with no time or sign entry, the same body
        // MobileChangeApi.sendCode sends.
        map.put("phone", phone);
        http.postRequest("common/register/sendCode", map, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) { callback.onSuccess(result); }
            @Override
            public void onError(String errorMsg) { callback.onFailure(errorMsg); }
        });
    }

    // 校验手机号和验证码
    public void checkOldMobile(String token, String phone, String code, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("phone", phone);
        map.put("code", code);
        // Adding time before getSign puts the timestamp inside the signed set; sign is appended
        // after it is computed.
        map.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);

        http.postRequest("api/person/checkOldMobile", map, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {callback.onSuccess(result);}
            @Override
            public void onError(String errorMsg) {callback.onFailure(errorMsg);}
        });
    }
}
