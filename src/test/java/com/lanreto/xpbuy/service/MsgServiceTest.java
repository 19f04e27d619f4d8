/*
 * Tests MsgService, the app's push poller: a boot broadcast starts it, it restores the login from
 * the saved token, and it raises one notification per message type. The highest message id seen is
 * stored per user and limits the next poll, so messages are not raised twice. The home screen also
 * starts the service.
 */
package com.lanreto.xpbuy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanreto.xpbuy.ActivityDealPriceRequest;
import com.lanreto.xpbuy.ActivityNews;
import com.lanreto.xpbuy.MainActivity;
import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.appointment.ActivityFixingAppointment4S;
import com.lanreto.xpbuy.bbs.BBSTopicContent;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.testsupport.AppTest;
import com.lanreto.xpbuy.yongche.ZhuanjiazaixianAdminActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class MsgServiceTest extends AppTest {

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The intent that tapping the notification of that type starts, after checking its title. */
	private static Intent tap(int type, String title) {
		// The notification id is the message type, so each type has exactly one notification.
		Notification n = shadowOf(notifications()).getNotification(type);
		assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
		// A cancelled PendingIntent would do nothing when tapped.
		assertFalse("type " + type, shadowOf(n.contentIntent).isCanceled());
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void afterABootTheServiceRestoresTheLoginAndRaisesEachNewMessageOnce() {
		Application app = RuntimeEnvironment.getApplication();
		// The dealer id goes into the shared preferences too, since after the boot the app starts
		// only from stored data.
		MyApplication.writeSharedPreferences("EId", "1001");
		logIn("wangjingli", "654321");
		// the device restarts: the login is only in the saved token
		Pub.UID = "0";
		Pub.Token = "";

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Runs the boot receiver, which asks for the service to be started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(MsgService.class.getName(), start.getComponent().getClassName());
		// Robolectric records a started service without creating it, so the test builds it from
		// that intent and runs create and startCommand (flags 0, start id 1).
		ServiceController<MsgService> service = Robolectric.buildService(MsgService.class, start).create()
				.startCommand(0, 1);

		// Six notifications, one for each of the types 1 to 6.
		waitUntil(() -> shadowOf(notifications()).size() == 6);
		// The restored user id matches the account that logged in before the reset.
		assertEquals("9", Pub.UID);
		assertEquals(ActivityNews.class.getName(), tap(1, "推荐资讯").getComponent().getClassName());
		Intent topic = tap(2, "推荐热帖");
		assertEquals(BBSTopicContent.class.getName(), topic.getComponent().getClassName());
		assertEquals(3001, topic.getIntExtra("id", 0));
		assertFalse(topic.getBooleanExtra("isComment", true));
		Intent drives = tap(3, "2条试驾预约信息");
		assertEquals(ActivityDealPriceRequest.class.getName(), drives.getComponent().getClassName());
		// Test drives and price requests open the same screen and differ only in activityType, 1
		// or 2.
		assertEquals(1, drives.getIntExtra("activityType", 0));
		Intent prices = tap(4, "1条询底价信息");
		assertEquals(ActivityDealPriceRequest.class.getName(), prices.getComponent().getClassName());
		assertEquals(2, prices.getIntExtra("activityType", 0));
		assertEquals(ActivityFixingAppointment4S.class.getName(),
				tap(5, "1条工位预约信息").getComponent().getClassName());
		assertEquals(ZhuanjiazaixianAdminActivity.class.getName(),
				tap(6, "1条用户提问").getComponent().getClassName());
		// Stored under the user id followed by "maxPushMsgId": "9" gives "9maxPushMsgId", holding
		// 808.
		assertEquals("808", Pub.GetLocalData("9maxPushMsgId", String.class));

		// the next poll asks only for newer messages: there are none
		notifications().cancelAll();
		// Runs one poll directly on the test thread instead of waiting for the service's timer.
		service.get().new PushTimerTask().run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notifications()).size());
		// With no newer messages, the stored id stays the same.
		assertEquals("808", Pub.GetLocalData("9maxPushMsgId", String.class));
	}

	@Test
	public void theHomeScreenStartsTheService() {
		// setup creates, starts and resumes the home screen, and one of those steps starts the
		// service.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(MsgService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
