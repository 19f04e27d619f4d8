/*
 * Covers the PostTopic editor for replies and new topics. The first test quotes the first floor of
 * topic 3031, adds an emoticon from the face grid and a camera photo, and posts. It then checks
 * the stored message and quote id, and the third row the topic screen shows once given the
 * editor's result. The second test posts a topic with posttype 0, which asks for a category in a
 * dialog before sending, and checks the stored type id.
 */
package com.lanreto.xpbuy.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.module.ListViewForBBS;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PostTopicTest extends AppTest {

	/**
	 * Searches bbsTopics for the id, compared as a string; it returns null when nothing matches.
	 * ModerationTest relies on that null to confirm a deleted topic.
	 */
	static JsonObject topic(String id) {
		for (JsonElement e : serverData().getAsJsonArray("bbsTopics")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void aQuotingReplyWithAnEmoticonAndAPhotoShowsAsTheLastFloor() throws Exception {
		// External storage is reported as mounted before the camera path below is taken.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		logIn("zhangsan", "123456");
		BBSTopicContent content = BBSTopicContentTest.open(3031);
		ListViewForBBS list = (ListViewForBBS) content.findViewById(R.id.listView);
		waitUntil(() -> BBSTopicContentTest.rows(list) == 2);
		BBSTopicContentTest.row(list, 0).findViewById(R.id.replyTv).performClick();
		Intent reply = nextIntent();
		// The reply link sends posttype 2 with the topic id beside it.
		assertEquals(2, reply.getIntExtra("posttype", 0));
		assertEquals(3031, reply.getIntExtra("topicid", 0));
		PostTopic screen = start(PostTopic.class, reply);
		assertEquals("回复帖子", ((TextView) screen.findViewById(R.id.headTv)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.topicTitileEt).getVisibility());

		screen.findViewById(R.id.postTopic).performClick();
		// A reply with no text is refused before anything is sent.
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

		EditText text = (EditText) screen.findViewById(R.id.topicContentEt);
		text.setText("好的");
		text.requestFocus();
		// The content field must be the current focus so that the picked face is inserted into it.
		shadowOf(screen).setCurrentFocus(text);
		screen.findViewById(R.id.contentFace).performClick();
		GridView faces = (GridView) screen.findViewById(R.id.faceGrid);
		assertEquals(View.VISIBLE, faces.getVisibility());
		// Position 17 of the face grid inserts the emoticon that the stored message later holds as
		// ':thumbs_up'.
		faces.performItemClick(null, 17, 0);

		// the camera hands back its photo
		screen.findViewById(R.id.contentImg).performClick();
		// Item 0 of the source dialog is the camera, confirmed by the ACTION_IMAGE_CAPTURE action.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = nextIntent();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.CYAN);
		// The photo comes back as a Bitmap in the data extra, the form in which a camera returns a
		// thumbnail when no output file is given.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertNotNull(((ImageView) screen.findViewById(R.id.photoIv)).getDrawable());

		screen.findViewById(R.id.postTopic).performClick();
		waitUntil(screen::isFinishing);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		JsonObject topic = topic("3031");
		JsonObject post = topic.getAsJsonArray("posts").get(topic.getAsJsonArray("posts").size() - 1).getAsJsonObject();
		// Whitespace may sit between the text, the emoticon code and the img tag; the uploaded
		// picture's name ends in U600U0.gif.
		Matcher m = Pattern.compile("好的\\s*:thumbs_up\\s*<img src='http[^']*U600U0.gif'/>").matcher(post.get("message").getAsString());
		assertTrue(post.get("message").getAsString(), m.matches());
		// The stored quote id is the yinyongid extra the reply link put in the intent.
		assertEquals(reply.getIntExtra("yinyongid", 0), post.get("quote").getAsInt());

		// Passing the editor's result code to the topic screen makes it load the new floor as row
		// 2.
		shadowOf(content).receiveResult(reply, shadowOf(screen).getResultCode(), null);
		waitUntil(() -> BBSTopicContentTest.rows(list) == 3);
		View last = BBSTopicContentTest.row(list, 2);
		assertEquals("2楼", BBSTopicContentTest.text(last, R.id.floorTv));
		assertEquals("张三", BBSTopicContentTest.text(last, R.id.posterTv));
		assertEquals("王经理：首保请提前三天预约。", BBSTopicContentTest.text(last, R.id.yinyongTv));
		ViewGroup blocks = (ViewGroup) last.findViewById(R.id.contentLayout);
		// The emoticon renders as an image span, which appears as U+FFFC in the text; whitespace
		// is stripped before comparing.
		assertEquals("好的\uFFFC", ((TextView) blocks.getChildAt(0)).getText().toString().replaceAll("\\s", ""));
		// The photo gets its own ImageView block after the text block.
		assertTrue(blocks.getChildAt(1) instanceof ImageView);
	}

	@Test
	public void aTopicOfTheDealersForumIsPostedWithItsCategory() {
		logIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTopic.class);
		// posttype 0 opens the editor for a new topic, with a title field and the header for
		// posting a topic.
		intent.putExtra("posttype", 0);
		PostTopic screen = start(PostTopic.class, intent);
		assertEquals("发表主题帖", ((TextView) screen.findViewById(R.id.headTv)).getText().toString());
		screen.findViewById(R.id.postTopic).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.topicTitileEt)).setText("保养周期怎么算");
		((EditText) screen.findViewById(R.id.topicContentEt)).setText("五千公里还是一万公里？");
		screen.findViewById(R.id.postTopic).performClick();
		// Posting a topic first shows a category dialog; item 1 is chosen and confirmed.
		AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(categories).clickOnItem(1);
		categories.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(screen::isFinishing);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());

		JsonObject topic = null;
		for (JsonElement e : serverData().getAsJsonArray("bbsTopics")) {
			if (e.getAsJsonObject().get("title").getAsString().equals("保养周期怎么算")) {
				topic = e.getAsJsonObject();
			}
		}
		// Category item 1 is stored as typeid 5.
		assertEquals(5, topic.get("typeid").getAsInt());
		JsonObject post = topic.getAsJsonArray("posts").get(0).getAsJsonObject();
		// Trimmed, since the stored message may carry surrounding whitespace.
		assertEquals("五千公里还是一万公里？", post.get("message").getAsString().trim());
		assertEquals(5, post.get("posterid").getAsInt());
	}
}
