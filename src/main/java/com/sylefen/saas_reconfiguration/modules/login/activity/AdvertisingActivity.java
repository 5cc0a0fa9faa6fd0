/*
 * Shows an ad image read from stored JSON and counts down before moving to the home screen.
 * initData parses the stored string, and initWidget either goes home at once or loads the image
 * and starts the countdown runnable. Skipping, the countdown reaching zero, or leaving the page
 * all remove that runnable, so the home screen is opened at most once.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.utils.ActivityUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;

import org.kymjs.kjframe.ui.BindView;

/**
 * 登录后的广告页：显示"ad_data"中的广告图，点击进入活动，跳过或倒计时结束进入首页
 */
public class AdvertisingActivity extends SchoActivity {
	/**
	 * With 3, the label shows 3, then 2, then 1, one second apart, and the home screen opens on
	 * the fourth tick, about 3 s after the start.
	 */
	private static final int SHOW_SECONDS = 3;

	@BindView(id = R.id.iv_ad, click = true)
	private ImageView iv_ad;
	@BindView(id = R.id.tv_skip, click = true)
	private TextView tv_skip;

	private AdvertisementInfoBean adBean;
	private int seconds = SHOW_SECONDS;
	private Handler handler = new Handler();
	private Runnable countDown = new Runnable() {
		@Override
		public void run() {
			if (seconds <= 0) {
				toMain();
			} else {
				// The post-decrement shows the current value and only then lowers it, so the first
				// label reads 3, not 2.
				tv_skip.setText(getString(R.string.login_advertising_skip, seconds--));
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void setRootView() {
		setContentView(R.layout.act_advertising);
	}

	@Override
	public void initData() {
		super.initData();
		String adData = SPUtils.getString("ad_data", "");
		if (!TextUtils.isEmpty(adData)) {
			// Stays null when nothing is stored, which initWidget treats the same as an ad with no
			// image.
			adBean = JsonUtils.jsonToObject(adData, AdvertisementInfoBean.class);
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// 没有广告图时直接进入首页
		if (adBean == null || TextUtils.isEmpty(adBean.getActivityImg())) {
			// Returning here skips posting the countdown, so toMain is not called a second time.
			toMain();
			return;
		}
		ImageUtils.LoadImg(iv_ad, adBean.getActivityImg());
		handler.post(countDown);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.iv_ad:
				// 活动由ActivityUtils按"GG"打开，并由它关闭本页
				handler.removeCallbacks(countDown);
				ActivityUtils.getActivityInfo(this, adBean.getActivityId(), "GG", adBean.getActivityId());
				break;
			case R.id.tv_skip:
				toMain();
				break;
			default:
				break;
		}
	}

	private void toMain() {
		// Removing the pending tick first stops a skip tap and a countdown tick both starting
		// HomeActivity.
		handler.removeCallbacks(countDown);
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick so the countdown cannot open the home screen after this page has
		// been closed, for example after it opened an activity from the ad.
		handler.removeCallbacks(countDown);
		super.onDestroy();
	}
}
