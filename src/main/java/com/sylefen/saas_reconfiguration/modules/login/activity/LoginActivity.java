/*
 * Login screen that sets its layout in setRootView, then, in initWidget, puts the password-login
 * fragment into the fl_login container.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.login.fragment.LoginwithpwdFragment;

/**
 * 登录页，承载密码登录
 */
public class LoginActivity extends SchoActivity {

	@Override
	public void setRootView() {
		setContentView(R.layout.act_login);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Using replace rather than add removes whatever fl_login already holds before the new
		// fragment goes in.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, new LoginwithpwdFragment()).commit();
	}
}
