/*
 * Robolectric tests for the news screens: the tabbed news browser and its catalog, a single column
 * list, the paged article screen with related news and pictures, its replies and reply posting,
 * the series news tabs and the past group-buy reports. List contents are read through items, which
 * unwraps a HeaderViewListAdapter, so header and footer rows never count in rows or titles. Paging
 * is driven by scrolling to the last row with setSelection; the end is checked by scrolling back
 * to the top, letting the main looper run, scrolling down again and waiting for the toast that
 * says nothing more exists. Screens hosted in an ActivityGroup are read through its
 * LocalActivityManager by their ids, such as "NewsDetail", "ReplyList" and "NewsList".
 */
package com.lanreto.xpbuy.cartype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.NewsList_Frame;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.BigImage;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CarNewsTest extends AppTest {

	/** The list's rows, header and footer rows left out. */
	static Adapter items(ListView list) {
		// A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter; the
		// wrapped adapter holds only the data rows.
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter()
				: adapter;
	}

	/** The texts of view id in each row of the list (header and footer rows left out). */
	static List<String> rows(ListView list, int id) {
		Adapter adapter = items(list);
		List<String> texts = new ArrayList<>();
		// A list with no adapter yet gives an empty list, which the size checks in waitUntil treat
		// as not loaded.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// getView is called with no convertView, so each row is inflated afresh; the id must
			// name a TextView in the row layout.
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	static List<String> titles(ListView list) {
		return rows(list, R.id.newsTitleText);
	}

	/** Waits until the list's first row shows the picture the replacement served, not the default. */
	static void waitForServedPicture(ListView list) {
		// sameAs compares pixel content, so a freshly decoded copy of the default image still
		// counts as the default and the wait goes on until a different picture is bound.
		Bitmap fallback = BitmapFactory.decodeResource(list.getResources(), R.drawable.news_img_default_);
		waitUntil(() -> !((BitmapDrawable) ((ImageView) items(list).getView(0, null, list)
				.findViewById(R.id.newsImageView)).getDrawable()).getBitmap().sameAs(fallback));
	}

	@Test
	public void newsBrowserShowsEachTabsColumnAndTheCatalog() {
		// The browser is reached as from home: the brand screen starts with isHomeBg 1 and its
		// dialog's tv2 entry opens the news frame.
		MyApplication.writeSharedPreferences("EId", "1001");
		Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), ActivityCarBrand.class);
		fromHome.putExtra("isHomeBg", 1);
		start(ActivityCarBrand.class, fromHome);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv2).performClick();
		Activity frame = next();
		assertTrue(frame instanceof NewsList_Frame);

		ListView recommended = frame.findViewById(R.id.newsList);
		// The recommended tab's first page holds five articles.
		waitUntil(() -> titles(recommended).size() == 5);
		assertEquals(Arrays.asList("新款速腾正式上市", "年终购车补贴政策发布", "十一月车市销量盘点", "速腾1.4TSI试驾体验",
				"帕萨特调整车型配置"), titles(recommended));
		waitForServedPicture(recommended);
		// pulling a tab down reloads its first page in place of its rows
		pullDown(recommended);
		// The last-update view becomes visible once the refresh is done; the count is still five,
		// so the reload replaced the rows instead of appending them.
		waitUntil(() -> recommended.findViewById(R.id.last_update).getVisibility() == View.VISIBLE);
		assertEquals(5, titles(recommended).size());

		frame.findViewById(R.id.carNewCar).performClick();
		ListView headlines = frame.findViewById(R.id.newsList1);
		waitUntil(() -> titles(headlines).size() == 5);
		assertEquals("新款速腾正式上市", titles(headlines).get(0));
		// Scrolling to the last row loads the next page, which adds one article.
		headlines.setSelection(headlines.getCount() - 1);
		waitUntil(() -> titles(headlines).size() == 6);
		frame.findViewById(R.id.carGroup).performClick();
		ListView guides = frame.findViewById(R.id.newsList2);
		waitUntil(() -> titles(guides).size() == 2);
		assertEquals(Arrays.asList("第一期团购活动回顾", "第二期团购活动回顾"), titles(guides));
		// back on 要闻, the next page is the one after the two it holds
		frame.findViewById(R.id.carNewCar).performClick();
		ListView headlines2 = frame.findViewById(R.id.newsList1);
		// Going back to the top and idling before scrolling to the end again makes the second
		// scroll start from the top; the count stays at six once the no-more toast shows.
		headlines2.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		headlines2.setSelection(headlines2.getCount() - 1);
		waitUntil(() -> "没有更多新闻".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6, titles(headlines2).size());
		frame.findViewById(R.id.carGroup).performClick();
		// Leaving the tab and coming back keeps each tab's list and paging state, as the earlier
		// return to the headlines shows.
		frame.findViewById(R.id.carPrice).performClick();
		ListView cars = frame.findViewById(R.id.newsList3);
		waitUntil(() -> titles(cars).size() == 2);
		assertEquals(Arrays.asList("速腾1.4TSI试驾体验", "卡罗拉静态体验"), titles(cars));
		frame.findViewById(R.id.carShow).performClick();
		ListView use = frame.findViewById(R.id.newsList4);
		waitUntil(() -> titles(use).size() == 2);
		assertEquals(Arrays.asList("速腾冬季保养要点", "雪天行车注意事项"), titles(use));

		// 更多: the catalog without 精彩视频; a column opens its paged list
		frame.findViewById(R.id.moreNews).performClick();
		ListView catalog = frame.findViewById(R.id.moreListView);
		waitUntil(() -> rows(catalog, R.id.bbs_info_list_item).size() == 7);
		assertEquals(Arrays.asList("要闻", "行业动态", "汽车文化", "看车", "用车", "行情报价", "团购回顾"),
				rows(catalog, R.id.bbs_info_list_item));
		// Position 3 is the fourth catalog entry, whose column id is 133.
		catalog.performItemClick(null, 3, 3);
		Intent column = nextIntent();
		assertEquals(NewsList.class.getName(), column.getComponent().getClassName());
		assertEquals(133, column.getIntExtra("fellowid", 0));
		assertEquals("看车", column.getStringExtra("itemName"));

		// the menu leads back to the brands and closes the browser
		frame.findViewById(R.id.morebtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
		Intent brands = nextIntent();
		assertEquals(ActivityCarBrand.class.getName(), brands.getComponent().getClassName());
		// The brand screen is opened again with isHomeBg 1, as the browser itself was entered.
		assertEquals(1, brands.getIntExtra("isHomeBg", 0));
		assertTrue(frame.isFinishing());
	}

	@Test
	public void columnListPagesRefreshesAndOpensAnArticle() {
		Intent fromCatalog = new Intent(RuntimeEnvironment.getApplication(), NewsList.class);
		// Started as the catalog starts a column: fellowid picks the column and itemName becomes
		// the screen title.
		fromCatalog.putExtra("fellowid", 135);
		fromCatalog.putExtra("itemName", "要闻");
		Activity column = start(NewsList.class, fromCatalog);
		assertEquals("要闻", ((TextView) column.findViewById(R.id.more_title)).getText().toString());
		ListView list = column.findViewById(R.id.newsList);
		waitUntil(() -> titles(list).size() == 5);
		waitForServedPicture(list);

		// scrolling to the end loads the next page, and then finds no more
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> titles(list).size() == 6);
		// The second page adds a sixth article.
		assertEquals("经销商年末服务月启动", titles(list).get(5));
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> "没有更多新闻".equals(ShadowToast.getTextOfLatestToast()));

		// pulling the list down reloads the first page alone
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pullDown(list);
		waitUntil(() -> column.findViewById(R.id.last_update).getVisibility() == View.VISIBLE);
		waitUntil(() -> titles(list).size() == 5);

		// The article opens from a click on the title view inside the row, not from an item click;
		// row 1 is article 9002.
		items(list).getView(1, null, list)
				.findViewById(R.id.newsTitleText).performClick();
		Intent article = nextIntent();
		assertEquals(NewsDetail_Frame.class.getName(), article.getComponent().getClassName());
		assertEquals("9002", article.getStringExtra("id"));
		assertEquals("年终购车补贴政策发布", article.getStringExtra("title"));
	}

	/** Starts the article screen as a news row does. */
	static ActivityGroup openArticle(String id, String title) {
		Intent fromRow = new Intent(RuntimeEnvironment.getApplication(), NewsDetail_Frame.class);
		fromRow.putExtra("title", title);
		fromRow.putExtra("id", id);
		// The returned group hosts the article screen as its local activity "NewsDetail".
		return start(NewsDetail_Frame.class, fromRow);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The HTML of the page the article screen shows. */
	static String page(Activity detail) {
		// The web view is the first child of layout1; page returns the data of the last
		// loadDataWithBaseURL call, so it follows whichever article page was loaded last.
		WebView view = (WebView) ((ViewGroup) detail.findViewById(R.id.layout1)).getChildAt(0);
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void articleShowsPageByPageWithRelatedNewsOnTheLast() {
		ActivityGroup frame = openArticle("9011", "速腾1.4TSI试驾体验");
		Activity detail = frame.getLocalActivityManager().getActivity("NewsDetail");
		// contenttxt shows the current page over the page count, so "1/3" means the first of three
		// pages has loaded.
		waitUntil(() -> text(detail, R.id.contenttxt).equals("1/3"));
		assertEquals("速腾1.4TSI试驾体验", text(detail, R.id.newsDetailTitleText));
		assertEquals("作者：试驾组", text(detail, R.id.authorTv));
		assertEquals("2026-12-06 16:00", text(detail, R.id.timeTv));
		assertTrue(page(detail).contains("外观与内饰"));
		ListView related = detail.findViewById(R.id.linkNewsList);
		// Related news stays empty before the last page is reached.
		assertEquals(0, related.getAdapter().getCount());

		detail.findViewById(R.id.nextBtn).performClick();
		assertEquals("2/3", text(detail, R.id.contenttxt));
		assertTrue(page(detail).contains("动力与操控"));
		detail.findViewById(R.id.nextBtn).performClick();
		assertEquals("3/3", text(detail, R.id.contenttxt));
		// On the last page layout0 becomes visible and the related list is filled.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout0).getVisibility());
		assertEquals(Arrays.asList("卡罗拉静态体验"), rows(related, R.id.linkNewsText));
		// Next on the last page stays on it; going back to page 2 hides layout0 again.
		detail.findViewById(R.id.nextBtn).performClick();
		assertEquals("3/3", text(detail, R.id.contenttxt));
		detail.findViewById(R.id.lastBtn).performClick();
		assertEquals("2/3", text(detail, R.id.contenttxt));
		assertEquals(View.GONE, detail.findViewById(R.id.layout0).getVisibility());
		detail.findViewById(R.id.nextBtn).performClick();

		// a related article replaces this one (Robolectric's activity shadow answers getParent() from a
		// field of its own, which the group's LocalActivityManager does not set)
		shadowOf(detail).setParent(frame);
		// Clicking a related item starts a new article screen with its id and title and finishes
		// the current frame.
		related.performItemClick(null, 0, 0);
		Intent next = nextIntent();
		assertEquals(NewsDetail_Frame.class.getName(), next.getComponent().getClassName());
		assertEquals("9012", next.getStringExtra("id"));
		assertEquals("卡罗拉静态体验", next.getStringExtra("title"));
		assertTrue(frame.isFinishing());
	}

	@Test
	public void tappingAPictureOfAnArticleShowsItLarge() throws Exception {
		Activity detail = openArticle("9001", "新款速腾正式上市").getLocalActivityManager().getActivity("NewsDetail");
		waitUntil(() -> text(detail, R.id.contenttxt).equals("1/2"));
		// The large picture's URL is built from the xpbuy.baseurl property; the page's small image
		// passes exactly that URL to the imgClick bridge in its onClick.
		String picture = System.getProperty("xpbuy.baseurl") + "img/snews9001aU400U300.png";
		String html = page(detail);
		assertTrue(html, html.contains("img/snews9001aU300U0.gif\" onClick=\"javascript:imgClick.showBigImage('" + picture + "')\""));

		// the page's onClick calls the bridge the screen gave the web view
		WebView view = (WebView) ((ViewGroup) detail.findViewById(R.id.layout1)).getChildAt(0);
		Object bridge = shadowOf(view).getJavascriptInterface("imgClick");
		// getMethod finds only public methods; setAccessible lets reflection call it even when the
		// bridge's class is not public.
		Method showBigImage = bridge.getClass().getMethod("showBigImage", String.class);
		showBigImage.setAccessible(true);
		showBigImage.invoke(bridge, picture);
		Activity big = next();
		assertTrue(big instanceof BigImage);
		WebView bigView = big.findViewById(R.id.newsBigImageView);
		// The large picture screen loads the image centred in plain HTML.
		assertEquals("<center><img src=\"" + picture + "\"/></center>", shadowOf(bigView).getLastLoadData().data);
	}

	@Test
	public void repliesArePagedByMoreAndBackReturnsToTheArticle() {
		ActivityGroup frame = openArticle("9001", "新款速腾正式上市");
		// The reply button switches the frame to the reply list: the title changes, the button
		// becomes a refresh button and the reply bar shows.
		frame.findViewById(R.id.gotoReplyListBtn).performClick();
		assertEquals("评论中心", text(frame, R.id.title));
		assertEquals("刷新", text(frame, R.id.gotoReplyListBtn));
		assertEquals(View.VISIBLE, frame.findViewById(R.id.newsReplyLayout).getVisibility());
		Activity replies = frame.getLocalActivityManager().getActivity("ReplyList");
		ListView list = replies.findViewById(R.id.newsReplyList);
		waitUntil(() -> rows(list, R.id.replyNameText).size() == 5);
		// The first page holds five replies; the next click on more adds a sixth, and a third
		// shows the no-more toast with the count left at six.
		assertEquals(Arrays.asList("周八", "孙七", "赵六", "王五", "李四"), rows(list, R.id.replyNameText));
		assertEquals("内饰做工不错。", rows(list, R.id.replyContentText).get(0));
		assertEquals("2026-12-10 15:45", rows(list, R.id.replyTimeText).get(0));

		replies.findViewById(R.id.moreReplyBtn).performClick();
		waitUntil(() -> rows(list, R.id.replyNameText).size() == 6);
		assertEquals("张三", rows(list, R.id.replyNameText).get(5));
		replies.findViewById(R.id.moreReplyBtn).performClick();
		waitUntil(() -> "没有更多评论".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6, rows(list, R.id.replyNameText).size());

		// the back key shows the article again, as the back button does
		// (given to the frame itself: where the focus sits in the embedded list decides otherwise)
		frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("新闻中心", text(frame, R.id.title));
		assertEquals("评论", text(frame, R.id.gotoReplyListBtn));
		assertEquals(View.GONE, frame.findViewById(R.id.newsReplyLayout).getVisibility());
		assertFalse(frame.isFinishing());
	}

	@Test
	public void replyingAsksToLogInThenPostsAndTheReplyShows() {
		ActivityGroup frame = openArticle("9002", "年终购车补贴政策发布");
		frame.findViewById(R.id.gotoReplyListBtn).performClick();
		Activity before = frame.getLocalActivityManager().getActivity("ReplyList");
		ListView beforeList = before.findViewById(R.id.newsReplyList);
		// An article may have no replies, so the wait ends either on the no_reply view or on
		// loaded rows, and count is zero or the number loaded.
		waitUntil(() -> before.findViewById(R.id.no_reply).getVisibility() == View.VISIBLE
				|| !rows(beforeList, R.id.replyNameText).isEmpty());
		int count = rows(beforeList, R.id.replyNameText).size();

		frame.findViewById(R.id.newsReplyBtn).performClick();
		// An empty reply is refused with a toast and no request.
		assertEquals("请输入跟帖内容", ShadowToast.getTextOfLatestToast());
		EditText edit = frame.findViewById(R.id.newsReplyEdit);
		edit.setText("补贴什么时候截止？");
		frame.findViewById(R.id.newsReplyBtn).performClick();
		// While logged out, a filled reply starts the login screen for a result instead of
		// posting.
		Intent login = nextIntent();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		logIn("zhangsan", "123456");
		// Handing back RESULT_OK after logging in lets the frame post the kept reply.
		shadowOf(frame).receiveResult(login, Activity.RESULT_OK, null);

		waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// After posting, the edit box is cleared and the list is reloaded with the new reply
		// first.
		assertEquals("", edit.getText().toString());
		Activity after = frame.getLocalActivityManager().getActivity("ReplyList");
		ListView list = after.findViewById(R.id.newsReplyList);
		waitUntil(() -> rows(list, R.id.replyNameText).size() == count + 1);
		assertEquals("张三", rows(list, R.id.replyNameText).get(0));
		assertEquals("补贴什么时候截止？", rows(list, R.id.replyContentText).get(0));
	}

	@Test
	public void seriesNewsTabsListTheSeriesNewsOfTheirColumns() {
		// Started with only the series id and name; no brand or series extras are given.
		ModelsFrameHome home = start(ModelsFrameHome.class, new Intent(RuntimeEnvironment.getApplication(),
				ModelsFrameHome.class).putExtra("id", "101").putExtra("typeName", "速腾"));
		TypeList overview = (TypeList) home.getLocalActivityManager().getCurrentActivity();
		waitUntil(() -> !text(overview, R.id.nameTv).isEmpty());
		// layout1 of the model list opens the series news with the series id as the cartypeid
		// extra.
		overview.findViewById(R.id.layout1).performClick();
		Intent intent = nextIntent();
		assertEquals("101", intent.getStringExtra("cartypeid"));
		ActivityGroup news = start(CarTypeNews.class, intent);
		assertEquals("行情报价", text(news, R.id.textview_title));
		Activity column = news.getLocalActivityManager().getActivity("NewsList");
		waitUntil(() -> !titles(column.findViewById(R.id.newsList)).isEmpty());
		assertEquals(Arrays.asList("速腾本周优惠行情"), titles(column.findViewById(R.id.newsList)));
		// The first tab's column list hides its topic title.
		assertEquals(View.GONE, column.findViewById(R.id.topicListTitle).getVisibility());

		// Each tab button replaces the "NewsList" child, so the child is looked up again after
		// every click.
		news.findViewById(R.id.btn2).performClick();
		Activity tests = news.getLocalActivityManager().getActivity("NewsList");
		waitUntil(() -> !titles(tests.findViewById(R.id.newsList)).isEmpty());
		assertEquals(Arrays.asList("速腾1.4TSI试驾体验"), titles(tests.findViewById(R.id.newsList)));
		news.findViewById(R.id.btn3).performClick();
		Activity guides = news.getLocalActivityManager().getActivity("NewsList");
		waitUntil(() -> !titles(guides.findViewById(R.id.newsList)).isEmpty());
		assertEquals(Arrays.asList("速腾冬季保养要点"), titles(guides.findViewById(R.id.newsList)));
	}

	@Test
	public void pastGroupBuysListTheReportsAndOpenOne() {
		Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), BuyCarPastEvent.class);
		// Started with FLAG_ACTIVITY_CLEAR_TOP, as from the menu.
		fromMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Activity past = start(BuyCarPastEvent.class, fromMenu);
		ListView list = past.findViewById(R.id.newsList);
		waitUntil(() -> titles(list).size() == 2);
		assertEquals(Arrays.asList("第一期团购活动回顾", "第二期团购活动回顾"), titles(list));
		waitForServedPicture(list);
		// The row's detail button opens that report as an article, id 9041 for the first row.
		items(list).getView(0, null, list)
				.findViewById(R.id.btnShowDetail).performClick();
		Intent article = nextIntent();
		assertEquals(NewsDetail_Frame.class.getName(), article.getComponent().getClassName());
		assertEquals("9041", article.getStringExtra("id"));
	}
}
