/*
 * Callbacks for a location search: an address with its fix, a GPS-enabled flag, or failure.
 */
package com.lanreto.xpbuy.comm;

import android.location.Location;

public interface LocationGPSListener {
	void getAddress(String address, Location location);
	void GPSEnable(boolean enabled);
    void getFailed();
}
