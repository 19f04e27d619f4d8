/*
 * Shows short toasts through the application context, either directly or posted to an activity's
 * UI thread so that worker threads can call it.
 */
package com.lanreto.xpbuy.util;

import android.app.Activity;
import android.widget.Toast;

import com.lanreto.xpbuy.MyApplication;

public class UIUtil {
	public static void toast(String msg){
		Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void toastRunOnUI(Activity activity, final String msg){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				toast(msg);
			}
			
		});
	}
}
