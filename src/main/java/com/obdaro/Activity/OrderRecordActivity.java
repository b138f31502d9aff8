/*
 * Shows order records in three tabs inside a ViewPager, each tab an OrderFragment built with its
 * index 0 to 2. The tab headers and their indicator views are kept in parallel arrays, and
 * selectTab colours the chosen header and shows only its indicator. Clicking a header selects the
 * tab and moves the pager; swiping the pager calls selectTab through the page listener. Either
 * way, the headers and pages stay in step. The presenter is a SettingsPresenter over
 * OrderRecordApi, though nothing here calls it.
 */
package com.obdaro.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obdaro.Adapter.VpFragmentAdater;
import com.obdaro.Fragment.OrderFragment;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.SettingsPresenter;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.OrderRecordApi;
import com.obdaro.view.WalletView;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderRecordActivity extends BaseMvpActivity<SettingsPresenter, WalletView> implements WalletView {

    @ViewInject(R.id.order_recore_menu1)
    TextView menu1;
    @ViewInject(R.id.order_recore_view1)
    View view1;
    @ViewInject(R.id.order_recore_menu2)
    TextView menu2;
    @ViewInject(R.id.order_recore_view2)
    View view2;
    @ViewInject(R.id.order_recore_menu3)
    TextView menu3;
    @ViewInject(R.id.order_recore_view3)
    View view3;
    @ViewInject(R.id.order_vp)
    ViewPager viewPager;

    /**
     * Parallel arrays: index i in menus, index i in indicators and page i of the pager belong to
     * the same tab. Both arrays are filled in initData, so selectTab must not run before that.
     */
    TextView[] menus;
    View[] indicators;

    /**
     * Visits every tab, so the previous selection is cleared without being tracked. An index
     * outside 0 to 2 deselects all tabs.
     */
    private void selectTab(int i) {
        for (int j = 0; j < menus.length; j++) {
            if (j == i) {

                menus[j].setTextColor(ContextCompat.getColor(this, R.color.apptitle_bg));
                indicators[j].setVisibility(View.VISIBLE);

            } else {

                menus[j].setTextColor(ContextCompat.getColor(this, R.color.font_color));
                indicators[j].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Event(value = {R.id.order_recore_menu1, R.id.order_recore_menu2, R.id.order_recore_menu3})
    private void onClick(View view) {
        int i;
        switch (view.getId()) {
            case R.id.order_recore_menu1:
                i = 0;
                break;
            case R.id.order_recore_menu2:
                i = 1;
                break;
            case R.id.order_recore_menu3:
                i = 2;
                break;
            // Any other id returns without changing the tab.
            default:
                return;
        }

        selectTab(i);
        viewPager.setCurrentItem(i);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.order_record_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "订单记录", true, 0);

        menus = new TextView[]{menu1, menu2, menu3};
        indicators = new View[]{view1, view2, view3};

        ArrayList<Fragment> list = new ArrayList<>();

        for (int j = 0; j < 3; j++) {
            // Each fragment receives its tab index, matching the header order 0, 1, 2.
            list.add(new OrderFragment(j));
        }

        // A limit of 3 covers every other page, so no fragment is torn down when moving between
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new VpFragmentAdater(getSupportFragmentManager(), list));

        // The click runs the @Event handler above, selecting tab 0 and page 0. It comes after
        // setAdapter so the pager already has its pages.
        menus[0].performClick();


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the headers in step when the user swipes instead of tapping.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public Loader<SettingsPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterHolder() {
            public SettingsPresenter createPresenter() {
                // getPresenter delegates here, so every call builds a new SettingsPresenter with
                // its own OrderRecordApi.
                return new SettingsPresenter(new OrderRecordApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }
}
