/*
 * Shows the user's message list in a RecyclerView, pages it through MessageListPresenter, and
 * opens MsgDetailActivity with a message's title and content when an item is tapped. The page
 * field is shared by two layout callbacks. One resets page to 1 and requests it; the other
 * increments page and requests the next one. The presenter answers through the MsgListView methods
 * below: showMsgList replaces the adapter's contents and appendMsgList adds to them. showLoadError
 * steps page back so that the page that failed is requested again.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.obdaro.Adapter.MsgListAdapter;
import com.obdaro.Bean.MsgListInfo;
import com.obdaro.Presenter.MessageListPresenter;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.MessageApi;
import com.obdaro.view.MsgListView;
import com.scwang.smartrefresh.a.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.e.a;
import com.scwang.smartrefresh.layout.e.c;

import org.xutils.view.annotation.ViewInject;

public class MsgCenterActivity extends BaseMvpActivity<MessageListPresenter, MsgListView> implements MsgListView {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout refreshLayout;

    private MsgListAdapter adapter;
    /**
     * Page number of the latest request. It only goes down in showLoadError, and only while it is
     * above 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "消息中心", true, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with null data; its contents arrive later through showMsgList or
        // appendMsgList.
        adapter = new MsgListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MsgListAdapter.OnMsgClickListener() {
            @Override
            public void onMsgClick(View view, int position, MsgListInfo.DataBean info) {
                Intent intent = new Intent(MsgCenterActivity.this, MsgDetailActivity.class);
                // Only these two extras are passed, and MsgDetailActivity reads them back under
                // the same keys.
                intent.putExtra("title", info.getTitle());
                intent.putExtra("content", info.getContent());
                startActivity(intent);
            }
        });

        refreshLayout.a(new MaterialHeader(this));
        refreshLayout.a(false);

        refreshLayout.a(new c() {
            @Override
            public void a_(h layout) {
                // Resetting to 1 before the request means the next increment asks for page 2
                // again.
                page = 1;
                presenter.loadMessages(getToken(), page);
            }
        });

        refreshLayout.a(new a() {
            @Override
            public void a(h layout) {
                // Incremented before the request, so page already names the page in flight. For
                // example, if page 3 fails, showLoadError puts page back to 2 and the next
                // increment asks for 3 again.
                page += 1;
                presenter.loadMessages(getToken(), page);
            }
        });

        refreshLayout.p();
    }

    @Override
    public void showMsgList(MsgListInfo info) {
        refreshLayout.l();
        adapter.setMsgList(info);
    }

    @Override
    public void appendMsgList(MsgListInfo info) {
        refreshLayout.m();
        adapter.addMsgList(info);
    }

    @Override
    public void showLoadError(String msg) {
        // A failed load-more steps back, so the next one asks for the same page again.
        if (page > 1) page--;
        // The error may answer either kind of request, so the calls made in showMsgList and
        // appendMsgList are both made here.
        refreshLayout.l();
        refreshLayout.m();
        // Concatenating with an empty string turns a null msg into the text "null" instead of
        // passing null to makeText.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoMessages() {
        refreshLayout.l();
    }

    @Override
    public void showNoMoreMessages() {
        refreshLayout.m();
    }


    @Override
    public Loader<MessageListPresenter> onCreateLoader(int id, Bundle args) {
        // getPresenter delegates to createPresenter, so every call yields a new
        // MessageListPresenter with its own MessageApi.
        return new PresenterLoder<>(this, new PresenterHolder() {
            public MessageListPresenter createPresenter() {
                return new MessageListPresenter(new MessageApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }
}
