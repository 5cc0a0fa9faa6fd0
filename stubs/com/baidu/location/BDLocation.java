// Stand-in for Baidu location's BDLocation: one location fix (here a network fix built by the stand-in LocationClient).
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	String time;
	int locType;
	double latitude;
	double longitude;
	float radius;
	String province;
	String addrStr;
	String locationDescribe;

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	/**
	 * Speed, satellites, altitude, direction and operator are fixed at 0 here, whereas Baidu's
	 * BDLocation reports them from the fix.
	 */
	public float getSpeed() {
		return 0f;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public double getAltitude() {
		return 0d;
	}

	public float getDirection() {
		return 0f;
	}

	public int getOperators() {
		return 0;
	}

	public String getLocationDescribe() {
		return locationDescribe;
	}
}
