/*
 * Checks the type of the active connection, using the application context in SaasApplication._app
 * so callers pass no Context.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

public class NetworkUtils {
	/** True when the active connection is WiFi. */
	public static boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) SaasApplication._app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network returns false, as does any non-WiFi type such as mobile.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
