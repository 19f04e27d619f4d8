/*
 * Stand-in for the Weibo Android SDK: an access token with its expiry, as LoginActivity builds it
 * from the "access_token" and "expires_in" (seconds) of an authorization.
 */
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private String mToken = "";
	private long mExpiresTime = 0;

	public Oauth2AccessToken(String token, String expiresIn) {
		if (token != null)
			mToken = token;
		if (expiresIn != null && expiresIn.length() > 0)
			mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid() {
		return mToken.length() > 0 && System.currentTimeMillis() < mExpiresTime;
	}

	public String getToken() {
		return mToken;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}

	@Override
	public String toString() {
		return "access_token=" + mToken + ",expires_time=" + mExpiresTime;
	}
}
