/*
 * Exercises the group-buy sign-up screen BuyCarGroupActive. Opened for a series, it preselects its
 * brand, series, province and city spinners. A submit with a name and a valid phone is stored in
 * the server data that serverData exposes, while bad input is refused with a toast. Each sign-up
 * uses a fresh phone number so that kept() is unlikely to find an older record. The
 * READ_PHONE_STATE grant is in place before any screen starts.
 */
package com.lanreto.xpbuy.cartype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.MainActivity;
import com.lanreto.xpbuy.NewsList_Frame;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.XiaoPang;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GroupBuyTest extends AppTest {

	@Before
	public void dealerAndPhone() {
		// This dealer id comes back as the eid of a stored sign-up.
		BaseInfo.setEId("1001");
		// the screen reads the phone's own number, as the manifest asks
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** The sign-up of that phone kept by the replacement, or null. */
	private static JsonObject kept(String phone) {
		// Scans the groupBuys array in order and returns the first record whose phone matches, or
		// null when none does, which is what a refused submit must leave.
		for (JsonElement e : serverData().getAsJsonArray("groupBuys")) {
			if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String shown(Activity screen, int spinner) {
		Object item = ((Spinner) screen.findViewById(spinner)).getSelectedItem();
		// Null while the spinner has no selection, which the waits treat as not loaded yet.
		return item == null ? null : item.toString();
	}

	/** The sign-up as a series' overview opens it (groupP: dapinpai, chexi). */
	private static Activity fromSeries(String brand, String series) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyCarGroupActive.class);
		intent.putExtra("dapinpai", brand);
		intent.putExtra("chexi", series);
		Activity screen = start(BuyCarGroupActive.class, intent);
		// Both spinners fill in after the start, so the screen is used only once the series
		// spinner holds the series passed in and a city is chosen.
		waitUntil(() -> series.equals(seriesId(screen)) && shown(screen, R.id.buy_car_group_city) != null);
		return screen;
	}

	private static String seriesId(Activity screen) {
		Object item = ((Spinner) screen.findViewById(R.id.buy_car_group_typeName)).getSelectedItem();
		// Spinner items are TypeItem objects; their typeId is compared as text with the series
		// extra.
		return item == null ? null : String.valueOf(((TypeItem) item).typeId);
	}

	private static String phone() {
		// The last eight digits of nanoTime, zero padded: for example, 12345 gives 13900012345.
		return "139" + String.format("%08d", System.nanoTime() % 100000000);
	}

	@Test
	public void aSignUpForTheCallersSeriesIsKept() {
		Activity screen = fromSeries("1", "102");
		assertEquals("大众", shown(screen, R.id.buy_car_group_brand));
		assertEquals("帕萨特", shown(screen, R.id.buy_car_group_typeName));
		assertEquals("北京", shown(screen, R.id.buy_car_group_pro));
		assertEquals("东城区", shown(screen, R.id.buy_car_group_city));

		Spinner province = (Spinner) screen.findViewById(R.id.buy_car_group_pro);
		// Position 2 of the province list; its cities load after the change, hence the wait for
		// 武汉.
		province.setSelection(2);
		waitUntil(() -> "武汉".equals(shown(screen, R.id.buy_car_group_city)));
		String phone = phone();
		((EditText) screen.findViewById(R.id.buy_car_group_name)).setText("王五");
		((EditText) screen.findViewById(R.id.buy_car_group_phone)).setText(phone);
		screen.findViewById(R.id.buy_car_group_submit).performClick();

		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		// A successful submit clears the phone field.
		assertEquals("", ((TextView) screen.findViewById(R.id.buy_car_group_phone)).getText().toString());
		JsonObject signUp = kept(phone);
		// The record keeps the series as bid and the province name, not the city, as area.
		assertEquals(102, signUp.get("bid").getAsInt());
		assertEquals("王五", signUp.get("name").getAsString());
		assertEquals("湖北", signUp.get("area").getAsString());
		assertEquals("1001", signUp.get("eid").getAsString());
	}

	@Test
	public void aMissingNameOrABadPhoneIsRefused() {
		Activity screen = fromSeries("2", "201");
		assertEquals("卡罗拉", shown(screen, R.id.buy_car_group_typeName));
		EditText phone = (EditText) screen.findViewById(R.id.buy_car_group_phone);
		// An eleven-digit number the screen still rejects; the name is checked first, so the first
		// submit fails on the name.
		phone.setText("15412345678");
		screen.findViewById(R.id.buy_car_group_submit).performClick();
		assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.buy_car_group_name)).setText("赵六");
		screen.findViewById(R.id.buy_car_group_submit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Neither refusal stores anything.
		assertNull(kept("15412345678"));
	}

	/**
	 * Opens the screen as the car brands' menu does, or from the home screen's notice entry, and
	 * taps a row of the menu it shows.
	 */
	private static Intent menuRow(String from, int row) {
		Intent intent;
		// From the home screen the notice entry supplies the Intent; otherwise the test builds it
		// with fromHome set.
		if (from.equals("notice")) {
			start(MainActivity.class).findViewById(R.id.topic_main).performClick();
			intent = nextIntent();
			assertEquals(BuyCarGroupActive.class.getName(), intent.getComponent().getClassName());
		} else {
			intent = new Intent(RuntimeEnvironment.getApplication(), BuyCarGroupActive.class);
			intent.putExtra("fromHome", true);
		}
		Activity screen = start(BuyCarGroupActive.class, intent);
		// Only the car-brand path taps morebtn to open the menu; from the notice the menu shows
		// without a tap.
		if (from.equals("carBrand")) {
			screen.findViewById(R.id.morebtn).performClick();
		}
		// the menu, shown before or after the loading dialog
		Dialog menu = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Keeps the last showing dialog that holds the row, passing over the loading dialog in
			// either order.
			menu = d.isShowing() && d.findViewById(row) != null ? d : menu;
		}
		menu.findViewById(row).performClick();
		// Each menu row finishes this screen as it starts the next.
		assertTrue(screen.isFinishing());
		return nextIntent();
	}

	@Test
	public void itsMenusLeadToTheBuyingScreens() {
		Intent brands = menuRow("carBrand", R.id.tv1);
		assertEquals(ActivityCarBrand.class.getName(), brands.getComponent().getClassName());
		assertEquals(1, brands.getIntExtra("isHomeBg", 0));
		assertEquals(NewsList_Frame.class.getName(), menuRow("carBrand", R.id.tv2).getComponent().getClassName());
		assertEquals(GouCheTool.class.getName(), menuRow("carBrand", R.id.tv3).getComponent().getClassName());
		// The same row ids lead elsewhere by entry: tv3 opens GouCheTool from the car-brand menu
		// but BuyCarPastEvent from the notice.
		assertEquals(BuyCarPastEvent.class.getName(), menuRow("notice", R.id.tv3).getComponent().getClassName());

		Intent about = menuRow("notice", R.id.tv1);
		assertEquals(XiaoPang.class.getName(), about.getComponent().getClassName());
		Activity xiaoPang = start(XiaoPang.class, about);
		assertTrue(((TextView) xiaoPang.findViewById(R.id.xiaopang_text)).getText().toString().contains("小胖看车团"));
		// btn_back finishes XiaoPang.
		xiaoPang.findViewById(R.id.btn_back).performClick();
		assertTrue(xiaoPang.isFinishing());
	}
}
