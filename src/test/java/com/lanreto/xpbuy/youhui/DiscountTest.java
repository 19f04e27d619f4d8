/*
 * Tests the discount (优惠) screens: the promotions of the chosen city in a ViewPager, a customer's
 * sign-up with its checks and its effect on the sign-up count, and a staff member marking a
 * sign-up handled. discounts() opens YouhuiActivity with only the ID_XIAOPANG id, and pickCity
 * changes the city the way ChooseCity would, then waits for the reload. Page views are read
 * through the activity's private "views" list, so renaming that field breaks these tests. Sign-ups
 * are checked in the "signups" array of serverData().
 */
package com.lanreto.xpbuy.youhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.cartype.ChooseCity;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DiscountTest extends AppTest {

	@Before
	public void dealer() {
		// Sign-ups made here must carry eid 1001.
		BaseInfo.setEId("1001");
	}

	/** The discounts as the home screen's 优惠 tile opens them. */
	private static Activity discounts() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouhuiActivity.class);
		intent.putExtra("ids", new int[] { YouhuiActivity.ID_XIAOPANG });
		return start(YouhuiActivity.class, intent);
	}

	/** Picks the city through ChooseCity and waits for that city's promotions. */
	private static ViewPager pickCity(Activity discounts, int cityId, String cityName, int promotions) {
		discounts.findViewById(R.id.city_choose).performClick();
		Intent pick = nextIntent();
		assertEquals(ChooseCity.class.getName(), pick.getComponent().getClassName());
		ViewPager pager = (ViewPager) discounts.findViewById(R.id.youhuiVp);
		// Keeps the adapter shown now, so that the wait below passes only after the reload has put
		// in a new adapter; otherwise a page count that happened to match could pass on the old
		// pages.
		Object shown = pager.getAdapter();
		// Feeds back the cityId and cityName extras as the result of the ChooseCity intent the
		// button started.
		shadowOf(discounts).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("cityId", cityId).putExtra("cityName", cityName));
		// the reload puts new pages in
		waitUntil(() -> pager.getAdapter() != shown && pager.getAdapter().getCount() == promotions
				&& !text(page(discounts, 0), R.id.titleTv).isEmpty());
		return pager;
	}

	/** The pager's page views (the activity's own list of them). */
	private static View page(Activity discounts, int index) {
		// ReflectionHelpers reads the private field as it stands; an index past its size throws.
		java.util.List<View> views = ReflectionHelpers.getField(discounts, "views");
		return views.get(index);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void promotionsOfTheChosenCityShowInThePager() {
		// The saved location city (武汉, id 259) is what the button shows before any pick, and that
		// city's first promotion is the 小胖看车团 one.
		Pub.SaveToLocal("locationCityName", "武汉", 0);
		Pub.SaveToLocal("locationCityId", 259, 0);
		Activity discounts = discounts();
		assertEquals("武汉", ((Button) discounts.findViewById(R.id.city_choose)).getText().toString());
		ViewPager pager = (ViewPager) discounts.findViewById(R.id.youhuiVp);
		waitUntil(() -> text(page(discounts, 0), R.id.titleTv).equals("小胖看车团火热报名中"));

		// Beijing (id 1) has two promotions.
		pager = pickCity(discounts, 1, "北京", 2);
		assertEquals("北京", ((Button) discounts.findViewById(R.id.city_choose)).getText().toString());
		View first = page(discounts, 0);
		assertEquals("华通4S店夏季购车节", text(first, R.id.titleTv));
		// peopleCountTv shows how many have signed up, here 2.
		assertEquals("2", text(first, R.id.peopleCountTv));
		// On the first page the left button only shows a toast; the right button moves the pager
		// to item 1.
		first.findViewById(R.id.new_left_btn).performClick();
		assertEquals("当前为第一个优惠！", ShadowToast.getTextOfLatestToast());
		first.findViewById(R.id.new_right_btn).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void aSignUpIsKeptAndRaisesTheCountAndEmptyFieldsAreRefused() {
		Activity discounts = discounts();
		// a page is filled when it is selected
		pickCity(discounts, 1, "北京", 2).setCurrentItem(1);
		View second = page(discounts, 1);
		waitUntil(() -> !text(second, R.id.peopleCountTv).isEmpty());
		// Kept as text and parsed later, so the count must be a plain integer.
		String before = text(second, R.id.peopleCountTv);
		// Empty name and phone are refused at once with a toast, before any server call.
		second.findViewById(R.id.submitBtn).performClick();
		assertEquals("姓名和电话不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) second.findViewById(R.id.nameEt)).setText("孙七");
		((EditText) second.findViewById(R.id.phoneEt)).setText("13300133000");
		second.findViewById(R.id.submitBtn).performClick();
		waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		boolean kept = false;
		for (JsonElement e : serverData().getAsJsonArray("signups")) {
			JsonObject signup = e.getAsJsonObject();
			// Ors over every sign-up, so one match is enough; 12 is the promotion id of the second
			// Beijing page.
			kept |= signup.get("name").getAsString().equals("孙七") && signup.get("huodongid").getAsString().equals("12")
					&& signup.get("eid").getAsString().equals("1001");
		}
		assertTrue(kept);

		// Picking the city again reloads the promotions from the server, so the count shown must
		// be before + 1.
		pickCity(discounts, 1, "北京", 2).setCurrentItem(1);
		waitUntil(() -> text(page(discounts, 1), R.id.peopleCountTv).equals(String.valueOf(Integer.parseInt(before) + 1)));
	}

	@Test
	public void staffMarkASignUpHandled() {
		logIn("wangjingli", "654321");
		// as a message of type 7 opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoMingActivity.class);
		// Lists the sign-ups of promotion 11.
		intent.putExtra("id", 11);
		Activity signups = start(BaoMingActivity.class, intent);
		ListView list = (ListView) signups.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		View row = null;
		int at = 0;
		// Skips the header and footer rows; the last 李四 row wins, and if there is none, row stays
		// null and the next line throws.
		for (int i = 1; i < rows.getCount() - 1; i++) {
			View candidate = rows.getView(i, null, list);
			if (text(candidate, R.id.nameTv).equals("李四")) {
				row = candidate;
				at = i;
			}
		}
		Button deal = (Button) row.findViewById(R.id.chuliBtn);
		assertTrue(deal.isEnabled());
		deal.performClick();
		// The button turns to 已处理 after the server answers, and is then disabled.
		waitUntil(() -> "已处理".equals(deal.getText().toString()));
		assertFalse(deal.isEnabled());
		// the row drawn again, as after scrolling away and back
		assertFalse(rows.getView(at, null, list).findViewById(R.id.chuliBtn).isEnabled());

		// A new activity reloads from the server, so the handled state must be stored there; if no
		// 李四 row comes back, nothing is asserted.
		Activity again = start(BaoMingActivity.class, intent);
		ListView list2 = (ListView) again.findViewById(R.id.listView);
		waitUntil(() -> list2.getAdapter() != null);
		for (int i = 1; i < list2.getAdapter().getCount() - 1; i++) {
			View candidate = list2.getAdapter().getView(i, null, list2);
			if (text(candidate, R.id.nameTv).equals("李四")) {
				assertEquals("已处理", text(candidate, R.id.chuliBtn));
			}
		}
	}
}
