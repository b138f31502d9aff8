/*
 * Changes a password using the old password and a phone code: sendRegisterCode requests the code
 * from common/register/sendCode, then changePassword posts it to common/Login/changePass. Both
 * sign their map with a timestamp and forward the result or error to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class PasswordApi {

    public void sendRegisterCode(String phone, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(params);
        params.put("sign", sign);

        httpManager.postRequest("common/register/sendCode", params, new HttpManager.ResultCallback() {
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

    /**
     * Parameter order is new password, phone, old password, code; swapping the first and third
     * would send each password under the other's key.
     */
    public void changePassword(String newPassword, String phone, String oldPassword, String code, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        // type 2 sets this call apart from LoginPasswordApi.resetPassword, which posts the same
        // keys to the same path with type 1.
        params.put("type", "2");
        params.put("u_type", "1");
        params.put("password", newPassword);
        params.put("phone", phone);
        params.put("old_pass", oldPassword);
        params.put("code", code);
        params.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(params);
        params.put("sign", sign);

        httpManager.postRequest("common/Login/changePass", params, new HttpManager.ResultCallback() {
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
