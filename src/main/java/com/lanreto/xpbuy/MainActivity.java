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

		join(R.id.goucheLayout, ActivityCarBrand.class, "isHomeBg", 1);
		join(R.id.yongcheLayout, YijianjiuyuanActivity.class, "isHomeBg", 1);
		join(R.id.gerenzhongxinLayout, PersonalCenter.class, null, 0);
		join(R.id.lianxiLayout, ActivityContact.class, null, 0);
		join(R.id.youhuiLayout, YouhuiActivity.class, null, 0);
		join(R.id.luntanLayout, BBSInfoActivityNew.class, null, 0);

		join(R.id.btn_login, LoginActivity.class, null, 0);
		join(R.id.btn_rumen, ForNewUsers.class, "type", 1);
		join(R.id.btn_feedback, FeedbackActivity.class, null, 0);
		join(R.id.btn_about, ActivityAbout.class, null, 0);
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

	/** Opens cls from the view, with the int extra name=value when a name is given. */
	private void join(int viewId, final Class<?> cls, final String name, final int value) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, cls);
				if (name != null) {
					intent.putExtra(name, value);
				}
				startActivity(intent);
			}
		});
	}
}
