/*
 * Callbacks for a paged list of frequently used goods: first page, appended pages, one item's
 * details, and the empty or end states.
 */
package com.obdaro.view;

import com.obdaro.Bean.OftenGoodsListInfo;
import com.obdaro.Bean.OftenitemInfo;
import com.obdaro.base.ResultView;

public interface GoodsView extends ResultView {

    void showGoodsList(OftenGoodsListInfo result);//展示常用货品列表

    void showGoodsItem(OftenitemInfo result);//展示常用货品详情

    void appendGoodsList(OftenGoodsListInfo result);//追加常用货品列表

    void showNoGoods();

    void showNoMoreGoods();
}
