package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device service): receives the located position.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
