package com.obdaro.view;

import com.obdaro.Bean.Versioninfo;
import com.obdaro.base.ResultView;

public interface UpgradeView extends ResultView {

    void showVersion(Versioninfo result);

    void showError12(String errorMsg);//页面异常提示

    void showLoading();

    void hideLoading7();

}
