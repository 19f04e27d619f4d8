/*
 * Checks the more-news catalog screen, which reuses the forum list layout: it sets the title and
 * hides the attention button. It lists the server's newsCatalog names from the "Third" field,
 * apart from the video category, in the same order. Tapping a row opens NewsList for that
 * category.
 */
package com.lanreto.xpbuy.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.cartype.NewsList;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NewsInfoActiveTest extends AppTest {
	@Test
	public void theCatalogListsCategoriesButVideosAndOpensOne() {
		NewsInfoActive more = start(NewsInfoActive.class);
		assertEquals("更多新闻", ((TextView) more.findViewById(R.id.bbs_topic)).getText().toString());
		assertEquals(View.GONE, more.findViewById(R.id.bbs_add_attention).getVisibility());
		ListView list = more.findViewById(R.id.bbs_listview);
		// The adapter is set only once the catalog has loaded.
		waitUntil(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			names.add(((TextView) rows.getView(i, null, list).findViewById(R.id.bbs_info_list_item)).getText().toString());
		}
		List<String> catalog = new ArrayList<>();
		for (JsonElement e : serverData().getAsJsonArray("newsCatalog")) {
			catalog.add(e.getAsJsonObject().get("Third").getAsString());
		}
		// remove is true only if the fixture holds the video entry; the rest must then match the
		// rows in order.
		assertTrue(catalog.remove("精彩视频"));
		assertEquals(catalog, names);

		int row = names.indexOf("汽车文化");
		list.performItemClick(rows.getView(row, null, list), row, 0);
		Intent intent = nextIntent();
		assertEquals(NewsList.class.getName(), intent.getComponent().getClassName());
		// The category's id from the fixture is passed as fellowid.
		assertEquals(145, intent.getIntExtra("fellowid", 0));
		assertEquals("汽车文化", intent.getStringExtra("itemName"));
	}
}
