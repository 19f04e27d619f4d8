/*
 * Routes d, e and i calls to android.util.Log at the same level; the one-argument forms use the
 * fixed tag xpbuy.
 */
package com.lanreto.xpbuy.util;

/**
 * The app's log: android.util.Log under one default tag, tolerating null messages.
 */
public class Log {
	private static final String TAG = "xpbuy";

	public static void d(Object msg) {
		d(TAG, msg);
	}

	public static void d(String tag, Object msg) {
		// String.valueOf turns a null msg into the text "null" instead of throwing, and calls
		// toString on any other object.
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(Object msg) {
		e(TAG, msg);
	}

	public static void e(String tag, Object msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void i(Object msg) {
		i(TAG, msg);
	}

	public static void i(String tag, Object msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}
}
