/*
 * Shows a static screen describing the live-application process, with all content from the
 * act_live_help layout. Its only behaviour is a header whose back button closes the activity and
 * whose right button does nothing.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;

/**
 * 直播申请流程
 *  
 */
public class LiveHelpActivity extends BaseActivity {

	@BindView(id = R.id.mHeader)
	private NormalHeader header;

	@Override
	public final void initLayout() {
		setContentView(R.layout.act_live_help);
	}

	@Override
	public final void initData() {
		super.initData();
	}

	@Override
	public final void initWidgets() {
		super.initWidgets();
		header.initView(R.drawable.form_back, "直播申请流程", null, new NormalHeader.HeaderListener() {
			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
	}
}
