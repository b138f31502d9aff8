/*
 * Hands a presenter to the loader framework. onStartLoading delivers the cached presenter if one
 * exists and otherwise forces a load, and onForceLoad then asks the PresenterHolder for a
 * presenter and caches it. onReset drops the cache, so the next start asks the holder again.
 */
package com.obdaro.Presenter;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;

public class PresenterLoder<P extends Presenter> extends Loader<P> {
	private final PresenterHolder<P> presenterHolder;
	private P presenter;

	public PresenterLoder(Context context, PresenterHolder<P> presenterHolder) {
		super(context);
		this.presenterHolder = presenterHolder;
	}

	@Override
	protected void onForceLoad() {
		presenter = presenterHolder.getPresenter();
		deliverResult(presenter);
	}

	@Override
	protected void onReset() {
		super.onReset();
		//将presenter置空
		this.presenter = null;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		if (presenter != null) {
			deliverResult(presenter);
		} else {
			forceLoad();
		}
	}
}
