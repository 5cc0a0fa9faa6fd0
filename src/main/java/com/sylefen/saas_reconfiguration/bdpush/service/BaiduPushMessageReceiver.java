/*
 * Handles the Baidu push bind callback and, only when errorCode is 0, passes every bind value
 * except the context to PushStateService.DailyCheckIn; failed binds are ignored.
 */
package com.sylefen.saas_reconfiguration.bdpush.service;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 百度推送消息接收者：绑定成功后做每日签到（上报推送的userId、channelId）
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		if (errorCode == 0) {
			PushStateService.DailyCheckIn(errorCode, appid, userId, channelId, requestId);
		}
	}
}
