package com.obdaro.base;

/**
 * Every model API forwards onSuccess2 here and onError2 to onFailure.
 */
public interface ResponseCallback {
    void onSuccess(String result);
    void onFailure(String error);
}
