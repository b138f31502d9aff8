package com.obdaro.base;

/**
 * 结果回调接口
 */
public interface ResultView {

    /**
     * Receives the raw result string when a request succeeds.
     */
    void showSuccess(String result);

    void showError(String errorMsg);

    void hideLoading();


    /**
     * Carries a numeric status code with its message, unlike showError.
     */
    void showStatus(int code, String msg);
}
