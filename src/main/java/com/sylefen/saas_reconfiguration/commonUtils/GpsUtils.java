/*
 * Checks whether the GPS provider alone is enabled and opens location settings, falling back to
 * the general settings screen when that page is missing.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GpsUtils {

	
	public static final int REQUEST_CODE_FOR_GPS_SETTING = 888;

	// 判断GPS是否开启，只检查GPS卫星定位
	public final static boolean IsGPSOpen(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gps;
	}

	public final static void OpenGPSSetting(Context context) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		try {
			// The context must be an Activity; the result returns to its onActivityResult with
			// request code 888.
			Activity gpsSettingActivity = (Activity) context;
			gpsSettingActivity.startActivityForResult(intent, REQUEST_CODE_FOR_GPS_SETTING);
		} catch (ActivityNotFoundException ex) {

			// 没有定位设置页时打开系统设置
			intent.setAction(Settings.ACTION_SETTINGS);
			// NEW_TASK lets the fallback start from a non-activity context; any failure here is
			// silently ignored.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

}
