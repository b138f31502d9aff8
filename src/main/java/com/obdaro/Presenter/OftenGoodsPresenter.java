/*
 * Backs a GoodsView with two UsuallyAddressApi requests. The first is a paged list of frequently
 * used goods, routed into replace, append, empty or end-of-list calls by page and status. The
 * second is a single-item request that shows a loading indicator and passes non-200 statuses with
 * their message to showStatus. The list request runs without a loading indicator.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.OftenGoodsListInfo;
import com.obdaro.Bean.OftenitemInfo;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.UsuallyAddressApi;
import com.obdaro.view.GoodsView;

public class OftenGoodsPresenter extends BasePresenter<GoodsView> {

    UsuallyAddressApi model;

    public OftenGoodsPresenter(UsuallyAddressApi model) {
        this.model = model;
    }

    /**
     * Page 1 replaces the list and later pages append. Status -1 calls showNoGoods on page 1 and
     * showNoMoreGoods otherwise. Other statuses and failures go to showError. page is passed as an
     * int, not as text.
     */
    public void loadOftenGoods(String token, final int page) {
        checkViewAttached();
        final GoodsView view = getView();
        model.getUsuallyList(token, page, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                OftenGoodsListInfo oftenGoodsListInfo = new Gson().fromJson(string, OftenGoodsListInfo.class);
                if (oftenGoodsListInfo.getStatus() == 200) {
                    // Only page 1 replaces the list, so paging is expected to start at 1.
                    if (page == 1) {
                        view.showGoodsList(oftenGoodsListInfo);
                    } else {
                        view.appendGoodsList(oftenGoodsListInfo);
                    }
                } else if (oftenGoodsListInfo.getStatus() == -1) {
                    if (page == 1) {
                        view.showNoGoods();
                    } else {
                        view.showNoMoreGoods();
                    }
                } else {
                    view.showError(oftenGoodsListInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.showError(ex);
            }
        });
    }

    /**
     * Sends the token and goods id, and hides the indicator first in both callbacks. Status 200
     * passes the parsed OftenitemInfo to showGoodsItem. Any other status goes with its message to
     * showStatus, so the view decides per code, and transport failures go to showError.
     */
    public void loadOftenItem(String token, String goodsId) {
        checkViewAttached();
        GoodsView view = getView();
        view.showLoading("Loding...");
        model.sendUsually(token, goodsId, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                view.hideLoading();
                OftenitemInfo oftenitemInfo = new Gson().fromJson(string, OftenitemInfo.class);
                if (oftenitemInfo.getStatus() == 200) {
                    view.showGoodsItem(oftenitemInfo);
                } else {
                    view.showStatus(oftenitemInfo.getStatus(), oftenitemInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.hideLoading();
                view.showError(ex);
            }
        });
    }
}
