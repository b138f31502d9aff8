/*
 * Has the same single callback as OrderDetailView, declared as a separate view type.
 */
package com.obdaro.view;

import com.obdaro.Bean.OrderDetailinfo;
import com.obdaro.base.ResultView;

public interface OrderDetailView2 extends ResultView {
    /**
     * 展示订单详情
     */
    void showOrderDetail(OrderDetailinfo orderDetailinfo);

}
