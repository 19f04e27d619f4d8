/*
 * Stand-in for the Baidu map SDK: the map engine that LocationGPS keeps on the application object.
 * Only its location manager is used, and that hands on to android.location, so the position comes
 * from the host's location service.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private MKLocationManager mLocationManager;

	public BMapManager(Context context) {
		mLocationManager = new MKLocationManager(context);
	}

	/**
	 * The key is not checked, and there are no general events to report to the listener.
	 */
	public void init(String key, MKGeneralListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}

	public MKLocationManager getLocationManager() {
		return mLocationManager;
	}
}
