/*
 * Stand-in for the Weibo Android SDK: single sign-on through the Weibo client. Weibo sign-in is
 * not rebuilt, so authorize reports an error to its listener and never a token.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;

public class SsoHandler {

	public SsoHandler(Activity activity, Weibo weibo) {
	}

	public void authorize(WeiboAuthListener listener) {
		listener.onError(new WeiboDialogError("微博登录不可用"));
	}

	/**
	 * authorize starts no activity, so there is no result to take.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
