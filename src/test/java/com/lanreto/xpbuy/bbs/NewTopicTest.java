/*
 * Posts a new topic with a gallery picture, starting from forum 1102's topic list while logged
 * out. Sending with empty fields is refused. The picture comes back as a file URI, and sending
 * while logged out opens the login screen; the post goes through once that screen returns
 * RESULT_OK. The stored topic is found in serverData() by title. Its message must carry the text
 * followed by an img tag whose URL downloads the same bytes as the picked file. Finally the list
 * receives the editor's result and shows the new topic.
 */
package com.lanreto.xpbuy.bbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NewTopicTest extends AppTest {

	/** A picture as the gallery hands it back: a file on the device. */
	static File picture(int color) throws Exception {
		// A 20 by 20 bitmap of one colour is saved as PNG into the app's cache dir. PNG is
		// lossless, so the bytes can be compared after upload (the quality argument is ignored for
		// PNG).
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Reads the whole response body at the URL, used here to fetch the uploaded picture back.
	 */
	static byte[] download(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void aNewTopicWithAGalleryPictureIsPostedAfterLoggingInAndShowsInTheForum() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicList.class);
		intent.putExtra("fellowid", 1102);
		intent.putExtra("bbsName", "意见建议");
		TopicList list = start(TopicList.class, intent);
		ListView topics = (ListView) list.findViewById(R.id.topicList);
		list.findViewById(R.id.moreTopicBtn).performClick();
		Intent write = nextIntent();
		NewTopic screen = start(NewTopic.class, write);

		screen.findViewById(R.id.sendTopic).performClick();
		assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.titleEdit)).setText("希望增加夜间保养");
		((EditText) screen.findViewById(R.id.contentEdit)).setText("下班后才有时间保养。");

		screen.findViewById(R.id.chosePicBtn).performClick();
		// Item 1 of the source dialog picks from the gallery, which the ACTION_GET_CONTENT check
		// below confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = nextIntent();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File file = picture(Color.MAGENTA);
		// The result carries just the file's URI as its data, the way a gallery answers.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertNotNull(((ImageView) screen.findViewById(R.id.uploadImg)).getDrawable());

		screen.findViewById(R.id.sendTopic).performClick();
		// Sending while logged out starts LoginActivity instead of posting; the post is made when
		// that screen reports RESULT_OK.
		Intent login = nextIntent();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logIn("zhangsan", "123456");
		shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
		waitUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());

		// the topic is kept with the uploaded picture, which the replacement serves back
		JsonObject topic = null;
		// The loop keeps the last topic with this title; if none was stored, topic stays null and
		// the next line throws.
		for (JsonElement e : serverData().getAsJsonArray("bbsTopics")) {
			if (e.getAsJsonObject().get("title").getAsString().equals("希望增加夜间保养")) {
				topic = e.getAsJsonObject();
			}
		}
		assertEquals("1102", topic.get("forum").getAsString());
		JsonObject post = topic.getAsJsonArray("posts").get(0).getAsJsonObject();
		// The poster id must be that of the account logged in above.
		assertEquals(5, post.get("posterid").getAsInt());
		// The message must be exactly the typed text followed by one img tag; group 1 captures the
		// picture's URL.
		Matcher img = Pattern.compile("下班后才有时间保养。<img src='(http[^']*)'/>").matcher(post.get("message").getAsString());
		assertTrue(post.get("message").getAsString(), img.matches());
		// The server must return exactly the bytes of the PNG that was picked.
		assertArrayEquals(Files.readAllBytes(file.toPath()), download(img.group(1)));

		// Passing the editor's result code back to the list, for the same request intent, makes it
		// load the new topic as its only row.
		shadowOf(list).receiveResult(write, shadowOf(screen).getResultCode(), null);
		waitUntil(() -> TopicListTest.rows(topics) == 1);
		assertEquals("希望增加夜间保养", TopicListTest.text(topics.getAdapter().getView(0, null, topics), R.id.topicTitle));
	}
}
