package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface WithdrawView extends ResultView {

    void showError14(String errorMsg);//页面异常提示

    void showLoading();

    void hideLoading9();

}
