/*
 * Stand-in for the Weibo Android SDK: the outcome of an authorization (SsoHandler.authorize).
 * onComplete gets the token as "access_token" and "expires_in".
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onError(WeiboDialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
