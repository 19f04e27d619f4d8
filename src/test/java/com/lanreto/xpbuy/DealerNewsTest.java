/*
 * Robolectric tests of the dealer's news list and promotion list, run with dealer id 1001 set
 * before each test. The static helpers read a PullListView through the adapter it wraps, so row
 * indexes skip the pull header and the footer, and titles come from each row's newsTitleTv. The
 * tests drive paging by calling onScroll directly, refresh by pulling down, and filter through the
 * category dialog. They also check that an opened article's title turns grey, and stays grey when
 * the list is opened again.
 */
package com.lanreto.xpbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.news.NewsContent;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DealerNewsTest extends AppTest {
	/**
	 * The title colour of an article already opened; the tests compare against it with
	 * assertEquals or with !=.
	 */
	private static final int GREY = Color.rgb(153, 153, 153);

	@Before
	public void dealer() {
		BaseInfo.setEId("1001");
	}

	/** The rows the list shows (its adapter without the pull header and the footer). */
	static ListAdapter rows(PullListView list) {
		ListAdapter a = list.getAdapter();
		// The cast expects the adapter to be a HeaderViewListAdapter. Before any adapter is set
		// this returns null, which waitForRows tests for.
		return a == null ? null : ((HeaderViewListAdapter) a).getWrappedAdapter();
	}

	static View row(PullListView list, int i) {
		// No convertView is passed, so each call inflates a new row from the adapter's current
		// data, not the view on screen.
		return rows(list).getView(i, null, list);
	}

	static List<String> titles(PullListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows(list).getCount(); i++) {
			titles.add(((TextView) row(list, i).findViewById(R.id.newsTitleTv)).getText().toString());
		}
		return titles;
	}

	static void waitForRows(PullListView list, int count) {
		// Both checks sit inside the lambda because the adapter can still be null when the wait
		// begins.
		waitUntil(() -> rows(list) != null && rows(list).getCount() == count);
	}

	/** As the 资讯 row of the 购车 menus starts it. */
	private static ActivityNews openNews() {
		// isHomeBg=1 is the extra the menu row passes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNews.class).putExtra("isHomeBg", 1);
		return start(ActivityNews.class, intent);
	}

	@Test
	public void newsListPagesByTenRefreshesAndFiltersByCategory() {
		ActivityNews news = openNews();
		PullListView list = news.findViewById(R.id.listView);
		waitForRows(list, 10);
		assertEquals("周末自驾游：京郊赏秋车友会报名开始", titles(list).get(0));
		// scrolled to the end: the next page, then none more
		list.onScroll(list, 1, 11, 12);
		waitForRows(list, 12);
		assertEquals("本店开通线上预约服务", titles(list).get(11));
		// 1+13 reaches 14, the end again. The list should answer with the no-more-news toast and
		// stay at 12 rows.
		list.onScroll(list, 1, 13, 14);
		waitUntil(() -> "没有更多新闻".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, rows(list).getCount());
		// pulled down: page 1 again, in place of what was shown
		pullDown(list);
		// The count drops back to 10 rather than growing, so a refresh replaces the rows instead
		// of adding to them.
		waitForRows(list, 10);
		assertEquals("周末自驾游：京郊赏秋车友会报名开始", titles(list).get(0));

		((TextView) news.findViewById(R.id.news_cate_Tv)).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.pro_news).performClick();
		waitForRows(list, 3);
		assertEquals("优惠促销", ((TextView) news.findViewById(R.id.news_cate_Tv)).getText().toString());
		assertEquals(List.of("速腾年末特惠，置换再送三千元补贴", "原厂机油八折，保养套餐限时优惠", "贷款购车零首付方案推出"),
				titles(list));
	}

	@Test
	public void aReadArticleOpensAndItsTitleTurnsGrey() {
		ActivityNews news = openNews();
		PullListView list = news.findViewById(R.id.listView);
		waitForRows(list, 10);
		View row = row(list, 1);
		assertTrue(((TextView) row.findViewById(R.id.newsTitleTv)).getCurrentTextColor() != GREY);
		// Position 2 is row 1, because the pull header takes position 0. The intent that follows
		// carries that row's article id.
		list.performItemClick(row, 2, 0);
		Intent intent = nextIntent();
		assertEquals(NewsContent.class.getName(), intent.getComponent().getClassName());
		assertEquals("3002", intent.getStringExtra("id"));
		assertEquals("咨询新闻", intent.getStringExtra("titleText"));
		assertEquals(GREY, ((TextView) row.findViewById(R.id.newsTitleTv)).getCurrentTextColor());

		// A fresh start of the screen still greys row 1 and only row 1, so read state outlives the
		// first screen.
		PullListView again = openNews().findViewById(R.id.listView);
		waitForRows(again, 10);
		assertEquals(GREY, ((TextView) row(again, 1).findViewById(R.id.newsTitleTv)).getCurrentTextColor());
		assertTrue(((TextView) row(again, 0).findViewById(R.id.newsTitleTv)).getCurrentTextColor() != GREY);
	}

	@Test
	public void salePromotionsListTheDealersPromotionsAndOpenOne() {
		ActivitySalePromotion promotions = start(ActivitySalePromotion.class);
		PullListView list = promotions.findViewById(R.id.listView);
		waitForRows(list, 3);
		assertEquals("原厂机油八折，保养套餐限时优惠", titles(list).get(1));
		// The first promotion's reply count.
		assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.replyCountTv)).getText().toString());
		View row = row(list, 2);
		// Position 3 is row 2 plus the header.
		list.performItemClick(row, 3, 0);
		Intent intent = nextIntent();
		assertEquals(NewsContent.class.getName(), intent.getComponent().getClassName());
		assertEquals("3011", intent.getStringExtra("id"));
		assertEquals("优惠促销", intent.getStringExtra("titleText"));
		assertEquals(GREY, ((TextView) row.findViewById(R.id.newsTitleTv)).getCurrentTextColor());
	}
}
