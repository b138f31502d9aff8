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

	public void login(String phoneNumber, String password) {
		checkViewAttached();
		final SettingView view = getView();
		view.showSuccess("Loading...");
		// The phone number goes first and the password second into the model's cancelOrder.
		model.cancelOrder(phoneNumber, password, new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				view.hideLoading();
				Result loginResponse = new Gson().fromJson(result, Result.class);
				// On status 200 only the message is shown. Other statuses pass their code along
				// with the message to showStatus.
				if (loginResponse.getStatus() == 200) {
					view.showError2(loginResponse.getMsg());
				}else {
					view.showStatus(loginResponse.getStatus(),loginResponse.getMsg());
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
