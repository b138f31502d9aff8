package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface AddressEditView extends ResultView {

    void showError9(String errorMsg);//页面异常提示

    void showLoading();

    void hideLoading6();
    /**
     * 展示位置
     */
    void showLocation(String address, String markerdescripe);
}
