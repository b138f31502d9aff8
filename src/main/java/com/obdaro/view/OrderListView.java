/*
 * Callbacks for a paged order list; the only view type here that does not extend ResultView.
 */
package com.obdaro.view;

import com.obdaro.Bean.OrderInfo;

public interface OrderListView{

    void showOrder(OrderInfo orderInfo);// 展示结果

    void showLoadError(String msg);//页面异常提示

    void appendOrder(OrderInfo orderInfo);//追加数据

    void showNoOrders();


    void showNoMoreOrders();
}
