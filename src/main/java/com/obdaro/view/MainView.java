package com.obdaro.view;

import com.obdaro.Bean.MainDataInfo;
import com.obdaro.base.ResultView;

public interface MainView extends ResultView {

    void showMainData(MainDataInfo maindata);//展示主页数据

    void showError7(String errorMsg);//页面异常提示

    void showWarning(String warning);//提示警告

    void showTip(String msg);

    void showLoading();

    void showBalance(double balance);

}
