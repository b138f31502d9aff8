package com.obdaro.view;

import com.obdaro.Bean.RegisBean;
import com.obdaro.base.ResultView;

public interface RegisterView extends ResultView {

    /**
     * 展示结果
     */
    void showRegister( RegisBean result);
    void showError10(String errorMsg);//页面异常提示

    void showLoading();


}
