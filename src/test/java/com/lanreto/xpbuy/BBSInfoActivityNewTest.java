/*
 * Drives the forum section screen through two of its tabs. The area tab lists five clubs, and
 * clicking one starts TopicList with its fellowid and bbsName; the car model tab groups series
 * forums under first letters and shows a 26-letter index grid. Loading is asynchronous, so each
 * check waits first.
 */
package com.lanreto.xpbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.bbs.TopicList;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;

public class BBSInfoActivityNewTest extends AppTest {

	/**
	 * Text of one TextView inside a row view.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aSectionOpensItsForumsAndAForumItsTopics() {
		// Stores the EId preference before the home screen starts, so the app reads it from its
		// first screen on.
		MyApplication.writeSharedPreferences("EId", "1001");
		Activity home = start(MainActivity.class);
		home.findViewById(R.id.luntanLayout).performClick();
		Activity forum = next();
		forum.findViewById(R.id.bbs2).performClick();
		ListView list = (ListView) forum.findViewById(R.id.bbs_listview);
		TextView title = (TextView) forum.findViewById(R.id.bbs_title);
		waitUntil(() -> list.getAdapter() != null && title.getVisibility() == View.VISIBLE);
		assertEquals("地域车友会", title.getText().toString());
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("天津车友会", text(row, R.id.bbs_info_list_item));
		// Only the lengths of the bbs_info_list_item_0 texts are compared, so the assertion does
		// not pin their exact content.
		assertTrue(text(row, R.id.bbs_info_list_item_0).length() > text(list.getAdapter().getView(0, null, list), R.id.bbs_info_list_item_0).length());

		// Clicking row 2 fires the list's item click listener as a tap would, which starts
		// TopicList for club 2003.
		list.performItemClick(row, 2, 0);
		Intent intent = nextIntent();
		assertEquals(TopicList.class.getName(), intent.getComponent().getClassName());
		assertEquals(2003, intent.getIntExtra("fellowid", 0));
		assertEquals("天津车友会", intent.getStringExtra("bbsName"));
	}

	@Test
	public void theCarModelSectionGroupsTheSeriesForumsByLetter() {
		Activity forum = start(BBSInfoActivityNew.class);
		forum.findViewById(R.id.bbs4).performClick();
		ExpandableListView groups = (ExpandableListView) forum.findViewById(R.id.bbs_expandable);
		// The first group is expanded by the screen itself, so this wait also covers the data
		// arriving.
		waitUntil(() -> groups.getExpandableListAdapter() != null && groups.isGroupExpanded(0));
		assertEquals("A", groups.getExpandableListAdapter().getGroup(0));
		// Index of the last group, which is "S" in this data.
		int s = groups.getExpandableListAdapter().getGroupCount() - 1;
		assertEquals("S", groups.getExpandableListAdapter().getGroup(s));
		assertEquals("速腾", groups.getExpandableListAdapter().getChild(s, 0));

		assertEquals(View.VISIBLE, forum.findViewById(R.id.wordindex).getVisibility());
		GridView index = (GridView) forum.findViewById(R.id.wordindex);
		assertEquals(26, index.getAdapter().getCount());
		// Position 18 is S: A sits at 0, so S, the 19th letter, sits at 18.
		assertEquals("S", text(index.getAdapter().getView(18, null, index), R.id.wordIndex_Tv));

		// Converts group s, child 0 to its flat position, which counts every group header and
		// expanded child before it, so the click lands on the child row.
		int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(s, 0));
		groups.performItemClick(groups.getAdapter().getView(flat, null, groups), flat, 0);
		Intent intent = nextIntent();
		assertEquals(TopicList.class.getName(), intent.getComponent().getClassName());
		assertEquals(201, intent.getIntExtra("fellowid", 0));
		assertEquals("速腾", intent.getStringExtra("bbsName"));
	}
}
