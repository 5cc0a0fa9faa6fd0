/*
 * Shows the information storage space service terms: it sets the act_live_terms layout and gives
 * the header a back button that closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;

/**
 * 信息存储空间服务条款
 */
public class LiveTermsActivity extends BaseActivity {
	/** 自定义标题栏*/
	@BindView(id = R.id.mHeader)
	private NormalHeader header;
	
	@Override
	public final void setRootView() {
		setContentView(R.layout.act_live_terms);
	}
	
	@Override
	public final void initWidget() {
		super.initWidget();
		
		// No right-hand text, and onRightClick does nothing.
		header.initView(R.drawable.form_back, "信息存储空间服务条款", null, new NormalHeader.HeaderListener() {
			
			@Override
			public void onLeftClick(View v) {
				finish();
			}
			
			@Override
			public void onRightClick(View rightView) {
			}
			
		});
	}

}
