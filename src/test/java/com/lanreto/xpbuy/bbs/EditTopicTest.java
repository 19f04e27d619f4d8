/*
 * Drives the editing of existing posts in topic 3032 from the topic screen through to the stored
 * data. The poster taps the edit link on a floor, changes text in the EditTopic screen and sends
 * it. The tests then read the post back from serverData() through PostTopicTest.topic. The title
 * is checked before the confirm dialog appears. The first test reopens the topic to see the new
 * title and text rendered. The reply test first loads the further rows with
 * BBSTopicContentTest.more, since the third row is not there before.
 */
package com.lanreto.xpbuy.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.ListViewForBBS;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EditTopicTest extends AppTest {

	/**
	 * Returns the message of the post at this index in topic 3032 with every newline removed, so
	 * the asserts compare one line; index 0 is the topic's own text.
	 */
	private static String message(int post) {
		// (the text comes through Html.toHtml, whose paragraph ends as blank lines)
		return PostTopicTest.topic("3032").getAsJsonArray("posts").get(post).getAsJsonObject().get("message").getAsString()
				.replace("\n", "");
	}

	@Test
	public void myTopicIsEditedAndShowsSoWhenOpenedAgain() {
		logIn("zhangsan", "123456");
		BBSTopicContent content = BBSTopicContentTest.open(3032);
		ListViewForBBS list = (ListViewForBBS) content.findViewById(R.id.listView);
		waitUntil(() -> BBSTopicContentTest.rows(list) == 2);
		View mine = BBSTopicContentTest.row(list, 0);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.editTv).getVisibility());
		// Edit-link visibility is set per row, so both floors are checked before editing the
		// first.
		assertEquals(View.GONE, BBSTopicContentTest.row(list, 1).findViewById(R.id.editTv).getVisibility());
		mine.findViewById(R.id.editTv).performClick();
		Intent edit = nextIntent();
		// In these tests the edit link sends posttype 1 for the topic's first post, and 3 for the
		// reply edited below.
		assertEquals(1, edit.getIntExtra("posttype", 0));
		EditTopic screen = start(EditTopic.class, edit);
		EditText title = (EditText) screen.findViewById(R.id.topicTitileEt);
		assertEquals("新车首保注意事项", title.getText().toString());
		// The editor splits the post into child views: the text is an EditText and the picture
		// after it is an ImageView.
		ViewGroup blocks = (ViewGroup) screen.findViewById(R.id.topicContentEt);
		EditText words = (EditText) blocks.getChildAt(0);
		assertEquals("首保要带哪些材料？", words.getText().toString());
		assertTrue(blocks.getChildAt(1) instanceof ImageView);

		// A title of a single space is refused with a toast before any dialog, so blank titles
		// count as empty.
		title.setText(" ");
		screen.findViewById(R.id.postTopic).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		title.setText("新车首保要带什么");
		words.setText("首保要带哪些材料和证件？");
		screen.findViewById(R.id.postTopic).performClick();
		// Saving a topic edit asks for confirmation; the reply edit in the next test finishes
		// without a dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(screen::isFinishing);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		// the picture keeps its address
		assertEquals("首保要带哪些材料和证件？<img src='" + Pub.BaseUrl + "img/bbs/shoubaoU600U0.gif'/>", message(0));

		// A fresh topic screen shows what the server data now holds, not what the edit screen had.
		BBSTopicContent again = BBSTopicContentTest.open(3032);
		ListViewForBBS shown = (ListViewForBBS) again.findViewById(R.id.listView);
		waitUntil(() -> BBSTopicContentTest.rows(shown) == 2);
		assertEquals("新车首保要带什么", BBSTopicContentTest.text(again.getWindow().getDecorView(), R.id.topicTitle));
		ViewGroup first = (ViewGroup) BBSTopicContentTest.row(shown, 0).findViewById(R.id.contentLayout);
		assertEquals("首保要带哪些材料和证件？", ((TextView) first.getChildAt(0)).getText().toString().trim());
	}

	@Test
	public void myReplyIsEditedWithItsEmoticonKept() {
		logIn("zhangsan", "123456");
		BBSTopicContent content = BBSTopicContentTest.open(3032);
		ListViewForBBS list = (ListViewForBBS) content.findViewById(R.id.listView);
		waitUntil(() -> BBSTopicContentTest.rows(list) == 2);
		BBSTopicContentTest.more(list);
		waitUntil(() -> BBSTopicContentTest.rows(list) == 3);
		BBSTopicContentTest.row(list, 2).findViewById(R.id.editTv).performClick();
		Intent edit = nextIntent();
		assertEquals(3, edit.getIntExtra("posttype", 0));
		EditTopic screen = start(EditTopic.class, edit);
		// A reply has no title, so the title field is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.topicTitileEt).getVisibility());
		EditText words = (EditText) ((ViewGroup) screen.findViewById(R.id.topicContentEt)).getChildAt(0);
		words.append("，谢谢");
		screen.findViewById(R.id.postTopic).performClick();
		waitUntil(screen::isFinishing);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		// The emoticon keeps its text form ':kiss', with the appended words right after it.
		assertEquals("明白了:kiss，谢谢", message(2));
	}
}
