package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface MessageView extends ResultView {

    void showError4(String errorMsg);//页面异常提示

}
