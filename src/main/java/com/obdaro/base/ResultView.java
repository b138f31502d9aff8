package com.obdaro.base;

/**
 * 结果回调接口
 */
public interface ResultView {

    /**
     * Shows the loading indicator with the given hint until hideLoading.
     */
    void showLoading(String hint);

    void showError(String errorMsg);

    void hideLoading();


    /**
     * Carries a numeric status code with its message, unlike showError.
     */
    void showStatus(int code, String msg);
}
