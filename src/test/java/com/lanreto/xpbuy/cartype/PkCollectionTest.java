/*
 * Tests the PK collection. Model rows in TypeList and ActivityCarType add models through their
 * vs_btn, and Vs_Collect lists the collection, ticks models and deletes them. CarType_VS then
 * compares two ticked models in an expandable sheet. CarCollectHelper's stored list is the state
 * all these screens share, so @Before empties it and collect() seeds it directly. Rows are tapped
 * on views built afresh with getView(position, null, parent), not on views taken from the screen.
 */
package com.lanreto.xpbuy.cartype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_CarCollect;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PkCollectionTest extends AppTest {

	/** The collection lives in preferences that CarCollectHelper holds for the whole run. */
	@Before
	public void emptyCollection() {
		// Deleting position 0 repeatedly empties a list of any length and does nothing on an empty
		// one.
		while (!CarCollectHelper.getCollectList().isEmpty()) {
			CarCollectHelper.deleteCollect(0);
		}
	}

	private static void collect(String id, String name) {
		// Seeds the collection without a screen, with an empty image url; ids() reports entries in
		// the order they were saved.
		Obj_CarCollect car = new Obj_CarCollect();
		car.setId(id);
		car.setName(name);
		car.setImgUrl("");
		CarCollectHelper.saveCollect(car);
	}

	private static String ids() {
		StringBuilder ids = new StringBuilder();
		for (Obj_CarCollect car : CarCollectHelper.getCollectList()) {
			// Joins ids with commas in list order, for example 5001,5002, or gives empty text for
			// an empty collection.
			ids.append(ids.length() == 0 ? "" : ",").append(car.getId());
		}
		return ids.toString();
	}

	/** The series home of 速腾 as the series list opens it, on its models. */
	private static TypeList seriesModels() {
		ModelsFrameHome home = start(ModelsFrameHome.class, new Intent(RuntimeEnvironment.getApplication(),
				ModelsFrameHome.class).putExtra("id", "101").putExtra("typeName", "速腾").putExtra("dapinpai", "1")
				.putExtra("chexi", "101"));
		// ModelsFrameHome hosts its screens through a LocalActivityManager, and its current one
		// after the start is TypeList.
		TypeList models = (TypeList) home.getLocalActivityManager().getCurrentActivity();
		ListView list = models.findViewById(R.id.typeList);
		// The two models of series 101 load after the start.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return models;
	}

	/** Taps the PK button of a model row. */
	private static void pk(ListView list, int row) {
		// getView with no view to reuse gives a new row bound to that position, so its button
		// reflects the collection as it is now.
		list.getAdapter().getView(row, null, list).findViewById(R.id.vs_btn).performClick();
	}

	private static String collectButton(TypeList models) {
		return ((TextView) models.findViewById(R.id.car_collect_btn)).getText().toString();
	}

	@Test
	public void typeListRowsAddModelsToTheCollectionAtMostSix() {
		TypeList models = seriesModels();
		ListView list = models.findViewById(R.id.typeList);
		// car_collect_btn shows how many models are collected.
		assertEquals("0", collectButton(models));
		pk(list, 0);
		assertEquals("已加入PK收藏夹", ShadowToast.getTextOfLatestToast());
		assertEquals("1", collectButton(models));
		Obj_CarCollect kept = CarCollectHelper.getCollectList().get(0);
		assertEquals("5001", kept.getId());
		assertEquals("2012款 1.4TSI 手动时尚型", kept.getName());
		// The saved image url comes from the series picture, not the empty one collect() uses.
		assertTrue(kept.getImgUrl().endsWith("img/series101.png"));
		assertFalse("a collected model takes no second tap",
				list.getAdapter().getView(0, null, list).findViewById(R.id.vs_btn).isClickable());

		for (int i = 0; i < 5; i++) {
			// Five more fill the collection to six: 5001 plus 7000 to 7004.
			collect("700" + i, "车型" + i);
		}
		pk(list, 1);
		// A seventh tap is refused and stores nothing.
		assertEquals("PK收藏夹最多只有6条", ShadowToast.getTextOfLatestToast());
		assertEquals(6, CarCollectHelper.getCollectList().size());
	}

	@Test
	public void theCollectionsBrandPickerAddsAModelThatTheCollectionThenShows() {
		// 大众's series list as the brand list opens it, left open under the series home
		ActivityCarType dazhong = start(ActivityCarType.class, new Intent(RuntimeEnvironment.getApplication(),
				ActivityCarType.class).putExtra("id", "1").putExtra("brand", "大众"));
		ExpandableListView dazhongSeries = dazhong.findViewById(R.id.brand_catelog);
		// This list stays open under the screens that follow, and the last step taps it again.
		waitUntil(() -> dazhongSeries.getExpandableListAdapter() != null);
		// TypeList's collection button opens the collection
		TypeList models = seriesModels();
		models.findViewById(R.id.car_collect_btn).performClick();
		// The collection button only starts Vs_Collect; the test starts the screen itself from
		// that Intent.
		Vs_Collect collection = (Vs_Collect) start(Vs_Collect.class, nextIntent());

		collection.findViewById(R.id.chooseCar).performClick();
		// The brand picker is started for a result, and each later step is opened from the
		// recorded IntentForResult.
		IntentForResult toBrands = shadowOf(collection).getNextStartedActivityForResult();
		ActivityCarBrand brands = start(ActivityCarBrand.class, toBrands.intent);
		ListView brandList = brands.findViewById(R.id.carBrandList);
		waitUntil(() -> brandList.getAdapter() != null && brandList.getAdapter().getCount() == 3);
		brandList.performItemClick(null, 1, 0);
		IntentForResult toSeries = shadowOf(brands).getNextStartedActivityForResult();
		// Opened from the picker, the series list carries vs_collect, and tapping a series shows
		// its models in carList on the same screen.
		assertTrue(toSeries.intent.getBooleanExtra("vs_collect", false));
		ActivityCarType series = start(ActivityCarType.class, toSeries.intent);
		ExpandableListView catalog = series.findViewById(R.id.brand_catelog);
		waitUntil(() -> catalog.getExpandableListAdapter() != null);
		catalog.performItemClick(null, 1, 0);
		ListView seriesModels = series.findViewById(R.id.carList);
		waitUntil(() -> seriesModels.getVisibility() == View.VISIBLE);
		pk(seriesModels, 1);
		// Row 1 of that series is 5002, now the only collected id.
		assertEquals("5002", ids());

		// Cancelling the picker still makes Vs_Collect reload its rows, which now show 5002's
		// name.
		shadowOf(collection).receiveResult(toBrands.intent, Activity.RESULT_CANCELED, null);
		ListView rows = collection.findViewById(R.id.collectList);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("2012款 1.4TSI 自动豪华型", ((TextView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.nameTv)).getText().toString());

		// back in the series' model list a PK tap still counts
		pk(models.findViewById(R.id.typeList), 0);
		// Row 0 of 速腾 adds 5001 beside the 5002 picked elsewhere, making 2.
		assertEquals("2", collectButton(models));
		// and 大众's series list, opened before the picker, still opens a series home
		dazhongSeries.performItemClick(null, 1, 0);
		assertEquals(ModelsFrameHome.class.getName(), nextIntent().getComponent().getClassName());
	}

	private static void tick(Vs_Collect collection, int row) {
		ListView rows = collection.findViewById(R.id.collectList);
		// Taps the tick button of a freshly built row.
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.gouBtn).performClick();
	}

	private static int rowCount(ExpandableListAdapter sheet) {
		int n = 0;
		for (int g = 0; g < sheet.getGroupCount(); g++) {
			// Sums the rows of every group; the group headers are not counted.
			n += sheet.getChildrenCount(g);
		}
		return n;
	}

	private static String cell(ExpandableListAdapter sheet, int group, int child, int id) {
		// Builds a child row with no view to reuse and no parent, then reads one of its two
		// columns.
		return ((TextView) sheet.getChildView(group, child, false, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void twoTickedModelsCompareSideBySideAndALongPressDeletes() {
		collect("5001", "速腾 2012款 1.4TSI 手动时尚型");
		collect("5002", "速腾 2012款 1.4TSI 自动豪华型");
		collect("6001", "卡罗拉 2012款 1.6L 手动GL");
		Vs_Collect collection = start(Vs_Collect.class);
		collection.findViewById(R.id.vs_btn).performClick();
		// With nothing ticked, vs_btn asks for two models.
		assertEquals("请选择需要对比的两种车型", ShadowToast.getTextOfLatestToast());
		tick(collection, 0);
		tick(collection, 1);
		tick(collection, 2);
		// The third tick is refused, yet the pair passed on is rows 1 and 2 in that order, as the
		// asserts below show.
		assertEquals("只能选择两款车型进行对比", ShadowToast.getTextOfLatestToast());
		collection.findViewById(R.id.vs_btn).performClick();
		Intent toVs = nextIntent();
		@SuppressWarnings("unchecked")
		List<Obj_CarCollect> chosen = (List<Obj_CarCollect>) toVs.getSerializableExtra("hasChosed");
		assertEquals("5002", chosen.get(0).getId());
		assertEquals("6001", chosen.get(1).getId());

		CarType_VS vs = start(CarType_VS.class, toVs);
		assertEquals("速腾 2012款 1.4TSI 自动豪华型", ((TextView) vs.findViewById(R.id.typename1)).getText().toString());
		ExpandableListView sheet = vs.findViewById(R.id.propGroup);
		waitUntil(() -> sheet.getExpandableListAdapter() != null);
		ExpandableListAdapter all = sheet.getExpandableListAdapter();
		assertEquals(16, all.getGroupCount());
		// The full sheet has 16 groups holding 197 rows in all, and its first row holds the two
		// model names.
		assertEquals(197, rowCount(all));
		assertEquals("2012款 1.4TSI 自动豪华型", cell(all, 0, 0, R.id.firstCarPro));
		assertEquals("2012款 1.6L 手动GL", cell(all, 0, 0, R.id.SecondCarPro));

		// vsAllBtn switches to only the rows whose two cells differ, and a second tap restores all
		// 197.
		vs.findViewById(R.id.vsAllBtn).performClick();
		ExpandableListAdapter differing = sheet.getExpandableListAdapter();
		assertTrue(rowCount(differing) > 0 && rowCount(differing) < 197);
		for (int g = 0; g < differing.getGroupCount(); g++) {
			for (int c = 0; c < differing.getChildrenCount(g); c++) {
				assertNotEquals(cell(differing, g, c, R.id.firstCarPro), cell(differing, g, c, R.id.SecondCarPro));
			}
		}
		vs.findViewById(R.id.vsAllBtn).performClick();
		assertEquals(197, rowCount(sheet.getExpandableListAdapter()));

		// a long press deletes; the ticks go with the reloaded rows
		ListView rows = collection.findViewById(R.id.collectList);
		// Calls the long-press listener directly for row 2 (6001), which opens a confirm dialog.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button confirms; idling the main looper lets any posted work run before the
		// checks.
		confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5001,5002", ids());
		assertEquals(2, rows.getAdapter().getCount());
		// No tick survives the delete, so vs_btn asks again for two models.
		collection.findViewById(R.id.vs_btn).performClick();
		assertEquals("请选择需要对比的两种车型", ShadowToast.getTextOfLatestToast());
	}
}
