/*
 * Exercises the car model screens. ActivityCarBrand lists brands, filters by condition chips and
 * searches by name, pinyin or brand. ActivityCarType lists a brand's series grouped by maker. The
 * tests check the intents each tap starts. With activityType 4 the brand screen starts the type
 * screen for a result, and the chosen model comes back through it as carTypeId and carTypeName.
 * brands starts the brand screen and waits for its three brands, so each test begins after the
 * list has loaded.
 */
package com.lanreto.xpbuy.cartype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.MainActivity;
import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CarBrandTest extends AppTest {

	/** The text of a row the adapter makes, in the view with the id. */
	static String row(Adapter adapter, int position, int id) {
		// Each call builds a new row with no convertView or parent, so the text comes from freshly
		// bound views.
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	private static ActivityCarBrand brands(Intent intent) {
		ActivityCarBrand screen = start(ActivityCarBrand.class, intent);
		ListView list = screen.findViewById(R.id.carBrandList);
		// A null adapter means loading has not finished; the wait ends once the three seeded
		// brands are listed.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		return screen;
	}

	private static Intent picker(int activityType) {
		return new Intent(RuntimeEnvironment.getApplication(), ActivityCarBrand.class).putExtra("activityType",
				activityType);
	}

	/** Taps a chip of the open condition grid (0 price, 1 level, 2 displacement, 3 gearbox). */
	private static void chip(ActivityCarBrand screen, int grid, String text) {
		// Headers and grids line up by index: grid 0 is opened by car_child1 and shown in
		// car_child_grid1, and so on up to 3.
		int[] ids = { R.id.car_child_grid1, R.id.car_child_grid2, R.id.car_child_grid3, R.id.car_child_grid4 };
		screen.findViewById(new int[] { R.id.car_child1, R.id.car_child2, R.id.car_child3, R.id.car_child4 }[grid])
				.performClick();
		// Runs the main-thread work queued by the header tap before the grid's adapter is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GridView gridView = screen.findViewById(ids[grid]);
		// Rows are built fresh from the adapter and the chip's text view is clicked directly; a
		// label that no chip has fails the test.
		for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
			View v = gridView.getAdapter().getView(i, null, gridView);
			TextView t = v.findViewById(R.id.child_item_text);
			if (t.getText().toString().equals(text)) {
				t.performClick();
				return;
			}
		}
		throw new AssertionError("no chip " + text);
	}

	@Test
	public void brandsFromTheHomeTileByLetterThenSeriesByMakerThenTheSeriesHome() {
		MyApplication.writeSharedPreferences("EId", "1001");
		start(MainActivity.class).findViewById(R.id.goucheLayout).performClick();
		ActivityCarBrand screen = brands(nextIntent());
		assertNotNull("the menu opens on entry", ShadowDialog.getLatestDialog().findViewById(R.id.tv4));

		ListView list = screen.findViewById(R.id.carBrandList);
		assertEquals("A  奥迪", row(list.getAdapter(), 0, R.id.newsClssifyText));
		assertEquals("D  大众", row(list.getAdapter(), 1, R.id.newsClssifyText));
		assertEquals("F  丰田", row(list.getAdapter(), 2, R.id.newsClssifyText));
		// out of touch mode, as with a keypad, the jump shows as the selected row
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(list.getRootView().getParent(), "ensureTouchMode",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false));
		GridView letters = screen.findViewById(R.id.wordindex);
		// Position 5 of the letter grid is F; the jump selects row 2, the brand under F.
		letters.performItemClick(null, 5, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("F jumps to 丰田", 2, list.getSelectedItemPosition());

		// Row 1 opens the type screen with id "1" and the brand's name as its title.
		list.performItemClick(null, 1, 0);
		Intent intent = nextIntent();
		assertEquals("1", intent.getStringExtra("id"));
		ActivityCarType type = start(ActivityCarType.class, intent);
		assertEquals("大众", ((TextView) type.findViewById(R.id.title)).getText().toString());
		ExpandableListView catalog = type.findViewById(R.id.brand_catelog);
		waitUntil(() -> catalog.getExpandableListAdapter() != null);
		ExpandableListAdapter makers = catalog.getExpandableListAdapter();
		// Two maker groups; child 0 of group 1 is a series of the second maker.
		assertEquals(2, makers.getGroupCount());
		assertEquals("一汽-大众", ((TextView) makers.getGroupView(0, true, null, null).findViewById(R.id.groupTv))
				.getText().toString());
		assertEquals("帕萨特", ((TextView) makers.getChildView(1, 0, true, null, null).findViewById(R.id.childTv))
				.getText().toString());

		catalog.performItemClick(null, 1, 0);
		Intent home = nextIntent();
		assertEquals(ModelsFrameHome.class.getName(), home.getComponent().getClassName());
		// The series id is sent twice, as id and chexi, and the brand id as dapinpai.
		assertEquals("101", home.getStringExtra("id"));
		assertEquals("速腾", home.getStringExtra("typeName"));
		assertEquals("1", home.getStringExtra("dapinpai"));
		assertEquals("101", home.getStringExtra("chexi"));
	}

	@Test
	public void conditionsListTheMatchingSeriesAndModelsAndAModelOpensItsPage() {
		ActivityCarBrand screen = brands(picker(-1));
		screen.findViewById(R.id.car_list_selected).performClick();
		// Applying the filter with no chip chosen shows a toast asking for one.
		assertEquals("请选择一个筛选条件", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.car2).performClick();
		chip(screen, 0, "12~20万");
		// The second price chip is added next to the first rather than replacing it, giving four
		// chips before one is removed.
		chip(screen, 0, "8~12万");
		chip(screen, 3, "手动");
		chip(screen, 1, "豪华车");
		// a chosen chip is taken off by a tap on it
		ExpandableListView chosen = null;
		android.widget.Gallery chips = screen.findViewById(R.id.cartype_child);
		assertEquals(4, chips.getAdapter().getCount());
		chips.performItemClick(null, 3, 0);
		assertEquals(3, chips.getAdapter().getCount());

		screen.findViewById(R.id.car_list_selected).performClick();
		TextView title = screen.findViewById(R.id.car_list_title);
		// The title is filled once results arrive, so its empty text is what the wait polls.
		waitUntil(() -> title.getText().length() > 0);
		assertEquals("已筛选出2个车系,2款车型", title.getText().toString());
		chosen = screen.findViewById(R.id.car_list_content);
		ExpandableListAdapter found = chosen.getExpandableListAdapter();
		// Group rows are series with their model counts; child rows are models.
		assertEquals("大众-速腾(1款)", ((TextView) found.getGroupView(0, false, null, null).findViewById(R.id.groupTv))
				.getText().toString());
		assertEquals("2012款 1.6L 手动GL", ((TextView) found.getChildView(1, 0, true, null, null)
				.findViewById(R.id.childTv)).getText().toString());

		chosen.expandGroup(1);
		// With group 0 collapsed, flat positions run group 0 at 0, group 1 at 1 and group 1's
		// first child at 2. The click therefore opens that model's page.
		chosen.performItemClick(null, 2, 0);
		Intent intent = nextIntent();
		assertEquals(CarPara.class.getName(), intent.getComponent().getClassName());
		assertEquals("6001", intent.getStringExtra("id"));
		assertEquals("2", intent.getStringExtra("dapinpai"));
		// The model page gets the model id with its brand and series ids.
		assertEquals("201", intent.getStringExtra("chexi"));
	}

	@Test
	public void searchFindsASeriesByNamePinyinOrBrandAndOpensItsHome() {
		ActivityCarBrand screen = brands(picker(-1));
		screen.findViewById(R.id.car3).performClick();
		EditText edit = screen.findViewById(R.id.car_search_edit);
		ListView results = screen.findViewById(R.id.carBrandList2);
		// the list of all series loads under progress dialog 2, removed when it is there
		waitUntil(() -> shadowOf(screen).getDialogById(2) == null);
		edit.setText("DaZhong");
		// The results follow each text change with no button, so the counts are read right after
		// each setText.
		assertEquals(2, results.getAdapter().getCount());
		edit.setText("ka");
		assertEquals(1, results.getAdapter().getCount());
		edit.setText("帕萨");
		assertEquals("帕萨特", row(results.getAdapter(), 0, R.id.newsClssifyText));

		results.performItemClick(null, 0, 0);
		Intent intent = nextIntent();
		assertEquals(ModelsFrameHome.class.getName(), intent.getComponent().getClassName());
		assertEquals("102", intent.getStringExtra("id"));
		assertEquals("帕萨特", intent.getStringExtra("typeName"));
	}

	@Test
	public void pickerReturnsTheChosenModelThroughTheBrandScreen() {
		// activityType 4 makes the brand screen start the type screen for a result, passing the
		// same type on.
		ActivityCarBrand screen = brands(picker(4));
		((ListView) screen.findViewById(R.id.carBrandList)).performItemClick(null, 1, 0);
		IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(4, forResult.intent.getIntExtra("activityType", 0));

		ActivityCarType type = start(ActivityCarType.class, forResult.intent);
		ExpandableListView catalog = type.findViewById(R.id.brand_catelog);
		waitUntil(() -> catalog.getExpandableListAdapter() != null);
		// In this mode a series tap shows its models in carList instead of opening the series
		// home.
		catalog.performItemClick(null, 1, 0);
		ListView models = type.findViewById(R.id.carList);
		waitUntil(() -> models.getVisibility() == View.VISIBLE);
		assertEquals("stopped models are left out", 2, models.getAdapter().getCount());
		assertEquals("2012款 1.4TSI 自动豪华型", row(models.getAdapter(), 1, R.id.newsClssifyText));
		// Picking a model finishes the type screen with RESULT_OK and the model in its result
		// intent.
		models.performItemClick(null, 1, 0);
		assertTrue(type.isFinishing());
		Intent picked = shadowOf(type).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());

		// Given that result, the brand screen finishes too and passes the model on as carTypeId
		// and carTypeName.
		shadowOf(screen).receiveResult(forResult.intent, Activity.RESULT_OK, picked);
		assertTrue(screen.isFinishing());
		assertEquals(5002, shadowOf(screen).getResultIntent().getIntExtra("carTypeId", 0));
		assertEquals("2012款 1.4TSI 自动豪华型", shadowOf(screen).getResultIntent().getStringExtra("carTypeName"));
	}
}
