/*
 * Shows the price breakdown for a freight quote. initData fills the total price and mileage from
 * the "prince" and "distance" intent extras. onStart passes the token and the "car_type" and
 * "car_model" extras to the presenter. The presenter answers through showPriceDetail with the
 * vehicle line and the tariff text.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.obdaro.Bean.PriceDetailInfo;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.PriceDetailPresenter;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.SystemPriceApi;
import com.obdaro.view.PriceDetailView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PriceDetailActivity extends BaseMvpActivity<PriceDetailPresenter,PriceDetailView> implements PriceDetailView{
    @ViewInject(R.id.base_title)
    TextView titleView;
    @ViewInject(R.id.base_right)
    TextView rightView;
    @ViewInject(R.id.prince)
    TextView priceView;
    @ViewInject(R.id.distance)
    TextView distanceView;
    @ViewInject(R.id.cartype)
    TextView carTypeView;
    @ViewInject(R.id.detail)
    TextView detailView;
    /**
     * The title bar's left button acts like the system back key.
     */
    @Event({R.id.base_left})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.base_left:
                onBackPressed();
                break;
        }
    }
    @Override
    public void showPriceDetail(PriceDetailInfo info) {
        PriceDetailInfo.DataBean data=info.getData();
        // Vehicle type and model are joined with a bullet, for example type T and model M give "T
        // • M" after the label.
        carTypeView.setText("货车类型 : "+data.getCar_type()+" • "+data.getCar_model());
        // Begin distance appears twice, so begin price 30, begin distance 5 and over-distance
        // price 3 fill the slots in the order 30, 5, 5, 3.
        detailView.setText("起步价"+data.getBegin_price()+"元（包含"+data.getBegin_distance()+"公里,超过"+data.getBegin_distance()+"公里"+data.getOver_every_price()+"元/公里）");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.price_detail_layout;
    }

    @Override
    public void initData() {
        super.initData();
        titleView.setText("价格明细");
        rightView.setVisibility(View.GONE);
        Intent intent=getIntent();
        // The extra key is "prince", matching what the caller puts; an absent extra leaves the
        // view empty.
        priceView.setText(intent.getStringExtra("prince"));
        String distance=intent.getStringExtra("distance");
        // An absent distance extra prints as "null" inside the parentheses.
        distanceView.setText("(总里程"+distance+"公里)");
    }

    @Override
    public Loader<PriceDetailPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<PriceDetailPresenter>(this, new PresenterHolder() {
            public PriceDetailPresenter createPresenter() {
                return new PriceDetailPresenter(new SystemPriceApi());
            }
            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent=getIntent();
        // Runs on every onStart, so returning to this screen requests the detail again.
        presenter.loadPriceDetail(getToken(),intent.getStringExtra("car_type"),intent.getStringExtra("car_model"));
    }
}
