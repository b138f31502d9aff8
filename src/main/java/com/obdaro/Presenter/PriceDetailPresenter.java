package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.PriceDetailInfo;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.SystemPriceApi;
import com.obdaro.view.PriceDetailView;

public class PriceDetailPresenter extends BasePresenter<PriceDetailView>{
    SystemPriceApi model;

    public PriceDetailPresenter(SystemPriceApi model) {
        this.model=model;
    }

    /**
     * Fetches the fare rule for a car type and model. Status 200 hands the whole parsed bean to the
     * view; any other status goes to showStatus with the server message.
     */
    public void loadPriceDetail(String token,String carType,String carModel){
        checkViewAttached();
        final PriceDetailView view = getView();
        view.showLoading("Loading...");
        model.getSystemPrice(token,carType, carModel, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                PriceDetailInfo baseBean = g.fromJson(data, PriceDetailInfo.class);
                if(baseBean.getStatus()==200){
                    view.showPriceDetail(baseBean);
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
