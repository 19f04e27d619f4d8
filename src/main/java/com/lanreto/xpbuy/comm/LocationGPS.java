/*
 * Finds the device's position through the shared Baidu map manager, reverse-geocodes it over HTTP
 * and reports the address or a failure to a LocationGPSListener. init must run first, because it
 * sets m_app and builds the listener that search and destroy use. search starts updates and arms a
 * 20-second timeout. A fix cancels the timeout and a timeout stops the updates, so only one of the
 * two reaches the listener.
 */
package com.lanreto.xpbuy.comm;

import android.location.Location;
import android.os.Handler;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.util.Log;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class LocationGPS {
	
	private MyApplication m_app;
	LocationListener m_locationListener = null;
	/**
	 * Created at construction, so the timeout runnable runs on the constructing thread's Looper.
	 */
	private Handler m_handler = new Handler(); 
	
    LocationGPSListener m_searchListener = null;
    
	public LocationGPS(LocationGPSListener locationLis) {
		m_searchListener = locationLis;
	}

	public void init() {
	    Log.d("Location search intializing");
	    m_app = MyApplication.getMyApplication();
		// The manager is kept on the application object and created only once, then started on
		// every init.
		if (m_app.bMapManager == null) {
			m_app.bMapManager = new BMapManager(m_app);
			m_app.bMapManager.init(m_app.key,
					new MyApplication.MyGeneralListener());
		}
		m_app.bMapManager.start();
		m_locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {

				Log.d("onLocationChanged is called.");

				if (location != null) {
					// Cancelling the timeout first keeps getFailed from firing after a successful
					// fix.
					m_handler.removeCallbacks(m_getLocationFailed);
					m_app.bMapManager.getLocationManager().removeUpdates(m_locationListener);
					
					// Longitude comes before latitude: 120.15 and 30.28 give
					// "?points=120.15,30.28&type=1". The system property xpbuy.geocoderurl can
					// override the base URL.
					String url = System.getProperty("xpbuy.geocoderurl", "http://api.go2map.com/engine/api/regeocoder/json") + "?points="
							+ location.getLongitude()
							+ ","
							+ location.getLatitude() + "&type=1";
					
					String json = Pub.HttpGet2(url);
					String address = parse(json);
					Log.d("addr:"+address);
					m_searchListener.getAddress(address, location);
				}
			}
		};
	}
	
	public void destoryListener(){
		destroy();
	}

	protected void destroy() {

	    m_app.bMapManager.getLocationManager().removeUpdates(m_locationListener);
		m_app.bMapManager.stop();
		m_handler.removeCallbacks(m_getLocationFailed);

	}
 
	public void search(){
		Log.d("locating in progress ....");
		m_app.bMapManager.getLocationManager().enableProvider(0);
	    m_app.bMapManager.getLocationManager().enableProvider(1);
	    m_app.bMapManager.getLocationManager().requestLocationUpdates(m_locationListener);			
	    m_handler.postDelayed(m_getLocationFailed, 20000);
	}
	
	Runnable m_getLocationFailed = new Runnable() {
		
		@Override
		public void run() {
			Log.d("Can not locate ... ");
			m_app.bMapManager.getLocationManager().removeUpdates(m_locationListener);
			m_searchListener.getFailed();
		}
	};
	
	public String parse(String json) {
		try {
			JsonParser parser = new JsonParser();
			JsonElement jse;
			JsonObject jso;
			jse = parser.parse(json);
			JsonObject jso1 = jse.getAsJsonObject();
			 String status = jso1.getAsJsonPrimitive("status").getAsString();
			 
			 Log.d("status:" + status);
 
			 // Only the first data entry is used: province A, city B, district C and address D
			 // give "A省B市CD". A non-ok status, empty data, a missing field or unparsable JSON all
			 // yield "".
			 if(status.equalsIgnoreCase("ok")){
				JsonArray jsoData = jso1.getAsJsonObject("response").getAsJsonArray("data");
				for (JsonElement t : jsoData) {
				     jso = t.getAsJsonObject();
				     String address = jso.getAsJsonPrimitive("address").getAsString();
				     String province = jso.getAsJsonPrimitive("province").getAsString();
				     String district = jso.getAsJsonPrimitive("district").getAsString();
				     String city = jso.getAsJsonPrimitive("city").getAsString();
 
				     return province + "省" + city + "市" + district + address;
				     
					}
			 }

		} catch (Exception ex) {
		}

		return "";
	}
}
