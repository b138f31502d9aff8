package com.obdaro.base;

/**
 * Every model API forwards HttpManager's onSuccess here and its onError to onFailure.
 */
public interface ResponseCallback {
    void onSuccess(String result);
    void onFailure(String error);
}
