package com.ellavel.apptime;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the usage-time statistics service, which can't be had: it runs and records
 * nothing.
 */
public class AppTimeStatisticsService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
