package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.MobileCheckApi;
import com.obdaro.view.RechargeView;

/**
 * Presenter for account verification and password reset; its view type is RechargeView.
 */
public class ResetPresenter extends BasePresenter<RechargeView>{
    MobileCheckApi model;
    public ResetPresenter(MobileCheckApi model) {
        this.model=model;
    }

    /**
     * Status 200 calls showLoading. Non-200 replies and transport failures both end in
     * showError13.
     */
    public void verifyAccount(String account){
        checkViewAttached();
        final RechargeView view = getView();
        view.showSuccess("Loading...");
        model.sendCode(account, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                Result baseBean = g.fromJson(data, Result.class);
                if(baseBean.getStatus()==200){
                    view.showLoading();
                }else {
                    view.showError13(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String data) {
                view.hideLoading();
                view.showError13(data);
            }
        });
    }

    public void resetPassword(String account, String confirmCode, String newPwd){
        checkViewAttached();
        final RechargeView view = getView();
        view.showSuccess("Loding...");
        model.checkOldMobile(account, confirmCode,newPwd, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                Result baseBean = g.fromJson(data, Result.class);
                if(baseBean.getStatus()==200){
                    // hideLoading8 receives no data, so only the status code of the reply is
                    // used here.
                    view.hideLoading8();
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
