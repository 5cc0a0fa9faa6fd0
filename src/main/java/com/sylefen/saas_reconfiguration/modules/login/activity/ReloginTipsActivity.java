/*
 * Session-expired dialog that reuses the generic dialog layout with its checkbox and cancel button
 * hidden, and shows the "msg" extra. The stored userid and accessToken are blanked during
 * initData. Both OK and Back restart the app at the splash screen in a fresh task.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;

import org.kymjs.kjframe.ui.BindView;

/**
 * 登录失效(401)时由HttpUtils.reLogin打开：提示"msg"，清除登录状态，确认后回到启动页重新登录
 */
public class ReloginTipsActivity extends SchoActivity {
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	@BindView(id = R.id.tv_message)
	private TextView tv_message;
	@BindView(id = R.id.cb_setting)
	private CheckBox cb_setting;
	@BindView(id = R.id.btn_cancel)
	private Button btn_cancel;
	@BindView(id = R.id.btn_ok, click = true)
	private Button btn_ok;

	@Override
	public void setRootView() {
		setContentView(R.layout.dialog_scho);
	}

	@Override
	public void initData() {
		super.initData();
		// With both values blanked, SplashActivity.toNext skips the home screen and goes down a
		// login branch.
		SPUtils.setValue("userid", "");
		SPUtils.setValue("accessToken", "");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Touching outside the dialog does not close it; OK or Back are the only ways out.
		setFinishOnTouchOutside(false);
		cb_setting.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		tv_title.setText(getString(R.string.relogin_title));
		btn_ok.setText(getString(R.string.confirm));
		tv_message.setText(getIntent().getStringExtra("msg"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent that reaches this instance only replaces the message; the stored values are
		// not cleared a second time here.
		super.onNewIntent(intent);
		tv_message.setText(intent.getStringExtra("msg"));
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			toLogin();
		}
	}

	@Override
	public void onBackPressed() {
		toLogin();
	}

	private void toLogin() {
		Intent intent = new Intent(this, SplashActivity.class);
		// NEW_TASK together with CLEAR_TASK removes every activity in the task before the splash
		// screen starts.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
