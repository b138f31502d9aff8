package com.obdaro.Presenter;

import com.obdaro.model.CarTypeApi;
import com.obdaro.view.HomeView;

/**
 * Binds a CarTypeApi model to a HomeView presenter; it adds no methods of its own.
 */
public class CarTypePresenter extends BasePresenter<HomeView> {

	CarTypeApi model;

	public CarTypePresenter(CarTypeApi model) {
		this.model = model;
	}


}
