/*
 * Stand-in for the Weibo Android SDK: the error an authorization reports to its listener.
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboDialogError(String message) {
		super(message);
	}
}
