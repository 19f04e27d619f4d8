/*
 * Checks that each home-screen tile and settings entry opens the expected screen. open clicks a
 * view, then checks the class of the next started intent and, when name is given, one int extra.
 * It then starts that screen from the same intent and asserts that it does not finish at once. The
 * last test also presses the update button and expects the up-to-date toast.
 */
package com.lanreto.xpbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.geren.PersonalCenter;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.testsupport.AppTest;
import com.lanreto.xpbuy.yongche.YijianjiuyuanActivity;
import com.lanreto.xpbuy.youhui.YouhuiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	/** Clicks the view and starts the screen it opens, which must be cls with extra name=value. */
	private static Activity open(Activity home, int viewId, Class<?> cls, String name, int value) {
		home.findViewById(viewId).performClick();
		Intent intent = nextIntent();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		if (name != null) {
			// getIntExtra defaults to 0, so a missing extra fails any expected value other than 0.
			assertEquals(value, intent.getIntExtra(name, 0));
		}
		// The unchecked cast only narrows Class<?> to what start takes. Every cls passed here is
		// an Activity subclass.
		@SuppressWarnings("unchecked")
		Activity screen = start((Class<Activity>) cls, intent);
		assertFalse(screen.isFinishing());
		return screen;
	}

	@Test
	public void eachTileOpensItsSection() {
		// The saved dealer id 1001 gives the sections a dealer to load before home starts.
		MyApplication.writeSharedPreferences("EId", "1001");
		Activity home = start(MainActivity.class);
		open(home, R.id.goucheLayout, ActivityCarBrand.class, "isHomeBg", 1);
		open(home, R.id.yongcheLayout, YijianjiuyuanActivity.class, "isHomeBg", 1);
		open(home, R.id.gerenzhongxinLayout, PersonalCenter.class, null, 0);
		open(home, R.id.lianxiLayout, ActivityContact.class, null, 0);
		open(home, R.id.youhuiLayout, YouhuiActivity.class, null, 0);
		open(home, R.id.luntanLayout, BBSInfoActivityNew.class, null, 0);
	}

	@Test
	public void settingsEntriesOpenTheirScreensAndTheUpdateCheckAnswers() {
		Activity home = start(MainActivity.class);
		open(home, R.id.btn_about, ActivityAbout.class, null, 0);
		open(home, R.id.btn_feedback, FeedbackActivity.class, null, 0);
		open(home, R.id.btn_rumen, ForNewUsers.class, "type", 1);
		open(home, R.id.btn_login, LoginActivity.class, null, 0);
		home.findViewById(R.id.btn_upgrade).performClick();
		// The update check answers later, so the toast is awaited before its text is read.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("当前是最新版本！", ShadowToast.getTextOfLatestToast());
	}
}
