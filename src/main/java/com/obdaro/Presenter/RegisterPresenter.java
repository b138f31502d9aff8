/*
 * Handles phone registration for a RegisterView in two steps. sendCode requests a verification
 * code for the phone, and register then submits the phone, the password and that code. Each call
 * shows a loading indicator, hides it in whichever callback runs, and parses the reply with Gson.
 * Only register keeps the parsed bean for the view.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.RegisBean;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.RegisterApi;
import com.obdaro.view.RegisterView;

public class RegisterPresenter extends BasePresenter<RegisterView>{
    /**
     * RegisterApi through which both the code request and the registration go; it is set once in
     * the constructor.
     */
    RegisterApi model;
    public RegisterPresenter(RegisterApi model) {
        this.model=model;
    }

    /**
     * Asks for a registration code for the phone, and status 200 calls showCodeSent. A non-200
     * reply and a transport failure both go to showCodeError, so the view gets one path for every
     * rejection.
     */
    public void sendCode(String phone){
        checkViewAttached();
        final RegisterView view = getView();
        view.showLoading("Loading...");
        model.sendRegisterCode(phone, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                Result baseBean = g.fromJson(data, Result.class);
                if(baseBean.getStatus()==200){
                    view.showCodeSent();
                }else {
                    view.showCodeError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String data) {
                view.hideLoading();
                view.showCodeError(data);
            }
        });
    }

    /**
     * Error reporting differs from sendCode. A non-200 status reaches showStatus with its code and
     * message, and a transport failure reaches showError, so the view can tell a server rejection
     * from a network failure.
     */
    public void register(String phone, String password, String code){
        checkViewAttached();
        final RegisterView view = getView();
        view.showLoading("Loading...");
        model.register(phone, password, code, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                // The reply is parsed as RegisBean rather than Result because on status 200 the
                // whole bean is passed to showRegister.
                RegisBean baseBean = g.fromJson(data, RegisBean.class);
                if(baseBean.getStatus()==200){
                    view.showRegister(baseBean);
                }else {
                    view.showStatus(baseBean.getStatus(), baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String data) {
                view.hideLoading();
                view.showError(data);
            }
        });
    }
}
