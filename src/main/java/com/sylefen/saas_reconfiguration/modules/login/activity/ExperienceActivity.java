/*
 * Logs in to an experience account with a mobile number and an SMS code. initWidget registers a
 * receiver that fills the code field and hands the get-code button to SmsUitls. login checks the
 * two fields and posts them with the service code and orgId; on success saveLogin stores the
 * returned account values, then fetches the module config before opening the home screen. One
 * progress dialog spans both requests and is dismissed on every exit path shown, except that a
 * successful login keeps it open until the config answer arrives.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.EventPostUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;
import com.sylefen.saas_reconfiguration.modules.login.receiver.SMSBroadcastReceiver;
import com.sylefen.saas_reconfiguration.modules.login.utils.SmsUitls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 体验账号：手机号+短信验证码(/register/askForCheckNum)登录体验环境(/login/quick/mnc)，取模块配置后进入首页
 */
public class ExperienceActivity extends SchoActivity {
	@BindView(id = R.id.iv_back, click = true)
	private ImageView iv_back;
	@BindView(id = R.id.bt_login, click = true)
	private Button bt_login;
	@BindView(id = R.id.et_mobile)
	private EditText et_mobile;
	/**
	 * Not bound with click=true, so its taps never reach widgetClick; the button is passed to
	 * SmsUitls in initWidget instead.
	 */
	@BindView(id = R.id.bt_getcode)
	private Button bt_getcode;
	@BindView(id = R.id.et_checknumber)
	private EditText et_checknumber;

	/**
	 * Registered in initWidget and unregistered in onDestroy; these two calls have to stay paired.
	 */
	private SMSBroadcastReceiver smsbr;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_experience_zd);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		smsbr = new SMSBroadcastReceiver(et_checknumber);
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE gives this receiver the highest priority among receivers of the
		// ordered SMS broadcast.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsbr, intentFilter);
		// Requests codes with the experience type and the stored orgId, falling back to "0" when
		// none is stored.
		SmsUitls.initAcquireCheckNum(this, et_mobile, bt_getcode, SmsUitls.TYPE_EXPERIENCE, SPUtils.getString("orgId", "0"));
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.bt_login:
				login();
				break;
			default:
				break;
		}
	}

	private void login() {
		String mobile = et_mobile.getText().toString().trim();
		String checkNum = et_checknumber.getText().toString().trim();
		// Mobile is checked before the code, so a tap shows at most one toast, e.g. both fields
		// empty shows only the phone message.
		if (Utils.isEmpty(mobile)) {
			ViewInject.toast(getString(R.string.login_experience_phoneNumNotEmpty));
			return;
		}
		if (Utils.isEmpty(checkNum)) {
			ViewInject.toast(getString(R.string.login_experience_checkCodeNotEmpty));
			return;
		}
		// From here on every failure branch has to dismiss this dialog; the success branch leaves
		// it open for saveLogin.
		ToastUtils.showProgressDialog(this, getString(R.string.common_loading));
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("checkNum", checkNum);
		params.put("svcCode", Config.discriminationStr);
		params.put("orgId", SPUtils.getString("orgId", "0"));
		HttpUtils.commonPost(ApiUrls.getUrlLoginQuickMnc(), params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject json = JsonUtils.getObject(t);
				// An unparseable reply (json null) shows the generic login-failed text; a reply
				// with flag false shows the server's msg instead.
				if (json != null && json.optBoolean("flag")) {
					saveLogin(json.optString("result"));
				} else {
					ToastUtils.dismissProgressDialog();
					ViewInject.toast(json == null ? getString(R.string.login_loginWithpwd_loginFailed) : json.optString("msg"));
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtils.dismissProgressDialog();
				ViewInject.toast(getString(R.string.login_loginWithpwd_loginFailed));
			}
		});
	}

	private void saveLogin(String result) {
		LoginResultVo login = JsonUtils.jsonToObject(result, LoginResultVo.class);
		// Numeric ids are stored as decimal strings, e.g. userId 42 becomes "42".
		SPUtils.setValue("userid", Long.toString(login.getUserId()));
		SPUtils.setValue("svcCode", login.getSvcCode());
		SPUtils.setValue("nickname", login.getNickname());
		SPUtils.setValue("username", login.getUsername());
		SPUtils.setValue("mobile", login.getMobile());
		SPUtils.setValue("authToken", login.getAuthToken());
		SPUtils.setValue("accessToken", login.getAccessToken());
		SPUtils.setValue("avatar", login.getAvatar());
		SPUtils.setValue("orgId", Long.toString(login.getOrgId()));
		// The account values are saved before this request; the screen changes only if it returns
		// flag true.
		HttpUtils.getModuleConfig(new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ToastUtils.dismissProgressDialog();
				JSONObject json = JsonUtils.getObject(t);
				if (json != null && json.optBoolean("flag")) {
					// The module settings are stored before HomeActivity starts, so they are in
					// place when it opens.
					NewModuleUtils.setSetting(json.optString("result"));
					startActivity(new Intent(ExperienceActivity.this, HomeActivity.class));
					finish();
					EventPostUtils.clearLoginTaskActivity();
				} else {
					// On a config failure only userid and orgId are blanked to ""; the tokens and
					// profile values saved above stay. A later read of orgId with default "0" then
					// returns "" rather than "0".
					SPUtils.setValue("userid", "");
					SPUtils.setValue("orgId", "");
					ViewInject.toast(json == null ? getString(R.string.login_loginWithpwd_loginFailed) : json.optString("msg"));
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// A network failure here just dismisses the dialog and clears the two ids; unlike
				// the flag-false branch, it shows no toast.
				super.onFailure(errorNo, strMsg);
				ToastUtils.dismissProgressDialog();
				SPUtils.setValue("userid", "");
				SPUtils.setValue("orgId", "");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering the receiver from initWidget here stops it from filling a field on a
		// destroyed screen.
		unregisterReceiver(smsbr);
	}
}
