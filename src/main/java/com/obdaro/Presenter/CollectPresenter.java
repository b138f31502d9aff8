/*
 * Stores the given CollectApi for a presenter bound to an AddressView; no method here calls it.
 */
package com.obdaro.Presenter;

import com.obdaro.model.CollectApi;
import com.obdaro.view.AddressView;

public class CollectPresenter extends BasePresenter<AddressView> {

    CollectApi model;

    public CollectPresenter(CollectApi model) {
        this.model = model;
    }
}
