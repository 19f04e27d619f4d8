/*
 * Tests CarTypeDealer, the dealer list of series 101. Without a position it lists the dealers of
 * all areas five at a time, with a more button. A GPS fix preselects the located province and city
 * and narrows the list, and the spinners narrow it by hand. A row's call icon starts the dialer.
 * Positions are fed through Robolectric's LocationManager shadow, and rows are counted by distinct
 * dealer name.
 */
package com.lanreto.xpbuy.cartype;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SeriesDealersTest extends AppTest {

	/** The host's part: the device reports this position. */
	private static void moveTo(double lat, double lng) {
		// A GPS fix stamped with the current time, handed to the shadowed LocationManager as if
		// the device reported it.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
	}

	/** As ModelsFrameHome's menu 经销商 starts it for series 101. */
	private static Activity dealersOfSeries101() {
		// Reuses the series home's child Intent and adds TYPE 1.
		Intent intent = SeriesPicturesTest.seriesHomeIntent(CarTypeDealer.class, "101", "速腾");
		intent.putExtra("TYPE", 1);
		return start(CarTypeDealer.class, intent);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.carTypeDealerList);
	}

	/**
	 * The dealers shown, each once: under Robolectric a spinner choice is reported twice, and the
	 * screen loads the list for each report.
	 */
	private static int rows(Activity a) {
		ListView list = list(a);
		Set<String> names = new HashSet<>();
		// Footer rows such as the more button are left out; counting distinct names also assumes
		// no two dealers share a name.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(row(a, i, R.id.dealerName));
		}
		return names.size();
	}

	private static String row(Activity a, int position, int id) {
		// A fresh row view for each read, so the text is what the adapter binds now.
		View row = list(a).getAdapter().getView(position, null, list(a));
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String selected(Activity a, int spinner) {
		Object item = ((Spinner) a.findViewById(spinner)).getSelectedItem();
		return item == null ? null : item.toString();
	}

	@Test
	public void theLocatedProvinceAndCityArePreselectedAndAPhoneOpensTheDialer() {
		Activity dealers = SeriesPicturesTest.fromSeriesMenu("101", "速腾", R.id.tv4);
		assertEquals(CarTypeDealer.class, dealers.getClass());
		// Opened inside the series home, the screen hides its own header.
		assertEquals(View.GONE, dealers.findViewById(R.id.layoutHeader).getVisibility());
		// the dealers of all areas show until the position is known
		waitUntil(() -> rows(dealers) == 5);
		moveTo(30.52, 114.40);
		// The list reloads after the spinners change, so the city and the narrowed count are
		// awaited together.
		waitUntil(() -> "武汉".equals(selected(dealers, R.id.buy_car_group_city)) && rows(dealers) == 1);
		assertEquals("湖北", selected(dealers, R.id.buy_car_group_pro));
		assertEquals("江城大众4S店", row(dealers, 0, R.id.dealerName));
		assertEquals("江汉区建设大道100号", row(dealers, 0, R.id.dealerAdr));

		list(dealers).getAdapter().getView(0, null, list(dealers)).findViewById(R.id.callImgView).performClick();
		Intent dial = nextIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dealer's number as a tel: URI, started with ACTION_DIAL, which opens the dialer
		// without placing the call.
		assertEquals("tel:02785001234", dial.getDataString());
	}

	@Test
	public void allDealersArePagedAndAProvinceNarrowsThem() {
		Activity dealers = dealersOfSeries101();
		waitUntil(() -> rows(dealers) == 5);
		assertEquals("全部", selected(dealers, R.id.buy_car_group_pro));
		assertEquals("全部", selected(dealers, R.id.buy_car_group_city));
		TextView more = (TextView) dealers.findViewById(R.id.moreBtn);
		assertEquals("查看更多经销商", more.getText().toString());
		more.performClick();
		// The second page adds three, making eight; a third tap finds none and says so, leaving
		// eight.
		waitUntil(() -> rows(dealers) == 8);
		more.performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(8, rows(dealers));

		// 北京, 全省: its dealers; then 朝阳区: its one dealer
		choose(dealers, R.id.buy_car_group_pro, "北京");
		// Picking a province resets the city to 全省 and lists all five of that province's dealers.
		waitUntil(() -> "全省".equals(selected(dealers, R.id.buy_car_group_city)) && rows(dealers) == 5);
		choose(dealers, R.id.buy_car_group_city, "朝阳区");
		waitUntil(() -> rows(dealers) == 1);
		assertEquals("京朝大众4S店", row(dealers, 0, R.id.dealerName));
		// With a single dealer the more button is hidden.
		assertEquals(View.GONE, more.getVisibility());
	}

	private static void choose(Activity a, int spinnerId, String name) {
		Spinner spinner = (Spinner) a.findViewById(spinnerId);
		// Selects the last item whose text matches; with no match the spinner stays as it was.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(name)) {
				spinner.setSelection(i);
			}
		}
	}

	@Test
	public void aPlaceTheGeocoderDoesNotKnowKeepsAllDealers() {
		Activity dealers = dealersOfSeries101();
		waitUntil(() -> rows(dealers) == 5);
		moveTo(48.85, 2.35);
		// No change is expected here, so the condition is met at once; the asserts show that the
		// filters and the five rows are untouched.
		waitUntil(() -> true);
		assertEquals("全部", selected(dealers, R.id.buy_car_group_pro));
		assertEquals(5, rows(dealers));
	}
}
