/*
 * Screen that shows one department string: setRootView inflates the layout, and initWidget sets
 * the header title with a back action and writes the intent extra into the text view.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;

/**
 * 所在部门: the whole department path passed as "fullDept".
 */
public class DepartmentActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.tv_content)
	private TextView tv_content;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_department);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Left click closes the screen; right click does nothing.
		header.initView(getString(R.string.userCenter_department_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		// If the extra is absent getStringExtra returns null, and the TextView then shows empty
		// text.
		tv_content.setText(getIntent().getStringExtra("fullDept"));
	}
}
