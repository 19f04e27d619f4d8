package com.lanreto.xpbuy.cartype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.NewsList_Frame;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CarNewsTest extends AppTest {

	/** The texts of view id in each row of the list (header and footer rows left out). */
	static List<String> rows(ListView list, int id) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> texts = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	static List<String> titles(ListView list) {
		return rows(list, R.id.newsTitleText);
	}

	@Test
	public void newsBrowserShowsEachTabsColumnAndTheCatalog() {
		MyApplication.writeSharedPreferences("EId", "1001");
		Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), ActivityCarBrand.class);
		fromHome.putExtra("isHomeBg", 1);
		start(ActivityCarBrand.class, fromHome);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv2).performClick();
		Activity frame = next();
		assertTrue(frame instanceof NewsList_Frame);

		ListView recommended = frame.findViewById(R.id.newsList);
		waitUntil(() -> titles(recommended).size() == 5);
		assertEquals(Arrays.asList("新款速腾正式上市", "年终购车补贴政策发布", "十一月车市销量盘点", "速腾1.4TSI试驾体验",
				"帕萨特调整车型配置"), titles(recommended));

		frame.findViewById(R.id.carNewCar).performClick();
		ListView headlines = frame.findViewById(R.id.newsList1);
		waitUntil(() -> titles(headlines).size() == 5);
		assertEquals("新款速腾正式上市", titles(headlines).get(0));
		frame.findViewById(R.id.carGroup).performClick();
		ListView guides = frame.findViewById(R.id.newsList2);
		waitUntil(() -> titles(guides).size() == 2);
		assertEquals(Arrays.asList("第一期团购活动回顾", "第二期团购活动回顾"), titles(guides));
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
		catalog.performItemClick(null, 3, 3);
		Intent column = nextIntent();
		assertEquals(NewsList.class.getName(), column.getComponent().getClassName());
		assertEquals(133, column.getIntExtra("fellowid", 0));
		assertEquals("看车", column.getStringExtra("itemName"));
	}
}
