/*
 * Tests the picture screens of a series. ModelsPic shows each category as a short grid, and a
 * thumbnail opens ModelsPicGallery at that picture. 更多 opens a grid paged ten at a time, and the
 * series picture on the model list opens PictureListItemPicGallery, which loads a further page
 * once the last picture is reached. seriesHomeIntent and fromSeriesMenu build the ways the series
 * home opens its child screens, and SeriesDealersTest uses them too.
 */
package com.lanreto.xpbuy.cartype;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SeriesPicturesTest extends AppTest {

	/** The intent ModelsFrameHome gives its child screens: its own extras plus carTypeId. */
	static Intent seriesHomeIntent(Class<?> child, String seriesId, String name) {
		// dapinpai is always 1 here, and chexi and carTypeId repeat the series id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), child);
		intent.putExtra("id", seriesId);
		intent.putExtra("typeName", name);
		intent.putExtra("dapinpai", "1");
		intent.putExtra("chexi", seriesId);
		intent.putExtra("carTypeId", seriesId);
		return intent;
	}

	/**
	 * The series home as the series list opens it, switched by its menu entry (tv2 点评, tv3 图片,
	 * tv4 经销商) to that child screen; tv closes the menu on the model list.
	 */
	static Activity fromSeriesMenu(String seriesId, String name, int entry) {
		Intent home = new Intent(RuntimeEnvironment.getApplication(), ModelsFrameHome.class);
		ModelsFrameHome frame = start(ModelsFrameHome.class, home.putExtra("id", seriesId).putExtra("typeName", name)
				.putExtra("dapinpai", "1").putExtra("chexi", seriesId));
		// The menu is the latest dialog, shown when the home starts; its entry switches the hosted
		// screen, which is then returned.
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(entry).performClick();
		return frame.getLocalActivityManager().getCurrentActivity();
	}

	private static int count(Activity a, int id) {
		AdapterView<?> view = (AdapterView<?>) a.findViewById(id);
		// -1 while no adapter is set, so a wait can tell not loaded from loaded but empty.
		return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
	}

	@Test
	public void categoriesShowFourThumbnailsAndOpenTheGalleryAndThePagedGrid() {
		Activity pics = fromSeriesMenu("101", "速腾", R.id.tv3);
		assertEquals(ModelsPic.class, pics.getClass());
		waitUntil(() -> count(pics, R.id.officialGridView) == 1);
		// Exterior shows at most four thumbnails, though its gallery below holds twelve pictures.
		assertEquals(4, count(pics, R.id.exteriorGridView));
		assertEquals(2, count(pics, R.id.interiorGridView));
		assertEquals(1, count(pics, R.id.otherGridView));
		// the thumbnails get their pictures once downloaded
		GridView exterior = (GridView) pics.findViewById(R.id.exteriorGridView);
		// Thumbnail 3, the last, holds a BitmapDrawable only once its download is done.
		waitUntil(() -> ((ImageView) exterior.getAdapter().getView(3, null, exterior).findViewById(R.id.img_id))
				.getDrawable() instanceof BitmapDrawable);

		// a thumbnail opens the full-size gallery of all exterior pictures at that picture
		exterior.performItemClick(null, 2, 0);
		Intent toGallery = nextIntent();
		assertEquals(ModelsPicGallery.class.getName(), toGallery.getComponent().getClassName());
		assertEquals(2, toGallery.getIntExtra("indexNo", -1));
		// indexNo is the tapped position, and Type 1 goes with the exterior category.
		assertEquals(1, toGallery.getIntExtra("Type", -1));
		Activity gallery = start(ModelsPicGallery.class, toGallery);
		waitUntil(() -> count(gallery, R.id.picGallery) == 12);
		assertEquals(2, ((Gallery) gallery.findViewById(R.id.picGallery)).getSelectedItemPosition());

		// 更多 opens the grid of the category, 10 a page; scrolling to its end loads the next page
		pics.findViewById(R.id.exteriorMoreBtn).performClick();
		Activity more = next();
		assertEquals("外观图", ((TextView) more.findViewById(R.id.modelPicMoreTitle)).getText().toString());
		waitUntil(() -> count(more, R.id.morePicGridView) == 10);
		GridView grid = (GridView) more.findViewById(R.id.morePicGridView);
		// The grid's scroll listener is read by reflection from AbsListView's private
		// mOnScrollListener field so that scrolling can be simulated.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
		// First visible item 4 plus 6 visible reaches the total of 10, the page's end; the idle
		// state then loads the last 2 of 12.
		scroll.onScroll(grid, 4, 6, 10);
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> count(more, R.id.morePicGridView) == 12);
		grid.performItemClick(null, 11, 0);
		// The tapped grid position goes on as indexNo.
		assertEquals(11, nextIntent().getIntExtra("indexNo", -1));
	}

	@Test
	public void aSeriesWithoutPicturesSaysSoAndHidesTheCategories() {
		// Series 301 has no pictures in the test data.
		Activity pics = start(ModelsPic.class, seriesHomeIntent(ModelsPic.class, "301", "奥迪A6L"));
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("没有该车型号的图片！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, pics.findViewById(R.id.exteriorLayoutId).getVisibility());
		// Empty categories are hidden rather than shown empty.
		assertEquals(View.GONE, pics.findViewById(R.id.officialGridView).getVisibility());
	}

	@Test
	public void seriesGalleryPagesThroughThePicturesWithCaptions() {
		// the series picture of the series home's model list
		Activity models = fromSeriesMenu("101", "速腾", R.id.tv);
		waitUntil(() -> ((TextView) models.findViewById(R.id.nameTv)).getText().length() > 0);
		models.findViewById(R.id.carImage).performClick();
		Intent intent = nextIntent();
		// The series id is passed on as the int extra fellowid.
		assertEquals(101, intent.getIntExtra("fellowid", 0));
		Activity gallery = start(PictureListItemPicGallery.class, intent);
		waitUntil(() -> count(gallery, R.id.picGallery) == 10);
		Gallery pictures = (Gallery) gallery.findViewById(R.id.picGallery);
		View first = pictures.getAdapter().getView(0, null, pictures);
		// Each picture carries a caption of the series name and the picture's label.
		assertEquals("速腾 外观1", ((TextView) first.findViewById(R.id.newsContent)).getText().toString());
		// reaching the last loaded picture loads the next page
		pictures.setSelection(9);
		waitUntil(() -> count(gallery, R.id.picGallery) == 16);
		// The next page adds six, and the selection stays on picture 9.
		assertEquals(9, pictures.getSelectedItemPosition());
	}
}
