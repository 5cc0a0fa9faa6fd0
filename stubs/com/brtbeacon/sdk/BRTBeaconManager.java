// Stand-in for BrightBeacon's BRTBeaconManager: reports the phone's Bluetooth state; ranging finds no beacon, so no listener call follows.
package com.brtbeacon.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.brtbeacon.sdk.callback.BRTBeaconManagerListener;

public class BRTBeaconManager {
	private static BRTBeaconManager instance;

	public static synchronized BRTBeaconManager getInstance(Context context) {
		if (instance == null)
			instance = new BRTBeaconManager();
		return instance;
	}

	public boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public void setBRTBeaconManagerListener(BRTBeaconManagerListener listener) {
	}

	public void startRanging() {
	}

	public void stopRanging() {
	}
}
