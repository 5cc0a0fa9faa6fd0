/*
 * Launch screen that shows the saved company launch image, waits SHOW_TIME ms, and then either
 * checks the version or moves straight on. The handler gets the result of the version check:
 * NO_UPDATE continues to toNext, and any other result finishes the screen. toNext opens home only
 * when userid, accessToken and the module setting are all non-empty. Otherwise it hands off to
 * ZDPresenter for two package types, or to the login-or-trial screen. A push payload in "data" is
 * held by an application lifecycle callback until HomeActivity resumes.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.JPush.JPushReceiverActivity;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.base.utils.VersionUpdateUtils;
import com.sylefen.saas_reconfiguration.modules_zd.ZDPresenter;

import java.io.File;
import java.io.Serializable;

import org.kymjs.kjframe.ui.BindView;

/**
 * 启动页：显示企业启动图("launcher"/"isSaveOrgIdBg")，按"isneedcheck"检查版本，
 * 已登录进入首页；否则智多和广汽版交给ZDPresenter(引导页或登录前页)，其他版本进入选择登录或体验。
 * 程序未运行时打开的推送由JPushReceiverActivity放在"data"里交给本页：进入首页后再打开它的目标页
 */
public class SplashActivity extends SchoActivity {
	/**
	 * Milliseconds the launch image stays before the next step; 1500 means 1.5 seconds.
	 */
	private static final int SHOW_TIME = 1500;

	@BindView(id = R.id.iv_launcher)
	private ImageView iv_launcher;

	/** VersionUpdateUtils的结果：不更新则继续，去更新则退出 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == VersionUpdateUtils.NO_UPDATE) {
				toNext();
			} else {
				finish();
			}
		}
	};

	@Override
	public void setRootView() {
		setContentView(R.layout.act_splash);
	}

	@Override
	public void initData() {
		super.initData();
		// ZDPresenter按屏幕高度选启动图和引导页的尺寸
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Utils.winHeight = dm.heightPixels;
		Utils.winWidth = dm.widthPixels;
		keepPushMessage();
	}

	/** 首页（登录后）出现时把推送消息交回JPushReceiverActivity，首页已在运行，它就打开目标页 */
	private void keepPushMessage() {
		// Without a push payload, no callback is registered.
		final Serializable data = getIntent().getSerializableExtra("data");
		if (data == null) {
			return;
		}
		// Registered on the Application rather than on this activity, because the splash screen
		// has finished by the time HomeActivity appears.
		getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				if (activity instanceof HomeActivity) {
					// Unregistering before starting the activity means the payload is delivered
					// once, on the first HomeActivity resume only.
					activity.getApplication().unregisterActivityLifecycleCallbacks(this);
					activity.startActivity(new Intent(activity, JPushReceiverActivity.class).putExtra("data", data));
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	@Override
	public void initWidget() {
		super.initWidget();
		String launcher = FileUtils.getConfigDirectory() + File.separator + SPUtils.getString("launcher", "");
		// The saved image is loaded only when the "isSaveOrgIdBg" flag is set and the file exists;
		// otherwise the layout's own image stays.
		if (SPUtils.getBoolean("isSaveOrgIdBg", false) && new File(launcher).exists()) {
			ImageUtils.LoadImgInSilence(iv_launcher, launcher);
		}
		// The delay is posted through the same handler, so onDestroy cancels it if the screen
		// closes before it runs.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (SPUtils.getBoolean("isneedcheck", false)) {
					// The handler passed here receives the update result in handleMessage.
					VersionUpdateUtils.getInstance().checkversion(SplashActivity.this, handler, false);
				} else {
					toNext();
				}
			}
		}, SHOW_TIME);
	}

	private void toNext() {
		// All three values must be non-empty; if any one is blank, the user is routed to a login
		// path instead of home.
		if (!TextUtils.isEmpty(SPUtils.getString("userid", "")) && !TextUtils.isEmpty(SPUtils.getString("accessToken", ""))
				&& !TextUtils.isEmpty(NewModuleUtils.getSetting())) {
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		} else if (Config.currentPackage == Config.PackageType.ZHIDE || Config.currentPackage == Config.PackageType.GQBT) {
			// 成功后由ZDPresenter打开下一页并关闭本页
			new ZDPresenter(this).getFirstPageInfo();
		} else {
			// 标准版：选择登录或体验
			startActivity(new Intent(this, LoginOrTrialActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending delayed runnable and any queued version result, so toNext cannot open
		// another screen after this one is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
