/*
 * Extends ResultView with one callback that receives a loaded CustomerInfo.
 */
package com.obdaro.view;

import com.obdaro.Bean.CustomerInfo;
import com.obdaro.base.ResultView;

public interface CustomerView extends ResultView {
    /** 展示结果 */
    void showCustomer(CustomerInfo result);
}
