package com.lanreto.xpbuy;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.cartype.BuyCarGroupActive;
import com.lanreto.xpbuy.comm.AutoUpdate;
import com.lanreto.xpbuy.comm.LocationGPS;
import com.lanreto.xpbuy.comm.LocationGPSListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.geren.PersonalCenter;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.obj.Obj_AreaCatalog;
import com.lanreto.xpbuy.obj.ProCity;
import com.lanreto.xpbuy.service.MsgService;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.yongche.YijianjiuyuanActivity;
import com.lanreto.xpbuy.youhui.YouhuiActivity;

/**
 * Home screen: the six section tiles, and below them the settings entries.
 */
public class MainActivity extends Activity {
	private LocationGPS gps;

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
		// the notice entry: the group-buy sign-up with its 小胖 menu, as 往期活动 starts it
		join(R.id.topic_main, new Intent(this, BuyCarGroupActive.class).putExtra("fromHome", true)
				.putExtra("fromHomeTop", true));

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

		locateCity();
		// the push service, which BootReceiver starts after a reboot, runs from the first start on
		startService(new Intent(this, MsgService.class));
	}

	/**
	 * Locates the user once and keeps the city (name and id as ChooseCity gives them) as
	 * locationCityName and locationCityId, where CarPara and YouhuiActivity look for it.
	 */
	private void locateCity() {
		gps = new LocationGPS(new LocationGPSListener() {
			public void getAddress(String address, Location location) {
				gps.destoryListener();
				// "<province>省<city>市<district><address>", cut as the other callers cut it
				int pro = address.indexOf("省");
				int city = address.indexOf("市");
				if (pro < 0 || city < pro) {
					return;
				}
				String cityName = address.substring(pro + 1, city);
				Integer cityId = cityId(cityName);
				if (cityId != null) {
					Pub.SaveToLocal("locationCityName", cityName, 0);
					Pub.SaveToLocal("locationCityId", cityId, 0);
				}
			}

			public void getFailed() {
				Log.d("location failed");
			}

			public void GPSEnable(boolean enabled) {
			}
		});
		gps.init();
		gps.search();
	}

	/**
	 * The id of the city of that name in ProCity's lists, else of the province (北京 is one):
	 * positions 1.. hold the cities, position 0, looked at last, the provinces.
	 */
	private static Integer cityId(String name) {
		ProCity proCity = new ProCity();
		proCity.init();
		for (int i = 1; i <= proCity.arrayListPro.size(); i++) {
			for (Obj_AreaCatalog area : proCity.arrayListPro.get(i % proCity.arrayListPro.size()).getFList()) {
				if (name.equals(area.getByname())) {
					return area.getId();
				}
			}
		}
		return null;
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
