/*
 * Runs a password reset for a CouponView through LoginPasswordApi with two calls. sendCode asks
 * for a code for a phone number, and resetPassword submits phone, code and new password. Each call
 * shows a loading indicator that both of its callbacks hide. They report through different view
 * methods: code failures go to showCodeError and reset failures go to showError.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.LoginPasswordApi;
import com.obdaro.view.CouponView;

public class PasswordPresenter extends BasePresenter<CouponView> {

    LoginPasswordApi model;

    public PasswordPresenter(LoginPasswordApi model) {
        this.model = model;
    }

    /**
     * Requests a reset code for the phone. Status 200 calls showCodeSent on the view. Any other
     * status, or a transport failure, goes to showCodeError.
     */
    public void sendCode(String phone) {
        checkViewAttached();
        CouponView view = getView();
        view.showLoading("Loding...");
        model.sendResetCode(phone, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                view.hideLoading();
                Result result = new Gson().fromJson(string, Result.class);
                if (result.getStatus() == 200) {
                    view.showCodeSent();
                } else {
                    view.showCodeError(result.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.hideLoading();
                view.showCodeError(ex);
            }
        });
    }

    /**
     * The model takes the new password first, then the phone, an empty confirmation and the code.
     */
    public void resetPassword(String phone, String code, String password) {
        checkViewAttached();
        CouponView view = getView();
        view.showLoading("Loding...");
        // The argument order differs from this method's own parameters (phone, code, password), so
        // each value must stay in its slot here.
        model.resetPassword(password, phone, "", code, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                view.hideLoading();
                Result result = new Gson().fromJson(string, Result.class);
                // Status 200 calls showPasswordReset; other statuses and transport failures report
                // through showError, not showCodeError.
                if (result.getStatus() == 200) {
                    view.showPasswordReset();
                } else {
                    view.showError(result.getMsg());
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
