/*
 * Application singleton. onCreate publishes itself in _app, sets up file paths, Config and screen
 * size, tracks live activities through lifecycle callbacks, and registers a receiver that finishes
 * them all on ACTION_FINISH_ACTIVITY. It also owns the beacon manager: startBluetoothSign starts
 * or refreshes a single BluetoothSignThread and feeds it each ranging update unless the thread's
 * remain flag is set. exit stops ranging and then finishes every tracked activity.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTBeaconManager;
import com.brtbeacon.sdk.callback.BRTBeaconManagerListener;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.base.utils.BluetoothSignThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：全局Context、配置初始化、蓝牙签到、结束全部Activity
 */
public class SaasApplication extends Application {
	/** 结束全部Activity的广播（版本更新时发出） */
	public static final String ACTION_FINISH_ACTIVITY = "com.sylefen.lib.finishActivity";

	/**
	 * Set first thing in onCreate; static helpers such as NewFirstConfigUtils read it, so they
	 * work only after the application has been created.
	 */
	public static SaasApplication _app;

	public BRTBeaconManager beaconManager;
	private BluetoothSignThread signThread;
	/**
	 * Activities in creation order, added on create and removed on destroy by the lifecycle
	 * callbacks, which run on the main thread.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		_app = this;
		// 无SD卡时文件目录放在应用缓存目录下，须在Config（其静态字段读取配置目录）之前设置
		new FileUtils(this);
		Config.init(this);
		// Screen size in pixels at start-up, stored in Utils' static fields for later layout code.
		Utils.winWidth = getResources().getDisplayMetrics().widthPixels;
		Utils.winHeight = getResources().getDisplayMetrics().heightPixels;

		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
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
		});
		BroadcastReceiver finishReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finishAllActivity();
			}
		};
		// 只接收本应用发出的广播（Android 13起需注明）
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH_ACTIVITY), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH_ACTIVITY));
		}

		// Created last in onCreate; stopBluetoothSign checks it for null.
		beaconManager = BRTBeaconManager.getInstance(this);
	}

	private void finishAllActivity() {
		// Iterates over a copy, because finishing can lead to onActivityDestroyed removing entries
		// from the live list during the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	/**
	 * 退出应用
	 */
	public void exit() {
		// stopBluetoothSign only stops ranging; signThread keeps its reference.
		stopBluetoothSign();
		finishAllActivity();
	}

	/**
	 * 手机是否支持蓝牙（BLE）签到
	 */
	public boolean companyBluetoothService() {
		// Checks only for BLE hardware, not whether Bluetooth is switched on; startBluetoothSign
		// checks that separately.
		return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * 开始扫描蓝牙设备，扫描到的设备交给签到线程处理
	 */
	public synchronized void startBluetoothSign() {
		// Returns without a thread, a listener or ranging when BLE is unsupported or Bluetooth is
		// off.
		if (!companyBluetoothService() || !beaconManager.isBluetoothEnabled()) {
			return;
		}
		// One thread per application: the first successful call creates and starts it, and later
		// calls only ask it to refresh its device list.
		if (signThread == null) {
			signThread = new BluetoothSignThread();
			signThread.start();
		} else {
			signThread.updateDeviceList();
		}
		beaconManager.setBRTBeaconManagerListener(new BRTBeaconManagerListener() {
			@Override
			public void onUpdateBeacon(ArrayList<BRTBeacon> beacons) {
				// 一小时内选择了“不再提醒”则不处理
				if (signThread != null && !signThread.getRemainFlag()) {
					signThread.put(beacons);
				}
			}

			@Override
			public void onNewBeacon(BRTBeacon beacon) {
			}

			@Override
			public void onGoneBeacon(BRTBeacon beacon) {
			}
		});
		// Updates reach the thread through the listener set just above, so the listener is in
		// place before ranging begins.
		beaconManager.startRanging();
	}

	/**
	 * Synchronized on the application like startBluetoothSign, so a stop waits for a start in
	 * progress to finish.
	 */
	public synchronized void stopBluetoothSign() {
		if (beaconManager != null) {
			beaconManager.stopRanging();
		}
	}
}
