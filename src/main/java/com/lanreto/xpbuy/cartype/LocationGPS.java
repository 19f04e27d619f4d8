/*
 * Finds the device's location through the Baidu map manager and turns the first fix into a
 * readable address with an HTTP reverse-geocoding request. init must run before search: it gets
 * the application object, starts its shared map manager and builds the listener that search
 * registers. search also posts a 20-second timeout. Whichever comes first, a non-null fix or the
 * timeout, unregisters the listener and reports to the LocationGPSListener through getAddress or
 * getFailed. destroy undoes both steps.
 */
package com.lanreto.xpbuy.cartype;

import android.location.Location;
import android.os.Handler;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.util.Log;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;

public class LocationGPS {
    private MyApplication m_app;
    LocationListener m_locationListener = null;//声明locationlistener
    /**
     * Bound to the constructing thread's looper; used only to post and cancel the failure timeout.
     */
    private Handler m_handler = new Handler();
    LocationGPSListener m_searchListener = null;

    public LocationGPS(LocationGPSListener locationLis) {//初始化查找
        m_searchListener = locationLis;
    }

    public void init() {
        Log.d("Location search intializing");
        m_app = MyApplication.getMyApplication();
        // The manager is kept on the application object, so it is built and initialised only once
        // and reused by later instances; start is still called on every init.
        if (m_app.bMapManager == null) {
            m_app.bMapManager = new BMapManager(m_app);//开启引擎
            m_app.bMapManager.init(m_app.key, new MyApplication.MyGeneralListener());
        }
        m_app.bMapManager.start();
        m_locationListener = new LocationListener() {//位置查找,注册listener
            @Override
            public void onLocationChanged(Location location) {
                Log.d("onLocationChanged is called.");
                if (location != null) {//获得位置
                    // Cancelling the timeout first keeps getFailed from firing after a fix, and
                    // removing updates makes each search a one-shot request.
                    m_handler.removeCallbacks(m_getLocationFailed);
                    m_app.bMapManager.getLocationManager().removeUpdates(
                            m_locationListener);
                    // Longitude goes before latitude in points; the base URL can be replaced
                    // through the xpbuy.geocoderurl system property.
                    String urlStr = System.getProperty("xpbuy.geocoderurl", "http://api.go2map.com/engine/api/regeocoder/json") + "?points="
                            + location.getLongitude()
                            + ","
                            + location.getLatitude() + "&type=1";
                    String getStr = Pub.HttpGet2(urlStr);
                    // parse returns "" on any failure, so getAddress can receive an empty address
                    // together with a valid location.
                    String addr = parse(getStr);

                    Log.d("addr:" + addr);
                    m_searchListener.getAddress(addr, location);
                }
            }

        };
    }

    public void destoryListener() {
        destroy();
    }

    /**
     * m_app is set only in init, so init must have run before this is called.
     */
    protected void destroy() {
        m_app.bMapManager.getLocationManager().removeUpdates(m_locationListener);
        m_app.bMapManager.stop();
        m_handler.removeCallbacks(m_getLocationFailed);
    }

    public void search() {
        Log.d("locating in progress ....");
        m_app.bMapManager.getLocationManager().enableProvider(0);
        m_app.bMapManager.getLocationManager().enableProvider(1);
        m_app.bMapManager.getLocationManager().requestLocationUpdates(m_locationListener);
        // 1000 * 20 ms = 20 s to wait for a fix before reporting failure.
        m_handler.postDelayed(m_getLocationFailed, 1000 * 20);
    }

    Runnable m_getLocationFailed = new Runnable() {
        @Override
        public void run() {
            Log.d("Can not locate ... ");
            m_app.bMapManager.getLocationManager().removeUpdates(
                    m_locationListener);
            m_searchListener.getFailed();
        }
    };

    /**
     * Only the first element of response.data is used, and only when status equals "ok", ignoring
     * case.
     */
    public String parse(String getStr) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(getStr);
            JsonObject obj1 = element.getAsJsonObject();
            JsonPrimitive json1 = obj1.getAsJsonPrimitive("status");
            String status = json1.getAsString();
            Log.d("status:" + status);
            if (status.equalsIgnoreCase("ok")) {
                JsonObject jsonObj = obj1.getAsJsonObject("response");
                JsonArray arr = jsonObj.getAsJsonArray("data");
                Iterator it = arr.iterator();
                while (it.hasNext()) {
                    JsonElement e = (JsonElement) it.next();
                    JsonObject obj2 = e.getAsJsonObject();
                    String address = obj2.getAsJsonPrimitive("address").getAsString();
                    String province = obj2.getAsJsonPrimitive("province").getAsString();
                    String district = obj2.getAsJsonPrimitive("district").getAsString();
                    String city = obj2.getAsJsonPrimitive("city").getAsString();
                    // e.g. province "A", city "B", district "C", address "D" gives "A省B市CD".
                    return province + "省" + city + "市" + district + address;
                }
            }
        } catch (Exception ex) {

        }
        // Reached on a non-ok status, an empty data array or any exception, such as malformed JSON
        // or a missing field.
        return "";
    }
}
