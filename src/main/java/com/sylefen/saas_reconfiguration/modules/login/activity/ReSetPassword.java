/*
 * Second step of resetting a forgotten password. The user types a new password twice, and the
 * screen sends it together with the token saved under "TYPE_FORGETPWD". The checks run in order:
 * empty first, then mismatch. The progress dialog opens and the request goes out only when both
 * checks pass. On success the screen closes; on error the server message is shown as a toast.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 忘记密码第二步：输入两次新密码，用短信验证时保存的token("TYPE_FORGETPWD")重置密码，成功后回到登录
 */
public class ReSetPassword extends SchoActivity {
	@BindView(id = R.id.reset_head)
	private NormalHeader reset_head;
	@BindView(id = R.id.et_newpwd)
	private EditText et_newpwd;
	@BindView(id = R.id.et_surepwd)
	private EditText et_surepwd;
	@BindView(id = R.id.bt_complete, click = true)
	private Button bt_complete;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_login_reset_password);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		reset_head.initView(R.drawable.form_back, getString(R.string.login_resetPassword_title), null, new NormalHeader.HeaderListener() {
			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
		CornerUtil.setButtonColor(bt_complete, _context);
	}

	@Override
	public void widgetClick(View v) {
		// Only the complete button is registered for clicks, so any other id returns early.
		if (v.getId() != R.id.bt_complete) {
			return;
		}
		String pwd = et_newpwd.getText().toString();
		// An empty new password is rejected before the two entries are compared.
		if (Utils.isEmpty(pwd)) {
			ViewInject.toast(getString(R.string.login_loginWithpwd_password));
		} else if (!pwd.equals(et_surepwd.getText().toString())) {
			ViewInject.toast(getString(R.string.login_resetPassword_notSame));
		} else {
			ToastUtils.showProgressDialog(this, getString(R.string.common_loading));
			// Falls back to "0" when no token was saved under "TYPE_FORGETPWD".
			HttpUtils.getResetPassword(SPUtils.getString("TYPE_FORGETPWD", "0"), pwd, new CommonCallback() {
				@Override
				public void onSuccessStr(String result, String msg) {
					super.onSuccessStr(result, msg);
					ViewInject.toast(getString(R.string.login_resetPassword_ok));
					finish();
				}

				@Override
				public void onError(int code, String msg) {
					super.onError(code, msg);
					ViewInject.toast(msg);
				}

				@Override
				public void onFinish() {
					// The dialog opened before the request is closed here, not in the success or
					// error branches.
					super.onFinish();
					ToastUtils.dismissProgressDialog();
				}
			});
		}
	}
}
