/*
 * Registers an account by phone: sendRegisterCode requests a code from common/register/sendCode,
 * and register posts phone, password and code to common/register/register. Neither adds time or
 * sign, and each passes the reply or error on to a ResponseCallback unchanged.
 */
package com.obdaro.model;

import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.util.TreeMap;

public class RegisterApi {

    public void sendRegisterCode(String phone, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        httpManager.postRequest("common/register/sendCode", params, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {callback.onSuccess(result);}
            @Override
            public void onError(String errorMsg) {callback.onFailure(errorMsg);}
        });
    }

    /**
     * The three inputs are sent as given; no check for empty or null values is made before
     * posting.
     */
    public void register(String phone, String password, String code, ResponseCallback callback) {
        HttpManager httpManager = HttpManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        params.put("type", "1"); // 注册类型
        params.put("utype", "1");
        httpManager.postRequest("common/register/register", params, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {callback.onSuccess(result);}
            @Override
            public void onError(String errorMsg) {callback.onFailure(errorMsg);}
        });
    }

}
