/*
 * Fetches data for a token and topicId through ServerApi and shows it on the attached
 * CustomerView. Unlike the presenters here that show a loading state, it shows none. A status of
 * 200 delivers the parsed CustomerInfo to showCustomer, and any other status or a transport
 * failure reaches showError with a message.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.CustomerInfo;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.ServerApi;
import com.obdaro.view.CustomerView;

public class CustomerPresenter extends BasePresenter<CustomerView> {

    ServerApi model;

    public CustomerPresenter(ServerApi model) {
        this.model = model;
    }

    public void loadCustomer(String token, String topicId) {
        checkViewAttached();
        final CustomerView view = getView();
        model.getServer(token, topicId, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CustomerInfo info = gson.fromJson(result, CustomerInfo.class);
                if (info.getStatus() == 200) {
                    view.showCustomer(info);
                } else {
                    view.showError(info.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showError(msg);
            }
        });
    }
}
