/*
 * Shows an information screen: a header titled from the "title" extra and an InformationFragment
 * placed in the content frame. Callers open it through start, which writes the title that
 * initWidget later reads back; the header's left button closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.fragment.InformationFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * 企业资讯和公告（InformationFragment）
 */
public class InformationActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;

	/**
	 * Builds the launching intent; the "title" key must match the one initWidget reads.
	 */
	public static void start(Context context, String title) {
		Intent intent = new Intent(context, InformationActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.act_enterprise_fragment);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		String title = getIntent().getStringExtra("title");
		// An empty or missing title falls back to the information_title string, so callers may
		// pass null.
		ll_header.initView(TextUtils.isEmpty(title) ? getString(R.string.information_title) : title, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		// replace leaves a single InformationFragment in fl_enterprise_content.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_enterprise_content, new InformationFragment()).commit();
	}
}
