/*
 * Stand-in for the Tencent QQ connect SDK: QQ sign-in as LoginActivity calls it. QQ sign-in is not
 * rebuilt, so login reports an error to its listener and never a login result.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError("QQ登录不可用"));
	}

	/**
	 * login starts no activity, so there is no result to take.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
