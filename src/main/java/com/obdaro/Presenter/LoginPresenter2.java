/*
 * Sends a login through LoginApi while the LoginView shows a loading indicator, which both
 * callbacks hide before the result is routed.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.LoginResult;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.LoginApi;
import com.obdaro.view.LoginView;

/**
 * Presenter that logs in with phone, password and login type, and hands the parsed LoginResult to
 * the LoginView.
 */
public class LoginPresenter2 extends BasePresenter<LoginView> {

    LoginApi model;

    public LoginPresenter2(LoginApi model) {
        this.model = model;
    }

    /**
     * Passes three empty strings after the login type. Status 200 hands the whole LoginResult to
     * showLogin, and other statuses and transport failures give showError a message.
     */
    public void login(String phone, String password, String loginType) {
        checkViewAttached();
        LoginView view = getView();
        view.showLoading("Loding...");
        model.login(phone, password, loginType, "", "", "", new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                view.hideLoading();
                LoginResult result = new Gson().fromJson(string, LoginResult.class);
                if (result.getStatus() == 200) {
                    view.showLogin(result);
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
