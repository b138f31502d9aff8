/*
 * Runs two requests through PasswordApi, sending a verification code and changing a password, and
 * turns each answer into UserView calls. Both methods check that a view is attached, capture it
 * and show loading. They hide loading on success and on failure alike, then parse the JSON body
 * with Gson into Result and branch on its status.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.PasswordApi;
import com.obdaro.view.UserView;

public class CancelOrderPresenter extends BasePresenter<UserView> {

	PasswordApi model;

	public CancelOrderPresenter(PasswordApi model) {
		this.model = model;
	}

	public void sendCode(String phone) {
		checkViewAttached();
		// The view is captured in a final local so the asynchronous callbacks can reach it; the
		// callbacks keep using this reference even if detach runs in the meantime.
		final UserView view = getView();
		view.showLoading("Loding...");
		model.sendRegisterCode(phone, new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				view.hideLoading();
				Result response = new Gson().fromJson(result, Result.class);
				// Only status 200 counts as success. Other statuses show the server msg through
				// showCodeError, whereas changePassword reports through showError.
				if (response.getStatus() == 200) {
					view.showCodeSent();
				}else {
					view.showCodeError(response.getMsg());
				}

			}

			@Override
			public void onFailure(String msg) {
				view.hideLoading();
				view.showCodeError(msg);
			}
		});
	}

	public void changePassword(String phone, String code, String oldPassword, String newPassword) {
		checkViewAttached();
		final UserView view = getView();
		view.showLoading("Loding...");
		// The model takes the new password first and the code last.
		model.changePassword(newPassword, phone, oldPassword, code, new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				view.hideLoading();
				Result response = new Gson().fromJson(result, Result.class);
				if (response.getStatus() == 200) {
					view.showPasswordChanged();
				}else {
					view.showError(response.getMsg());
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
