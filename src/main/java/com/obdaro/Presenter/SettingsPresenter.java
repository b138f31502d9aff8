/*
 * Stores the given SettingsApi for a presenter bound to a WalletView; no method here calls it.
 */
package com.obdaro.Presenter;

import com.obdaro.model.SettingsApi;
import com.obdaro.view.WalletView;

public class SettingsPresenter extends BasePresenter<WalletView> {

    SettingsApi model;

    public SettingsPresenter(SettingsApi model) {
        this.model = model;
    }
}
