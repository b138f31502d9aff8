package com.obdaro.view;

import com.obdaro.Bean.ConfirmBean;
import com.obdaro.Bean.PriceInfo;
import com.obdaro.base.ResultView;

public interface OrderView extends ResultView {

    void showConfirm(ConfirmBean confirmBean);

    void showError3(String errorMsg);//页面异常提示

    void showPriceInfo(PriceInfo priceInfo);//获取价格信息

    void showWarning(String warning);//提示警告

}
