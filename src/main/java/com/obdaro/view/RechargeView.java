package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface RechargeView extends ResultView {

    void showError13(String errorMsg);//页面异常提示


    void showLoading();

    void hideLoading8();
}
