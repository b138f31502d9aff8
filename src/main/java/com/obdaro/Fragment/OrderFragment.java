/*
 * Lists orders of one orderType in a RecyclerView with pull-to-refresh and load-more, passing each
 * request to OrderListPresenter, which answers through the OrderListView callbacks below. The
 * refresh callback resets pageIndex and the load-more callback advances it. showOrder replaces the
 * adapter's data, appendOrder adds to it, and showLoadError rolls pageIndex back. Tapping an order
 * opens one of two detail screens with request code 101, and an OK result from there runs the
 * refresh again.
 */
package com.obdaro.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.obdaro.Activity.OrderDetailNoActivity;
import com.obdaro.Activity.OrderDetailsActivity;
import com.obdaro.Adapter.OrderAdapter;
import com.obdaro.Application.UserPrefs;
import com.obdaro.Bean.OrderInfo;
import com.obdaro.Presenter.OrderListPresenter;
import com.obdaro.R;
import com.obdaro.model.OrderRecordApi;
import com.obdaro.view.OrderListView;
import com.scwang.smartrefresh.a.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.e.c;

import me.rawn_hwang.library.widgit.a;
import me.rawn_hwang.library.widgit.e;

import org.xutils.common.util.LogUtil;

/**
 * orderType is set by the constructor and kept in the arguments, from which a fragment that the
 * system recreates reads it back.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragment implements OrderListView {

	private a loadingView;
	RecyclerView orderList;
	SmartRefreshLayout refreshLayout;
	private OrderAdapter orderAdapter;
	int orderType;
	OrderListPresenter presenter;
	private String userToken;

	/**
	 * Pages count from 1. A refresh goes back to 1, and load-more increments before requesting; a
	 * failed load-more steps back, so the next one asks for the same page again.
	 */
	private int pageIndex = 1;


	public OrderFragment() {
	}

	public OrderFragment(int orderType) {
		this.orderType = orderType;
		Bundle args = new Bundle();
		args.putInt("orderType", orderType);
		setArguments(args);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.order_fragment_layout;
	}

	@Override
	protected void initViews() {
		// orderType is read back from the arguments rather than taken from the field, so a
		// fragment recreated through the no-arg constructor still requests the right type.
		orderType = getArguments().getInt("orderType");
		presenter = new OrderListPresenter(new OrderRecordApi(), this);
		// The token is read once here, so every later request in this fragment's life uses that
		// value.
		userToken = UserPrefs.getToken(getActivity());
		orderList = (RecyclerView) findView(R.id.recyclerView);
		loadingView = e.a(getActivity(), orderList);
		refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefresh);
		orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
		refreshLayout.a(new MaterialHeader(getActivity()));
		refreshLayout.a(false);

		// The adapter starts with null data; the first showOrder fills it.
		orderAdapter = new OrderAdapter(null);
		orderAdapter.setOnOrderItemClickListener(new OrderAdapter.OnOrderItemClickListener() {
			@Override
			public void onOrderItemClick(View v, String status, int order_id) {
				Intent intent = null;
				// Orders whose status is exactly 未接单 open OrderDetailNoActivity; every other
				// status, including an unexpected one, opens OrderDetailsActivity.
				if (status.equals("未接单")) {
					intent = new Intent(getActivity(), OrderDetailNoActivity.class);
				} else {
					intent = new Intent(getActivity(), OrderDetailsActivity.class);
				}
				// The id travels as a String extra, so order 42 becomes "42".
				intent.putExtra("id", order_id + "");
				LogUtil.e("id--->" + order_id);
				// Request code 101 is the one onActivityResult checks before refreshing.
				startActivityForResult(intent, 101);
			}
		});
		orderList.setAdapter(orderAdapter);

		// 刷新的回调
		refreshLayout.a(new c() {
			@Override
			public void a_(h layout) {
				//获取数据
				pageIndex = 1;
				presenter.loadOrders(userToken, orderType, pageIndex);
			}
		});

		//加载的回调
		refreshLayout.a(new com.scwang.smartrefresh.layout.e.a() {
			@Override
			public void a(h layout) {
				pageIndex++;
				presenter.loadOrders(userToken, orderType, pageIndex);
			}
		});
	}

	@Override
	protected void startRefresh() {
		refreshLayout.p();
	}

	@Override
	public void showOrder(OrderInfo orderInfo) {
		loadingView.b();
		refreshLayout.l();
		orderAdapter.replaceData(orderInfo);
	}

	@Override
	public void appendOrder(OrderInfo orderInfo) {
		loadingView.b();
		refreshLayout.m();
		orderAdapter.appendData(orderInfo);
	}

	@Override
	public void showNoOrders() {
		refreshLayout.l();
		loadingView.c();
	}

	@Override
	public void showLoadError(String message) {
		// The guard keeps pageIndex from dropping below 1 when a refresh of page 1 fails.
		if (pageIndex > 1) pageIndex--;
		loadingView.d();
		refreshLayout.l();
		refreshLayout.m();
		Toast.makeText(getActivity(), ""+message,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showNoMoreOrders() {
		loadingView.b();
		refreshLayout.m();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled detail screen, leaves the list as it is. The
		// call below is the same one startRefresh makes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 101:
					refreshLayout.p();
					break;
			}
		}
	}

}
