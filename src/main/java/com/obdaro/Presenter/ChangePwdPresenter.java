package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.MobileChangeApi;
import com.obdaro.view.WithdrawView;

/**
 * Presenter for checking an access token and changing the password; its view type is WithdrawView.
 */
public class ChangePwdPresenter extends BasePresenter<WithdrawView>{
    MobileChangeApi model;
    public ChangePwdPresenter(MobileChangeApi model) {
        this.model=model;
    }

    /**
     * Status 200 calls showLoading. A non-200 reply and a transport failure both reach
     * showError14.
     */
    public void validateToken(String accessToken){
        checkViewAttached();
        final WithdrawView view = getView();
        view.showSuccess("Loading...");
        model.sendCode(accessToken, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                Result baseBean = g.fromJson(data, Result.class);
                if(baseBean.getStatus()==200){
                    view.showLoading();
                }else {
                    view.showError14(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String data) {
                view.hideLoading();
                view.showError14(data);
            }
        });
    }

    /**
     * The same token is sent along with the old and new password. Only the status code decides the
     * outcome: 200 calls hideLoading9 with no data, other codes go to showStatus, and
     * transport failures go to showError.
     */
    public void changePassword(String accessToken, String oldPwd, String newPwd){
        checkViewAttached();
        final WithdrawView view = getView();
        view.showSuccess("Loding...");
        model.changeMobile(accessToken,oldPwd,newPwd, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                Result baseBean = g.fromJson(data, Result.class);
                if(baseBean.getStatus()==200){
                    view.hideLoading9();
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
