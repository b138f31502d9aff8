/*
 * Extends ResultView with one callback that displays a loaded PriceDetailInfo.
 */
package com.obdaro.view;

import com.obdaro.Bean.PriceDetailInfo;
import com.obdaro.base.ResultView;

public interface PriceDetailView extends ResultView {


    /**
     * 展示结果
     */
    void showPriceDetail(PriceDetailInfo priceDetailInfo);
}
