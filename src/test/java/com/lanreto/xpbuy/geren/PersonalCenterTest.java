package com.lanreto.xpbuy.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.ActivityDealPriceRequest;
import com.lanreto.xpbuy.ActivityNews;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.appointment.ActivityFixingAppointment4S;
import com.lanreto.xpbuy.bbs.BBSTopicContent;
import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.login.LoginMgr;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.obj.Gerenziliao;
import com.lanreto.xpbuy.testsupport.AppTest;
import com.lanreto.xpbuy.yongche.ZhuanjiazaixianAdminActivity;
import com.lanreto.xpbuy.youhui.BaoMingActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PersonalCenterTest extends AppTest {

	private static JsonObject user(String name) {
		for (JsonElement e : serverData().getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(name)) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError(name);
	}

	/** Logs in and waits until the profile the login fetches has arrived. */
	private static void logInWithProfile(String name, String password) {
		logIn(name, password);
		JsonObject u = user(name);
		waitUntil(() -> Gerenziliao.username.equals(name) && Gerenziliao.modelid.equals(u.get("modelid").getAsString())
				&& Gerenziliao.carnumber.equals(u.get("carnumber").getAsString())
				&& Gerenziliao.buydate.equals(u.get("buydate").getAsString()));
	}

	private static String modelName(String id) {
		for (JsonElement e : serverData().getAsJsonArray("models")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject().get("name").getAsString();
			}
		}
		throw new AssertionError(id);
	}

	/** The screen asked the model picker; it answers as the brand screen relays the chosen model. */
	private static void pickModel(Activity screen, String id) {
		IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ActivityCarBrand.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(4, asked.intent.getIntExtra("activityType", 0));
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().putExtra("carTypeId", Integer.parseInt(id)).putExtra("carTypeName", modelName(id)));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The rows a list shows, without its header and footer. */
	private static Adapter rows(ListView list) {
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Drags the list down from its top and lets go, as a finger does to refresh it. */
	private static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 110; y <= 500; y += 10) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
			ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
	}

	private static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void personalCentreAsksForALoginBeforeProfileAndMessages() {
		PersonalCenter center = start(PersonalCenter.class);
		assertEquals("登录", text(center, R.id.loginBtn));
		center.findViewById(R.id.gerenziliaoLayout).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(center).getNextStartedActivityForResult().intent.getComponent().getClassName());
		center.findViewById(R.id.xiaoxizhongxinLayout).performClick();
		IntentForResult login = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

		logIn("zhangsan", "123456");
		shadowOf(center).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		assertEquals("注销", text(center, R.id.loginBtn));
		int[] rows = { R.id.gerenziliaoLayout, R.id.xiaoxizhongxinLayout, R.id.shaiyouhaoLayout, R.id.bifeiyongLayout,
				R.id.baoyangshouceLayout, R.id.baoxianjisuanLayout };
		Class<?>[] screens = { PersonalInfo.class, MsgActicity.class, ShaiyouhaoActivity.class, BifeiyongActivity.class,
				BaoyangshouceActivity.class, BaoxianjisuanActivity.class };
		for (int i = 0; i < rows.length; i++) {
			center.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
		}

		center.findViewById(R.id.loginBtn).performClick();
		assertEquals("0", Pub.UID);
		assertEquals("登录", text(center, R.id.loginBtn));
	}

	@Test
	public void profileKeepsPlateModelAndDateAcrossANewLogin() {
		logInWithProfile("zhaoliu", "445566");
		PersonalInfo info = start(PersonalInfo.class);
		assertEquals("zhaoliu", text(info, R.id.usernameTv));
		assertEquals("京B54321", text(info, R.id.chepaiTv));
		assertEquals("2011款 1.6L 手动舒适型", text(info, R.id.chexingTv));

		// an empty plate is ignored, a typed one taken
		for (String plate : new String[] { "", "京C8888" }) {
			info.findViewById(R.id.chepaiTv).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(plate);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			String shown = plate.isEmpty() ? "京B54321" : plate;
			waitUntil(() -> shown.equals(text(info, R.id.chepaiTv)));
		}
		info.findViewById(R.id.chexingTv).performClick();
		pickModel(info, "5002");
		info.findViewById(R.id.buyDateTv).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(2011, date.getDatePicker().getYear());
		assertEquals(9, date.getDatePicker().getMonth());
		date.updateDate(2013, 2, 9);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "2013-3-9".equals(text(info, R.id.buyDateTv)));
		info.findViewById(R.id.saveBtn).performClick();
		waitForToast("成功");

		JsonObject stored = user("zhaoliu");
		assertEquals("京C8888", stored.get("carnumber").getAsString());
		assertEquals("5002", stored.get("modelid").getAsString());
		assertEquals("2013-3-9", stored.get("buydate").getAsString());
		assertEquals("赵六", stored.get("realname").getAsString());

		// the app starts again: the profile comes back with the new login
		restart();
		logInWithProfile("zhaoliu", "445566");
		PersonalInfo again = start(PersonalInfo.class);
		assertEquals("京C8888", text(again, R.id.chepaiTv));
		assertEquals("2012款 1.4TSI 自动豪华型", text(again, R.id.chexingTv));
		assertEquals("2013-3-9", text(again, R.id.buyDateTv));
	}

	/** What a new start of the app holds: nobody logged in, an empty profile. */
	private static void restart() {
		LoginMgr.instance().unLogin();
		Gerenziliao.username = "";
		Gerenziliao.modelid = "0";
		Gerenziliao.modelname = "";
		Gerenziliao.carnumber = "";
		Gerenziliao.buydate = "";
	}

	@Test
	public void messageCentreListsMyMessagesAndOpensTheScreenOfEachType() {
		BaseInfo.setEId("1001");
		logIn("wangjingli", "654321");
		MsgActicity msgs = start(MsgActicity.class);
		PullListView list = msgs.findViewById(R.id.listView);
		waitUntil(() -> rows(list) != null && rows(list).getCount() == 8);
		Adapter shown = rows(list);
		@SuppressWarnings("unchecked")
		Map<String, String> first = (Map<String, String>) shown.getItem(0);
		assertEquals("张三报名了春季促销", first.get("content"));
		assertEquals("2013-03-06 09:15", first.get("date"));

		pullDown(list);
		waitUntil(() -> rows(list) != shown && rows(list).getCount() == 8);

		// newest first: 808 (type 7) ... 801 (type 1)
		list.performItemClick(null, 1, 0);
		Intent signups = nextIntent();
		assertEquals(BaoMingActivity.class.getName(), signups.getComponent().getClassName());
		assertEquals(1, signups.getIntExtra("id", 0));
		list.performItemClick(null, 2, 0);
		assertEquals(ZhuanjiazaixianAdminActivity.class.getName(), nextIntent().getComponent().getClassName());
		list.performItemClick(null, 3, 0);
		assertEquals(ActivityFixingAppointment4S.class.getName(), nextIntent().getComponent().getClassName());
		list.performItemClick(null, 4, 0);
		Intent prices = nextIntent();
		assertEquals(ActivityDealPriceRequest.class.getName(), prices.getComponent().getClassName());
		assertEquals("询底价", 2, prices.getIntExtra("activityType", 0));
		list.performItemClick(null, 5, 0);
		assertEquals("试驾", 1, nextIntent().getIntExtra("activityType", 0));
		list.performItemClick(null, 7, 0);
		Intent topic = nextIntent();
		assertEquals(BBSTopicContent.class.getName(), topic.getComponent().getClassName());
		assertEquals(3001, topic.getIntExtra("id", 0));
		assertFalse(topic.getBooleanExtra("isComment", true));
		list.performItemClick(null, 8, 0);
		assertEquals(ActivityNews.class.getName(), nextIntent().getComponent().getClassName());
	}
}
