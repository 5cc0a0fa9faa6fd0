// Stand-in for BrightBeacon's BRTBeaconManager: reports the phone's Bluetooth state; ranging finds the beacons whose UUIDs the setting stub.beacons lists (comma-separated, none by default) and reports them to the listener once, on the main thread.
package com.brtbeacon.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brtbeacon.sdk.callback.BRTBeaconManagerListener;

import java.util.ArrayList;

public class BRTBeaconManager {
	private static BRTBeaconManager instance;
	private BRTBeaconManagerListener listener;
	private boolean ranging;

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
		this.listener = listener;
	}

	public void startRanging() {
		ranging = true;
		final ArrayList<BRTBeacon> found = new ArrayList<>();
		for (String uuid : System.getProperty("stub.beacons", "").split(","))
			if (!uuid.trim().isEmpty())
				found.add(new BRTBeacon(uuid.trim()));
		if (found.isEmpty())
			return;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (ranging && listener != null) {
				for (BRTBeacon beacon : found)
					listener.onNewBeacon(beacon);
				listener.onUpdateBeacon(found);
			}
		});
	}

	public void stopRanging() {
		ranging = false;
	}
}
