// Stand-in for BrightBeacon's BRTBeacon: a scanned beacon, identified by its UUID.
package com.brtbeacon.sdk;

public class BRTBeacon {
	private final String uuid;

	public BRTBeacon(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}
}
