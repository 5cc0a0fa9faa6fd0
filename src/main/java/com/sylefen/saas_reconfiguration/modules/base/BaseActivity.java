/*
 * Base screen that maps SchoActivity's hooks onto simpler ones: setRootView calls initLayout, and
 * initWidget calls initWidgets, initViews and initView in that order, each empty by default. All
 * six loading show/dismiss methods route to ToastUtils' one shared progress dialog, so a dismiss
 * closes whichever dialog that helper currently holds.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.content.Context;
import android.os.Bundle;

import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;

/**
 * The later screens' base: SchoActivity with the initLayout/initWidgets/initViews hooks and the
 * loading helpers (all on ToastUtils' single progress dialog).
 */
public abstract class BaseActivity extends SchoActivity {
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so context is already set for any hook the parent's
		// onCreate runs.
		context = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setRootView() {
		initLayout();
	}

	public void initLayout() {
	}

	@Override
	public void initWidget() {
		initWidgets();
		initViews();
		initView();
	}

	public void initWidgets() {
	}

	public void initViews() {
	}

	public void initView() {
	}

	public void showLoading() {
		ToastUtils.showProgressDialog(this, "");
	}

	public void dismissLoading() {
		ToastUtils.dismissProgressDialog();
	}

	public void showLoadingDialog() {
		showLoading();
	}

	public void dismissLoadingDialog() {
		dismissLoading();
	}

	public void showProgressDialog() {
		showLoading();
	}

	public void dismissProgressDialog() {
		dismissLoading();
	}
}
