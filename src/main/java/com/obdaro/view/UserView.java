package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface UserView extends ResultView {


    void showError15(String errorMsg);

    void showLoading();

    void hideLoading10();
}
