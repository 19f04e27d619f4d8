/*
 * Checks a series forum's topic list: the first page, one more page added by the more button, and
 * the toast when no topics remain. The rows and text helpers are also used by the other forum
 * tests to count a list's rows and read a row's text.
 */
package com.lanreto.xpbuy.bbs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TopicListTest extends AppTest {

	/** The rows shown (the list's footer is the 更多 row). */
	static int rows(ListView list) {
		// The footer row is counted by getCount, so one is taken off. With no adapter yet the
		// count is 0, which lets waits poll before loading ends.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aSeriesForumPagesItsTopicsUntilThereAreNoMore() {
		// as the series screen's forum button starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicList.class);
		intent.putExtra("fellowid", 201);
		// The forum name is passed with a trailing space and shows trimmed in the header.
		intent.putExtra("bbsName", "速腾 ");
		TopicList screen = start(TopicList.class, intent);
		ListView list = (ListView) screen.findViewById(R.id.topicList);
		// The first page holds five topics; the more button adds one.
		waitUntil(() -> rows(list) == 5);
		assertEquals("速腾", ((TextView) screen.findViewById(R.id.topicListTv)).getText().toString());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("速腾提车作业", text(first, R.id.topicTitle));
		assertEquals("张三", text(first, R.id.authorName));

		screen.findViewById(R.id.moreBtn).performClick();
		waitUntil(() -> rows(list) == 6);
		assertEquals("速腾1.4T油耗实测", text(list.getAdapter().getView(5, null, list), R.id.topicTitle));

		screen.findViewById(R.id.moreBtn).performClick();
		waitUntil(() -> "没有更多主题帖".equals(ShadowToast.getTextOfLatestToast()));
		// A request that finds no further topics leaves the rows as they were.
		assertEquals(6, rows(list));
	}
}
