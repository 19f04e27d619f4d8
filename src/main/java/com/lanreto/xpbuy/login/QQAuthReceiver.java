/*
 * Registers as a broadcast receiver whose onReceive ignores every intent it gets.
 */
package com.lanreto.xpbuy.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QQAuthReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
