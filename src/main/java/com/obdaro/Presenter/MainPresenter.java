package com.obdaro.Presenter;

import com.obdaro.model.MainApi;
import com.obdaro.view.AppView;

/**
 * Binds a MainApi model to an AppView presenter without adding any request methods.
 */
public class MainPresenter extends BasePresenter<AppView> {
    MainApi model;

    public MainPresenter(MainApi model) {
        this.model = model;
    }
}
