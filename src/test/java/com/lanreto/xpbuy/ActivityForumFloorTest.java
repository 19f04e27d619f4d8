/*
 * Robolectric test of the forum floor screen for topic 3003: it loads the first page, moves
 * through the numbered page buttons, checks a reply row's edit and reply actions and the share
 * text. Pages load asynchronously, so each step waits with waitUntil before asserting.
 */
package com.lanreto.xpbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lanreto.xpbuy.bbs.BBSTopicContentTest;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.ListViewForBBS;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ActivityForumFloorTest extends AppTest {

	/**
	 * Text of one page button, such as "1" or "..4".
	 */
	private static String label(ActivityForumFloor screen, int id) {
		return ((Button) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Floor label of a list row, read through BBSTopicContentTest's row helpers.
	 */
	private static String floor(ListViewForBBS list, int row) {
		return BBSTopicContentTest.text(BBSTopicContentTest.row(list, row), R.id.floorTv);
	}

	@Test
	public void aLongTopicReadsPageByPageAndShares() {
		logIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityForumFloor.class);
		intent.putExtra("id", 3003);
		intent.putExtra("isComment", false);
		ActivityForumFloor screen = start(ActivityForumFloor.class, intent);
		ListViewForBBS list = (ListViewForBBS) screen.findViewById(R.id.listView);
		// The first page holds ten rows, the topic itself followed by its first nine replies.
		waitUntil(() -> BBSTopicContentTest.rows(list) == 10);
		assertEquals("楼主", floor(list, 0));
		assertEquals("1", label(screen, R.id.lstBtn1));
		assertEquals("2", label(screen, R.id.lstBtn2));
		assertEquals("3", label(screen, R.id.lstBtn3));
		// The fourth button leads to page 4, the last one, as the later click shows.
		assertEquals("..4", label(screen, R.id.lstBtn4));

		screen.findViewById(R.id.lstBtn2).performClick();
		waitUntil(() -> "10楼".equals(floor(list, 0)));
		assertEquals(10, BBSTopicContentTest.rows(list));
		// the page's first row is a reply of the topic, not the topic itself
		View row = BBSTopicContentTest.row(list, 0);
		// Editing a reply sends posttype 3 with that reply's positive replyid.
		row.findViewById(R.id.editTv).performClick();
		Intent edit = nextIntent();
		assertEquals(3, edit.getIntExtra("posttype", 0));
		assertTrue(edit.getIntExtra("replyid", 0) > 0);
		row.findViewById(R.id.replyTv).performClick();
		assertEquals(3003, nextIntent().getIntExtra("topicid", 0));
		screen.findViewById(R.id.lstBtn4).performClick();
		waitUntil(() -> "30楼".equals(floor(list, 0)));
		// Page 4 starts at floor 30 with one row, so the topic has 31 rows: 10 on page 1, 10 each
		// on pages 2 and 3, 1 here; the buttons then renumber from 4.
		assertEquals(1, BBSTopicContentTest.rows(list));
		assertEquals("4", label(screen, R.id.lstBtn1));

		// Topic title, the archive link on Pub.BaseUrl and a fixed suffix, joined by two spaces
		// each; the link names page=1 even though page 4 is showing.
		String expected = "坝上自驾游记（长帖）  " + Pub.BaseUrl + "forums/archiver/showtopic1.aspx?topicid=3003&page=1  (分享自@示例资讯平台)";
		screen.findViewById(R.id.shareBtn).performClick();
		Intent share = nextIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
