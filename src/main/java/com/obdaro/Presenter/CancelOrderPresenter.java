package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.PasswordApi;
import com.obdaro.view.UserView;

public class CancelOrderPresenter extends BasePresenter<UserView> {

	PasswordApi model;

	public CancelOrderPresenter(PasswordApi orderModel) {
		this.model = orderModel;
	}

	/**
	 * Throws ViewNotAttachedException with no view attached. The view is captured here, so the
	 * callbacks use this instance even after a detach.
	 */
	public void cancelOrder(String order_id) {
		checkViewAttached();
		final UserView view = getView();
		view.showSuccess("Loding...");
		model.sendRegisterCode(order_id, new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				view.hideLoading();
				Result order = new Gson().fromJson(result, Result.class);
				// Only status 200 counts as success. Other statuses show the server msg through
				// showError15, whereas submitOrder reports through showError.
				if (order.getStatus() == 200) {
					view.showLoading();
				}else {
					view.showError15(order.getMsg());
				}

			}

			@Override
			public void onFailure(String msg) {
				view.hideLoading();
				view.showError15(msg);
			}
		});
	}

	public void submitOrder(String order_id, String phone, String action, String name) {
		checkViewAttached();
		final UserView view = getView();
		view.showSuccess("Loding...");
		// The model takes name first and order_id second, which is not this method's parameter
		// order.
		model.changePassword(name, order_id, action, phone, new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				view.hideLoading();
				Result order = new Gson().fromJson(result, Result.class);
				if (order.getStatus() == 200) {
					view.hideLoading10();
				}else {
					view.showError(order.getMsg());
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
