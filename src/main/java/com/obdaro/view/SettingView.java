package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface SettingView extends ResultView {
     void showError2(String errorMsg);//页面异常提示
}
