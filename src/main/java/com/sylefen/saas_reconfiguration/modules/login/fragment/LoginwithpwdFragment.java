/*
 * Password login screen. showView1 fills in the org id, logo, background and last user name from
 * saved settings. login() checks the input and sends the credentials, and saveLogin() stores the
 * returned session fields. getNewConfig() then starts two requests at once: module config and
 * advertisement info. Their callbacks share the two-slot lockFlag array, and each calls disPath,
 * which opens the next screen only once both slots are true. The progress dialog opened in login()
 * stays up through saveLogin and closes in disPath or on an error path.
 */
package com.sylefen.saas_reconfiguration.modules.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.EventPostUtils;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.download.DownloadService;
import com.sylefen.saas_reconfiguration.modules.login.activity.AdvertisingActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.ForgetPassword;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppSpecialConfigVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.NewOrgInfoVo;

import java.io.File;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * Description :密码登录Fragment
 */
public class LoginwithpwdFragment extends Fragment implements View.OnClickListener {

	private ImageView logo;
	private Button login;
	private EditText username;
	private EditText password;
	private TextView forgetpwd;
	/**
	 * Org id sent with the login request; it is set only in showView1 and stays null when no
	 * "setting" string is saved.
	 */
	private String orgId;
	/**
	 * Written by the advertisement callback before it calls disPath; null means the home screen is
	 * opened instead of the advertisement screen.
	 */
	private AdvertisementInfoBean adBean;

	private View rl_check_login;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frg_login_with_password, null);
		initView(view);
		// Must run after initView, because it writes into the views that initView looks up.
		showView1();

		return view;
	}

	/* 初始化控件 */
	private void initView(View view) {
		rl_check_login = view.findViewById(R.id.rl_check_login);
		logo = (ImageView) view.findViewById(R.id.login_logo);
		login = (Button) view.findViewById(R.id.btn_login_password);
		username = (EditText) view.findViewById(R.id.login_username);
		password = (EditText) view.findViewById(R.id.login_password);
		forgetpwd = (TextView) view.findViewById(R.id.forgetpwd);
		login.setOnClickListener(this);
		forgetpwd.setOnClickListener(this);
		CornerUtil.setButtonColor(login, getActivity());

		// The keyboard's done action on the password field takes the same path as tapping the
		// login button.
		ImeUtils.setDoneAction(password, new ImeUtils.ImeActionListener() {
			@Override
			public void onAction() {
				login();
			}
		});

	}

	/* 按钮响应事件 */
	@Override
	public void onClick(View v) {

		if (v == login) {
			login();

		} else if (v == forgetpwd) {

			Intent intent = new Intent(getContext(), ForgetPassword.class);
			startActivity(intent);

		}
	}

	/* 触发登录 */
	private void login() {
		String uname = username.getText().toString();
		String pwd = password.getText().toString();
		// Order of checks: empty account, then empty password, then no network; each shows its own
		// toast and stops before any request or progress dialog.
		if (TextUtils.isEmpty(uname)) {
			ViewInject.toast(getString(R.string.login_loginWithpwd_account));
			return;
		}

		if (TextUtils.isEmpty(pwd)) {
			ViewInject.toast(getString(R.string.login_loginWithpwd_password));
			return;
		}

		if (!SystemTool.checkNet(getContext())) {
			ViewInject.toast(getString(R.string.netWork_error));
			return;
		}

		ToastUtils.showProgressDialog(getContext(), getString(R.string.common_loading));
		HttpUtils.getLoginwithpwd(uname, pwd, orgId, new HttpCallBack() {

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);

				JSONObject json = JsonUtils.getObject(response);
				// The activity check matters because the success path below calls getString and
				// goes on to start activities.
				if (json == null || getActivity() == null) {
					ToastUtils.dismissProgressDialog();
					ViewInject.toast("登录失败，请重试");
					return;
				}

				boolean flag = json.optBoolean("flag");
				String result = json.optString("result");
				String msg = json.optString("errorMsg");

				// On success the progress dialog is left open on purpose; disPath closes it after
				// the config and advertisement requests finish.
				if (flag) {
					ViewInject.toast(getString(R.string.login_loginWithpwd_loginOk));
					saveLogin(result);
					DownloadService.resetDownloadService();// 重置下载服务
				} else {
					ToastUtils.dismissProgressDialog();
					ViewInject.toast(msg);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);

				// getString needs an attached fragment, so when detached nothing is shown and the
				// dialog is not dismissed here.
				if (isAdded()) {
					ViewInject.toast(getString(R.string.login_loginWithpwd_loginFailed));
					ToastUtils.dismissProgressDialog();
				}
			}
		});
	}

	/**
	 * 登录成功后保存信息
	 */
	private void saveLogin(String result) {

		// Copies the session fields into shared settings; user id and org id are numbers, so they
		// are stored as decimal strings. The stored "username" later prefills the login field in
		// showView1.
		LoginResultVo login = JsonUtils.jsonToObject(result, LoginResultVo.class);

		SPUtils.setValue("userid", Long.toString(login.getUserId()));
		SPUtils.setValue("svcCode", login.getSvcCode());
		SPUtils.setValue("nickname", login.getNickname());
		SPUtils.setValue("username", login.getUsername());
		SPUtils.setValue("mobile", login.getMobile());
		SPUtils.setValue("authToken", login.getAuthToken());
		SPUtils.setValue("accessToken", login.getAccessToken());
		SPUtils.setValue("avatar", login.getAvatar());
		SPUtils.setValue("gender", login.getGender());
		SPUtils.setValue("orgId", Long.toString(login.getOrgId()));
		getNewConfig();
	}

	/**
	 * 从后台得到新的模块配置
	 */
	private void getNewConfig() {
		// Index 0 marks the module config as done and index 1 the advertisement info. A final
		// array lets both anonymous callbacks set the flags.
		final boolean[] lockFlag = { false, false };
		HttpUtils.getModuleConfig(new HttpCallBack() {

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);

				JSONObject json = JsonUtils.getObject(response);

				if (json == null || getActivity() == null) {

					ToastUtils.dismissProgressDialog();
					ViewInject.toast("登录失败，请重试");
					return;
				}

				boolean flag = json.optBoolean("flag");
				String result = json.optString("result");
				// This response's error text is read from "msg", while the login response uses
				// "errorMsg".
				String msg = json.optString("msg");

				if (flag) {

					NewModuleUtils.setSetting(result);
					lockFlag[0] = true;
					Log.d("lockflag", "0=" + lockFlag[0]);
					disPath(lockFlag);

				} else {
					ToastUtils.dismissProgressDialog();
					ViewInject.toast(msg);
				}

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// Clears the stored user id and org id. lockFlag[0] stays false, so disPath is
				// never called and the user stays on this screen.
				super.onFailure(errorNo, strMsg);
				ToastUtils.dismissProgressDialog();
				SPUtils.setValue("userid", "");
				SPUtils.setValue("orgId", "");
			}
		});

		HttpUtils.getAdvertisementInfo(new CommonCallback() {

			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				adBean = JsonUtils.jsonToObject(json.toString(), AdvertisementInfoBean.class);
				// The raw advertisement JSON is kept under "ad_data" and set to empty in onError,
				// so later readers see the latest result.
				SPUtils.setValue("ad_data", json.toString());
				lockFlag[1] = true;
				Log.d("lockflag", "1=" + lockFlag[1]);
				disPath(lockFlag);
			}

			@Override
			public void onNetworkError(int code, String msg) {
				// A network error sets neither flag, so the login flow does not go on past this
				// point.
				super.onNetworkError(code, msg);
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// A server error counts as "no advertisement", so login can still finish and reach
				// the home screen.
				adBean = null;
				SPUtils.setValue("ad_data", "");
				lockFlag[1] = true;
				Log.d("lockflag", "1=" + lockFlag[1]);
				disPath(lockFlag);
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}

		});
	}

	/* 登录成功之后跳到主页面 */
	private void toMain() {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), HomeActivity.class);
			getActivity().startActivity(intent);
			// Finishes the login host so that going back does not return to it, then calls
			// EventPostUtils.clearLoginTaskActivity.
			getActivity().finish();
			EventPostUtils.clearLoginTaskActivity();
		}
	}

	/* 显示First方式登录界面 */
	private void showView1() {
		SharedPreferences preferences = getActivity().getSharedPreferences("newfirstconfig", Context.MODE_PRIVATE);
		String result = preferences.getString("setting", "");

		if (!TextUtils.isEmpty(result)) {

			AppSpecialConfigVo configVo = JsonUtils.jsonToObject(result, AppSpecialConfigVo.class);
			// When the saved config names an org, its id takes priority over the "orgId" value
			// stored by an earlier login.
			NewOrgInfoVo orgInfo = configVo.getNewOrgInfoVo();
			if (orgInfo != null) {
				orgId = String.valueOf(orgInfo.getOrgId());
			} else {
				orgId = SPUtils.getString("orgId");
			}

			// The custom logo is used only when the isLoginLogo setting is on and logo.png exists
			// in the config directory; otherwise the layout's logo stays.
			if (SPUtils.getBoolean("isLoginLogo", false) && FileUtils.isFileExists(FileUtils.getConfigDirectory() + File.separator + "logo.png")) {
				ImageUtils.LoadImg(logo, FileUtils.getConfigDirectory() + File.separator + "logo.png");
			}
		}
		if (!TextUtils.isEmpty(SPUtils.getString("username"))) {
			username.setText(SPUtils.getString("username"));
			Utils.moveSelectionToEnd(username);
		} else {
			username.setText("");
		}

		boolean flag = SPUtils.getBoolean("isLoginbg", false);

		if (flag) {
			// The background file name comes from the "loginbg" setting and is looked up in the
			// config directory; a missing file leaves the layout's background.
			String fileFullPath = FileUtils.getConfigDirectory() + File.separator + SPUtils.getString("loginbg", "");
			File file = new File(fileFullPath);

			if (file.exists()) {
				ImageUtils.LoadImgInSilence(rl_check_login, fileFullPath);
			}
		}

	}

	/* 两个请求都完成后再跳转 */
	private synchronized void disPath(boolean[] lockFlag) {

		// synchronized keeps the check-and-navigate step to one caller at a time. The dialog is
		// dismissed on every call, even when only one request has finished. Example: config
		// finishes first, giving [true,false], so the dialog closes with no navigation; the
		// advertisement then finishes, giving [true,true], and the next screen opens.
		ToastUtils.dismissProgressDialog();
		if (lockFlag[0] && lockFlag[1]) {

			// An advertisement with a non-empty activity image sends the user to
			// AdvertisingActivity; otherwise toMain opens the home screen.
			if (adBean == null || TextUtils.isEmpty(adBean.getActivityImg())) {

				toMain();
			} else if (getActivity() != null) {

				Intent intent = new Intent(getActivity(), AdvertisingActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
				EventPostUtils.clearLoginTaskActivity();
			}
		}

	}

}
