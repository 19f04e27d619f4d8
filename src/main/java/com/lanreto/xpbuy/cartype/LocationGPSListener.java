/*
 * Callbacks that LocationGPS uses to report an address or a failure.
 */
package com.lanreto.xpbuy.cartype;

import android.location.Location;

public interface LocationGPSListener {
    public void getAddress(String address, Location location);

    public void getFailed();

    public void GPSEnable(boolean bEnable);
}
