/*
 * Base fragment that feeds SchoFragment's hooks from three abstract ones: getLayoutId supplies the
 * content layout, initView stores the host activity as context and then calls initViews, and the
 * lazy-load callback calls initData.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.content.Context;
import android.view.View;

import org.kymjs.kjframe.http.Request;

/**
 * The later fragments' base: SchoFragment (lazy loading, requests cancelled on destroy) with the
 * getLayoutId/initViews/initData hooks.
 */
public abstract class BaseFragment extends SchoFragment {
	protected Context context;

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected abstract void initData();

	@Override
	protected int getContentViewRes() {
		return getLayoutId();
	}

	@Override
	protected void initView() {
		context = getActivity();
		initViews();
	}

	@Override
	protected void onLazyLoadData() {
		initData();
	}

	protected View findView(int id) {
		return mContentView.findViewById(id);
	}

	/**
	 * Passes the request on to SchoFragment's handleRequest.
	 */
	protected void addRequest(Request request) {
		handleRequest(request);
	}
}
