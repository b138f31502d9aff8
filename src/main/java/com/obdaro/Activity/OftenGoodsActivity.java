/*
 * Lists the user's frequently sent goods, pages them through OftenGoodsPresenter, and turns a
 * tapped entry into an order form. Tapping calls loadOftenItem with the goods id, and the
 * presenter replies through showGoodsItem. That method copies the item's fields into a TreeMap,
 * wraps it in a SerializableHashMap and starts ConfirmOrderActivity with it. The two layout
 * callbacks share page, one resetting it to 1 and the other incrementing it. The presenter's list
 * replies arrive through the GoodsView methods, which either replace or append the adapter's list.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.obdaro.Adapter.OftenGoodsAdapter;
import com.obdaro.Bean.OftenGoodsListInfo;
import com.obdaro.Bean.OftenitemInfo;
import com.obdaro.Bean.SerializableHashMap;
import com.obdaro.Presenter.OftenGoodsPresenter;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.UsuallyAddressApi;
import com.obdaro.view.GoodsView;
import com.scwang.smartrefresh.a.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.e.c;

import java.util.TreeMap;

import me.rawn_hwang.library.widgit.a;
import me.rawn_hwang.library.widgit.e;

import org.xutils.view.annotation.ViewInject;

public class OftenGoodsActivity extends BaseMvpActivity<OftenGoodsPresenter, GoodsView> implements GoodsView {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;

    private OftenGoodsAdapter adapter;
    private boolean loaded = false;
    private a loadingView;

    private int page = 1;

    /**
     * Always null here, so the adapter is constructed with null data and is filled later by
     * showGoodsList or appendGoodsList.
     */
    private OftenGoodsListInfo goodsInfo = null;


    @Override
    protected int getLayoutId() {
        return R.layout.often_goods_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "常发货源", true, 0);

        refreshLayout.a(new MaterialHeader(this));
        refreshLayout.a(false);

        loadingView = e.a(this, recyclerView);
        loadingView.a();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OftenGoodsAdapter(goodsInfo);
        adapter.setListener(new OftenGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(View view,String goodsId) {
                //点击进入确认订单
                presenter.loadOftenItem(getToken(),goodsId);

            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.a(new c() {
            @Override
            public void a_(h layout) {
                // Resetting to 1 before the request means the next increment fetches page 2.
                page = 1;
                presenter.loadOftenGoods(getToken(), page);
                layout.h(10000);
            }
        });

        refreshLayout.a(new com.scwang.smartrefresh.layout.e.a() {
            @Override
            public void a(h layout) {
                // Incremented before the request, so page already names the page being fetched.
                // This class never decrements it.
                page += 1;
                presenter.loadOftenGoods(getToken(), page);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This call sits in onStart rather than initData, so it runs each time the activity is
        // started again, not only once.
        refreshLayout.p();
    }

    @Override
    public void showNoGoods() {
        loadingView.c();
        refreshLayout.l();
    }

    @Override
    public void showNoMoreGoods() {
        loadingView.b();
        refreshLayout.m();
    }

    @Override
    public void showGoodsList(OftenGoodsListInfo info) {
        loadingView.b();
        refreshLayout.l();
        adapter.setGoodsList(info);
    }


    @Override
    public void appendGoodsList(OftenGoodsListInfo listInfo) {
        loadingView.b();
        refreshLayout.m();
        adapter.addGoods(listInfo);

    }

    @Override
    public void showGoodsItem(OftenitemInfo info) {

        OftenitemInfo.DataBean dataBean = info.getData();
        // TreeMap keeps the keys in sorted order; the raw type lets values of any type go in.
        TreeMap map = new TreeMap<>();

        // Any exception while reading the item, such as a null dataBean from getData, shows a
        // toast and returns before ConfirmOrderActivity is started.
        try{
            // Concatenating with an empty string turns these values into strings; a null value
            // becomes the text "null".
            map.put("car_type", "" + dataBean.getCar_type());//车型
            map.put("car_model", "" +dataBean.getModel());//车型的型号
            map.put("start_lng_lat", dataBean.getStart_lng_lat());//经纬度

            map.put("from", dataBean.getFrom());
            map.put("sender", dataBean.getSender());
            map.put("sender_mobile", dataBean.getSender_mobile());

            map.put("g_type", dataBean.getG_type());
            map.put("g_weight", dataBean.getG_weight());
            map.put("unit", dataBean.getUnit());//单位
            //收件人

            map.put("address", dataBean.getAddress());
            map.put("end_lng_lat", dataBean.getEnd_lng_lat());
            map.put("reciver", dataBean.getReciver());
            map.put("reciver_mobile",dataBean.getReciver_mobile());

            // is_set_usual and yy_time are always sent as "0" from this screen.
            map.put("is_set_usual", "0");
            map.put("from_tag", dataBean.getFrom_tag());
            map.put("where_tag", dataBean.getWhere_tag());

            map.put("length",dataBean.getCar_length());


            map.put("yy_time", "0");
        }catch (Exception e){
            Toast.makeText(this, "获取格式错误", Toast.LENGTH_SHORT).show();
            return;
        }


        Intent intent = new Intent(OftenGoodsActivity.this, ConfirmOrderActivity.class);
        // The map travels as a serializable extra under "map", with "isselect" set to true in the
        // same bundle.
        SerializableHashMap serializableMap = new SerializableHashMap();
        serializableMap.setMap(map);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", serializableMap);
        bundle.putBoolean("isselect", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public Loader<OftenGoodsPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterHolder() {
            // getPresenter delegates here, so every call builds a new OftenGoodsPresenter with its
            // own UsuallyAddressApi.
            public OftenGoodsPresenter createPresenter() {
                return new OftenGoodsPresenter(new UsuallyAddressApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }

}
