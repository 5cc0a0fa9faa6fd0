// Stand-in for Baidu location's LocationClient: start()/requestLocation() deliver one fix from the properties stub.location.lat/lng/province/city (default Beijing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** 0 when a fix is on its way, 1 when the client is not started (as the SDK answers). */
	public int requestLocation() {
		if (!started)
			return 1;
		deliver();
		return 0;
	}

	/**
	 * Each start or request gives one fix built from system properties, not a real position;
	 * Baidu's client locates for real and, with a scan span of 1000 ms or more, repeats on that
	 * period.
	 */
	private void deliver() {
		final BDLocation loc = new BDLocation();
		loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		loc.locType = BDLocation.TypeNetWorkLocation;
		loc.latitude = Double.parseDouble(System.getProperty("stub.location.lat", "39.915"));
		loc.longitude = Double.parseDouble(System.getProperty("stub.location.lng", "116.404"));
		loc.radius = 40f;
		loc.province = System.getProperty("stub.location.province", "北京市");
		String city = System.getProperty("stub.location.city", "北京市");
		if (option.isNeedAddress)
			loc.addrStr = "中国" + loc.province + (city.equals(loc.province) ? "" : city);
		if (option.isNeedLocationDescribe)
			loc.locationDescribe = "在" + city + "附近";
		new Handler(Looper.getMainLooper()).post(() -> {
			if (started)
				for (BDLocationListener l : new ArrayList<>(listeners))
					l.onReceiveLocation(loc);
		});
	}
}
