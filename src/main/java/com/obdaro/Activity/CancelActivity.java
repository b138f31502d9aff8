/*
 * Lets the user pick one of four cancellation reasons, highlighting the chosen row's icon. Submit
 * cancels the order through the presenter, using the saved token and the "id" extra from the
 * launching intent. When the presenter reports success through showCancelled, a toast is shown and
 * after one second the page finishes with RESULT_OK. The presenter is a LoginPresenter over
 * OrderCancelApi.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.LoginPresenter;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.OrderCancelApi;
import com.obdaro.view.SettingView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CancelActivity extends BaseMvpActivity<LoginPresenter, SettingView> implements SettingView {
    @ViewInject(R.id.cancel_item1_iv)
    ImageView item1Icon;
    @ViewInject(R.id.cancel_item2_iv)
    ImageView item2Icon;
    @ViewInject(R.id.cancel_item3_iv)
    ImageView item3Icon;
    @ViewInject(R.id.cancel_item4_iv)
    ImageView item4Icon;

    private ImageView itemIcons[];

    /**
     * Marks the icon at index with pa_select and every other icon with pay_unselect; for index 2
     * the third icon is selected. Needs itemIcons, which initData builds, and an index outside 0
     * to 3 leaves every icon unselected.
     */
    private void selectItem(int index) {
        for (int i = 0; i < itemIcons.length; i++) {
            itemIcons[i].setImageResource(i == index ? R.mipmap.pa_select : R.mipmap.pay_unselect);
        }
    }

    @Event({R.id.cancel_llt_item1, R.id.cancel_llt_item2, R.id.cancel_llt_item3, R.id.cancel_llt_item4, R.id.cancel_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_llt_item1:
                selectItem(0);
                break;
            case R.id.cancel_llt_item2:
                selectItem(1);
                break;
            case R.id.cancel_llt_item3:
                selectItem(2);
                break;
            case R.id.cancel_llt_item4:
                selectItem(3);
                break;
            case R.id.cancel_submit:
                presenter.cancelOrder(getToken(),getIntent().getStringExtra("id"));
                break;
        }
    }

    @Override
    public void showCancelled(String msg) {
        // Concatenating with an empty string shows a null message as the text "null".
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent();
                // The result Intent carries no extras, so the caller learns only the RESULT_OK
                // code.
                setResult(RESULT_OK,intent);
                finish();
            }
        },1000);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cancel_layout;
    }

    @Override
    public void initData() {
        super.initData();
        setStatusBarColor(1, ContextCompat.getColor(this, R.color.apptitle_bg));
        initTitleBar(false, 0, "选择取消原因", true, 0);
        // Built here because the injected icons exist only after xUtils injection in onCreate. The
        // order maps item1 to index 0 through item4 to index 3.
        itemIcons = new ImageView[]{item1Icon, item2Icon, item3Icon, item4Icon};
    }

    @Override
    public Loader<LoginPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterHolder() {
            public LoginPresenter createPresenter() {
                return new LoginPresenter(new OrderCancelApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }
}
