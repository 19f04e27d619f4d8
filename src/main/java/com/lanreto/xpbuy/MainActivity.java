package com.lanreto.xpbuy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.AutoUpdate;
import com.lanreto.xpbuy.geren.PersonalCenter;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.yongche.YijianjiuyuanActivity;
import com.lanreto.xpbuy.youhui.YouhuiActivity;

/**
 * Home screen: the six section tiles, and below them the settings entries.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		join(R.id.goucheLayout, new Intent(this, ActivityCarBrand.class).putExtra("isHomeBg", 1));
		join(R.id.yongcheLayout, new Intent(this, YijianjiuyuanActivity.class).putExtra("isHomeBg", 1));
		join(R.id.gerenzhongxinLayout, new Intent(this, PersonalCenter.class));
		join(R.id.lianxiLayout, new Intent(this, ActivityContact.class));
		// No offers are handed on, so it shows its built-in one until a city is chosen.
		join(R.id.youhuiLayout, new Intent(this, YouhuiActivity.class).putExtra("ids",
				new int[] { YouhuiActivity.ID_XIAOPANG }));
		join(R.id.luntanLayout, new Intent(this, BBSInfoActivityNew.class));

		join(R.id.btn_login, new Intent(this, LoginActivity.class));
		join(R.id.btn_rumen, new Intent(this, ForNewUsers.class).putExtra("type", 1));
		join(R.id.btn_feedback, new Intent(this, FeedbackActivity.class));
		join(R.id.btn_about, new Intent(this, ActivityAbout.class));
		findViewById(R.id.btn_upgrade).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check reads the version files, so it runs off the main thread.
				new Thread() {
					public void run() {
						new AutoUpdate(MainActivity.this, false);
					}
				}.start();
			}
		});
	}

	private void join(int viewId, final Intent intent) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}
}
