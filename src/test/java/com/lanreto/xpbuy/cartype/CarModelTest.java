/*
 * Robolectric tests for the car series home, the model page with its dealer quotes and city
 * choice, the city picker, the parameter sheet and the dealer quote detail screen. Each test
 * starts a screen with the extras its caller would put, waits for loaded content, then clicks
 * through it and checks the intents the screen starts next. The modelPage and chooseCity helpers
 * return only after their screen has bound its data, so tests can read views straight away. The
 * location name and id saved through Pub before a model page starts are what that page shows as
 * its city.
 */
package com.lanreto.xpbuy.cartype;

import static com.lanreto.xpbuy.cartype.CarBrandTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.ActivityDealPriceRequest;
import com.lanreto.xpbuy.ActivitySubmitContactInfo;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class CarModelTest extends AppTest {

	/**
	 * Casts without a check, so id must name a TextView in a's layout.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The model page as TypeList and the condition search start it. */
	private static CarPara modelPage(String id) {
		// The page is returned only once its title is filled, so callers can read price and city
		// without waiting again.
		CarPara page = start(CarPara.class, new Intent(RuntimeEnvironment.getApplication(), CarPara.class)
				.putExtra("id", id).putExtra("dapinpai", "1").putExtra("chexi", "101"));
		waitUntil(() -> !text(page, R.id.title).isEmpty());
		return page;
	}

	/** The shown dealer rows (the list's last row is the "more" footer) as "name price". */
	private static String dealers(CarPara page) {
		// The loop stops one short of getCount so the footer row is skipped; an adapter holding
		// only the footer gives an empty string, which the tests use to mean the quotes are not
		// loaded yet.
		ListView list = page.findViewById(R.id.carTypeDealerList);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			// A separator goes before each entry but the first, so two rows read "A 12.18万, B
			// 11.68万".
			out.append(out.length() == 0 ? "" : ", ").append(row(list.getAdapter(), i, R.id.dealerName)).append(' ')
					.append(row(list.getAdapter(), i, R.id.dealerPrice));
		}
		return out.toString();
	}

	/** The menu dialogs that show (progress dialogs left out). */
	private static java.util.List<Dialog> menus() {
		// Robolectric's list of shown dialogs keeps ones since dismissed, hence the isShowing
		// check; a menu is told apart from a progress dialog by having an R.id.tv1 view, and
		// distinct stops one dialog recorded twice from counting twice.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv1) != null).distinct()
				.collect(java.util.stream.Collectors.toList());
	}

	private static void clickGroupChild(ExpandableListView list, long packed) {
		// performItemClick works on flat positions, so the packed group/child position is
		// converted first; no view and id 0 are passed.
		list.performItemClick(null, list.getFlatListPosition(packed), 0);
	}

	private static ChooseCity chooseCity(Intent intent) {
		ChooseCity choose = start(ChooseCity.class, intent);
		ExpandableListView cities = choose.findViewById(R.id.cityList);
		// Returns once the city list has an adapter, so find can read its groups and children.
		waitUntil(() -> cities.getExpandableListAdapter() != null);
		return choose;
	}

	/** The group (and child, or -1) whose row shows the name. */
	private static long find(ExpandableListView list, String group, String child) {
		// Compares each group's toString with group and then that group's children with child; a
		// group that matches but lacks the child lets the search go on to later groups, and
		// nothing found fails the test with the names searched. With child null, the first
		// matching group's packed group position is returned, as for the province row in
		// chooseCityReturnsTheWholeCountryAProvinceOrACity.
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			if (a.getGroup(g).toString().equals(group)) {
				if (child == null) {
					return ExpandableListView.getPackedPositionForGroup(g);
				}
				for (int c = 0; c < a.getChildrenCount(g); c++) {
					if (a.getChild(g, c).toString().equals(child)) {
						return ExpandableListView.getPackedPositionForChild(g, c);
					}
				}
			}
		}
		throw new AssertionError("no " + group + " " + child);
	}

	@Test
	public void seriesHomeOpensOnItsModelsOnSaleAndAModelOpensItsPage() {
		// Series 101 with its brand and series extras; the home hosts its screens as local
		// activities, the first being the model list.
		ModelsFrameHome home = start(ModelsFrameHome.class, new Intent(RuntimeEnvironment.getApplication(),
				ModelsFrameHome.class).putExtra("id", "101").putExtra("typeName", "速腾").putExtra("dapinpai", "1")
				.putExtra("chexi", "101"));
		assertEquals("速腾", text(home, R.id.titleTv));
		// Exactly one menu is shown as soon as the home opens.
		assertEquals("one menu shows", 1, menus().size());
		TypeList models = (TypeList) home.getLocalActivityManager().getCurrentActivity();
		waitUntil(() -> !text(models, R.id.nameTv).isEmpty());
		assertEquals("级别：紧凑车型", text(models, R.id.levelTv));
		assertEquals(" 共有2个车型", text(models, R.id.typeCount));
		ListView list = models.findViewById(R.id.typeList);
		// Row 1 is the second model; clicking it starts CarPara with that model's id 5002 and
		// passes the brand and series ids through unchanged.
		assertEquals("2012款 1.4TSI 自动豪华型", row(list.getAdapter(), 1, R.id.typeNameTv));
		assertEquals("指导价：17.28万", row(list.getAdapter(), 1, R.id.priceTv));

		list.performItemClick(null, 1, 0);
		Intent intent = nextIntent();
		assertEquals(CarPara.class.getName(), intent.getComponent().getClassName());
		assertEquals("5002", intent.getStringExtra("id"));
		assertEquals("1", intent.getStringExtra("dapinpai"));
		assertEquals("101", intent.getStringExtra("chexi"));

		// the menu switches the child screen and replaces itself
		menus().get(0).findViewById(R.id.tv3).performClick();
		// The tv3 entry makes the pictures screen the current child, with the series id carried as
		// carTypeId.
		assertEquals(ModelsPic.class, home.getLocalActivityManager().getCurrentActivity().getClass());
		assertEquals("101", home.getLocalActivityManager().getCurrentActivity().getIntent().getStringExtra("carTypeId"));
		assertEquals(1, menus().size());
	}

	@Test
	public void modelPageQuotesTheLocatedCityPageByPageThenAChosenCity() {
		// Beijing with id 1 is saved as the located city before the page starts, so the first
		// quotes are for it.
		Pub.SaveToLocal("locationCityName", "北京", 0);
		Pub.SaveToLocal("locationCityId", 1, 0);
		CarPara page = modelPage("5001");
		assertEquals("速腾(2012款 1.4TSI 手动时尚型)", text(page, R.id.title));
		assertEquals("指导价：13.18万", text(page, R.id.priceTv));
		assertEquals("北京", text(page, R.id.city_choose));
		waitUntil(() -> !dealers(page).isEmpty());
		// The first page holds five dealers.
		assertEquals("华通汽车销售服务有限公司 12.18万, 京朝大众4S店 11.68万, 海淀大众汽车销售服务中心 12.38万, "
				+ "丰台大众4S店 11.98万, 东四环大众4S店 12.68万", dealers(page));

		TextView more = page.findViewById(R.id.moreBtn);
		// The next page replaces the shown rows instead of adding to them: only one dealer is
		// listed after the click.
		more.performClick();
		waitUntil(() -> dealers(page).startsWith("中关村"));
		assertEquals("中关村大众汽车销售公司 12.18万", dealers(page));
		more.performClick();
		// A second click finds no further page and the button's text changes to say so.
		waitUntil(() -> more.getText().toString().equals("无更多内容"));

		page.findViewById(R.id.city_choose).performClick();
		// Robolectric does not run the started activity, so the test starts the picker from the
		// recorded intent and hands its result back with receiveResult.
		IntentForResult forResult = shadowOf(page).getNextStartedActivityForResult();
		ChooseCity choose = chooseCity(forResult.intent);
		clickGroupChild(choose.findViewById(R.id.cityList), find(choose.findViewById(R.id.cityList), "湖北", "武汉"));
		// Choosing a city child finishes the picker straight away.
		assertTrue(choose.isFinishing());
		shadowOf(page).receiveResult(forResult.intent, shadowOf(choose).getResultCode(),
				shadowOf(choose).getResultIntent());
		assertEquals("武汉", text(page, R.id.city_choose));
		// the new city starts again at its first page
		waitUntil(() -> dealers(page).equals("江城大众4S店 11.18万"));
	}

	@Test
	public void chooseCityReturnsTheWholeCountryAProvinceOrACity() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCity.class);
		ChooseCity choose = chooseCity(intent);
		choose.findViewById(R.id.city_all).performClick();
		// The whole-country entry returns id 0 with its name.
		assertEquals(0, shadowOf(choose).getResultIntent().getIntExtra("cityId", -1));
		assertEquals("全国", shadowOf(choose).getResultIntent().getStringExtra("cityName"));

		choose = chooseCity(intent);
		ExpandableListView cities = choose.findViewById(R.id.cityList);
		// Clicking a group row returns that province itself rather than only expanding it.
		clickGroupChild(cities, find(cities, "北京", null));
		assertEquals(1, shadowOf(choose).getResultIntent().getIntExtra("cityId", -1));
		assertEquals("北京", shadowOf(choose).getResultIntent().getStringExtra("cityName"));

		choose = chooseCity(intent);
		cities = choose.findViewById(R.id.cityList);
		clickGroupChild(cities, find(cities, "北京", "丰台区"));
		// A district child returns its own id, 41 here, with RESULT_OK.
		assertEquals(41, shadowOf(choose).getResultIntent().getIntExtra("cityId", -1));
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
	}

	@Test
	public void modelHeaderOpensTheSixteenGroupParameterSheet() {
		CarPara page = modelPage("7002");
		// Clicking the header starts the sheet; the test starts it from the recorded intent.
		page.findViewById(R.id.layoutCarBaseinfo).performClick();
		DetailPara sheet = start(DetailPara.class, nextIntent());
		ExpandableListView groups = sheet.findViewById(R.id.propGroup);
		waitUntil(() -> groups.getExpandableListAdapter() != null);
		ExpandableListAdapter a = groups.getExpandableListAdapter();
		assertEquals(16, a.getGroupCount());
		int rows = 0;
		// The 197 parameters are the sum of the children of all sixteen groups.
		for (int g = 0; g < 16; g++) {
			rows += a.getChildrenCount(g);
		}
		assertEquals(197, rows);
		// Groups are maps, so the last group reads as its groupProp entry.
		assertEquals("{groupProp=高科技配置}", a.getGroup(15).toString());
		assertTrue(groupHas(a, 0, "车型名称", "2012款 3.0TFSI 旗舰型"));
		assertTrue(groupHas(a, 2, "排量", "3.0L"));
		assertTrue("inherited from the base model", groupHas(a, 1, "轴距", "3012"));
		assertTrue("fitted", groupHas(a, 15, "夜视系统", "●"));
		assertTrue("not fitted", groupHas(a, 6, "膝部气囊", "-"));
	}

	private static boolean groupHas(ExpandableListAdapter a, int group, String name, String value) {
		// Child rows are maps with name and first keys; the first row whose name matches decides,
		// so a matching name with another value returns false without looking further, and an
		// absent name returns false.
		for (int c = 0; c < a.getChildrenCount(group); c++) {
			@SuppressWarnings("unchecked")
			java.util.Map<String, String> row = (java.util.Map<String, String>) a.getChild(group, c);
			if (name.equals(row.get("name"))) {
				return value.equals(row.get("first"));
			}
		}
		return false;
	}

	@Test
	public void aDealerQuoteOpensTheCarTypePageWithItsPicturesPropertiesAndRequests() {
		Pub.SaveToLocal("locationCityName", "北京", 0);
		Pub.SaveToLocal("locationCityId", 1, 0);
		CarPara page = modelPage("5001");
		ListView list = page.findViewById(R.id.carTypeDealerList);
		waitUntil(() -> !dealers(page).isEmpty());
		// A real row view is built and passed as the clicked view, unlike the null view used for
		// other list clicks.
		View first = list.getAdapter().getView(0, null, list);
		list.performItemClick(first, 0, 0);
		Intent intent = nextIntent();
		assertEquals(CarTypeDetailActivity.class.getName(), intent.getComponent().getClassName());
		CarTypeDetailActivity detail = start(CarTypeDetailActivity.class, intent);
		assertEquals("速腾(2012款 1.4TSI 手动时尚型)", text(detail, R.id.carName));
		assertEquals("指导价：13.18万", text(detail, R.id.carPrice));
		assertEquals("华通汽车销售服务有限公司报价：12.18万", text(detail, R.id.discountInfo));
		// The picture count of 3 matches the three items the gallery shows below.
		waitUntil(() -> text(detail, R.id.picCount).equals("3"));
		ExpandableListView props = detail.findViewById(R.id.carInfoList);
		waitUntil(() -> props.getExpandableListAdapter() != null);
		assertEquals("{groupProp=基本参数}", props.getExpandableListAdapter().getGroup(0).toString());

		detail.findViewById(R.id.carImage).performClick();
		Intent pictures = nextIntent();
		// The picture gallery gets the model id as an int extra, 5001 here.
		assertEquals(5001, pictures.getIntExtra("carTypeId", 0));
		PicListGallery gallery = start(PicListGallery.class, pictures);
		Gallery pics = gallery.findViewById(R.id.picGallery);
		waitUntil(() -> pics.getAdapter() != null);
		assertEquals(3, pics.getAdapter().getCount());

		// Clicking the first child of the first property group opens the full parameter list.
		clickGroupChild(props, ExpandableListView.getPackedPositionForChild(0, 0));
		ParaDetailActivity all = start(ParaDetailActivity.class, nextIntent());
		ExpandableListView allProps = all.findViewById(R.id.carInfoList);
		waitUntil(() -> allProps.getExpandableListAdapter() != null);
		assertEquals("{name=车型名称：2012款 1.4TSI 手动时尚型}", allProps.getExpandableListAdapter().getChild(0, 0)
				.toString());

		// the menu opened on entry: 询底价 asks the dealer for the lowest price of this model
		menus().get(0).findViewById(R.id.tv3).performClick();
		Intent request = nextIntent();
		assertEquals(ActivitySubmitContactInfo.class.getName(), request.getComponent().getClassName());
		// The request is opened with activityType 2 and the model's id and full name.
		assertEquals(2, request.getIntExtra("activityType", -1));
		assertEquals(5001, request.getIntExtra("carTypeId", 0));
		assertEquals("速腾(2012款 1.4TSI 手动时尚型)", request.getStringExtra("carTypeName"));

		// After logging in, the same intent starts the screen again; the fourth entry of its more
		// menu opens the deal-price requests with activityType 1.
		logIn("wangjingli", "654321");
		CarTypeDetailActivity staff = start(CarTypeDetailActivity.class, intent);
		staff.findViewById(R.id.morebtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv4).performClick();
		Intent requests = nextIntent();
		assertEquals(ActivityDealPriceRequest.class.getName(), requests.getComponent().getClassName());
		assertEquals(1, requests.getIntExtra("activityType", -1));
	}
}
