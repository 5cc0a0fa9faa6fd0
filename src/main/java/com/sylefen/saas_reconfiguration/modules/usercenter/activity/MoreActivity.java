/*
 * Settings screen. initWidget shows the mobile number passed in by the caller, and widgetClick
 * sends each clickable row to its screen, to a version check or to logout. The binding screen is
 * started for a result, and onActivityResult shows any new number it returns and broadcasts a
 * refresh. The version checker answers later through handler instead of returning a value.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.VersionUpdateUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.login.activity.SplashActivity;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 更多: password, mobile binding ("mobile" is the bound number or the 去绑定 text), feedback,
 * help, feature introduction, version check and logout.
 */
public class MoreActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.tv_change_pwd, click = true)
	private TextView tv_change_pwd;
	@BindView(id = R.id.tv_bind_phone, click = true)
	private TextView tv_bind_phone;
	@BindView(id = R.id.tv_mobile)
	private TextView tv_mobile;
	@BindView(id = R.id.tv_feedback, click = true)
	private TextView tv_feedback;
	@BindView(id = R.id.tv_help, click = true)
	private TextView tv_help;
	@BindView(id = R.id.tv_power, click = true)
	private TextView tv_power;
	@BindView(id = R.id.tv_version, click = true)
	private TextView tv_version;
	@BindView(id = R.id.tv_logout, click = true)
	private TextView tv_logout;

	/**
	 * Request code that onActivityResult uses to recognise the binding screen's answer.
	 */
	private static final int REQUEST_BIND = 1;
	/**
	 * Number shown on screen. It is handed to the binding screen as "bingding" and replaced when
	 * that screen returns a new one.
	 */
	private String mobile;

	/**
	 * Receives messages from VersionUpdateUtils. Only NO_UPDATE leads to a toast; every other
	 * message is ignored here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 99: the user cancelled an offered update, which is not "newest"
			if (msg.what == VersionUpdateUtils.NO_UPDATE && msg.arg1 != 99) {
				ViewInject.toast(getString(R.string.userCenter_more_newest));
			}
		}
	};

	@Override
	public void setRootView() {
		setContentView(R.layout.act_more);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		header.initView(getString(R.string.userCenter_more_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		mobile = getIntent().getStringExtra("mobile");
		tv_mobile.setText(mobile);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.tv_change_pwd:
			startActivity(new Intent(this, ChangePwdActivity.class));
			break;
		case R.id.tv_bind_phone:
			// Started for a result so that a changed number comes back to onActivityResult.
			startActivityForResult(new Intent(this, BingingPhoneActivity.class).putExtra("bingding", mobile), REQUEST_BIND);
			break;
		case R.id.tv_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.tv_help:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.tv_power:
			startActivity(new Intent(this, HtmlPowerActivity.class));
			break;
		case R.id.tv_version:
			// The outcome arrives later as a Message to handler.
			VersionUpdateUtils.getInstance().checkversion(this, handler, true);
			break;
		case R.id.tv_logout:
			// The keys are overwritten with empty strings, not removed, so anything reading them
			// afterwards gets "".
			SPUtils.setValue("userid", "");
			SPUtils.setValue("accessToken", "");
			Intent intent = new Intent(this, SplashActivity.class);
			// NEW_TASK with CLEAR_TASK empties the back stack, so Back on the splash screen cannot
			// return to screens of the old session.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. Any result whose data carries "mobilephone" counts as a new
		// binding, and a return without data changes nothing.
		if (requestCode == REQUEST_BIND && data != null && data.getStringExtra("mobilephone") != null) {
			mobile = data.getStringExtra("mobilephone");
			tv_mobile.setText(mobile);
			// Lets receivers of "com.sylefen.lib.refresh" elsewhere in the app pick up the changed
			// binding.
			sendBroadcast(new Intent("com.sylefen.lib.refresh"));
		}
	}
}
