/*
 * Background service that starts Baidu push work when it is started and then repeats that start
 * once a day through a Handler message loop. onCreate stores the application context and the app's
 * version name in static fields. The static DailyCheckIn reads those fields to send the push user
 * id, channel id and app id through HttpUtils.pushMessage. onStartCommand posts message 0 at once,
 * and each time that message is handled it posts itself again 24 hours later, until onDestroy
 * removes the pending messages.
 */
package com.sylefen.saas_reconfiguration.bdpush.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.sylefen.saas_reconfiguration.bdpush.util.PushUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;

import org.kymjs.kjframe.http.HttpCallBack;

public class PushStateService extends Service {

	/**
	 * Static so that the static DailyCheckIn can reach these values; both stay null until onCreate
	 * has run.
	 */
	private static String appBuildVersion;
	private static Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("mypu", "ookk");
		context = getApplicationContext();
		PackageManager pmg = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = pmg.getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		appBuildVersion = info.versionName;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A delay of 0 runs the first push start on the next pass of the main looper, not inside
		// this call.
		handler.sendEmptyMessageDelayed(0, 0);

		return super.onStartCommand(intent, flags, startId);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only code 0 is handled; it drives both the push start and the next daily repeat.
			switch (msg.what) {
			case 0:
				// 百度推送
				initBaiduPush();
				// 一天后再次运行
				sendEmptyMessageDelayed(0, 1000 * 60 * 60 * 24);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 百度推送初始化
	 */
	private void initBaiduPush() {
		try {
			// The API key is read by PushUtils under the name baidu_push_key; any exception is
			// printed and dropped, and the next try comes on the next daily message.
			PushManager.startWork(getApplicationContext(),
					0, PushUtils
							.getMetaValue(context, "baidu_push_key"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Passing null clears every pending message, which ends the daily loop so it cannot fire
		// after the service is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		SPUtils.setValue("whqq", "ttttttttttttttttttttttttttt");
	}

	/**
	 * Uses the context and version stored by onCreate; the callback only passes results through to
	 * the base HttpCallBack handlers.
	 */
	protected static void DailyCheckIn(int errorCode, String appid,
			String userId, String channelId, String requestId) {
		HttpUtils.pushMessage(context, appBuildVersion, userId, channelId,
				appid, new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}

				});
	}
}
