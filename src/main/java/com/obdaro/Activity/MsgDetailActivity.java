/*
 * Displays one message's title and content in two text views, taken from the "title" and "content"
 * extras that MsgCenterActivity sets. A CollectPresenter backed by MsgDetailApi is still created
 * through the loader, though initData makes no presenter call.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.TextView;

import com.obdaro.Presenter.CollectPresenter;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.MsgDetailApi;
import com.obdaro.view.AddressView;

import org.xutils.view.annotation.ViewInject;

public class MsgDetailActivity extends BaseMvpActivity<CollectPresenter, AddressView> implements AddressView {

    @ViewInject(R.id.title)
    TextView titleView;
    @ViewInject(R.id.content)
    TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_detail_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "消息详情", true, 0);

        Intent intent = getIntent();

        // A missing extra makes getStringExtra return null, and setText then shows empty text.
        titleView.setText(intent.getStringExtra("title"));
        contentView.setText(intent.getStringExtra("content"));
    }

    @Override
    public Loader<CollectPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterHolder() {
            public CollectPresenter createPresenter() {
                return new CollectPresenter(new MsgDetailApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }
}
