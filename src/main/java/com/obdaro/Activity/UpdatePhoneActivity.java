/*
 * Shows the phone number stored for the logged-in user and leads into the two-step change flow.
 * Tapping update_phone opens UpdatePhone1Activity and closes this screen. The loader builds a
 * ProfilePresenter, but nothing in this class calls it.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.obdaro.Application.UserPrefs;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.ProfilePresenter;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.PhoneInfoApi;
import com.obdaro.view.CommentView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdatePhoneActivity extends BaseMvpActivity<ProfilePresenter,CommentView>implements CommentView {

    @ViewInject(R.id.person_msg_phone)
    TextView phoneText;

    /**
     * Finishing here means the flow does not return to this screen when backing out of step one.
     */
    @Event(R.id.update_phone)
    private void onClick(View view) {
        Intent intent = new Intent(UpdatePhoneActivity.this,UpdatePhone1Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_phone_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "手机号", true, 0);
        // The number is read from the locally stored user through UserPrefs.getUser, so this chain
        // assumes a user with user_info is already saved.
        phoneText.setText(UserPrefs.getUser(UpdatePhoneActivity.this).getData().getUser_info().getPhone());
    }

    @Override
    public Loader<ProfilePresenter> onCreateLoader(int id, Bundle args) {
        // As in the other screens, each getPresenter call builds a new ProfilePresenter with its
        // own PhoneInfoApi.
        return new PresenterLoder<ProfilePresenter>(this, new PresenterHolder() {
            public ProfilePresenter createPresenter() {
                return new ProfilePresenter(new PhoneInfoApi());

            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }
}
