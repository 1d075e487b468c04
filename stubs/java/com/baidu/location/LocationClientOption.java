package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device service): the options are kept but the position
 * always comes from Android's last known location.
 */
public class LocationClientOption {
	boolean openGps;
	String coorType, prodName;
	int priority, scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
