/*
 * Verifies the phone number currently on an account in two requests. sendCode asks for a code for
 * that phone, and checkOldPhone then submits the session token, the phone and the code. Each
 * callback hides the loading indicator before it looks at the reply. The reply is parsed as Result
 * with Gson, and only status 200 counts as success.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.MobileCheckApi;
import com.obdaro.view.RechargeView;

/**
 * Presenter for checking the current phone number with its code; its view type is RechargeView.
 */
public class ResetPresenter extends BasePresenter<RechargeView>{
    /**
     * MobileCheckApi through which both requests go; it is set once in the constructor.
     */
    MobileCheckApi model;
    public ResetPresenter(MobileCheckApi model) {
        this.model=model;
    }

    /**
     * Status 200 calls showCodeSent. Non-200 replies and transport failures both end in
     * showCodeError.
     */
    public void sendCode(String phone){
        checkViewAttached();
        final RechargeView view = getView();
        view.showLoading("Loading...");
        model.sendCode(phone, new ResponseCallback() {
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
     * Unlike sendCode, this request also needs the token. A non-200 status goes to showStatus with
     * both code and message, so the view can react to each code, and a transport failure goes to
     * showError.
     */
    public void checkOldPhone(String token, String phone, String code){
        checkViewAttached();
        final RechargeView view = getView();
        view.showLoading("Loding...");
        model.checkOldMobile(token, phone, code, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                Result baseBean = g.fromJson(data, Result.class);
                if(baseBean.getStatus()==200){
                    // showOldPhoneChecked receives no data, so only the status code of the reply
                    // is used here.
                    view.showOldPhoneChecked();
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
