/*
 * Callbacks for placing an order: confirmation data, route distance, price information and the
 * chosen reservation time.
 */
package com.obdaro.view;

import com.obdaro.Bean.ConfirmBean;
import com.obdaro.Bean.PriceInfo;
import com.obdaro.base.ResultView;

public interface OrderView extends ResultView {

    void showConfirm(ConfirmBean confirmBean);

    void showDistance(String distance);//路线距离（公里）

    void showPriceInfo(PriceInfo priceInfo);//获取价格信息

    void showTime(String timestamp);//选中的预约时间

}
