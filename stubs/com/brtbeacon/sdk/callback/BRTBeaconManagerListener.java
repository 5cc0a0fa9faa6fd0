// Stand-in for BrightBeacon's BRTBeaconManagerListener: beacons found by ranging (the stand-in manager finds those the setting stub.beacons names).
package com.brtbeacon.sdk.callback;

import com.brtbeacon.sdk.BRTBeacon;

import java.util.ArrayList;

public interface BRTBeaconManagerListener {
	void onUpdateBeacon(ArrayList<BRTBeacon> beacons);

	void onNewBeacon(BRTBeacon beacon);

	void onGoneBeacon(BRTBeacon beacon);
}
