/*
 * Covers the personal centre and the screens it opens: the login gate, the profile, the message
 * centre, the maintenance manual, the insurance calculator and the fuel and cost sharing screens.
 * Expected values come from serverData(). user() and modelName() look records up and fail on an
 * unknown key. logInWithProfile waits until the static Gerenziliao profile matches the user's
 * record. pickModel answers the ActivityCarBrand request the way that screen returns a chosen
 * model. Login and profile live in static fields that outlive a screen, and restart() clears them
 * when a test needs a fresh start.
 */
package com.lanreto.xpbuy.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonalCenterTest extends AppTest {

	/**
	 * This is a linear search of the users array; an unknown name throws an AssertionError that
	 * carries the name, so the test fails at the lookup.
	 */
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
		// Logging in is not enough, because the profile arrives later. The wait ends only when
		// username, modelid, carnumber and buydate all equal the user's server record.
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
		// The request must target ActivityCarBrand with activityType 4. The reply carries
		// carTypeId as an int and carTypeName from the models data.
		Intent asked = nextIntent();
		assertEquals(ActivityCarBrand.class.getName(), asked.getComponent().getClassName());
		assertEquals(4, asked.getIntExtra("activityType", 0));
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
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
		// The list wraps its rows in a HeaderViewListAdapter; unwrapping leaves only data rows. A
		// null result means no adapter has been set yet, and any other adapter type would make the
		// cast fail.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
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

		BaseInfo.setEId("2002");
		logInWithProfile("lisi", "112233");
		// Handing RESULT_OK back for the message row's login request lets the centre refresh, and
		// its button then reads 注销.
		shadowOf(center).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		assertEquals("注销", text(center, R.id.loginBtn));
		int[] rows = { R.id.gerenziliaoLayout, R.id.xiaoxizhongxinLayout, R.id.shaiyouhaoLayout, R.id.bifeiyongLayout,
				R.id.baoyangshouceLayout, R.id.baoxianjisuanLayout };
		Class<?>[] screens = { PersonalInfo.class, MsgActicity.class, ShaiyouhaoActivity.class, BifeiyongActivity.class,
				BaoyangshouceActivity.class, BaoxianjisuanActivity.class };
		Intent profile = null;
		for (int i = 0; i < rows.length; i++) {
			center.findViewById(rows[i]).performClick();
			Intent started = nextIntent();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only the first started intent, the profile's, is kept, so PersonalInfo can be
			// started with it below.
			profile = i == 0 ? started : profile;
		}
		// the profile's purchase date opens the date picker on it
		PersonalInfo info = start(PersonalInfo.class, profile);
		info.findViewById(R.id.buyDateTv).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so year 2012 and month 7 mean August 2012.
		assertEquals(2012, date.getDatePicker().getYear());
		assertEquals(7, date.getDatePicker().getMonth());

		center.findViewById(R.id.loginBtn).performClick();
		// Tapping the button while logged in logs out, which sets UID back to "0".
		assertEquals("0", Pub.UID);
		assertEquals("登录", text(center, R.id.loginBtn));
	}

	@Test
	public void profileKeepsPlateModelAndDateAcrossANewLogin() {
		logInWithProfile("zhoujiu", "445566");
		PersonalInfo info = start(PersonalInfo.class);
		assertEquals("zhoujiu", text(info, R.id.usernameTv));
		assertEquals("京B54321", text(info, R.id.chepaiTv));
		assertEquals("2011款 1.6L 手动舒适型", text(info, R.id.chexingTv));

		// an empty plate is ignored, a typed one taken
		for (String plate : new String[] { "", "京C8888" }) {
			// Each pass opens the plate dialog, sets the text and confirms. shown is the expected
			// result: the old plate for the empty input, the typed plate otherwise. The wait
			// allows the label to update after the click.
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
		// Month 9 is October, counting from zero. updateDate(2013, 2, 9) then sets 9 March, which
		// the label shows as 2013-3-9, without zero padding.
		assertEquals(9, date.getDatePicker().getMonth());
		date.updateDate(2013, 2, 9);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "2013-3-9".equals(text(info, R.id.buyDateTv)));
		info.findViewById(R.id.saveBtn).performClick();
		// The save reports its result through a toast that appears later, so the test waits for
		// 成功.
		waitForToast("成功");

		JsonObject stored = user("zhoujiu");
		assertEquals("京C8888", stored.get("carnumber").getAsString());
		assertEquals("5002", stored.get("modelid").getAsString());
		assertEquals("2013-3-9", stored.get("buydate").getAsString());
		// realname stays 周九 even though this screen never edited it, so saving keeps the fields it
		// did not touch.
		assertEquals("周九", stored.get("realname").getAsString());

		// the app starts again: the profile comes back with the new login
		restart();
		logInWithProfile("zhoujiu", "445566");
		PersonalInfo again = start(PersonalInfo.class);
		assertEquals("京C8888", text(again, R.id.chepaiTv));
		// The model picked earlier, 5002, now shows by name after a new login, which shows the
		// model id was stored and not only its label.
		assertEquals("2012款 1.4TSI 自动豪华型", text(again, R.id.chexingTv));
		assertEquals("2013-3-9", text(again, R.id.buyDateTv));
	}

	/** What a new start of the app holds: nobody logged in, an empty profile. */
	private static void restart() {
		LoginMgr.instance().unLogin();
		// Clearing the static profile fields makes the next logInWithProfile wait for a real
		// reload instead of matching leftover values; modelid "0" stands for no model.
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
		// Eight messages must load first. The pull-down below must then replace the adapter with a
		// different object that again holds eight rows.
		waitUntil(() -> rows(list) != null && rows(list).getCount() == 8);
		Adapter shown = rows(list);
		@SuppressWarnings("unchecked")
		Map<String, String> first = (Map<String, String>) shown.getItem(0);
		assertEquals("李四报名了华通4S店夏季购车节", first.get("content"));
		assertEquals("2013-03-06 09:15", first.get("date"));

		pullDown(list);
		// Comparing adapter identity shows the list was rebuilt, not just left in place.
		waitUntil(() -> rows(list) != shown && rows(list).getCount() == 8);

		// newest first: 808 (type 7) ... 801 (type 1)
		list.performItemClick(null, 1, 0);
		Activity signups = next();
		assertTrue(signups instanceof BaoMingActivity);
		// The signup screen gets id 11 from the message, and once its list has loaded, row 1 shows
		// 李四.
		assertEquals(11, signups.getIntent().getIntExtra("id", 0));
		ListView signupList = (ListView) signups.findViewById(R.id.listView);
		waitUntil(() -> signupList.getAdapter() != null && signupList.getAdapter().getCount() > 2);
		assertEquals("李四", text(signupList.getAdapter().getView(1, null, signupList), R.id.nameTv));
		list.performItemClick(null, 2, 0);
		assertEquals(ZhuanjiazaixianAdminActivity.class.getName(), nextIntent().getComponent().getClassName());
		list.performItemClick(null, 3, 0);
		assertEquals(ActivityFixingAppointment4S.class.getName(), nextIntent().getComponent().getClassName());
		list.performItemClick(null, 4, 0);
		Intent prices = nextIntent();
		assertEquals(ActivityDealPriceRequest.class.getName(), prices.getComponent().getClassName());
		// activityType tells the request kinds apart: 2 for 询底价 and, on the next row, 1 for 试驾.
		// The string is only the failure message.
		assertEquals("询底价", 2, prices.getIntExtra("activityType", 0));
		list.performItemClick(null, 5, 0);
		assertEquals("试驾", 1, nextIntent().getIntExtra("activityType", 0));
		list.performItemClick(null, 7, 0);
		Intent topic = nextIntent();
		assertEquals(BBSTopicContent.class.getName(), topic.getComponent().getClassName());
		assertEquals(3001, topic.getIntExtra("id", 0));
		// The default passed here is true, so reading false proves the message set isComment
		// explicitly.
		assertFalse(topic.getBooleanExtra("isComment", true));
		list.performItemClick(null, 8, 0);
		assertEquals(ActivityNews.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void maintenanceManualShowsMyModelOrAPickedOne() {
		logInWithProfile("zhangsan", "123456");
		BaoyangshouceActivity manual = start(BaoyangshouceActivity.class);
		// zhangsan's model shows by name at once; the manual's description loads later, hence the
		// wait.
		assertEquals("2012款 1.4TSI 手动时尚型", text(manual, R.id.chexingTv));
		waitUntil(() -> !text(manual, R.id.shortDescTv).isEmpty());
		assertEquals("首次保养免费，此后每7500公里或6个月保养一次。", text(manual, R.id.shortDescTv));
		ListView intervals = manual.findViewById(R.id.baoyangLv);
		// There are two service intervals. The second, 15000公里, totals 555 over four items, and
		// the fourth of these is brake fluid at 150元.
		assertEquals(2, intervals.getAdapter().getCount());
		View second = intervals.getAdapter().getView(1, null, intervals);
		assertEquals("15000公里", text(second, R.id.gongliTv));
		assertEquals("555", text(second, R.id.zongjiaTv));
		ListView items = second.findViewById(R.id.BYinfoLv);
		assertEquals(4, items.getAdapter().getCount());
		View brake = items.getAdapter().getView(3, null, items);
		assertEquals("刹车油(视情况而定)", text(brake, R.id.xiangmuTv));
		assertEquals("150元", text(brake, R.id.jiageTv));
		ListView first = intervals.getAdapter().getView(0, null, intervals).findViewById(R.id.BYinfoLv);
		assertEquals("机油(更换)", text(first.getAdapter().getView(0, null, first), R.id.xiangmuTv));
		assertEquals("空气滤清器(维护)", text(first.getAdapter().getView(2, null, first), R.id.xiangmuTv));

		manual.findViewById(R.id.chexingTv).performClick();
		pickModel(manual, "5002");
		// Picking 5002 reloads the manual with that model's description and name.
		waitUntil(() -> text(manual, R.id.shortDescTv).equals("每10000公里保养一次。"));
		assertEquals("2012款 1.4TSI 自动豪华型", text(manual, R.id.chexingTv));
		manual.findViewById(R.id.chexingTv).performClick();
		pickModel(manual, "6001");
		// Model 6001 has no maintenance data, so the screen reports that with a toast.
		waitForToast("没有该车型的保养数据！");
	}

	/**
	 * These are the cover fields, in the order premiums() prints them.
	 */
	private static final int[] COVERS = { R.id.jiaoqiangValue, R.id.sanfangValue, R.id.chesunValue, R.id.chedaoValue,
			R.id.boliValue, R.id.ziranValue, R.id.teyueValue, R.id.wuguoValue, R.id.renyuanValue, R.id.huahenValue };

	/** The premiums shown, in the screen's order, then the total and the total at the market rate. */
	private static String premiums(Activity calc) {
		// Builds one line of the ten cover values separated by spaces, then the total and the
		// market total around " / ", so one assertion checks every figure.
		StringBuilder shown = new StringBuilder();
		for (int id : COVERS) {
			shown.append(text(calc, id)).append(' ');
		}
		return shown.append(text(calc, R.id.baoxianCarPrice)).append(" / ").append(text(calc, R.id.shichangCarPrice))
				.toString();
	}

	@Test
	public void insuranceComputesThePremiumsFromMyModelsATypedOrAPickedPrice() {
		logInWithProfile("zhangsan", "123456");
		BaoxianjisuanActivity calc = start(BaoxianjisuanActivity.class);
		assertEquals("2012款 1.4TSI 手动时尚型", text(calc, R.id.carSelect));
		// 13.18万
		waitUntil(() -> text(calc, R.id.carPrice).equals("131800"));
		// The eleventh figure is the sum of the ten: 950+516+1892+696+197+197+482+103+50+400 =
		// 5483.
		assertEquals("950 516 1892 696 197 197 482 103 50 400 5483 / 4123", premiums(calc));

		((EditText) calc.findViewById(R.id.carPrice)).setText("400000");
		// A typed price recomputes the figures at once, with no wait. The price-based covers grow,
		// while 950, 516, 103 and 50 stay the same, and the total becomes 11181.
		assertEquals("950 516 4811 1902 600 600 1064 103 50 585 11181 / 8111", premiums(calc));

		calc.findViewById(R.id.carSelectLayout).performClick();
		pickModel(calc, "7002");
		waitUntil(() -> text(calc, R.id.carPrice).equals("658000"));
		assertEquals("2012款 3.0TFSI 旗舰型", text(calc, R.id.carSelect));
		// Picking a model replaces the typed price with that model's price, 658000, and every
		// price-based figure follows it.
		assertEquals("950 516 7618 3064 987 987 1623 103 50 850 16748 / 12008", premiums(calc));
	}

	/** Taps row n (from 1) of the cover's choice sheet. */
	private static void choose(Activity calc, int button, int row) {
		calc.findViewById(button).performClick();
		int[] rows = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6 };
		// row counts from 1, so row 1 taps tv1; a row above 6 would throw
		// ArrayIndexOutOfBoundsException.
		ShadowDialog.getLatestDialog().findViewById(rows[row - 1]).performClick();
	}

	@Test
	public void insuranceCoversThatRestOnAnotherAreOffWhileItIs() {
		// After restart there is no model, so the calculator works from the typed price alone.
		restart();
		BaoxianjisuanActivity calc = start(BaoxianjisuanActivity.class);
		((EditText) calc.findViewById(R.id.carPrice)).setText("400000");
		// no vehicle damage: no theft, no waiver, no scratches, and their buttons do nothing
		calc.findViewById(R.id.chesunBtn).performClick();
		calc.findViewById(R.id.chedaoBtn).performClick();
		calc.findViewById(R.id.huahenBtn).performClick();
		// The total is the six remaining figures: 950+516+600+600+103+50 = 2819.
		assertEquals("950 516 0 0 600 600 0 103 50 0 2819 / 2258", premiums(calc));
		choose(calc, R.id.sanfangBtn, 3);
		// Third-party row 3 raises that premium from 516 to 746, and the total rises by the same
		// 230.
		assertEquals("950 746 0 0 600 600 0 103 50 0 3049 / 2419", premiums(calc));
		// no third party: no no-fault cover either
		choose(calc, R.id.sanfangBtn, 1);
		calc.findViewById(R.id.wuguoBtn).performClick();
		// With third party at row 1 and wuguo switched off, both read 0, and the total is
		// 950+600+600+50 = 2200.
		assertEquals("950 0 0 0 600 600 0 0 50 0 2200 / 1825", premiums(calc));
		// vehicle damage back: theft and scratches as they were, the waiver still waits for third party
		calc.findViewById(R.id.chesunBtn).performClick();
		// Turning vehicle damage back on restores 4811, 1902 and 585, but the seventh figure stays
		// 0 while third party is 0.
		assertEquals("950 0 4811 1902 600 600 0 0 50 585 9498 / 6933", premiums(calc));
		choose(calc, R.id.sanfangBtn, 6);
		// Third-party row 6 gives 1630, and the seventh figure and wuguo come back at 1064 and
		// 103, for a total of 12295.
		assertEquals("950 1630 4811 1902 600 600 1064 103 50 585 12295 / 8891", premiums(calc));
		// seats, imported glass, over six seats
		choose(calc, R.id.renyuanBtn, 4);
		choose(calc, R.id.boliBtn, 3);
		choose(calc, R.id.jiaoqiangBtn, 2);
		// Each of these choices changes only its own figure: seats 50→150, glass 600→1000 and
		// compulsory 950→1100. The total rises by 650, to 12945.
		assertEquals("1100 1630 4811 1902 1000 600 1064 103 150 585 12945 / 9391", premiums(calc));
	}

	@Test
	public void fuelValueOfMyModelIsKeptAndItsChartShown() {
		logInWithProfile("zhangsan", "123456");
		ShaiyouhaoActivity fuel = start(ShaiyouhaoActivity.class);
		assertEquals("2012款 1.4TSI 手动时尚型", text(fuel, R.id.carTypeTv));
		((EditText) fuel.findViewById(R.id.youhaoEt)).setText("7.2");
		fuel.findViewById(R.id.submitBtn).performClick();
		// Submitting opens the chart screen with type 0, and the new share is stored last in
		// fuelShares, with zhangsan's model 5001 and the value 7.2.
		Activity chart = waitForNext();
		assertEquals(0, chart.getIntent().getIntExtra("type", -1));
		assertEquals("晒油耗", text(chart, R.id.title));
		JsonArray shares = serverData().getAsJsonArray("fuelShares");
		JsonObject kept = shares.get(shares.size() - 1).getAsJsonObject();
		assertEquals("5001", kept.get("modelid").getAsString());
		assertEquals(7.2, kept.get("value").getAsDouble(), 0);
		// The fuel chart's bitmap must be 430 px wide; the cost chart's is expected at 320.
		assertChartShown(chart, 430);
	}

	private static void assertChartShown(Activity chart, int width) {
		ImageView img = chart.findViewById(R.id.contentImg);
		// Polling ends once the ImageView holds a BitmapDrawable, that is, once the image has been
		// set.
		waitUntil(() -> img.getDrawable() instanceof BitmapDrawable);
		assertEquals(width, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void costOfAPickedModelIsKeptAndItsChartShown() {
		// There is no login here, so the model comes only from the picker.
		BifeiyongActivity cost = start(BifeiyongActivity.class);
		cost.findViewById(R.id.carTypeTv).performClick();
		pickModel(cost, "5002");
		assertEquals("2012款 1.4TSI 自动豪华型", text(cost, R.id.carTypeTv));
		((EditText) cost.findViewById(R.id.feiyongEt)).setText("1300");
		cost.findViewById(R.id.submitBtn).performClick();
		Activity chart = waitForNext();
		assertEquals(1, chart.getIntent().getIntExtra("type", -1));
		assertEquals("比费用", text(chart, R.id.title));
		JsonArray shares = serverData().getAsJsonArray("costShares");
		JsonObject kept = shares.get(shares.size() - 1).getAsJsonObject();
		assertEquals("5002", kept.get("modelid").getAsString());
		assertEquals(1300, kept.get("value").getAsDouble(), 0);
		assertChartShown(chart, 320);
	}

	@Test
	public void withoutAModelFuelAndCostAreRefusedAndTheOthersAsk() {
		// an account with no profile yet
		logIn("lisi", "112233");
		// Only the username is awaited, since lisi has no profile model to wait for.
		waitUntil(() -> Gerenziliao.username.equals("lisi"));
		// The share counts taken here are compared at the end, proving that neither refused submit
		// stored anything.
		int fuelShares = serverData().getAsJsonArray("fuelShares").size();
		int costShares = serverData().getAsJsonArray("costShares").size();
		Activity[] screens = { start(ShaiyouhaoActivity.class), start(BifeiyongActivity.class) };
		int[] values = { R.id.youhaoEt, R.id.feiyongEt };
		String[] empty = { "请输入油耗值", "请输入费用值" };
		// Each screen first refuses an empty value, then refuses a value without a model, and both
		// refusals are toasts.
		for (int i = 0; i < 2; i++) {
			assertEquals("请点击设置车型", text(screens[i], R.id.carTypeTv));
			screens[i].findViewById(R.id.submitBtn).performClick();
			assertEquals(empty[i], ShadowToast.getTextOfLatestToast());
			((EditText) screens[i].findViewById(values[i])).setText("8");
			screens[i].findViewById(R.id.submitBtn).performClick();
			assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
		}
		// Neither submit started a chart screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// the manual and the calculator wait for a model too
		assertEquals("请点击设置车型", text(start(BaoyangshouceActivity.class), R.id.chexingTv));
		// Without a model, the calculator starts from a price of 100000.
		assertEquals("100000", text(start(BaoxianjisuanActivity.class), R.id.carPrice));
		assertEquals(fuelShares, serverData().getAsJsonArray("fuelShares").size());
		assertEquals(costShares, serverData().getAsJsonArray("costShares").size());
	}
}
