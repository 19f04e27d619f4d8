/*
 * Checks the web-based topic reader. Opening a topic from the list loads the forum's archive page
 * for it in a WebView inside TopicReply_Frame's current child activity. The next and previous
 * buttons move between pages. The second test drives the reply box: it asks for login, posts the
 * reply, clears the box, then loads the forum's login page so the web view is signed in. page
 * fetches the HTML served at a URL so it can be searched, and posts reads a topic's posts from
 * serverData().
 */
package com.lanreto.xpbuy.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TopicReplyTest extends AppTest {

	/**
	 * A page's URL is this prefix plus the topic id, then '&page=' and a page number starting at
	 * 1.
	 */
	private static final String ARCHIVE = Pub.BaseUrl + "forums/archiver/showtopic1.aspx?topicid=";

	/** The page the replacement serves at the address. */
	static String page(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String loaded(TopicReply_Frame frame) {
		// The WebView belongs to the frame's current child activity, so the URL is read there,
		// from the shadow's last loaded URL.
		Activity child = frame.getLocalActivityManager().getCurrentActivity();
		return shadowOf((WebView) child.findViewById(R.id.replyView)).getLastLoadedUrl();
	}

	static JsonArray posts(String topic) {
		for (JsonElement e : serverData().getAsJsonArray("bbsTopics")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(topic)) {
				return e.getAsJsonObject().getAsJsonArray("posts");
			}
		}
		// Returns null when no topic has the id.
		return null;
	}

	@Test
	public void aTopicOfTheListReadsAsTheForumsArchivePageByPage() throws IOException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicList.class);
		intent.putExtra("fellowid", 1202);
		intent.putExtra("bbsName", "自驾游");
		TopicList list = start(TopicList.class, intent);
		ListView topics = (ListView) list.findViewById(R.id.topicList);
		waitUntil(() -> TopicListTest.rows(topics) == 3);
		topics.performItemClick(topics.getAdapter().getView(0, null, topics), 0, 0);
		TopicReply_Frame frame = (TopicReply_Frame) next();
		assertEquals(ARCHIVE + "3003&page=1", loaded(frame));
		assertTrue(page(loaded(frame)).contains("坝上自驾游记，图多慢慢看。"));

		// 31 floors: two pages of 30
		Activity child = frame.getLocalActivityManager().getCurrentActivity();
		View next = child.findViewById(R.id.moreBtn);
		View prev = child.findViewById(R.id.lastBtn);
		// On the first page the previous button is hidden; on the last page the next button is.
		assertEquals(View.GONE, prev.getVisibility());
		next.performClick();
		assertEquals(ARCHIVE + "3003&page=2", loaded(frame));
		assertEquals(View.GONE, next.getVisibility());
		assertTrue(page(loaded(frame)).contains("30楼"));
		prev.performClick();
		assertEquals(ARCHIVE + "3003&page=1", loaded(frame));
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void theReplyBoxAsksToLogInThenPostsTheReply() throws IOException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicReply_Frame.class);
		intent.putExtra("id", "3002");
		intent.putExtra("title", "新车磨合期可以跑长途吗");
		// The frame takes its id, title and reply count as string extras.
		intent.putExtra("replyCount", "0");
		TopicReply_Frame frame = start(TopicReply_Frame.class, intent);
		EditText box = (EditText) frame.findViewById(R.id.topicReplyEdit);
		frame.findViewById(R.id.topicReplyBtn).performClick();
		assertEquals("请输入跟帖内容", ShadowToast.getTextOfLatestToast());

		// The new reply's index is the old post count, since it is appended at the end.
		int before = posts("3002").size();
		box.setText("一千公里后再跑高速");
		frame.findViewById(R.id.topicReplyBtn).performClick();
		Intent login = nextIntent();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logIn("zhangsan", "123456");
		shadowOf(frame).receiveResult(login, Activity.RESULT_OK, null);
		waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		// The box is emptied after a successful reply.
		assertEquals("", box.getText().toString());
		JsonObject reply = posts("3002").get(before).getAsJsonObject();
		assertEquals("一千公里后再跑高速", reply.get("message").getAsString());
		assertEquals(5, reply.get("posterid").getAsInt());

		// the page is loaded again, now signed in to the forum's web site
		waitUntil(() -> String.valueOf(loaded(frame)).startsWith(Pub.BaseUrl + "forums/login.aspx"));
		String page = page(loaded(frame));
		assertTrue(page.contains("当前用户：张三"));
		assertTrue(page.contains("一千公里后再跑高速"));
	}
}
