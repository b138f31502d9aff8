/*
 * Binds a ProfileApi model to a CommentView presenter, adding no request methods.
 */
package com.obdaro.Presenter;

import com.obdaro.model.ProfileApi;
import com.obdaro.view.CommentView;

public class ProfilePresenter extends BasePresenter<CommentView> {

	ProfileApi model;

	public ProfilePresenter(ProfileApi model) {
		this.model = model;
	}
}
