/*
 * Checks the home screen and two location helpers against simulated GPS fixes. moveTo places a fix
 * on the shadow LocationManager. The tests then look either at what the home screen stores and
 * hands on to the discount screen, or at the callbacks a listener appends to a StringBuilder. That
 * log turns the order and count of calls into one string, so an extra or a missing call fails the
 * comparison.
 */
package com.lanreto.xpbuy.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;

import com.lanreto.xpbuy.MainActivity;
import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.testsupport.AppTest;
import com.lanreto.xpbuy.youhui.YouhuiActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocationGPSTest extends AppTest {

	/** The host's part: the device reports this position. */
	private static void moveTo(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// The fix carries the current time, so it reads as a fresh one.
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);
	}

	@Test
	public void theHomeScreenKeepsTheLocatedCityForTheDiscounts() {
		MyApplication.writeSharedPreferences("EId", "1001");
		Activity home = start(MainActivity.class);
		moveTo(30.52, 114.40);
		// Locating and storing the city happen after the fix arrives, so the test polls local data
		// until the city name is there.
		waitUntil(() -> Pub.GetLocalData("locationCityName", String.class) != null);
		assertEquals("武汉", Pub.GetLocalData("locationCityName", String.class));
		// For the fix (30.52, 114.40), the stored city is 武汉 and its id is 259, each read back
		// from local data by its type.
		assertEquals(Integer.valueOf(259), Pub.GetLocalData("locationCityId", Integer.class));

		home.findViewById(R.id.youhuiLayout).performClick();
		Activity youhui = next();
		assertTrue(youhui instanceof YouhuiActivity);
		// The discount screen's city button shows the stored city, so the value carries from one
		// activity to the next.
		assertEquals("武汉", ((Button) youhui.findViewById(R.id.city_choose)).getText().toString());
	}

	@Test
	public void aPlaceTheGeocoderDoesNotKnowGivesAnEmptyAddressOnce() {
		final StringBuilder calls = new StringBuilder();
		LocationGPS gps = new LocationGPS(new LocationGPSListener() {
			public void getAddress(String address, Location location) {
				calls.append("address:").append(address).append("@").append(location.getLatitude()).append(";");
			}

			public void GPSEnable(boolean enabled) {
			}

			public void getFailed() {
				calls.append("failed;");
			}
		});
		gps.init();
		gps.search();
		moveTo(48.85, 2.35);
		shadowOf(Looper.getMainLooper()).idle();
		// For a fix the geocoder has no address for, getAddress is called exactly once with an
		// empty address, which the log records as address:@48.85;.
		assertEquals("address:@48.85;", calls.toString());
		moveTo(30.52, 114.40);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// After that first answer, a second fix plus 30 seconds of main-looper time add nothing,
		// so one search reports only once.
		assertEquals("address:@48.85;", calls.toString());
	}

	@Test
	public void noFixWithin20SecondsCallsGetFailedAndALaterFixNothing() {
		final StringBuilder calls = new StringBuilder();
		com.lanreto.xpbuy.cartype.LocationGPS gps = new com.lanreto.xpbuy.cartype.LocationGPS(
				new com.lanreto.xpbuy.cartype.LocationGPSListener() {
					public void getAddress(String address, Location location) {
						calls.append("address:").append(address);
					}

					public void getFailed() {
						calls.append("failed;");
					}

					public void GPSEnable(boolean bEnable) {
					}
				});
		gps.init();
		gps.search();
		// After 19 seconds the log is still empty; one more second, reaching 20, brings exactly
		// one getFailed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertEquals("", calls.toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("failed;", calls.toString());
		moveTo(30.52, 114.40);
		shadowOf(Looper.getMainLooper()).idle();
		// A fix that comes after the timeout adds nothing, so the timed-out search has ended.
		assertEquals("failed;", calls.toString());
	}
}
