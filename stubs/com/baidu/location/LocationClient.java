/*
 * Stand-in for the Baidu location SDK (a device service): it reports the position given by the
 * system properties leball.lat and leball.lng, and none when they are unset.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		final String lat = System.getProperty("leball.lat");
		final String lng = System.getProperty("leball.lng");
		if (lat == null || lng == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng));
				for (BDLocationListener l : listeners) {
					l.onReceiveLocation(location);
				}
			}
		});
	}
}
