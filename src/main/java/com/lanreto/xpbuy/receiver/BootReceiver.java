/*
 * Starts MsgService whenever this receiver gets a broadcast; onReceive does not check the intent's
 * action, so any broadcast delivered here starts the service.
 */
package com.lanreto.xpbuy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanreto.xpbuy.service.MsgService;
import com.lanreto.xpbuy.util.Log;

/**
 * 开机启动消息推送
 * 
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("启动消息推送");
		context.startService(new Intent(context, MsgService.class));
	}

}
