/*
 * Fetches one order's detail for an OrderDetailView through OrderInfoApi, wrapping the request in
 * a loading indicator that both callbacks hide first.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.OrderDetailinfo;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.OrderInfoApi;
import com.obdaro.view.OrderDetailView;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    OrderInfoApi model;

    public OrderDetailPresenter(OrderInfoApi model) {
        this.model = model;
    }

    /**
     * Status 200 passes the parsed OrderDetailinfo to showOrderDetail. Any other status goes with
     * its message to showStatus, and transport failures go to showError.
     */
    public void loadOrderDetail(String token, String id) {
        checkViewAttached();
        OrderDetailView view = getView();
        view.showLoading("Loding...");
        model.getOrderInfo(token, id, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                view.hideLoading();
                OrderDetailinfo detailinfo = new Gson().fromJson(string, OrderDetailinfo.class);
                if (detailinfo.getStatus() == 200) {
                    view.showOrderDetail(detailinfo);
                } else {
                    view.showStatus(detailinfo.getStatus(), detailinfo.getMsg());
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
