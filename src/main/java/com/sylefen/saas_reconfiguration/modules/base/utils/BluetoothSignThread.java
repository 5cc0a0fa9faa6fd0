/*
 * Works through beacons handed in by put on its own loop. The first queued beacon whose UUID
 * matches a registered device from the local database triggers a server query for that device's
 * sign list, and a non-empty list opens BluetoothSignActivity. The next flag gates the loop: it is
 * cleared when a query is sent and set again in onFinish, so no new beacon is taken from the queue
 * in between. A successful reply also empties the queue, dropping beacons that arrived while the
 * query ran.
 */
package com.sylefen.saas_reconfiguration.modules.base.utils;

import android.content.Intent;
import android.util.Log;

import com.brtbeacon.sdk.BRTBeacon;
import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.LiteDBUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.BluetoothSignActivity;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.bean.OrgDeviceVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.SignDeflneVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.json.JSONArray;

public class BluetoothSignThread extends Thread {
	/**
	 * Capacity 10; offer returns false instead of blocking when the queue is full, so extra
	 * beacons are silently dropped.
	 */
	private BlockingQueue<BRTBeacon> requests = new ArrayBlockingQueue<>(10);
	/**
	 * Volatile because it is written from the request callbacks and read by this thread's loop.
	 */
	private volatile boolean next = true;
	private List<OrgDeviceVo> deviceVos;

	public BluetoothSignThread() {
		updateDeviceList();
	}

	public void put(final ArrayList<BRTBeacon> vo) {
		for (BRTBeacon beacon : vo) {
			requests.offer(beacon);
		}
	}

	public void put(final BRTBeacon vo) {
		requests.offer(vo);
	}

	/**
	 * The loop reads deviceVos on every pass, so calling this after the device table changes takes
	 * effect for the next beacon.
	 */
	public void updateDeviceList() {
		deviceVos = LiteDBUtils.getDevice();
	}

	@Override
	public void run() {
		super.run();
		while (true) {
			if (next) {
				BRTBeacon device = null;
				try {
					device = requests.take();
				} catch (InterruptedException e) {
					// 被中断
					e.printStackTrace();
					Log.d("new ", "Interrupted");
				}
				for (final OrgDeviceVo c : deviceVos) {
					// The device is null when take was interrupted, and then nothing matches;
					// UUIDs are compared ignoring case.
					if (device != null && c.getUuid().equalsIgnoreCase(device.getUuid())) {
						// 已登记的设备，查询其签到列表
						next = false;
						HttpUtils.getSignLilst(device.getUuid(), new CommonCallback() {
							@Override
							public void onSuccess(JSONArray jsonArray, String msg) {
								super.onSuccess(jsonArray, msg);
								List<SignDeflneVo> signList = JsonUtils.json2List(jsonArray.toString(),
										new TypeToken<List<SignDeflneVo>>() {
										}.getType());
								if (signList != null && signList.size() > 0) {
									Intent intent = new Intent(SaasApplication._app, BluetoothSignActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									intent.putExtra("signList", (Serializable) signList);
									intent.putExtra("deviceId", c.getUuid());
									SaasApplication._app.startActivity(intent);
								}
								// Runs whether or not the list was empty, discarding every beacon
								// queued during the request.
								requests.clear();
							}

							@Override
							public void onError(int code, String msg) {
								super.onError(code, msg);
								Log.d("amazing", msg);
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Called after success or error, letting the loop take the next
								// beacon.
								next = true;
							}
						});
					}
				}
			}
		}

	}

	/**
	 * True only when the flag is stored and the stored time is under an hour (3,600,000 ms) ago.
	 * For example, 30 minutes ago gives true; a missing time defaults to 0, so the difference is
	 * huge and the result is false.
	 */
	public boolean getRemainFlag() {
		return SPUtils.getBoolean("bluetoothe_sign_remian_flag", false)
				&& (new Date().getTime() - SPUtils.getLong("bluetoothe_sign_remian_time", 0)) < 60 * 60 * 1000;
	}
}
