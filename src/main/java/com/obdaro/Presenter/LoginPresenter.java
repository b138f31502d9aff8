/*
 * Cancels an order through OrderCancelApi and reports the outcome to a SettingView. Loading is
 * shown before the request and hidden on either outcome. A status of 200 passes the server msg to
 * showCancelled, any other status goes with its code to showStatus, and a transport failure goes
 * to showError.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.OrderCancelApi;
import com.obdaro.view.SettingView;

public class LoginPresenter extends BasePresenter<SettingView> {

	OrderCancelApi model;

	public LoginPresenter(OrderCancelApi model) {
		this.model = model;
	}

	public void cancelOrder(String token, String orderId) {
		checkViewAttached();
		final SettingView view = getView();
		view.showLoading("Loading...");
		model.cancelOrder(token, orderId, new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				view.hideLoading();
				Result response = new Gson().fromJson(result, Result.class);
				if (response.getStatus() == 200) {
					view.showCancelled(response.getMsg());
				}else {
					view.showStatus(response.getStatus(),response.getMsg());
				}

			}

			@Override
			public void onFailure(String msg) {
				view.hideLoading();
				view.showError(msg);
			}
		});
	}
}
