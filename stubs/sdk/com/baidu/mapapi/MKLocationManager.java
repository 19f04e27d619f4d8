/*
 * Stand-in for the Baidu map SDK: the engine's location manager (BMapManager.getLocationManager).
 * It hands on to android.location.LocationManager: provider 0 is GPS and 1 is the network, and the
 * fixes reach the listener on the main thread.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MKLocationManager {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER };

	private LocationManager mManager;
	private List<String> mProviders = new ArrayList<String>();
	private Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<LocationListener, android.location.LocationListener>();

	MKLocationManager(Context context) {
		mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void enableProvider(int provider) {
		if (!mProviders.contains(PROVIDERS[provider]))
			mProviders.add(PROVIDERS[provider]);
	}

	public void requestLocationUpdates(final LocationListener listener) {
		removeUpdates(listener);
		android.location.LocationListener l = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		mListeners.put(listener, l);
		for (String provider : mProviders)
			mManager.requestLocationUpdates(provider, 0, 0, l, Looper.getMainLooper());
	}

	public void removeUpdates(LocationListener listener) {
		android.location.LocationListener l = mListeners.remove(listener);
		if (l != null)
			mManager.removeUpdates(l);
	}
}
