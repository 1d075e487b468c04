package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (a device service): start() reports the device's last known
 * position from Android's LocationManager (GPS first, then network) to the listeners on the main
 * thread, or null when there is none.
 */
public class LocationClient {
	final Context context;
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	LocationClientOption option;
	boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		// Reports once per start(), ignoring scanSpan, unlike the Baidu SDK, which keeps reporting
		// at that span.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = lastKnown();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	BDLocation lastKnown() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location l = lm.getLastKnownLocation(provider);
			if (l != null) {
				return new BDLocation(l.getLatitude(), l.getLongitude());
			}
		}
		return null;
	}
}
