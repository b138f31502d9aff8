/*
 * Loads paged order records through OrderRecordApi into an OrderListView. Unlike the other
 * presenters here, it does not extend BasePresenter: the view is fixed in the constructor and no
 * attach check runs, so the callbacks always use the view passed in.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.OrderInfo;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.OrderRecordApi;
import com.obdaro.view.OrderListView;

public class OrderListPresenter {

    OrderRecordApi model;

    /**
     * Set once by the constructor and used directly by the callbacks; nothing here replaces or
     * clears it.
     */
    OrderListView view;

    public OrderListPresenter(OrderRecordApi model, OrderListView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Page 1 replaces the list and later pages append. Status -1 calls showNoOrders on page 1 and
     * showNoMoreOrders otherwise. Other statuses and failures go to showLoadError.
     */
    public void loadOrders(String token, int orderType, final int page) {
        // orderType and page are passed as ints, and no loading indicator is shown around the
        // request.
        model.getOrderRecords(token, orderType, page, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                OrderInfo orderInfo = new Gson().fromJson(string, OrderInfo.class);
                if (orderInfo.getStatus() == 200) {
                    if (page == 1) {
                        view.showOrder(orderInfo);
                    } else {
                        view.appendOrder(orderInfo);
                    }
                } else if (orderInfo.getStatus() == -1) {
                    if (page == 1) {
                        view.showNoOrders();
                    } else {
                        view.showNoMoreOrders();
                    }
                } else {
                    view.showLoadError(orderInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.showLoadError(ex);
            }
        });
    }
}
