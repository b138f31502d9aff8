/*
 * A chat-style customer service screen. Each query the user submits is added as a type 1 message
 * and sent through CustomerPresenter, and each reply in showCustomer is added as a type 0 message.
 * The list starts empty. The first start sends an empty query, so a reply appears without any
 * input. The submit button is clickable only while the input holds non-blank text.
 */
package com.obdaro.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdaro.Adapter.CustomerMessageAdapter;
import com.obdaro.Bean.CustomerInfo;
import com.obdaro.Bean.CustomerItem;
import com.obdaro.Presenter.CustomerPresenter;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.ServerApi;
import com.obdaro.view.CustomerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CustomerCenterActivity extends BaseMvpActivity<CustomerPresenter, CustomerView> implements CustomerView {


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.et_number)
    EditText numberEdit;
    @ViewInject(R.id.submit)
    TextView submitButton;
    private CustomerMessageAdapter adapter;

    @Event({R.id.submit})
    private void onClick(View view) {
        // The user's own message is added and the input cleared at once, before any reply arrives.
        // The list then scrolls to the newest item.
        String number = numberEdit.getText().toString().trim();
        presenter.loadCustomer(getToken(), number);
        CustomerItem item = new CustomerItem();
        item.setType(1);
        item.setContent(number);
        adapter.addItem(item);
        numberEdit.setText("");
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);

    }

    @Override
    public void showCustomer(CustomerInfo info) {
        // Joins all entries into one message, one line per entry, as "id、name". The trailing
        // newline is cut when the last entry is reached. Example: entries (1, A) and (2, B) give
        // "1、A\n2、B". With no entries, the item is added with no content set.
        List<CustomerInfo.DataBean> data = info.getData();
        StringBuffer buffer = new StringBuffer();
        CustomerItem item = new CustomerItem();
        item.setType(0);
        for (int i = 0; i < data.size(); i++) {
            // An id whose text form is empty gets no number prefix.
            buffer.append(("" + data.get(i).getId()).length() == 0 ? "" : data.get(i).getId() + "、");
            buffer.append(data.get(i).getName() + "\n");
            if (i == data.size() - 1) {
                item.setContent(buffer.substring(0, buffer.length() - 1));

            }
        }
        adapter.addItem(item);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.customer_center_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "客服中心", true, 0);
        // Starts unclickable; the watcher below enables it once the input holds non-blank text.
        submitButton.setClickable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CustomerMessageAdapter(new ArrayList<CustomerItem>());

        recyclerView.setAdapter(adapter);
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the trimmed text, so spaces alone keep the button disabled and grey.
                if(TextUtils.isEmpty(numberEdit.getText().toString().trim())){
                    submitButton.setClickable(false);
                    submitButton.setBackgroundColor(Color.parseColor("#D3D3D3"));
                }
                else {
                    submitButton.setClickable(true);
                    submitButton.setBackground(ContextCompat.getDrawable(CustomerCenterActivity.this,R.drawable.bottom_btn_down));

                }
            }
        });

    }


    @Override
    public Loader<CustomerPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<CustomerPresenter>(this, new PresenterHolder() {

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }

            public CustomerPresenter createPresenter() {
                return new CustomerPresenter(new ServerApi());
            }

        });

    }

    /**
     * Lets the initial empty query run on the first start only, not on every return to the screen.
     */
    private boolean firstLoad = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (firstLoad) {
            presenter.loadCustomer(getToken(), "");
            firstLoad = false;
        }


    }
}
