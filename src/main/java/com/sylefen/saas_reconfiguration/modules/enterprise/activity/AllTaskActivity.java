/*
 * Activity that shows the all-tasks screen by placing a TaskFragment in its container under a
 * header whose back arrow finishes the activity.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.text.TextUtils;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.fragment.TaskFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * 全部任务：待办和已办任务（TaskFragment）
 */
public class AllTaskActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_enterprise_fragment);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		String title = getIntent().getStringExtra("title");
		// An empty or missing "title" extra falls back to the default all-tasks title.
		ll_header.initView(TextUtils.isEmpty(title) ? getString(R.string.all_task_title) : title, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		// replace swaps out whatever fragment the container holds for a new TaskFragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_enterprise_content, new TaskFragment()).commit();
	}
}
