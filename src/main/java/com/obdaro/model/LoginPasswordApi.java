/*
 * Drives a phone-code password reset: sendResetCode asks common/register/sendCode for a
 * verification code, then resetPassword posts the new password with that code to
 * common/Login/changePass. Both sign their parameter map with a timestamp and hand success or
 * error to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class LoginPasswordApi {

    public void sendResetCode(String phone, ResponseCallback callback) {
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

    public void resetPassword(String password, String phone, String confirmPassword, String code, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        // type 1 here versus type 2 in PasswordApi.changePassword is the only difference in the
        // keys the two calls send to the same path.
        params.put("type", "1");
        params.put("u_type", "1");
        params.put("password", password);
        params.put("phone", phone);
        // confirmPassword is sent under the old_pass key, the same slot PasswordApi.changePassword
        // fills with the old password.
        params.put("old_pass", confirmPassword);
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
