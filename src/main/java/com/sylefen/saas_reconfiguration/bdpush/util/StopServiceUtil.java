/*
 * Tells whether a service with a given class name is running by scanning the ActivityManager's
 * running-service list.
 */
package com.sylefen.saas_reconfiguration.bdpush.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务状态
 */
public class StopServiceUtil {

	/**
	 * 本应用中类名为serviceName（简单类名或完整类名）的服务是否在运行
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// Only the first 200 entries the system reports are scanned.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(200);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			String name = info.service.getClassName();
			// Matches the full class name or the simple name after a dot, so "PushService" matches
			// "a.b.PushService" but not "a.b.MyPushService".
			if (name.equals(serviceName) || name.endsWith("." + serviceName)) {
				return true;
			}
		}
		return false;
	}
}
