package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface CouponView extends ResultView {


    void showError5(String errorMsg);//页面异常提示

    void showLoading();

    void hideLoading2();
}
