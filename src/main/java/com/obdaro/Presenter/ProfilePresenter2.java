/*
 * Keeps a ProfileApi for a ProfileView; its only method, init, checks that a view is attached and
 * does not read its context.
 */
package com.obdaro.Presenter;

import android.content.Context;

import com.obdaro.model.ProfileApi;
import com.obdaro.view.ProfileView;

public class ProfilePresenter2 extends BasePresenter<ProfileView> {

    ProfileApi model;

    public ProfilePresenter2(ProfileApi model) {
        this.model = model;
    }

    public void init(Context context) {
        checkViewAttached();
    }
}
