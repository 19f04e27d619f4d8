/*
 * Stand-in for the Weibo Android SDK: the app object LoginActivity gets by app key and redirect
 * URL and hands to SsoHandler. Weibo sign-in is not rebuilt; no account is granted.
 */
package com.weibo.sdk.android;

public class Weibo {

	private static Weibo instance = null;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null)
			instance = new Weibo();
		return instance;
	}
}
