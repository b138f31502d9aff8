package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.MobileChangeApi;
import com.obdaro.view.WithdrawView;

/**
 * Presenter for a code to the new phone number and the change to it; its view type is WithdrawView.
 */
public class ChangePwdPresenter extends BasePresenter<WithdrawView>{
    MobileChangeApi model;
    public ChangePwdPresenter(MobileChangeApi model) {
        this.model=model;
    }

    /**
     * Status 200 calls showCodeSent. A non-200 reply and a transport failure both reach
     * showCodeError.
     */
    public void sendCode(String phone){
        checkViewAttached();
        final WithdrawView view = getView();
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
     * The token is sent along with the new phone and its code. Only the status code decides the
     * outcome: 200 calls showPhoneChanged with no data, other codes go to showStatus, and
     * transport failures go to showError.
     */
    public void changePhone(String token, String phone, String code){
        checkViewAttached();
        final WithdrawView view = getView();
        view.showLoading("Loding...");
        model.changeMobile(token, phone, code, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                Result baseBean = g.fromJson(data, Result.class);
                if(baseBean.getStatus()==200){
                    view.showPhoneChanged();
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
