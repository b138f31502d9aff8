package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.LoginPasswordApi;
import com.obdaro.view.CouponView;

/**
 * Presenter for requesting a reset code and changing the password, bound to a CouponView.
 */
public class PasswordPresenter extends BasePresenter<CouponView> {

    LoginPasswordApi model;

    public PasswordPresenter(LoginPasswordApi model) {
        this.model = model;
    }

    /**
     * Requests a reset code for the phone. Status 200 calls showLoading on the view. Any other
     * status, or a transport failure, goes to showError5.
     */
    public void register(String phone) {
        checkViewAttached();
        CouponView view = getView();
        view.showSuccess("Loding...");
        model.sendResetCode(phone, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                view.hideLoading();
                Result result = new Gson().fromJson(string, Result.class);
                if (result.getStatus() == 200) {
                    view.showLoading();
                } else {
                    view.showError5(result.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.hideLoading();
                view.showError5(ex);
            }
        });
    }

    /**
     * The model receives the arguments in a different order: spassword, npassword, an empty
     * string, then password. Reordering here changes what the server gets.
     */
    public void changePassword(String npassword, String password, String spassword) {
        checkViewAttached();
        CouponView view = getView();
        view.showSuccess("Loding...");
        model.resetPassword(spassword, npassword, "", password, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                // hideLoading runs first on both callback paths, so every request made here is
                // paired with one hide.
                view.hideLoading();
                Result result = new Gson().fromJson(string, Result.class);
                if (result.getStatus() == 200) {
                    view.hideLoading2();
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
