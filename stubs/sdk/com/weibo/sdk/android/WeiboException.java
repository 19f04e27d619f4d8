/*
 * Stand-in for the Weibo Android SDK: the failure of a Weibo API request or authorization.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
