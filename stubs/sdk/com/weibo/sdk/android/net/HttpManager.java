/*
 * Stand-in for the Weibo Android SDK: requests to the Weibo API. The Weibo service is not
 * reachable from this app, so every request fails with a WeiboException.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

public class HttpManager {

	public static String openUrl(String url, String method, WeiboParameters params, String file)
			throws WeiboException {
		throw new WeiboException("微博服务不可用: " + url);
	}
}
