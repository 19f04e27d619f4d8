package com.lanreto.xpbuy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.util.Log;

/**
 * The application: its context, the settings file, the local cache and the map engine.
 */
public class MyApplication extends Application {
	private static final String PREFS_NAME = "xpbuy";

	private static MyApplication mInstance = null;

	/** Created by the first location search. */
	public BMapManager bMapManager = null;

	/** The map engine's API key. */
	public String key = "";

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		Pub.initialize(this);
		// The chosen 4S store, sent with every request.
		BaseInfo.setEId(readSharedPreferences("EId", ""));
	}

	public static MyApplication getMyApplication() {
		return mInstance;
	}

	public static Context getAppContext() {
		return mInstance.getApplicationContext();
	}

	public static void writeSharedPreferences(String key, String value) {
		SharedPreferences.Editor editor = getAppContext().getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String readSharedPreferences(String key, String defValue) {
		return getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

	/** Reports the map engine's network and key state. */
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			Log.d("map network state:" + iError);
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.d("map permission state:" + iError);
		}
	}
}
