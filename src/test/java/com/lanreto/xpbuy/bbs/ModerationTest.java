/*
 * Checks forum moderation from the topic screen. A staff account uses the options menu to set and
 * clear a topic's flags, and the delete links to remove a reply and then the whole topic. An
 * ordinary account sees none of these controls, and a menu pick forced on its behalf fails. Each
 * test logs in, opens a topic with BBSTopicContentTest.open and waits for its two rows before
 * acting. Results are read from the screens (toasts, finishing, result code), from serverData()
 * through PostTopicTest.topic, and from the forum's topic list.
 */
package com.lanreto.xpbuy.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.ActivityForumFloor;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.module.ListViewForBBS;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ModerationTest extends AppTest {

	/** Opens the topic, picks the options menu's item and waits for the answer. */
	private static Activity moderate(int item) {
		BBSTopicContent screen = BBSTopicContentTest.open(3034);
		ListViewForBBS list = (ListViewForBBS) screen.findViewById(R.id.listView);
		waitUntil(() -> BBSTopicContentTest.rows(list) == 2);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.manageTv).getVisibility());
		// The toast is reset so the wait below ends on this action's answer, not on an earlier
		// toast such as the one from the loop's previous pass.
		ShadowToast.reset();
		shadowOf(screen).clickMenuItem(item);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		return screen;
	}

	/** The topic's title as the forum's list shows it. */
	private static TextView listed() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicList.class);
		intent.putExtra("fellowid", 1203);
		intent.putExtra("bbsName", "车友聚会");
		TopicList screen = start(TopicList.class, intent);
		ListView topics = (ListView) screen.findViewById(R.id.topicList);
		waitUntil(() -> TopicListTest.rows(topics) > 0);
		// A fresh view for row 0. The flag test expects the moderated topic to be the first one in
		// forum 1203's list.
		return (TextView) topics.getAdapter().getView(0, null, topics).findViewById(R.id.topicTitle);
	}

	@Test
	public void staffSetAndClearTheTopicsFlagsWhichTheForumListShows() {
		logIn("wangjingli", "654321");
		// Odd menu items set the topic's flags, each closing the screen with RESULT_OK; items 2, 4
		// and 6 below clear them again.
		for (int item : new int[] { 1, 3, 5 }) {
			Activity screen = moderate(item);
			assertEquals("成功", ShadowToast.getTextOfLatestToast());
			assertTrue(screen.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		}
		TextView title = listed();
		assertEquals("[置顶][精华]店内休息区改进建议", title.getText().toString());
		// Three flags were set, but the title shows two tag prefixes plus exactly one
		// ForegroundColorSpan. This pins down how the list styles a flagged title.
		assertEquals(1, ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class).length);

		for (int item : new int[] { 2, 4, 6 }) {
			moderate(item);
			assertEquals("成功", ShadowToast.getTextOfLatestToast());
		}
		assertEquals("店内休息区改进建议", listed().getText().toString());
	}

	@Test
	public void staffDeleteAReplyThenTheTopic() {
		logIn("wangjingli", "654321");
		BBSTopicContent screen = BBSTopicContentTest.open(3033);
		ListViewForBBS list = (ListViewForBBS) screen.findViewById(R.id.listView);
		waitUntil(() -> BBSTopicContentTest.rows(list) == 2);
		// The post count is read from the server data before the delete, so the check below is
		// relative to whatever the topic was seeded with.
		int before = PostTopicTest.topic("3033").getAsJsonArray("posts").size();
		BBSTopicContentTest.row(list, 1).findViewById(R.id.delTv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The reply's row leaves the list once the server accepts the delete.
		waitUntil(() -> BBSTopicContentTest.rows(list) == 1);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before - 1, PostTopicTest.topic("3033").getAsJsonArray("posts").size());

		// Deleting the first floor removes the whole topic. The screen closes, and
		// PostTopicTest.topic returns null for 3033.
		BBSTopicContentTest.row(list, 0).findViewById(R.id.delTv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(screen::isFinishing);
		assertNull(PostTopicTest.topic("3033"));
	}

	@Test
	public void othersHaveNoMenuAndTheReplacementRefusesThem() {
		logIn("zhangsan", "123456");
		BBSTopicContent screen = BBSTopicContentTest.open(3034);
		ListViewForBBS list = (ListViewForBBS) screen.findViewById(R.id.listView);
		waitUntil(() -> BBSTopicContentTest.rows(list) == 2);
		assertEquals(View.GONE, screen.findViewById(R.id.manageTv).getVisibility());
		assertEquals(View.GONE, BBSTopicContentTest.row(list, 1).findViewById(R.id.delTv).getVisibility());
		// The menu key is still handled, so the menu can be reached even though the manage link is
		// hidden.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));

		// Picking a moderation item anyway is refused with the failure toast, and the screen stays
		// open.
		shadowOf(screen).clickMenuItem(1);
		waitUntil(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theFloorScreensManageLinkOpensTheMenuForStaff() {
		logIn("wangjingli", "654321");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityForumFloor.class);
		// The floor screen takes the topic id as an int extra named id and offers the same manage
		// menu through its manage link.
		intent.putExtra("id", 3031);
		ActivityForumFloor screen = start(ActivityForumFloor.class, intent);
		ListViewForBBS list = (ListViewForBBS) screen.findViewById(R.id.listView);
		waitUntil(() -> BBSTopicContentTest.rows(list) > 0);
		screen.findViewById(R.id.manageTv).performClick();
		shadowOf(screen).clickMenuItem(3);
		waitUntil(screen::isFinishing);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		// Item 3 sets the topic's top field to 1 in the server data.
		assertEquals(1, PostTopicTest.topic("3031").get("top").getAsInt());
	}
}
