package com.lanreto.xpbuy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lanreto.xpbuy.login.LoginMgr;

/**
 * Welcome screen; then the store choice when no 4S store is saved yet, else the home screen.
 */
public class Start_animation extends Activity {
	private static final int WELCOME_TIME = 2000;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_animation);
		// the saved login is checked with the server and restored while the welcome shows
		new Thread() {
			public void run() {
				LoginMgr.instance().autoLogin();
			}
		}.start();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean noStore = MyApplication.readSharedPreferences("EId", "").equals("");
				startActivity(new Intent(Start_animation.this,
						noStore ? CaptureTipsActivity.class : MainActivity.class));
				finish();
			}
		}, WELCOME_TIME);
	}
}
