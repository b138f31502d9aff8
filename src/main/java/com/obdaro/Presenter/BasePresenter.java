/*
 * Holds at most one attached view: attach stores it, detach clears it, and checkViewAttached
 * throws ViewNotAttachedException while none is held. Subclasses call checkViewAttached before
 * getView() so that their requests do not start without a view.
 */
package com.obdaro.Presenter;

import com.obdaro.base.Presenter;
import com.obdaro.base.ResultView;

public class BasePresenter<V extends ResultView> implements Presenter<V> {
	private V view;

	@Override
	public void detach() {
		//将view置空
		this.view = null;
	}

	@Override
	public void attach(V view) {
		//attach的时候持有一个view实例
		this.view = view;
	}

	public boolean isViewAttached() {
		return view != null;
	}

	public V getView() {
		return view;
	}
	public void checkViewAttached() {
		if (!isViewAttached()) throw new ViewNotAttachedException();
	}

	public static class ViewNotAttachedException extends RuntimeException {
		public ViewNotAttachedException() {
			super("请求数据前请先调用 attachView(MvpView) 方法与View建立连接");
		}
	}
}
