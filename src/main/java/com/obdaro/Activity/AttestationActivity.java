/*
 * Verification page titled "认证" with two tab buttons and a submit button, whose clicks xUtils
 * event injection routes to onClick. The tab buttons only record the chosen tab in currentTab, and
 * submit shows a "not yet developed" toast. The presenter is a CarTypePresenter over
 * AttestationModel.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Toast;

import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.CarTypePresenter;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.AttestationModel;
import com.obdaro.view.HomeView;

import org.xutils.view.annotation.Event;

public class AttestationActivity extends BaseMvpActivity<CarTypePresenter, HomeView> implements HomeView {
    /**
     * 0 for the rz_font tab and 1 for rz_next; starts at 0.
     */
    private int currentTab = 0;

    @Event({R.id.rz_next, R.id.rz_font, R.id.submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rz_font:
                currentTab = 0;
                break;
            case R.id.rz_next:
                currentTab = 1;
                break;
            case R.id.submit:
                Toast.makeText(this, "暂未开发", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rz_layout;
    }

    @Override
    public void initData() {
        super.initData();
        // Keeps the left back button and hides the right one.
        initTitleBar(false, 0, "认证", true, 0);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public Loader<CarTypePresenter> onCreateLoader(int id, Bundle args) {
        // Each getPresenter call creates a fresh CarTypePresenter with its own AttestationModel.
        return new PresenterLoder<>(this, new PresenterHolder() {
            public CarTypePresenter createPresenter() {
                return new CarTypePresenter(new AttestationModel());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }
}
