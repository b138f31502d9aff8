package com.obdaro.view;

import com.obdaro.Bean.OrderInfo;

public interface OrderListView{

    void showOrder(OrderInfo orderInfo);// 展示结果

    void showMessage(String msg);//显示消息

    void appendOrder(OrderInfo orderInfo);//追加数据

    void showNoOrders();


    void showNoMoreOrders();
}
