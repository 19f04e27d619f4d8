/*
 * Stand-in for the Baidu map SDK: receives the fixes that MKLocationManager.requestLocationUpdates
 * asks for.
 */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
