/*
 * onCreateView inflates the subclass's layout without attaching it, then calls initViews and
 * startRefresh in that order, so startRefresh can rely on views set up by initViews.
 */
package com.obdaro.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(), lets the subclass set up its views, then starts its first load through
 * startRefresh().
 */
public abstract class BaseFragment extends Fragment {
	private View rootView;

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected abstract void startRefresh();

	/**
	 * Works only after onCreateView has set rootView; called earlier, it throws
	 * NullPointerException.
	 */
	protected View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false because the fragment manager adds the returned view to container itself.
		rootView = inflater.inflate(getLayoutId(), container, false);
		initViews();
		startRefresh();
		return rootView;
	}
}
