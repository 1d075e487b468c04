package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device service): a position in degrees.
 */
public class BDLocation {
	double latitude, longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
