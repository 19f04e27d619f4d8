/*
 * Tests the car request form and the dealer staff's request lists against the test server's stored
 * data. The form tests submit group buy, quotation and test drive requests, then look each up by a
 * unique customer name in serverData's carRequests; the list tests log in as staff, page through
 * test drives, mark one handled, refresh and switch list type through the menu. Names get a
 * System.nanoTime suffix so a lookup finds this run's request and not one from an earlier run.
 */
package com.lanreto.xpbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CarRequestTest extends AppTest {

	@Before
	public void dealer() {
		// Runs before every test, so requests and lists belong to dealer 1001, the eid the
		// assertions expect.
		BaseInfo.setEId("1001");
	}

	/** The request of that customer name kept by the replacement, or null. */
	private static JsonObject kept(String name) {
		// Scans all stored requests and returns the first with a matching username; the unique
		// names keep this to one match.
		for (JsonElement e : serverData().getAsJsonArray("carRequests")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(name)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The request form as a car type's menu opens it for a user who is not dealer staff. */
	private static ActivitySubmitContactInfo fromCarType(int activityType) {
		// Passing the car type id and name opens the form with that car already chosen, as the
		// prefilled carTypebtn text shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySubmitContactInfo.class);
		intent.putExtra("activityType", activityType);
		intent.putExtra("carTypeId", 5001);
		intent.putExtra("carTypeName", "速腾 2012款 1.4TSI 手动时尚型");
		return start(ActivitySubmitContactInfo.class, intent);
	}

	/** The request form as the 购车 menus open it (isHomeBg=1). */
	private static ActivitySubmitContactInfo fromMenu(int activityType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySubmitContactInfo.class);
		intent.putExtra("activityType", activityType);
		// No car extras are passed, so the form starts without a car and refuses submission until
		// one is picked.
		intent.putExtra("isHomeBg", 1);
		return start(ActivitySubmitContactInfo.class, intent);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks a car through carTypebtn: the brand screen is asked for a model, the pick comes back. */
	private static void pickCar(Activity form, int modelId, String name) {
		form.findViewById(R.id.carTypebtn).performClick();
		// The click must start ActivityCarBrand with activityType 4, or this helper's assertions
		// fail before any result is delivered.
		Intent asked = nextIntent();
		assertEquals(ActivityCarBrand.class.getName(), asked.getComponent().getClassName());
		assertEquals(4, asked.getIntExtra("activityType", -1));
		Intent picked = new Intent();
		picked.putExtra("carTypeId", modelId);
		picked.putExtra("carTypeName", name);
		// Delivers RESULT_OK with the chosen id and name to the form as if the brand screen had
		// finished, which updates carTypebtn and the id sent later.
		shadowOf(form).receiveResult(asked, Activity.RESULT_OK, picked);
	}

	@Test
	public void aGroupBuyRequestIsPrefilledAndKeptForTheDealer() {
		logIn("zhangsan", "123456");
		Activity form = fromCarType(ActivitySubmitContactInfo.TYPE_TEAMBUY);
		assertEquals("团购", text(form, R.id.title));
		assertEquals("速腾 2012款 1.4TSI 手动时尚型", text(form, R.id.carTypebtn));
		// Phone and name are prefilled asynchronously for the logged-in user, so the test waits
		// for the phone before reading the name.
		waitUntil(() -> text(form, R.id.phone_edit).equals("13800138000"));
		assertEquals("张三", text(form, R.id.username_edit));

		// This pick replaces the car passed in: the stored request carries serialid 5101, not
		// 5001.
		pickCar(form, 5101, "2012款 1.8TSI 自动尊荣版");
		assertEquals("2012款 1.8TSI 自动尊荣版", text(form, R.id.carTypebtn));
		// A unique name lets kept find exactly this request among those of earlier runs.
		String name = "张三" + System.nanoTime();
		((EditText) form.findViewById(R.id.username_edit)).setText(name);
		form.findViewById(R.id.driving_appointment).performClick();

		// The success toast marks the submission; the stored record is then checked field by
		// field.
		assertEquals("请求成功,我们的业务员会尽快和您联系！", ShadowToast.getTextOfLatestToast());
		JsonObject request = kept(name);
		assertEquals("1001", request.get("eid").getAsString());
		assertEquals("5101", request.get("serialid").getAsString());
		assertEquals("13800138000", request.get("phone").getAsString());
		// the code sends a group buy as type 1
		assertEquals(1, request.get("type").getAsInt());
		// A new request starts unhandled, dealstate 0.
		assertEquals(0, request.get("dealstate").getAsInt());
	}

	@Test
	public void aRequestWithoutCarOrWithABadPhoneIsRefused() {
		Activity form = fromMenu(ActivitySubmitContactInfo.TYPE_QUOTATION);
		assertEquals("询底价", text(form, R.id.title));
		// the pre-fill (here empty) has come once its progress dialog is removed
		waitUntil(() -> shadowOf(form).getDialogById(0) == null);
		String name = "李四" + System.nanoTime();
		((EditText) form.findViewById(R.id.username_edit)).setText(name);
		Button submit = (Button) form.findViewById(R.id.driving_appointment);

		// The checks run in order: car first, then an empty phone, then the phone's format; each
		// refused click stores nothing, as the assertNull below confirms.
		submit.performClick();
		assertEquals("请选择一个车型", ShadowToast.getTextOfLatestToast());
		pickCar(form, 6001, "2012款 1.6L 手动GL");
		submit.performClick();
		assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.phone_edit)).setText("12012345678");
		// 12012345678 has 11 digits yet is refused as a mobile number, while 17012345678 below is
		// accepted.
		submit.performClick();
		assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(kept(name));

		// a 17x number is a mobile number too
		((EditText) form.findViewById(R.id.phone_edit)).setText("17012345678");
		submit.performClick();
		// A quotation request is stored with type 2.
		assertEquals(2, kept(name).get("type").getAsInt());
	}

	@Test
	public void theMenuSwitchesToTheTestDriveForm() {
		Activity form = fromMenu(ActivitySubmitContactInfo.TYPE_QUOTATION);
		// The more button opens a menu dialog; its tv4 entry starts the form again with
		// activityType 1 and finishes this one.
		form.findViewById(R.id.morebtn).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.tv4).performClick();
		Intent next = nextIntent();
		assertEquals(ActivitySubmitContactInfo.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("activityType", -1));
		assertTrue(form.isFinishing());
	}

	/** The rows of the request list (its adapter without the pull header and footer). */
	private static ListAdapter rows(Activity list) {
		PullListView view = (PullListView) list.findViewById(R.id.listView);
		// PullListView wraps its rows in a HeaderViewListAdapter for the pull header and footer;
		// unwrapping makes position 0 the first request. Null until the first page has arrived.
		return view.getAdapter() == null ? null : ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
	}

	private static View row(Activity list, int i) {
		PullListView view = (PullListView) list.findViewById(R.id.listView);
		// Builds a fresh view for the position each call, so assertions see the row as the adapter
		// would draw it again.
		return rows(list).getView(i, null, view);
	}

	/** The test-drive requests as a type 3 message opens them for dealer staff. */
	private static Activity testDrives() {
		logIn("wangjingli", "654321");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDealPriceRequest.class);
		// activityType 1 selects the test drive list, whose title is checked in the test below.
		intent.putExtra("activityType", 1);
		Activity list = start(ActivityDealPriceRequest.class, intent);
		waitUntil(() -> rows(list) != null);
		return list;
	}

	@Test
	public void staffPageThroughTestDrivesMarkOneHandledAndRefresh() {
		// Counts dealer 1001's type 1 requests in the stored data, the row count once every page
		// is loaded.
		int drives = 0;
		for (JsonElement e : serverData().getAsJsonArray("carRequests")) {
			JsonObject r = e.getAsJsonObject();
			drives += r.get("eid").getAsString().equals("1001") && r.get("type").getAsInt() == 1 ? 1 : 0;
		}
		Activity list = testDrives();
		assertEquals("用户试驾请求列表", text(list, R.id.title));
		assertEquals(View.GONE, list.findViewById(R.id.morebtn).getVisibility());
		// The first page holds ten requests.
		assertEquals(10, rows(list).getCount());
		// the seed's oldest test drive is handled; a later page brings it
		PullListView view = (PullListView) list.findViewById(R.id.listView);
		// Reports a scroll with first item 1 and 11 visible of 12, so 1 + 11 reaches the end and
		// the next page is requested.
		view.onScroll(view, 1, 11, 12);
		int all = drives;
		waitUntil(() -> rows(list).getCount() == all);
		// Index all - 1 is the last row once every page has loaded.
		View oldest = row(list, all - 1);
		assertEquals("李先生", ((TextView) oldest.findViewById(R.id.realname)).getText().toString());
		assertEquals("速腾 2012款 1.4TSI 手动时尚型", ((TextView) oldest.findViewById(R.id.cartype)).getText().toString());
		assertEquals("已处理", ((Button) oldest.findViewById(R.id.dealbtn)).getText().toString());

		// The loop stops at the first row whose button reads 未处理, because open then becomes
		// non-negative.
		int open = -1;
		for (int i = 0; i < 10 && open < 0; i++) {
			open = ((Button) row(list, i).findViewById(R.id.dealbtn)).getText().toString().equals("未处理") ? i : -1;
		}
		String name = ((TextView) row(list, open).findViewById(R.id.realname)).getText().toString();
		Button deal = (Button) row(list, open).findViewById(R.id.dealbtn);
		// Marking a request handled changes its button at once and makes it unclickable, and
		// stores dealstate 1 for that request on the server.
		deal.performClick();
		assertEquals("已处理", deal.getText().toString());
		assertFalse(deal.isClickable());
		// the row drawn again, as after scrolling away and back
		assertEquals("已处理", ((Button) row(list, open).findViewById(R.id.dealbtn)).getText().toString());
		assertEquals(1, kept(name).get("dealstate").getAsInt());

		// Keeps the current adapter, so the wait can detect the refresh by a new adapter object.
		ListAdapter before = rows(list);
		// A pull-down reloads the list from its first page.
		pullDown(view);
		waitUntil(() -> rows(list) != before);
		// After the refresh the handled request must still show 已处理, so the state comes from the
		// server and not from the old rows.
		boolean shown = false;
		for (int i = 0; i < rows(list).getCount(); i++) {
			View r = row(list, i);
			if (((TextView) r.findViewById(R.id.realname)).getText().toString().equals(name)) {
				assertEquals("已处理", ((Button) r.findViewById(R.id.dealbtn)).getText().toString());
				shown = true;
			}
		}
		assertTrue(shown);
	}

	@Test
	public void staffMenuOpensTheQuotationRequests() {
		// Unlike testDrives, isHomeBg 1 is passed; without it morebtn is GONE, as the previous
		// test checks.
		logIn("wangjingli", "654321");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDealPriceRequest.class);
		intent.putExtra("activityType", 1);
		intent.putExtra("isHomeBg", 1);
		Activity drives = start(ActivityDealPriceRequest.class, intent);
		drives.findViewById(R.id.morebtn).performClick();
		// Menu entry tv3 finishes the test drive list and starts the quotation list.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv3).performClick();
		assertTrue(drives.isFinishing());
		Activity quotes = next();
		assertEquals("用户询底价请求列表", text(quotes, R.id.title));
		waitUntil(() -> rows(quotes) != null);
		// Joins the names in row order, each followed by a space, so contains checks three
		// adjacent rows in that order.
		String names = "";
		for (int i = 0; i < rows(quotes).getCount(); i++) {
			names += ((TextView) row(quotes, i).findViewById(R.id.realname)).getText() + " ";
		}
		// the dealer's other requests (not test drives), and none of the other dealer's
		assertTrue(names, names.contains("杨先生 韩女士 沈先生 "));
		assertFalse(names, names.contains("李先生") || names.contains("朱女士"));
	}
}
